<%@ include file="/jsps/taglibs.jsp" %>
<owx:resourcedefinition id="catres" package="resources.categories"/>
<html>
<head><title><bean:message bundle="catres" key="module.index.title"/></title></head>
<body>
<h1><bean:message bundle="catres" key="module.index.title"/></h1>
<ul>
  <li><a href="eaCategory.do?vmodule=categories&amp;element=list"><bean:message bundle="catres" key="module.list.title"/></a></li>
  <li><a href="eaCategory.do?vmodule=categories&amp;element=edit"><bean:message bundle="catres" key="module.edit.new"/></a></li>
  <li><a href="eaCategoryContents.do?vmodule=categories&amp;element=contents"><bean:message bundle="catres" key="module.contents.title"/></a></li>
</ul>
</body>
</html>
