<%@ include file="/jsps/taglibs.jsp" %>
<%@ page import="com.selvelor.owxv3.api.components.*" %>
<% CmpLinksBean lb = (CmpLinksBean) session.getAttribute("fc_links");
   Vector links = lb.getLinkList();
   Locale[] locales = lb.getLinksSelector().getLocales(); %>
<ul class="links">
<% for (int i = 0; links != null && i < links.size(); i++) {
     PairOfObjects po = (PairOfObjects) links.get(i); %>
  <li><a href="<%= po.getObjectOne() %>"><%= po.getObjectTwo() %></a>
      <a class="remove" href="cmpLinks.do?delurlid=<%= i %>"><bean:message key="owx.api.components.remove"/></a></li>
<% } %>
</ul>
<form method="post" action="cmpLinks.do">
  URL <input type="text" name="urlToAdd"><br>
<% for (int i = 0; i < locales.length; i++) { %>
  <bean:message key="owx.api.components.title"/> (<%= locales[i] %>) <input type="text" name="title"><br>
<% } %>
  <input type="submit" value="<bean:message key="owx.api.components.add"/>">
</form>
