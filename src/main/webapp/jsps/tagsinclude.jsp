<%@ include file="/jsps/taglibs.jsp" %>
<p class="included"><bean:message key="owx.api.tags.included"/></p>
