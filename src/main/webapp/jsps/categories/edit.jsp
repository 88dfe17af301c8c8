<%@ include file="/jsps/taglibs.jsp" %>
<owx:resourcedefinition id="catres" package="resources.categories"/>
<bean:define id="eb" name="eaCategoryEditBean" type="com.selvelor.owxv3.modules.categories.EACategoryEditBean"/>
<html>
<head><title><bean:message bundle="catres" key="module.edit.title"/></title></head>
<body>
<h1><bean:message bundle="catres" key="module.edit.title"/></h1>
<html:errors bundle="catres"/>
<form method="post" action="eaCategory.do">
  <input type="hidden" name="vmodule" value="categories">
  <input type="hidden" name="element" value="edit">
  <input type="hidden" name="action" value="save">
  <input type="hidden" name="rowId" value="<%= eb.getRowId() %>">
  <input type="hidden" name="parentCategory" value="<%= eb.getParentCategory() %>">
  <bean:message bundle="catres" key="module.edit.id"/> <input type="text" name="catId" value="<%= eb.getCatId() == null ? "" : eb.getCatId() %>"><br>
  <bean:message bundle="catres" key="module.edit.owner"/> <select name="owner">
<% String[] owners = eb.getOwners() == null ? new String[0] : eb.getOwners();
   for (int i = 0; i < owners.length; i++) { %>
    <option<%= owners[i].equals(eb.getOwner()) ? " selected" : "" %>><%= owners[i] %></option>
<% } %>
  </select><br>
<% Locale[] locales = eb.getLocales();
   for (int i = 0; i < locales.length; i++) {
     String name = (eb.getName() == null || eb.getName().length <= i || eb.getName()[i] == null) ? "" : eb.getName()[i]; %>
  <bean:message bundle="catres" key="module.edit.name"/> (<%= locales[i] %>) <input type="text" name="name" value="<%= org.apache.struts.util.ResponseUtils.filter(name) %>"><br>
<% } %>
  <input type="submit" value="<bean:message bundle="catres" key="module.edit.save"/>">
</form>
</body>
</html>
