package com.selvelor.owxv3;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** J24: every tag of the tag library renders in a page of the webapp. */
public class TagsTest {

    @Test
    public void everyTagRendersItsMarkup() throws Exception {
        try (Browser b = Browser.admin()) {
            String title = Browser.unique("Tagged ");
            int id = b.newEntry("news", "title", title, "text", "tag text");
            // field
            assertTrue(b.get("pubEntry.do?vmodule=news&element=entry&locale=en_US&baseId=" + id)
                    .contains("<dt>text</dt><dd>tag text</dd>"));
            // popupconfirm, with its texts from the module bundle that resourcedefinition defines
            String list = b.get("eaBaseList.do?vmodule=news&element=list");
            assertTrue(list.contains("if(confirm(\\'Delete this entry?\\')) { location=\\'eaBaseList.do?vmodule=news&amp;element=list&amp;delentry=" + id));
            assertTrue(list.contains("<h1>Entries</h1>"));
            // windowopen
            int file = b.uploadFile(Browser.unique("tag") + ".txt", "text/plain", "t".getBytes(), "docs");
            assertTrue(b.get("eaFileMgrList.do?vmodule=filemgr&element=list")
                    .contains("onClick=\"window.open(\\'fileView.do?vmodule=filemgr&fileid=" + file + "\\',\\'fileview\\',\\'width=640,height=480\\')\""));
            // editor, and the scripts it loads
            b.get("eaBaseEdit.do?vmodule=news&element=edit&id=" + id);
            String fields = b.get("eaBaseEdit.do?opencomponent=fc_fields");
            assertTrue(fields.contains("<script language='JavaScript' src='js/editordefs.js'></script>"));
            assertTrue(fields.contains("document.write('<textarea name=\"text\""));
            assertTrue(fields.contains(">tag text</textarea>"));
            assertTrue(b.get("js/editordefs.js").contains("var editorfonttext"));
            assertTrue(b.get("js/editor.js").contains("function makeLink(editor)"));
            // resourcefile, windowopen2
            String tags = b.get("jsps/tags.jsp");
            assertTrue(tags.contains("<p class=\"included\">This page was included through its message key.</p>"));
            assertTrue(tags.contains("window.open('login.do','owxlogin','width=400,height=300,resizable=yes')"));
        }
    }
}
