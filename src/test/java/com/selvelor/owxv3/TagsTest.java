/*
 * Renders each tag of the owx tag library in real pages and checks the exact markup. The first
 * test creates an entry and uploads a file, then reads the stock entry, list, file list, editor
 * and tags pages. The second test writes its own JSP into the webapp copy to test a repeated
 * confirm tag, apostrophes in text, and ten editors on one page.
 */
package com.selvelor.owxv3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
            // The expected text holds backslash-escaped quotes. The entry id ends the delete url,
            // so this matches the confirm link of that entry.
            assertTrue(list.contains("if(confirm(\\'Delete this entry?\\')) { location=\\'eaBaseList.do?vmodule=news&amp;element=list&amp;delentry=" + id));
            assertTrue(list.contains("<h1>Entries</h1>"));
            // windowopen
            int file = b.uploadFile(Browser.unique("tag") + ".txt", "text/plain", "t".getBytes(), "docs");
            assertTrue(b.get("eaFileMgrList.do?vmodule=filemgr&element=list")
                    .contains("onClick=\"window.open(\\'fileView.do?vmodule=filemgr&fileid=" + file + "\\',\\'fileview\\',\\'width=640,height=480\\')\""));
            // editor, and the scripts it loads
            b.get("eaBaseEdit.do?vmodule=news&element=edit&id=" + id);
            // The edit page is fetched first, and then the fields component is fetched by itself.
            // It holds the textarea filled with the entry text.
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

    @Test
    public void reusedTagsAndApostrophesKeepTheirScriptsWhole() throws Exception {
        try (Browser b = Browser.admin()) {
            String name = Browser.unique("Bob's ") + ".txt";
            b.uploadFile(name, "text/plain", "x".getBytes(), "docs");
            assertTrue(b.get("eaFileMgrList.do?vmodule=filemgr&element=list")
                    .contains("document.write('" + name.replace("'", "\\'") + "</a>');"));

            // a page of its own: a confirm link without a cancel url shown twice, and ten editors
            Files.write(Webapp.DIR.resolve("jsps/tagcases.jsp"), ("<%@ include file=\"/jsps/taglibs.jsp\" %>\n"
                    + "<% for (int i = 0; i < 2; i++) { %><owx:popupconfirm okurl=\"ok.do\" displaytag=\"It's\""
                    + " confirmtext=\"Don't?\" hreftext=\"Bob's\" statustext=\"Bob's\"/><% } %>\n"
                    + "<% for (int i = 0; i < 10; i++) { %><owx:editor fieldname='<%= \"field\" + i %>' formname=\"f\""
                    + " definitions=\"js/editordefs.js\"/><% } %>\n")
                    .getBytes(StandardCharsets.UTF_8));
            String page = b.get("jsps/tagcases.jsp");
            // No cancel url is given, so no else branch may appear.
            assertFalse(page.contains("else { location="));
            // On the page this reads if(confirm(\'Don\\\'t?\')) { location=\'ok.do\'; } followed
            // by a quote. Both loop passes must produce it.
            assertEquals(2, page.split(Pattern.quote("if(confirm(\\'Don\\\\\\'t?\\')) { location=\\'ok.do\\'; } \"")).length - 1);
            assertTrue(page.contains("title=\"Bob\\'s\" onmouseover=\"window.status=\\'Bob\\\\\\'s\\'; return true\" ');"));
            assertTrue(page.contains(">It\\'s</a>');"));
            // The page is checked five times in all, starting with the copy already fetched. Each
            // time, all ten editors need distinct save function names.
            for (int shown = 0; shown < 5; shown++, page = b.get("jsps/tagcases.jsp")) {
                Set<String> editors = new HashSet<>();
                for (Matcher m = Pattern.compile("function save(editor\\w+)\\(").matcher(page); m.find();)
                    editors.add(m.group(1));
                assertEquals(10, editors.size());
            }
        }
    }
}
