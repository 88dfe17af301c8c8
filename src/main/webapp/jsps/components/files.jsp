<%@ include file="/jsps/taglibs.jsp" %>
<%@ page import="com.selvelor.owxv3.api.components.*" %>
<% CmpFilesBean fb = (CmpFilesBean) session.getAttribute("fc_files");
   FilesSelector fs = fb.getFilesSelector();
   Vector linked = fb.getLinkedFiles();
   String[] categories = fs.getAllCategories();
   Vector linkable = fs.getLinkableFilesInCategory(); %>
<ul class="files">
<% for (int i = 0; linked != null && i < linked.size(); i++) {
     PairOfObjects po = (PairOfObjects) linked.get(i); %>
  <li><a href="<%= po.getObjectOne() %>"><%= po.getObjectTwo() %></a>
      <a class="remove" href="cmpFiles.do?unlinkfileid=<%= i %>"><bean:message key="owx.api.components.remove"/></a></li>
<% } %>
</ul>
<form method="post" action="cmpFiles.do">
  <select name="selCategory">
<% for (int i = 0; categories != null && i < categories.length; i++) { %>
    <option><%= categories[i] %></option>
<% } %>
  </select>
  <input type="submit" value="<bean:message key="owx.api.components.category"/>">
</form>
<form method="post" action="cmpFiles.do">
  <select name="fileToLink">
<% for (int i = 0; i < linkable.size(); i++) {
     GResFile f = (GResFile) linkable.get(i); %>
    <option value="<%= f.getRowID() %>"><%= f.getFileName() %></option>
<% } %>
  </select><br>
<% for (int i = 0; i < fs.getLocales().length; i++) { %>
  <bean:message key="owx.api.components.title"/> (<%= fs.getLocales()[i] %>) <input type="text" name="title"><br>
<% } %>
  <input type="submit" value="<bean:message key="owx.api.components.add"/>">
</form>
