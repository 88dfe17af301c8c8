<%@ include file="/jsps/taglibs.jsp" %>
<%@ page import="com.selvelor.owxv3.api.components.*" %>
<% CmpPicsBean pb = (CmpPicsBean) session.getAttribute("fc_pics");
   PicturesSelector ps = pb.getPicsSelector();
   Vector linked = pb.getLinkedPics();
   String[] categories = ps.getAllCategories();
   Vector linkable = ps.getLinkablePicsInCategory(); %>
<ul class="pics">
<% for (int i = 0; linked != null && i < linked.size(); i++) {
     PairOfObjects po = (PairOfObjects) linked.get(i);
     GResPicture pic = (GResPicture) po.getObjectOne(); %>
  <li><img src="<%= pic.getFileURL() %>" width="<%= pic.getPictureWidth() %>" height="<%= pic.getPictureHeight() %>" alt=""> <%= po.getObjectTwo() %>
      <a class="remove" href="cmpPics.do?unlinkpicid=<%= i %>"><bean:message key="owx.api.components.remove"/></a></li>
<% } %>
</ul>
<form method="post" action="cmpPics.do">
  <select name="selCategory">
<% for (int i = 0; categories != null && i < categories.length; i++) { %>
    <option><%= categories[i] %></option>
<% } %>
  </select>
  <input type="submit" value="<bean:message key="owx.api.components.category"/>">
</form>
<form method="post" action="cmpPics.do">
  <select name="picToLink">
<% for (int i = 0; i < linkable.size(); i++) {
     GResPicture p = (GResPicture) linkable.get(i); %>
    <option value="<%= p.getRowID() %>"><%= p.getFileName() %></option>
<% } %>
  </select><br>
<% for (int i = 0; i < ps.getLocales().length; i++) { %>
  <bean:message key="owx.api.components.title"/> (<%= ps.getLocales()[i] %>) <input type="text" name="title"><br>
<% } %>
  <input type="submit" value="<bean:message key="owx.api.components.add"/>">
</form>
