/*
 * Tests the links, files, pictures and categories components of the news editor by driving one
 * edit session per test in an admin Browser. Each session opens a new entry, saves its fields,
 * opens a component, posts to it, and then saves the entry with eaBaseEdit action=save. After each
 * save the rows in owxurls, owxflinks, owxcatlinks and owxmsgs and the usagectr counters are read
 * back through Webapp. Each test then reopens the saved entry by its rowid, changes the component
 * and saves again. This covers both a link taken out and put back before a save and a link truly
 * removed.
 */
package com.selvelor.owxv3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** J8 links, J9 files and pictures, J10 categories of an entry. */
public class EntryComponentsTest {

    /**
     * The news entry just saved has the highest rowid in nwslistnews, as long as no other entry is
     * saved in between.
     */
    private static int lastEntry() throws Exception {
        return Integer.parseInt(Webapp.value("SELECT max(\"rowid\") FROM nwslistnews"));
    }

    @Test
    public void linksAreAddedSavedShownAndRemoved() throws Exception {
        try (Browser b = Browser.admin()) {
            b.get("eaBaseEdit.do?vmodule=news&element=edit&action=new");
            b.post("cmpFields.do", "fc_fields_action", "save", "title", Browser.unique("Links "));
            b.get("eaBaseEdit.do?opencomponent=fc_links");
            // The two title values are the en_US and de_CH titles; the English one is shown as the
            // link text.
            String links = b.post("cmpLinks.do", "urlToAdd", "https://example.org/a", "title", "Site", "title", "Seite");
            assertTrue(links.contains("<a href=\"https://example.org/a\">Site</a>"));
            // The same address again is refused and not added.
            assertTrue(b.post("cmpLinks.do", "urlToAdd", "https://example.org/a", "title", "x", "title", "x")
                    .contains("This link is already in the list."));
            b.post("cmpLinks.do", "urlToAdd", "ftp://example.org/b", "title", "", "title", "");
            b.post("cmpLinks.do", "urlToAdd", "example.org/c", "title", "", "title", "");
            // Three links (a, b and c) are now in the list, so a fourth is refused.
            assertTrue(b.post("cmpLinks.do", "urlToAdd", "https://example.org/d", "title", "", "title", "")
                    .contains("No more links can be added to this entry."));
            b.get("eaBaseEdit.do?action=save");
            int id = lastEntry();
            assertEquals(3, Webapp.count("SELECT 1 FROM owxurls WHERE srctbl='nwslistnews' AND srcrowid=?", id));
            // The stored row of link a, used to check that its German title went to owxmsgs.
            String url = Webapp.value("SELECT \"rowid\" FROM owxurls WHERE url='https://example.org/a'");
            assertEquals("Seite", Webapp.value("SELECT msg FROM owxmsgs WHERE srctbl='owxurls' AND srcrowid=? AND localekey='de_CH'", Integer.parseInt(url)));

            b.get("eaBaseEdit.do?vmodule=news&element=edit&id=" + id);
            String shown = b.get("eaBaseEdit.do?opencomponent=fc_links");
            assertTrue(shown.contains("<a href=\"https://example.org/a\">Site</a>"));
            assertTrue(shown.contains("<a href=\"ftp://example.org/b\">ftp://example.org/b</a>"));
            assertTrue(shown.contains("<a href=\"http://example.org/c\">"));
            // Index 0 is link a: after the save only b and c remain, and a's titles are gone from
            // owxmsgs.
            b.get("cmpLinks.do?delurlid=0");
            b.get("eaBaseEdit.do?action=save");
            assertEquals(2, Webapp.count("SELECT 1 FROM owxurls WHERE srctbl='nwslistnews' AND srcrowid=?", id));
            assertEquals(0, Webapp.count("SELECT 1 FROM owxmsgs WHERE srctbl='owxurls' AND srcrowid=?", Integer.parseInt(url)));

            // a stored link removed and added again stays; an address with a protocol and a login is no mail link
            b.get("eaBaseEdit.do?vmodule=news&element=edit&id=" + id);
            b.get("eaBaseEdit.do?opencomponent=fc_links");
            b.get("cmpLinks.do?delurlid=0");
            b.post("cmpLinks.do", "urlToAdd", "ftp://example.org/b", "title", "", "title", "");
            b.post("cmpLinks.do", "urlToAdd", "http://example.org/c", "title", "", "title", "");
            b.post("cmpLinks.do", "urlToAdd", "https://user@example.org/x", "title", "", "title", "");
            b.get("eaBaseEdit.do?action=save");
            // The three rows are b, c and the login address; the second c adds no row.
            assertEquals(3, Webapp.count("SELECT 1 FROM owxurls WHERE srctbl='nwslistnews' AND srcrowid=?", id));
            b.get("eaBaseEdit.do?vmodule=news&element=edit&id=" + id);
            // The address keeps its protocol and login in the href.
            assertTrue(b.get("eaBaseEdit.do?opencomponent=fc_links").contains("<a href=\"https://user@example.org/x\">"));
        }
    }

