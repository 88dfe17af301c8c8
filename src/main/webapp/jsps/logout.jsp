<%@ include file="/jsps/taglibs.jsp" %>
<html>
<head><title><bean:message key="owx.api.logout.title"/></title></head>
<body>
<h1><bean:message key="owx.api.logout.message"/></h1>
<p><a href="login.do"><bean:message key="owx.api.login.title"/></a></p>
</body>
</html>
