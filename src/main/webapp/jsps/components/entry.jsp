<%@ include file="/jsps/taglibs.jsp" %>
<form method="post" action="cmpEntry.do">
  <html:checkbox name="fc_entry" property="flagEntryDte" value="true"/> <bean:message key="owx.api.components.fc_entry.entrydte"/>
  <html:text name="fc_entry" property="entryDte"/><br>
  <html:checkbox name="fc_entry" property="flagTimedPub" value="true"/> <bean:message key="owx.api.components.fc_entry.timedpub"/><br>
  <bean:message key="owx.api.components.fc_entry.showfrom"/> <html:text name="fc_entry" property="showFromDate"/> <html:text name="fc_entry" property="showFromTime"/><br>
  <bean:message key="owx.api.components.fc_entry.showuntil"/> <html:text name="fc_entry" property="showUntilDate"/> <html:text name="fc_entry" property="showUntilTime"/><br>
  <input type="submit" value="<bean:message key="owx.api.components.apply"/>">
</form>
