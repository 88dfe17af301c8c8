<%@ include file="/jsps/taglibs.jsp" %>
<owx:resourcedefinition id="filemgrres" package="resources.filemgr"/>
<html>
<head><title><bean:message bundle="filemgrres" key="module.list.title"/></title></head>
<body>
<h1><bean:message bundle="filemgrres" key="module.list.title"/></h1>
<html:errors bundle="filemgrres"/>
<table border="1">
<logic:present name="eaFileMgrListBean" property="list">
<logic:iterate id="file" name="eaFileMgrListBean" property="list" type="com.selvelor.owxv3.api.GResFile">
<tr class="file">
  <td><owx:windowopen url='<%= "fileView.do?vmodule=filemgr&fileid=" + file.getRowID() %>' width="640" height="480"
        displaytag="<%= file.getFileName() %>" wname="fileview" statustext="module.list.view" resources="filemgrres"/></td>
  <td><%= file.getCategory() %></td>
  <td><%= file.getType() %></td>
  <td><%= file.getFileSize() %></td>
  <td><%= (file instanceof GResPicture) ? ((GResPicture) file).getPictureWidth() + "x" + ((GResPicture) file).getPictureHeight() : "" %></td>
  <td><%= file.getUsageCount() %></td>
  <td><a href="eaFileMgrChange.do?vmodule=filemgr&amp;element=change&amp;fileid=<%= file.getRowID() %>"><bean:message bundle="filemgrres" key="module.change.title"/></a></td>
  <td><owx:popupconfirm okurl='<%= "eaFileMgrList.do?vmodule=filemgr&amp;element=list&amp;action=delete&amp;fileid=" + file.getRowID() %>'
        cancelurl="eaFileMgrList.do?vmodule=filemgr&amp;element=list" displaytag="X" confirmtext="module.list.confirmdelete"
        hreftext="module.list.delete" statustext="module.list.delete" resources="filemgrres"/></td>
</tr>
</logic:iterate>
</logic:present>
</table>
</body>
</html>
