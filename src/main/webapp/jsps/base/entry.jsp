<%@ include file="/jsps/taglibs.jsp" %>
<owx:resourcedefinition id="baseres" package="resources.base"/>
<html>
<head><title><bean:message bundle="baseres" key="module.publics.entry"/></title></head>
<body>
<logic:notPresent name="pubBaseBean" property="pubBaseEntry">
  <p class="noentry"><bean:message bundle="baseres" key="module.publics.noentry"/></p>
</logic:notPresent>
<logic:present name="pubBaseBean" property="pubBaseEntry">
<bean:define id="entry" name="pubBaseBean" property="pubBaseEntry" type="com.selvelor.owxv3.modules.base.PubBaseEntry"/>
<h1><owx:field name="entry" field="title"/></h1>
<p><bean:write name="entry" property="entryDate" ignore="true"/></p>
<dl class="fields">
<% Vector names = new Vector(entry.getFieldList().keySet());
   names.addAll(entry.getLocalizedFieldList().keySet());
   for (int i = 0; i < names.size(); i++) {
     String fieldname = (String) names.get(i); %>
  <dt><%= fieldname %></dt><dd><owx:field name="entry" field="<%= fieldname %>"/></dd>
<% } %>
</dl>
<ul class="links">
<logic:iterate id="link" name="entry" property="linkList" type="com.selvelor.owxv3.api.GResTitledURL">
  <li><a href="<%= link.getProtocol() + link.getURL() %>"><%= link.getTitle() == null ? link.getURL() : link.getTitle() %></a></li>
</logic:iterate>
</ul>
<ul class="files">
<logic:iterate id="file" name="entry" property="filesList" type="com.selvelor.owxv3.api.GResTitledFile">
  <li><a href="<%= file.getFileURL() %>"><%= file.getTitle() == null ? file.getFileName() : file.getTitle() %></a></li>
</logic:iterate>
</ul>
<p class="pics">
<logic:iterate id="pic" name="entry" property="picList" type="com.selvelor.owxv3.api.GResTitledFile">
  <img src="<%= pic.getFileURL() %>" width="<%= pic.getPictureWidth() %>" height="<%= pic.getPictureHeight() %>" alt="<%= pic.getTitle() == null ? "" : pic.getTitle() %>">
</logic:iterate>
</p>
</logic:present>
</body>
</html>
