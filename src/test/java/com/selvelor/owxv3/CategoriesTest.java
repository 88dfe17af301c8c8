/*
 * Drives the category editor and the contents page through an administrator Browser, and checks
 * each outcome both in the returned HTML and directly in the owxcategory, owxmsgs and owxcatlinks
 * tables through Webapp. The save helper posts the full editor form and name reads back one
 * localized name, so each test can create, rename or delete categories and then compare page text
 * with stored rows. Names from Browser.unique keep runs apart in the shared database. The
 * static-categories test edits the webapp's categories.xml and restarts the webapp, and puts the
 * file back in a finally block so later tests see the full set.
 */
package com.selvelor.owxv3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** J20 category edit and delete, J21 category contents, J22 static categories. */
public class CategoriesTest {

    private static final String EDIT = "eaCategory.do";

    /**
     * Posts the editor form. A rowId of 0 makes a new category and an existing rowid updates that
     * one; the two name values go in order to en_US and de_CH, as the lookups in the tests show.
     * Answers the page, which on success shows the tree and on refusal shows the message.
     */
    private static String save(Browser b, int rowId, int parent, String id, String owner, String en, String de)
            throws Exception {
        return b.post(EDIT, "vmodule", "categories", "element", "edit", "action", "save", "rowId", String.valueOf(rowId),
                "parentCategory", String.valueOf(parent), "catId", id, "owner", owner, "name", en, "name", de);
    }

    /**
     * Reads the stored name of a category row in one locale from owxmsgs, or null when no row
     * matches, as after a delete.
     */
    private static String name(int rowid, String locale) throws Exception {
        return Webapp.value("SELECT msg FROM owxmsgs WHERE srctbl='owxcategory' AND fname='name' AND srcrowid=? AND localekey=?",
                rowid, locale);
    }

    @Test
    public void aCategoryIsCreatedUnderAParentRenamedAndDeleted() throws Exception {
        try (Browser b = Browser.admin()) {
            int parent = b.newCategory(Browser.unique("parent"), "news", 0);
            String id = Browser.unique("child");
            String tree = save(b, 0, parent, id, "news", "Child", "Kind");
            // save answers HTML, so the new row id is looked up by the unique id.
            int child = Integer.parseInt(Webapp.value("SELECT \"rowid\" FROM owxcategory WHERE id=?", id));
            assertTrue(tree.contains(id + " (news): Child"));
            assertEquals(String.valueOf(parent), Webapp.value("SELECT parent FROM owxcategory WHERE \"rowid\"=?", child));
            // A category under a top-level parent is stored with level 1.
            assertEquals("1", Webapp.value("SELECT level FROM owxcategory WHERE \"rowid\"=?", child));
            assertEquals("Kind", name(child, "de_CH"));

            String form = b.get(EDIT + "?vmodule=categories&element=edit&catid=" + child);
            assertTrue(form.contains("name=\"catId\" value=\"" + id + "\""));
            assertTrue(form.contains("name=\"name\" value=\"Kind\""));
            save(b, child, parent, id, "news", "Renamed", "Umbenannt");
            assertEquals("Renamed", name(child, "en_US"));

            // Deleting answers the list page, which no longer names the id; the row and its
            // localized names go with it.
            assertFalse(b.get(EDIT + "?vmodule=categories&element=list&action=delete&catid=" + child).contains(id));
            assertEquals(0, Webapp.count("SELECT 1 FROM owxcategory WHERE \"rowid\"=?", child));
            assertEquals(null, name(child, "en_US"));
        }
    }

