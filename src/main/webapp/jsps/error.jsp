<%@ include file="/jsps/taglibs.jsp" %>
<html>
<head><title><bean:message key="owx.api.error.title"/></title></head>
<body>
<h1><bean:message key='<%= "owx.api.error." + request.getParameter("error") %>'/></h1>
<p><a href="login.do"><bean:message key="owx.api.login.title"/></a></p>
</body>
</html>
