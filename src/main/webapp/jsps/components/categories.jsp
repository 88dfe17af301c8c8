<%@ include file="/jsps/taglibs.jsp" %>
<%@ page import="com.selvelor.owxv3.api.components.*" %>
<% CmpCategoryBean cb = (CmpCategoryBean) session.getAttribute("fc_categories");
   Vector cats = cb.getCategories();
   Vector linked = cb.getLinkedCategories();
   CategorySelector cs = cb.getCategorySelector();
   HashSet shown = new HashSet(); %>
<ul class="categories">
<% for (int i = 0; cats != null && i < cats.size(); i++) {
     PairOfObjects po = (PairOfObjects) cats.get(i);
     GResCategory cat = (GResCategory) po.getObjectOne();
     // a category shows when it is a top one or its parent shows and is open
     if (cat.getParent() != 0 && !shown.contains(new Integer(cat.getParent()))) continue;
     if (cs.isOpen(cat.getCategoryID())) shown.add(new Integer(cat.getRowID()));
     boolean isLinked = linked.contains(new Integer(cat.getRowID())); %>
  <li style="margin-left: <%= cat.getLevel() * 2 %>em">
    <a class="folder" href="cmpCategory.do?catid=<%= cat.getCategoryID() %>"><%= cs.isOpen(cat.getCategoryID()) ? "-" : "+" %></a>
    <%= po.getObjectTwo() %>
    <a class="<%= isLinked ? "unlink" : "link" %>" href="cmpCategory.do?<%= isLinked ? "unlinkcatid" : "selcatid" %>=<%= cat.getRowID() %>"><bean:message key='<%= isLinked ? "owx.api.components.remove" : "owx.api.components.add" %>'/></a>
  </li>
<% } %>
</ul>
