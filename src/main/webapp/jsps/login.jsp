<%@ include file="/jsps/taglibs.jsp" %>
<html>
<head><title><bean:message key="owx.api.login.title"/></title></head>
<body>
<h1><bean:message key="owx.api.login.title"/></h1>
<html:errors/>
<form method="post" action="login.do">
  <bean:message key="owx.api.login.username"/> <input type="text" name="username"><br>
  <bean:message key="owx.api.login.password"/> <input type="password" name="password"><br>
  <input type="submit" value="<bean:message key="owx.api.login.submit"/>">
</form>
</body>
</html>
