<%@ include file="/jsps/taglibs.jsp" %>
<owx:resourcedefinition id="filemgrres" package="resources.filemgr"/>
<bean:define id="cb" name="eaFileMgrChangeBean" type="com.selvelor.owxv3.modules.filemgr.EAFileMgrChangeBean"/>
<html>
<head><title><bean:message bundle="filemgrres" key="module.change.title"/></title></head>
<body>
<h1><bean:message bundle="filemgrres" key="module.change.title"/></h1>
<html:errors bundle="filemgrres"/>
<p class="count"><bean:message bundle="filemgrres" key="module.change.count" arg0="<%= String.valueOf(cb.getChangedFileCount()) %>"/></p>
<% AllFileSelector fs = cb.getFileSelector();
   String[] ids = fs == null ? new String[0] : fs.getAllFileIds();
   String[] names = fs == null ? new String[0] : fs.getAllFileNames();
   String[] cats = fs == null ? new String[0] : fs.getAllCategories(); %>
<form method="post" action="eaFileMgrChange.do">
  <input type="hidden" name="vmodule" value="filemgr">
  <input type="hidden" name="element" value="change">
  <input type="hidden" name="action" value="save">
  <select name="filelist">
    <option value="-1">-</option>
<% for (int i = 0; i < ids.length; i++) { %>
    <option value="<%= ids[i] %>"<%= ids[i].equals(String.valueOf(cb.getFilelist())) ? " selected" : "" %>><%= names[i] %></option>
<% } %>
  </select><br>
  <input type="radio" name="categorytype" value="1" checked> <bean:message bundle="filemgrres" key="module.category.existing"/>
  <select name="catname">
    <option value="0">-</option>
<% for (int i = 0; i < cats.length; i++) { %>
    <option><%= cats[i] %></option>
<% } %>
  </select><br>
  <input type="radio" name="categorytype" value="2"> <bean:message bundle="filemgrres" key="module.category.new"/>
  <input type="text" name="newcatname"><br>
  <input type="submit" value="<bean:message bundle="filemgrres" key="module.change.save"/>">
</form>
</body>
</html>