    @Test
    public void filesAndPicturesAreLinkedCountedOnceAndUnlinked() throws Exception {
        try (Browser b = Browser.admin()) {
            String category = Browser.unique("cmp");
            // Three plain files and one picture go into one fresh category, which the components
            // then select.
            int[] files = new int[3];
            for (int i = 0; i < files.length; i++)
                files[i] = b.uploadFile(Browser.unique("f" + i) + ".txt", "text/plain", "file".getBytes(), category);
            int pic = b.uploadFile(Browser.unique("p") + ".png", "image/png", Browser.png(), category);

            b.get("eaBaseEdit.do?vmodule=news&element=edit&action=new");
            b.post("cmpFields.do", "fc_fields_action", "save", "title", Browser.unique("Files "));
            b.get("eaBaseEdit.do?opencomponent=fc_files");
            // The category is selected before any file of it is linked.
            b.post("cmpFiles.do", "selCategory", category);
            b.post("cmpFiles.do", "fileToLink", String.valueOf(files[0]), "title", "First", "title", "Erste");
            b.post("cmpFiles.do", "fileToLink", String.valueOf(files[1]), "title", "", "title", "");
            // Two files are linked, so the third is refused.
            assertTrue(b.post("cmpFiles.do", "fileToLink", String.valueOf(files[2]), "title", "", "title", "")
                    .contains("No more files can be linked to this entry."));
            b.get("eaBaseEdit.do?opencomponent=fc_pics");
            b.post("cmpPics.do", "selCategory", category);
            String pics = b.post("cmpPics.do", "picToLink", String.valueOf(pic), "title", "Red", "title", "Rot");
            // The picture is listed with the 3 by 2 size read at upload, followed by its English
            // title.
            assertTrue(pics.contains("width=\"3\" height=\"2\" alt=\"\"> Red"));
            b.get("eaBaseEdit.do?action=save");
            int id = lastEntry();
            // Opening and saving the entry again must not count its files a second time, so
            // usagectr stays 1.
            b.get("eaBaseEdit.do?vmodule=news&element=edit&id=" + id);
            b.get("eaBaseEdit.do?action=save");

            assertEquals("1", Webapp.value("SELECT usagectr FROM owxfiles WHERE \"rowid\"=?", files[0]));
            assertEquals("1", Webapp.value("SELECT usagectr FROM owxfiles WHERE \"rowid\"=?", pic));
            assertEquals("Erste", Webapp.value("SELECT m.msg FROM owxmsgs m, owxflinks l WHERE m.srctbl='owxflinks'"
                    + " AND m.srcrowid=l.\"rowid\" AND l.fileid=? AND m.localekey='de_CH'", files[0]));
            // A saved file link sets flagfiles on the entry, and the value reads back as t.
            assertEquals("t", Webapp.value("SELECT flagfiles FROM nwslistnews WHERE \"rowid\"=?", id));

            // unlinked and linked again before the save, the file and the picture keep their links
            b.get("eaBaseEdit.do?vmodule=news&element=edit&id=" + id);
            // Index 0 is files[0], the first file linked; it and the picture are put back before
            // saving.
            b.get("cmpFiles.do?unlinkfileid=0");
            b.post("cmpFiles.do", "selCategory", category);
            b.post("cmpFiles.do", "fileToLink", String.valueOf(files[0]), "title", "First", "title", "Erste");
            b.get("cmpPics.do?unlinkpicid=0");
            b.post("cmpPics.do", "selCategory", category);
            b.post("cmpPics.do", "picToLink", String.valueOf(pic), "title", "Red", "title", "Rot");
            b.get("eaBaseEdit.do?action=save");
            // Two files and the picture give three link rows, with the counters unchanged.
            assertEquals(3, Webapp.count("SELECT 1 FROM owxflinks WHERE srctbl='nwslistnews' AND srcrowid=?", id));
            assertEquals("1", Webapp.value("SELECT usagectr FROM owxfiles WHERE \"rowid\"=?", files[0]));
            assertEquals("1", Webapp.value("SELECT usagectr FROM owxfiles WHERE \"rowid\"=?", pic));

            b.get("eaBaseEdit.do?vmodule=news&element=edit&id=" + id);
            b.get("cmpFiles.do?unlinkfileid=0");
            b.get("cmpPics.do?unlinkpicid=0");
            b.get("eaBaseEdit.do?action=save");
            assertEquals("0", Webapp.value("SELECT usagectr FROM owxfiles WHERE \"rowid\"=?", files[0]));
            assertEquals("0", Webapp.value("SELECT usagectr FROM owxfiles WHERE \"rowid\"=?", pic));
            // Only the link of files[1] is left.
            assertEquals(1, Webapp.count("SELECT 1 FROM owxflinks WHERE srctbl='nwslistnews' AND srcrowid=?", id));
        }
    }

