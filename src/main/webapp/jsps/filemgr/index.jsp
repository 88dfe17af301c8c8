<%@ include file="/jsps/taglibs.jsp" %>
<owx:resourcedefinition id="filemgrres" package="resources.filemgr"/>
<html>
<head><title><bean:message bundle="filemgrres" key="module.index.title"/></title></head>
<body>
<h1><bean:message bundle="filemgrres" key="module.index.title"/></h1>
<ul>
<% String[] elements = {"upload", "list", "change", "assigned"};
   for (int i = 0; i < elements.length; i++) {
     String controller = "eaFileMgr" + Character.toUpperCase(elements[i].charAt(0)) + elements[i].substring(1); %>
  <li><a href="<%= controller %>.do?vmodule=filemgr&amp;element=<%= elements[i] %>"><bean:message bundle="filemgrres" key='<%= "module." + elements[i] + ".title" %>'/></a></li>
<% } %>
</ul>
</body>
</html>
