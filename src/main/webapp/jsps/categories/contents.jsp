<%@ include file="/jsps/taglibs.jsp" %>
<owx:resourcedefinition id="catres" package="resources.categories"/>
<bean:define id="cb" name="eaCategoryContentsBean" type="com.selvelor.owxv3.modules.categories.EACategoryContentsBean"/>
<html>
<head><title><bean:message bundle="catres" key="module.contents.title"/></title></head>
<body>
<h1><bean:message bundle="catres" key="module.contents.title"/></h1>
<html:errors bundle="catres"/>
<table border="1">
<% Vector items = cb.getCategoryList() == null ? new Vector() : cb.getCategoryList();
   for (int i = 0; i < items.size(); i++) {
     Hashtable item = (Hashtable) items.get(i); %>
<tr class="item">
  <td><%= item.get("name") %></td>
  <td><%= item.get("iteminfo") %></td>
  <td><a href="eaCategoryContents.do?vmodule=categories&amp;element=contents&amp;action=unlink&amp;linkid=<%= item.get("linkid") %>"><bean:message bundle="catres" key="module.contents.unlink"/></a></td>
</tr>
<% } %>
</table>
</body>
</html>