    @Test
    public void categoriesAreOpenedLinkedSavedAndUnlinked() throws Exception {
        try (Browser b = Browser.admin()) {
            String parent = Browser.unique("top");
            int top = b.newCategory(parent, "news", 0);
            int child = b.newCategory(Browser.unique("sub"), "news", top);

            b.get("eaBaseEdit.do?vmodule=news&element=edit&action=new");
            b.post("cmpFields.do", "fc_fields_action", "save", "title", Browser.unique("Categories "));
            // The component opens showing top as selectable but not its child until top is opened
            // by id.
            String closed = b.get("eaBaseEdit.do?opencomponent=fc_categories");
            assertTrue(closed.contains("selcatid=" + top + "\""));
            assertTrue(!closed.contains("selcatid=" + child + "\""));
            // Opening takes the category id text, while selecting takes the rowid.
            String open = b.get("cmpCategory.do?catid=" + parent);
            assertTrue(open.contains("selcatid=" + child + "\""));
            // Selecting child links it and offers an unlink for it.
            assertTrue(b.get("cmpCategory.do?selcatid=" + child).contains("unlinkcatid=" + child + "\""));
            b.get("eaBaseEdit.do?action=save");
            int id = lastEntry();
            assertEquals(1, Webapp.count("SELECT 1 FROM owxcatlinks WHERE srctbl='nwslistnews' AND srcrowid=? AND catid=?", id, child));
            // One link counts once in the category's usagectr.
            assertEquals("1", Webapp.value("SELECT usagectr FROM owxcategory WHERE \"rowid\"=?", child));

            // unlinked and linked again before the save, the category keeps its link
            b.get("eaBaseEdit.do?vmodule=news&element=edit&id=" + id);
            b.get("eaBaseEdit.do?opencomponent=fc_categories");
            b.get("cmpCategory.do?unlinkcatid=" + child);
            b.get("cmpCategory.do?selcatid=" + child);
            b.get("eaBaseEdit.do?action=save");
            assertEquals(1, Webapp.count("SELECT 1 FROM owxcatlinks WHERE srctbl='nwslistnews' AND srcrowid=? AND catid=?", id, child));

            b.get("eaBaseEdit.do?vmodule=news&element=edit&id=" + id);
            b.get("eaBaseEdit.do?opencomponent=fc_categories");
            b.get("cmpCategory.do?unlinkcatid=" + child);
            // Unlinked without being selected again, the save removes the link and sets the
            // counter back to 0.
            b.get("eaBaseEdit.do?action=save");
            assertEquals(0, Webapp.count("SELECT 1 FROM owxcatlinks WHERE srctbl='nwslistnews' AND srcrowid=?", id));
            assertEquals("0", Webapp.value("SELECT usagectr FROM owxcategory WHERE \"rowid\"=?", child));
        }
    }
}
