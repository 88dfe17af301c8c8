<%@ include file="/jsps/taglibs.jsp" %>
<owx:resourcedefinition id="baseres" package="resources.base"/>
<bean:define id="vmid" name="eaBaseBean" property="VModule" type="java.lang.String"/>
<html>
<head><title><bean:message bundle="baseres" key="module.index.title"/></title></head>
<body>
<h1><bean:message bundle="baseres" key="module.index.title"/></h1>
<logic:present name="eaBaseBean" property="message">
  <p class="message"><bean:write name="eaBaseBean" property="message"/></p>
</logic:present>
<ul>
<% String[][] functions = {{"propertiesDisabled", "enableproperties"}, {"linksDisabled", "enablelinks"},
                           {"filesDisabled", "enablefiles"}, {"picturesDisabled", "enablepictures"}};
   for (int i = 0; i < functions.length; i++) { %>
  <logic:equal name="eaBaseBean" property="<%= functions[i][0] %>" value="true">
    <li><bean:message bundle="baseres" key='<%= "module.index." + functions[i][1] %>'/>
      <a href="eaBase.do?vmodule=<%= vmid %>&amp;element=index&amp;action=<%= functions[i][1] %>"><bean:message bundle="baseres" key="module.index.request"/></a></li>
  </logic:equal>
<% } %>
</ul>
<p><a href="eaBaseList.do?vmodule=<%= vmid %>&amp;element=list"><bean:message bundle="baseres" key="module.list.title"/></a>
 | <a href="eaBaseEdit.do?vmodule=<%= vmid %>&amp;element=edit&amp;action=new"><bean:message bundle="baseres" key="module.edit.new"/></a>
 | <a href="login.do?vmodule=<%= vmid %>"><bean:message key="owx.api.welcome.title"/></a></p>
</body>
</html>
