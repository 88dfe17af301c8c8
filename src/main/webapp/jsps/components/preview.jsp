<%@ include file="/jsps/taglibs.jsp" %>
<%@ page import="com.selvelor.owxv3.api.components.*" %>
<% CmpPreviewBean pb = (CmpPreviewBean) session.getAttribute("fc_preview");
   Vector[] lists = {pb.getLinkedFields(), pb.getLinkedUrls(), pb.getLinkedFiles(), pb.getLinkedPics()}; %>
<dl class="preview">
<% for (int l = 0; l < lists.length; l++) {
     for (int i = 0; lists[l] != null && i < lists[l].size(); i++) {
       PairOfObjects po = (PairOfObjects) lists[l].get(i);
       Object one = po.getObjectOne();
       String name = (one instanceof GResFile) ? ((GResFile) one).getFileURL() : String.valueOf(one); %>
  <dt><%= name %></dt><dd><%= po.getObjectTwo() %></dd>
<%   }
   } %>
</dl>
