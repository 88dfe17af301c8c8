<%@ include file="/jsps/taglibs.jsp" %>
<owx:resourcedefinition id="filemgrres" package="resources.filemgr"/>
<html>
<head><title><bean:message bundle="filemgrres" key="module.assigned.title"/></title></head>
<body>
<h1><bean:message bundle="filemgrres" key="module.assigned.title"/></h1>
<table border="1">
<logic:present name="eaFileMgrAssignedBean" property="list">
<logic:iterate id="link" name="eaFileMgrAssignedBean" property="list" type="com.selvelor.owxv3.api.GResFileLink">
<tr class="link">
  <td><%= link.getOwnerVModule() %></td>
  <td><%= link.getSrctable() %></td>
  <td><%= link.getGResFile() == null ? "" : link.getGResFile().getFileName() %></td>
  <td><a href="eaFileMgrAssigned.do?vmodule=filemgr&amp;element=assigned&amp;action=unlink&amp;linkid=<%= link.getLinkid() %>"><bean:message bundle="filemgrres" key="module.assigned.unlink"/></a></td>
</tr>
</logic:iterate>
</logic:present>
</table>
</body>
</html>
