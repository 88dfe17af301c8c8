<%@ include file="/jsps/taglibs.jsp" %>
<html>
<head><title><bean:message key="owx.api.tags.title"/></title></head>
<body>
<h1><bean:message key="owx.api.tags.title"/></h1>
<%-- the page named by a message key of the application bundle --%>
<owx:resourcefile key="owx.api.tags.includefile"/>
<%-- opens a window when the page loads --%>
<owx:windowopen2 url="login.do" name="owxlogin" width="400" height="300" resizable="true" ltext="Login"/>
</body>
</html>