    @Test
    public void refusedSavesAndDeletesShowTheirMessages() throws Exception {
        try (Browser b = Browser.admin()) {
            String top = Browser.unique("top");
            int parent = b.newCategory(top, "news", 0);
            int child = b.newCategory(Browser.unique("child"), "news", parent);
            // child sits at level 1 under parent, so a category beneath it is refused as too deep.
            assertTrue(save(b, 0, child, Browser.unique("deep"), "news", "x", "x")
                    .contains("Categories cannot be nested that deep."));
            // The owner news2 differs from the parent's owner news.
            assertTrue(save(b, 0, parent, Browser.unique("other"), "news2", "x", "x")
                    .contains("A category must have the owner of its parent."));
            // The id top is already taken by the first category.
            assertTrue(save(b, 0, 0, top, "news", "x", "x").contains("A category with this id exists already."));

            // topics is one of the categories loaded from categories.xml, which the delete refuses
            // as static.
            int topics = Integer.parseInt(Webapp.value("SELECT \"rowid\" FROM owxcategory WHERE id='topics'"));
            assertTrue(b.get(EDIT + "?vmodule=categories&element=list&action=delete&catid=" + topics)
                    .contains("A static category cannot be deleted."));
            // Makes a news entry linked to parent so that parent is in use: new, fields, select
            // the category, then save, in that order within the session.
            b.get("eaBaseEdit.do?vmodule=news&element=edit&action=new");
            b.post("cmpFields.do", "fc_fields_action", "save", "title", Browser.unique("Used "));
            b.get("cmpCategory.do?selcatid=" + parent);
            b.get("eaBaseEdit.do?action=save");
            assertTrue(b.get(EDIT + "?vmodule=categories&element=list&action=delete&catid=" + parent)
                    .contains("A category that is used cannot be deleted."));
            // Both refused deletes left their rows in place.
            assertEquals(2, Webapp.count("SELECT 1 FROM owxcategory WHERE \"rowid\" IN (?, ?)", parent, topics));
        }
    }

    @Test
    public void theContentsListLinkedItemsWithTheirTitlesAndUnlinkThem() throws Exception {
        try (Browser b = Browser.admin()) {
            String category = Browser.unique("contents");
            int cat = b.newCategory(category, "news", 0);
            String title = Browser.unique("Contained ");
            b.get("eaBaseEdit.do?vmodule=news&element=edit&action=new");
            b.post("cmpFields.do", "fc_fields_action", "save", "title", title);
            b.get("cmpCategory.do?selcatid=" + cat);
            b.get("eaBaseEdit.do?action=save");
            // The link row that the entry save created; its rowid is what the contents page takes
            // as linkid.
            String link = Webapp.value("SELECT \"rowid\" FROM owxcatlinks WHERE catid=?", cat);

            String contents = b.get("eaCategoryContents.do?vmodule=categories&element=contents");
            // Each row shows the category's English name next to the linked entry's title.
            assertTrue(contents.contains("<td>" + category + " en</td>\n  <td>" + title + "</td>"));
            assertFalse(b.get("eaCategoryContents.do?vmodule=categories&element=contents&action=unlink&linkid=" + link)
                    .contains(title));
            assertEquals(0, Webapp.count("SELECT 1 FROM owxcatlinks WHERE catid=?", cat));
        }
    }

    @Test
    public void staticCategoriesFollowTheirDataFile() throws Exception {
        // Opening and closing a Browser only starts the webapp, so its static categories are
        // loaded before the query.
        new Browser().close();
        int archive = Integer.parseInt(Webapp.value("SELECT \"rowid\" FROM owxcategory WHERE id='archive' AND \"static\"=1"));
        assertEquals("Archiv", name(archive, "de_CH"));
        String removed = "  <category id=\"archive\" owner=\"news2\">\n    <catname locale=\"en_US\" text=\"Archive\"/>\n"
                + "    <catname locale=\"de_CH\" text=\"Archiv\"/>\n  </category>\n";
        // With the archive block taken out of the file, a restart must delete the stored archive
        // category, while topics, still in the file, stays.
        try {
            Webapp.edit("WEB-INF/categories.xml", removed, "");
            Webapp.restart();
            assertEquals(0, Webapp.count("SELECT 1 FROM owxcategory WHERE id='archive'"));
            assertEquals(1, Webapp.count("SELECT 1 FROM owxcategory WHERE id='topics'"));
        } finally {
            // Puts the block back before the closing tag and restarts, even if an assertion
            // failed, so other tests find archive again.
            Webapp.edit("WEB-INF/categories.xml", "</categories>", removed + "</categories>");
            Webapp.restart();
        }
        assertEquals(1, Webapp.count("SELECT 1 FROM owxcategory WHERE id='archive'"));
    }
}
