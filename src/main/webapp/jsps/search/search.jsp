<%@ include file="/jsps/taglibs.jsp" %>
<%@ page import="com.selvelor.owxv3.modules.searcher.SearchResultObject" %>
<owx:resourcedefinition id="searchres" package="resources.searcher"/>
<bean:define id="sb" name="searchBean" type="com.selvelor.owxv3.modules.searcher.SearchBean"/>
<% Hashtable input = sb.getSearchInput();
   String text = (input == null || input.get("text") == null) ? "" : (String) input.get("text");
   Vector list = sb.getList() == null ? new Vector() : sb.getList();
   int max = sb.getMaxRows() > 0 ? sb.getMaxRows() : list.size(); %>
<html>
<head><title><bean:message bundle="searchres" key="module.search.title"/></title></head>
<body>
<h1><bean:message bundle="searchres" key="module.search.title"/></h1>
<form method="get" action="pubSearch.do">
  <input type="hidden" name="vmodule" value="<%= sb.getVModule() %>">
  <input type="hidden" name="element" value="<%= sb.getElement() %>">
  <input type="hidden" name="locale" value="<%= sb.getLocale() %>">
  <input type="text" name="text" value="<%= org.apache.struts.util.ResponseUtils.filter(text) %>">
  <input type="radio" name="operator" value="and"<%= "or".equals(sb.getOperator()) ? "" : " checked" %>> <bean:message bundle="searchres" key="module.search.and"/>
  <input type="radio" name="operator" value="or"<%= "or".equals(sb.getOperator()) ? " checked" : "" %>> <bean:message bundle="searchres" key="module.search.or"/>
  <input type="submit" value="<bean:message bundle="searchres" key="module.search.title"/>">
</form>
<ul class="results">
<% for (int i = sb.getOffset(); i < list.size() && i < sb.getOffset() + max; i++) {
     SearchResultObject result = (SearchResultObject) list.get(i); %>
  <li><a href="<%= result.getURL() %>"><%= result.getField("title") %></a></li>
<% } %>
</ul>
<p class="pages">
<% for (int p = 1; p <= sb.getPageCount(); p++) { %>
  <a href="pubSearch.do?vmodule=<%= sb.getVModule() %>&amp;element=<%= sb.getElement() %>&amp;page=<%= p %>"><%= p == sb.getCurrentPage() ? "[" + p + "]" : String.valueOf(p) %></a>
<% } %>
</p>
</body>
</html>
