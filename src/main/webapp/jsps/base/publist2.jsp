<%@ include file="/jsps/taglibs.jsp" %>
<owx:resourcedefinition id="baseres" package="resources.base"/>
<bean:define id="pl" name="categoryPagedBean" type="com.selvelor.owxv3.api.CategoryPagedBean"/>
<% String query = "vmodule=" + pl.getVModule() + "&amp;element=" + pl.getElement() + "&amp;locale=" + pl.getCurrLocale();
   Vector cats = pl.getCategorySelector() == null ? new Vector() : pl.getCategories();
   Vector names = pl.getCategorySelector() == null ? new Vector() : pl.getCategoryNames();
   Vector list = pl.getList() == null ? new Vector() : pl.getList();
   int max = pl.getMaxRows() > 0 ? pl.getMaxRows() : list.size(); %>
<html>
<head><title><bean:message bundle="baseres" key="module.publics.list"/></title></head>
<body>
<h1><bean:message bundle="baseres" key="module.publics.list"/></h1>
<ul class="categories">
<% for (int i = 0; i < cats.size(); i++) {
     GResCategory cat = (GResCategory) cats.get(i); %>
  <li style="margin-left: <%= cat.getLevel() * 2 %>em"><a href="pubBase2.do?<%= query %>&amp;selcatid=<%= cat.getCategoryID() %>"><%= cat.getCategoryID().equals(pl.getSelCatID()) ? "[" + names.get(i) + "]" : names.get(i) %></a></li>
<% } %>
</ul>
<ul class="entries">
<% for (int i = pl.getOffset(); i < list.size() && i < pl.getOffset() + max; i++) {
     com.selvelor.owxv3.modules.base.PubBaseEntry entry = (com.selvelor.owxv3.modules.base.PubBaseEntry) list.get(i);
     pageContext.setAttribute("entry", entry); %>
  <li><a href="pubEntry.do?vmodule=<%= pl.getVModule() %>&amp;element=entry&amp;locale=<%= pl.getCurrLocale() %>&amp;baseId=<%= entry.getBaseID() %>"><owx:field name="entry" field="title"/></a></li>
<% } %>
</ul>
<p class="pages">
<% for (int p = 1; p <= pl.getPageCount(); p++) { %>
  <a href="<%= pl.getURL() %>?<%= query %>&amp;page=<%= p %>"><%= p == pl.getCurrentPage() ? "[" + p + "]" : String.valueOf(p) %></a>
<% } %>
</p>
</body>
</html>
