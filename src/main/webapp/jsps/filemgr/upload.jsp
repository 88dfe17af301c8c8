<%@ include file="/jsps/taglibs.jsp" %>
<owx:resourcedefinition id="filemgrres" package="resources.filemgr"/>
<bean:define id="ub" name="eaFileMgrUploadBean" type="com.selvelor.owxv3.modules.filemgr.EAFileMgrUploadBean"/>
<html>
<head><title><bean:message bundle="filemgrres" key="module.upload.title"/></title></head>
<body>
<h1><bean:message bundle="filemgrres" key="module.upload.title"/></h1>
<html:errors bundle="filemgrres"/>
<p class="count"><bean:message bundle="filemgrres" key="module.upload.count" arg0="<%= String.valueOf(ub.getUploadFileCount()) %>"/></p>
<form method="post" action="eaFileMgrUpload.do" enctype="multipart/form-data">
  <input type="hidden" name="vmodule" value="filemgr">
  <input type="hidden" name="element" value="upload">
  <input type="hidden" name="action" value="save">
  <input type="radio" name="categorytype" value="1" checked> <bean:message bundle="filemgrres" key="module.category.existing"/>
  <select name="catname">
    <option value="0">-</option>
<% String[] cats = ub.getFileSelector() == null ? new String[0] : ub.getFileSelector().getAllCategories();
   for (int i = 0; i < cats.length; i++) { %>
    <option><%= cats[i] %></option>
<% } %>
  </select><br>
  <input type="radio" name="categorytype" value="2"> <bean:message bundle="filemgrres" key="module.category.new"/>
  <input type="text" name="newcatname"><br>
  <input type="file" name="uploadfile"><br>
  <input type="submit" value="<bean:message bundle="filemgrres" key="module.upload.title"/>">
</form>
</body>
</html>
