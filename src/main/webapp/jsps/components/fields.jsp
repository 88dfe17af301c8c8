<%@ include file="/jsps/taglibs.jsp" %>
<%@ page import="com.selvelor.owxv3.api.components.*" %>
<% CmpFieldsBean fb = (CmpFieldsBean) session.getAttribute("fc_fields");
   Locale[] locales = fb.getFieldsSelector().getLocales(); %>
<p><% for (int i = 0; i < locales.length; i++) { %>
  <a href="cmpFields.do?switchlang=<%= locales[i] %>"><%= locales[i].equals(fb.getActiveLocale()) ? "[" + locales[i] + "]" : locales[i].toString() %></a>
<% } %></p>
<form method="post" action="cmpFields.do" name="fieldsform">
  <input type="hidden" name="fc_fields_action" value="save">
<% Vector names = fb.getFieldOrder();
   for (int i = 0; i < names.size(); i++) {
     String name = (String) names.get(i);
     String value = fb.getFieldValue(name);
     if (value == null) value = ""; %>
  <p><label><%= fb.getFieldLabel(name) %></label>
<%   if (fb.isWysiwyg(name)) { %>
    <owx:editor fieldname="<%= name %>" formname="fieldsform" value="<%= value %>"
                definitions="js/editordefs.js" scriptlocation="js/editor.js" imagelocation="images/"/>
<%   } else { %>
    <input type="text" name="<%= name %>" value="<%= org.apache.struts.util.ResponseUtils.filter(value) %>">
<%   }
     if (fb.getFieldErrorMsg(name).length() > 0) { %>
    <span class="error"><bean:message key="<%= fb.getFieldErrorMsg(name) %>"/></span>
<%   } %></p>
<% } %>
  <input type="submit" value="<bean:message key="owx.api.components.apply"/>">
</form>
