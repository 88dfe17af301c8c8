<%@ include file="/jsps/taglibs.jsp" %>
<%@ page import="com.selvelor.owxv3.modules.base.EABaseListEntry" %>
<owx:resourcedefinition id="baseres" package="resources.base"/>
<bean:define id="listBean" name="eaBaseListBean" type="com.selvelor.owxv3.modules.base.EABaseListBean"/>
<% String base = "eaBaseList.do?vmodule=" + listBean.getVModule() + "&amp;element=list"; %>
<html>
<head><title><bean:message bundle="baseres" key="module.list.title"/></title></head>
<body>
<h1><bean:message bundle="baseres" key="module.list.title"/></h1>
<% if (listBean.getCategorySelector() != null) { %>
<form method="get" action="eaBaseList.do">
  <input type="hidden" name="vmodule" value="<%= listBean.getVModule() %>">
  <input type="hidden" name="element" value="list">
  <select name="category">
    <option value="0"><bean:message bundle="baseres" key="module.list.allcategories"/></option>
<%   Vector cats = listBean.getCategorySelector().getCategories();
     for (int i = 0; i < cats.size(); i++) {
       PairOfObjects cat = (PairOfObjects) cats.get(i);
       int rowid = ((GResCategory) cat.getObjectOne()).getRowID(); %>
    <option value="<%= rowid %>"<%= rowid == listBean.getCategory() ? " selected" : "" %>><%= cat.getObjectTwo() %></option>
<%   } %>
  </select>
  <input type="submit" value="<bean:message bundle="baseres" key="module.list.filter"/>">
</form>
<% } %>
<table border="1">
<tr><th><bean:message bundle="baseres" key="module.list.entry"/></th><th><bean:message bundle="baseres" key="module.list.date"/></th>
<% String[] flags = {"flagVisible", "flagEntryDte", "flagTimedPub", "flagLinks", "flagFiles", "flagPics"};
   for (int f = 0; f < flags.length; f++) { %><th><bean:message bundle="baseres" key='<%= "module.list." + flags[f] %>'/></th><% } %>
<th></th></tr>
<logic:present name="eaBaseListBean" property="list">
<logic:iterate id="entry" name="eaBaseListBean" property="list" type="com.selvelor.owxv3.modules.base.EABaseListEntry">
<tr class="entry">
  <td><a href="eaBaseEdit.do?vmodule=<%= listBean.getVModule() %>&amp;element=edit&amp;id=<%= entry.getRowId() %>"><%= entry.getTitle() == null ? "" : entry.getTitle() %></a></td>
  <td><%= entry.getEntryDte() == null ? "" : entry.getEntryDte() %></td>
<% boolean[] values = {entry.getFlagVisible(), entry.getFlagEntryDte(), entry.getFlagTimedPub(), entry.getFlagLinks(), entry.getFlagFiles(), entry.getFlagPics()};
   for (int f = 0; f < flags.length; f++) { %>
  <td><a class="<%= flags[f] %>" href="<%= base %>&amp;toggleentry=<%= entry.getRowId() %>&amp;field=<%= flags[f] %>"><bean:message bundle="baseres" key='<%= values[f] ? "module.list.yes" : "module.list.no" %>'/></a></td>
<% } %>
  <td><owx:popupconfirm okurl='<%= base + "&amp;delentry=" + entry.getRowId() %>' cancelurl="<%= base %>"
        displaytag="X" confirmtext="module.list.confirmdelete" hreftext="module.list.delete" statustext="module.list.delete" resources="baseres"/></td>
</tr>
</logic:iterate>
</logic:present>
</table>
<p><a href="eaBaseEdit.do?vmodule=<%= listBean.getVModule() %>&amp;element=edit&amp;action=new"><bean:message bundle="baseres" key="module.edit.new"/></a>
 | <a href="eaBase.do?vmodule=<%= listBean.getVModule() %>&amp;element=index"><bean:message bundle="baseres" key="module.index.title"/></a></p>
</body>
</html>
