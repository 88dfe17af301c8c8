<%@ include file="/jsps/taglibs.jsp" %>
<%@ page import="com.selvelor.owxv3.api.components.*" %>
<owx:resourcedefinition id="baseres" package="resources.base"/>
<bean:define id="cc" name="componentsListBean" type="com.selvelor.owxv3.api.components.ComponentsListBean"/>
<html>
<head><title><bean:message bundle="baseres" key="module.edit.title"/></title></head>
<body>
<h1><bean:message bundle="baseres" key="module.edit.title"/></h1>
<html:errors/>
<html:errors bundle="baseres"/>
<% if (cc.getComponents() != null) {
     Vector cmps = cc.getComponentsInOrder();
     for (int i = 0; i < cmps.size(); i++) {
       PairOfObjects pair = (PairOfObjects) cmps.get(i);
       ComponentBean cb = (ComponentBean) pair.getObjectTwo(); %>
<h2><a href="eaBaseEdit.do?<%= cb.getOpen() ? "closecomponent" : "opencomponent" %>=<%= pair.getObjectOne() %>"><bean:message key="<%= cb.getData().getTitleKey() %>"/></a></h2>
<%     if (cb.getOpen()) { %>
<div class="component" id="<%= pair.getObjectOne() %>"><jsp:include page="<%= cb.getData().getViewer() %>"/></div>
<%     }
     }
   } %>
<p><a href="eaBaseEdit.do?action=save"><bean:message bundle="baseres" key="module.edit.save"/></a>
 | <a href="eaBaseList.do?vmodule=<%= cc.getVModule() %>&amp;element=list"><bean:message bundle="baseres" key="module.list.title"/></a></p>
</body>
</html>
