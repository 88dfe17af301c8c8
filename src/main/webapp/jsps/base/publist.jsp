<%@ include file="/jsps/taglibs.jsp" %>
<%@ page import="com.selvelor.owxv3.modules.base.PubBaseEntry" %>
<owx:resourcedefinition id="baseres" package="resources.base"/>
<bean:define id="pl" name="pagedListBean" type="com.selvelor.owxv3.api.PagedListBean"/>
<% String locale = String.valueOf(pl.getCurrLocale());
   String selcat = request.getParameter("selcatid");
   String query = "vmodule=" + pl.getVModule() + "&amp;locale=" + locale;
   int max = pl.getMaxRows() > 0 ? pl.getMaxRows() : pl.getList().size(); %>
<html>
<head><title><bean:message bundle="baseres" key="module.publics.list"/></title></head>
<body>
<h1><bean:message bundle="baseres" key="module.publics.list"/></h1>
<ul class="entries">
<logic:iterate id="entry" name="pagedListBean" property="list" type="com.selvelor.owxv3.modules.base.PubBaseEntry"
               offset="<%= String.valueOf(pl.getOffset()) %>" length="<%= String.valueOf(max) %>">
  <li><a href="pubEntry.do?<%= query %>&amp;element=entry&amp;baseId=<%= entry.getBaseID() %>"><owx:field name="entry" field="title"/></a>
      <%= entry.getEntryDate() == null ? "" : entry.getEntryDate() %></li>
</logic:iterate>
</ul>
<p class="pages">
<% for (int p = 1; p <= pl.getPageCount(); p++) { %>
  <a href="pubBase.do?<%= query %>&amp;element=<%= pl.getElement() %>&amp;page=<%= p %><%= selcat == null ? "" : "&amp;selcatid=" + selcat %>"><%= p == pl.getCurrentPage() ? "[" + p + "]" : String.valueOf(p) %></a>
<% } %>
</p>
</body>
</html>
