<%@ include file="/jsps/taglibs.jsp" %>
<html>
<head><title><bean:message key="owx.api.welcome.title"/></title></head>
<body>
<h1><bean:write name="owxtitletag"/></h1>
<h2><bean:message key="owx.api.welcome.vmodules"/></h2>
<ul>
<logic:iterate id="vm" name="menuBean" property="VModuleList" type="com.selvelor.owxv3.PairOfObjects">
  <li><a href="login.do?vmodule=<bean:write name="vm" property="objectTwo"/>"><bean:write name="vm" property="objectOne"/></a></li>
</logic:iterate>
</ul>
<logic:present name="menuBean" property="selectedFunc">
  <h2><a href="<bean:write name="menuBean" property="selectedFunc"/>"><bean:write name="menuBean" property="selectedVM"/></a></h2>
  <ul>
  <logic:present name="menuBean" property="functionsList">
  <logic:iterate id="fn" name="menuBean" property="functionsList" type="com.selvelor.owxv3.PairOfObjects">
    <li><a href="<bean:write name="fn" property="objectTwo"/>"><bean:write name="fn" property="objectOne"/></a></li>
  </logic:iterate>
  </logic:present>
  </ul>
</logic:present>
<p><a href="login.do?logout=1"><bean:message key="owx.api.logout.link"/></a></p>
</body>
</html>
