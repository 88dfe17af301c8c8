<%@ include file="/jsps/taglibs.jsp" %>
<owx:resourcedefinition id="catres" package="resources.categories"/>
<bean:define id="eb" name="eaCategoryEditBean" type="com.selvelor.owxv3.modules.categories.EACategoryEditBean"/>
<html>
<head><title><bean:message bundle="catres" key="module.list.title"/></title></head>
<body>
<h1><bean:message bundle="catres" key="module.list.title"/></h1>
<html:errors bundle="catres"/>
<ul class="categories">
<% Vector cats = eb.getCategorySelector() == null ? new Vector() : eb.getCategorySelector().getCategories();
   for (int i = 0; i < cats.size(); i++) {
     PairOfObjects po = (PairOfObjects) cats.get(i);
     GResCategory cat = (GResCategory) po.getObjectOne(); %>
  <li style="margin-left: <%= cat.getLevel() * 2 %>em" id="cat<%= cat.getRowID() %>">
    <%= cat.getCategoryID() %> (<%= cat.getOwner() %>): <%= po.getObjectTwo() %>
    <a href="eaCategory.do?vmodule=categories&amp;element=edit&amp;catid=<%= cat.getRowID() %>"><bean:message bundle="catres" key="module.list.edit"/></a>
    <a href="eaCategory.do?vmodule=categories&amp;element=edit&amp;parentid=<%= cat.getRowID() %>"><bean:message bundle="catres" key="module.list.newchild"/></a>
    <owx:popupconfirm okurl='<%= "eaCategory.do?vmodule=categories&amp;element=list&amp;action=delete&amp;catid=" + cat.getRowID() %>'
        cancelurl="eaCategory.do?vmodule=categories&amp;element=list" displaytag="X" confirmtext="module.list.confirmdelete"
        hreftext="module.list.delete" statustext="module.list.delete" resources="catres"/>
  </li>
<% } %>
</ul>
<p><a href="eaCategory.do?vmodule=categories&amp;element=edit"><bean:message bundle="catres" key="module.edit.new"/></a></p>
</body>
</html>
