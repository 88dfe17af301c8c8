/*
 * Drives the web admin end to end through Browser and checks the database directly through Webapp
 * to cover the Base module: creating and reloading entries, toggling flags and deleting with
 * resources, the entry limit, field validation, entry date and timed publication, and the preview.
 * Each test logs in as admin inside try-with-resources, so the browser is closed even when an
 * assertion fails. Titles come from Browser.unique so repeated runs do not match older rows, and
 * several tests find their new entry as the highest row id of the entry table.
 */
package com.selvelor.owxv3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** J4 entry list, J5 new entry, edit, save, J6 entry properties, J7 fields, J11 preview. */
public class BaseEntryTest {

    @Test
    public void aNewEntryIsSavedListedAndLoadedBack() throws Exception {
        try (Browser b = Browser.admin()) {
            String title = Browser.unique("Alpha ");
            // newEntry takes field name and value pairs and returns the row id of the saved entry,
            // used below as srcrowid.
            int id = b.newEntry("news", "title", title, "number", "7", "date", "03.04.2025", "price", "EUR 9.90",
                    "text", "Body text");
            // Number fields are stored as numbers, so a trailing .0 in the read-back value is
            // removed before comparing.
            assertEquals("7", Webapp.value("SELECT numberval FROM owxfields WHERE srctbl='nwslistnews' AND srcrowid=? AND fname='number'", id).replace(".0", ""));
            // Only the currency part of the price is in textval; the amount goes to numberval, as
            // the second entry checks.
            assertEquals("EUR", Webapp.value("SELECT textval FROM owxfields WHERE srcrowid=? AND fname='price' AND srctbl='nwslistnews'", id));
            // Text fields are stored as localized messages, here under en_US.
            assertEquals("Body text", Webapp.value("SELECT msg FROM owxmsgs WHERE srctbl='nwslistnews' AND srcrowid=? AND fname='text' AND localekey='en_US'", id));

            assertTrue(b.get("eaBaseList.do?vmodule=news&element=list").contains(">" + title + "</a>"));
            b.get("eaBaseEdit.do?vmodule=news&element=edit&id=" + id);
            // The fields component can be opened only after the edit page of the entry has been
            // opened in the same session.
            String fields = b.get("eaBaseEdit.do?opencomponent=fc_fields");
            assertTrue(fields.contains("name=\"title\" value=\"" + title + "\""));
            assertTrue(fields.contains("name=\"date\" value=\"03.04.2025\""));

            // a price that Double.toString writes with an exponent
            int big = b.newEntry("news", "title", Browser.unique("Big "), "price", "EUR 12000000");
            // The amount must read back as plain digits, not in exponent form.
            assertEquals("12000000", Webapp.value("SELECT numberval FROM owxfields WHERE srctbl='nwslistnews' AND srcrowid=? AND fname='price'", big).replace(".0", ""));
        }
    }

    @Test
    public void aToggledFlagStaysAndDeleteRemovesTheEntryWithItsResources() throws Exception {
        try (Browser b = Browser.admin()) {
            int id = b.newEntry("news", "title", Browser.unique("Toggle "), "number", "1");
            b.get("eaBaseList.do?vmodule=news&element=list");
            // The toggle link flips the visible flag; booleans read back from the table as the
            // strings t and f.
            b.get("eaBaseList.do?vmodule=news&element=list&toggleentry=" + id + "&field=flagVisible");
            assertEquals("f", Webapp.value("SELECT flagvisible FROM nwslistnews WHERE \"rowid\"=?", id));
            String list = b.get("eaBaseList.do?vmodule=news&element=list");
            // The list now shows the visible flag as no, with the link to switch it back.
            assertTrue(list.contains("toggleentry=" + id + "&amp;field=flagVisible\">no</a>"));

            b.get("eaBaseList.do?vmodule=news&element=list&delentry=" + id);
            // The row, its field values and its messages are all gone after the delete.
            assertEquals(0, Webapp.count("SELECT 1 FROM nwslistnews WHERE \"rowid\"=?", id));
            assertEquals(0, Webapp.count("SELECT 1 FROM owxfields WHERE srctbl='nwslistnews' AND srcrowid=?", id));
            assertEquals(0, Webapp.count("SELECT 1 FROM owxmsgs WHERE srctbl='nwslistnews' AND srcrowid=?", id));

            // all its file links go, also the one whose file row is gone
            String category = Browser.unique("del");
            // uploadFile returns the row id of the stored file; both files go into one fresh
            // category so the files component can select them.
            int gone = b.uploadFile(Browser.unique("gone") + ".txt", "text/plain", "g".getBytes(), category);
            int kept = b.uploadFile(Browser.unique("kept") + ".txt", "text/plain", "k".getBytes(), category);
            b.get("eaBaseEdit.do?vmodule=news&element=edit&action=new");
            b.post("cmpFields.do", "fc_fields_action", "save", "title", Browser.unique("Linked "));
            b.post("cmpFiles.do", "selCategory", category);
            b.post("cmpFiles.do", "fileToLink", String.valueOf(gone), "title", "", "title", "");
            b.post("cmpFiles.do", "fileToLink", String.valueOf(kept), "title", "", "title", "");
            b.get("eaBaseEdit.do?action=save");
            // The linked entry is the newest row, found by the highest row id.
            int linked = Integer.parseInt(Webapp.value("SELECT max(\"rowid\") FROM nwslistnews"));
            assertEquals(2, Webapp.count("SELECT 1 FROM owxflinks WHERE srctbl='nwslistnews' AND srcrowid=?", linked));
            try (java.sql.Connection c = Webapp.connect()) {
                // The file row is removed directly in the database, leaving a link that points at
                // no file.
                c.createStatement().execute("DELETE FROM owxfiles WHERE \"rowid\" = " + gone);
            }
            b.get("eaBaseList.do?vmodule=news&element=list");
            b.get("eaBaseList.do?vmodule=news&element=list&delentry=" + linked);
            // Deleting the entry must still drop both links, the dangling one included.
            assertEquals(0, Webapp.count("SELECT 1 FROM owxflinks WHERE srctbl='nwslistnews' AND srcrowid=?", linked));
            // The kept file is released, so its usage counter is back at 0.
            assertEquals("0", Webapp.value("SELECT usagectr FROM owxfiles WHERE \"rowid\"=?", kept));
        }
    }

    @Test
    public void pastTheEntryCountTheLimitErrorShows() throws Exception {
        try (Browser b = Browser.admin()) {
            int before = Webapp.count("SELECT 1 FROM nwslistnews2");
            int made = 0;
            String page = "";
            // news2 allows three entries; the loop stops at the first page that shows the limit
            // message, after at most four tries.
            for (int i = 0; i < 4 && !page.contains("No more entries"); i++) {
                page = b.get("eaBaseEdit.do?vmodule=news2&element=edit&action=new");
                if (!page.contains("No more entries")) {
                    b.post("cmpFields.do", "fc_fields_action", "save", "title", Browser.unique("Limit "));
                    b.get("eaBaseEdit.do?action=save");
                    made++;
                }
            }
            assertTrue(page.contains("No more entries can be made in this module."));
            // The table holds exactly three rows once the limit shows, whatever it held before.
            assertEquals(3, Webapp.count("SELECT 1 FROM nwslistnews2"));
            // leave news2 as it was for the other tests
            b.get("eaBaseList.do?vmodule=news2&element=list");
            // Only the entries this test made are deleted, each time the one with the highest row
            // id.
            for (int i = 0; i < made; i++)
                b.get("eaBaseList.do?vmodule=news2&element=list&delentry="
                        + Webapp.value("SELECT max(\"rowid\") FROM nwslistnews2"));
            assertEquals(before, Webapp.count("SELECT 1 FROM nwslistnews2"));
        }
    }

    @Test
    public void badFieldValuesShowTheirErrorsAndAreNotSaved() throws Exception {
        try (Browser b = Browser.admin()) {
            String title = Browser.unique("Errors ");
            b.get("eaBaseEdit.do?vmodule=news&element=edit&action=new");
            // One post yields a separate message for each invalid value.
            String page = b.post("cmpFields.do", "fc_fields_action", "save", "title", title, "number", "seven",
                    "date", "tomorrow", "price", "cheap");
            assertTrue(page.contains("This is not a number."));
            assertTrue(page.contains("This is not a date"));
            assertTrue(page.contains("This is not a price"));
            // An empty title is rejected, so the title posted before stays in the component.
            assertTrue(b.post("cmpFields.do", "fc_fields_action", "save", "title", "")
                    .contains("This field must not be empty."));
            b.get("eaBaseEdit.do?action=save");
            int id = Integer.parseInt(Webapp.value("SELECT max(\"rowid\") FROM nwslistnews"));
            assertEquals(title, Webapp.value("SELECT msg FROM owxmsgs WHERE srctbl='nwslistnews' AND srcrowid=? AND fname='title' AND localekey='en_US'", id));
            // The saved entry keeps its title but none of the rejected number, date or price
            // values.
            assertEquals(0, Webapp.count("SELECT 1 FROM owxfields WHERE srctbl='nwslistnews' AND srcrowid=?"
                    + " AND (numberval IS NOT NULL OR dateval IS NOT NULL OR textval IS NOT NULL)", id));
        }
    }

    @Test
    public void entryDateAndTimedPublicationAreSavedAndShownAgain() throws Exception {
        try (Browser b = Browser.admin()) {
            b.get("eaBaseEdit.do?vmodule=news&element=edit&action=new");
            b.post("cmpFields.do", "fc_fields_action", "save", "title", Browser.unique("Timed "));
            // The dates are in the short US form; with empty times the window runs from the start
            // of its first day to 23:59 of its last, as the next checks read back.
            b.post("cmpEntry.do", "flagEntryDte", "true", "entryDte", "1/2/26", "flagTimedPub", "true",
                    "showFromDate", "1/1/25", "showFromTime", "", "showUntilDate", "12/31/30", "showUntilTime", "");
            b.get("eaBaseEdit.do?action=save");
            int id = Integer.parseInt(Webapp.value("SELECT max(\"rowid\") FROM nwslistnews"));
            assertEquals("t", Webapp.value("SELECT flagtimedpub FROM nwslistnews WHERE \"rowid\"=?", id));
            assertEquals("2025-01-01 00:00:00", Webapp.value("SELECT showfrom FROM nwslistnews WHERE \"rowid\"=?", id));
            assertEquals("2030-12-31 23:59:00", Webapp.value("SELECT showuntil FROM nwslistnews WHERE \"rowid\"=?", id));

            b.get("eaBaseEdit.do?vmodule=news&element=edit&id=" + id);
            String entry = b.get("eaBaseEdit.do?opencomponent=fc_entry");
            assertTrue(entry.contains("name=\"entryDte\" value=\"1/2/26\""));
            assertTrue(entry.contains("name=\"showFromDate\" value=\"1/1/25\""));
            assertTrue(entry.contains("name=\"showUntilDate\" value=\"12/31/30\""));
            // Reopening the entry shows the same dates and the timed publication box checked.
            assertTrue(entry.contains("name=\"flagTimedPub\" value=\"true\" checked=\"checked\""));
        }
    }

    @Test
    public void thePreviewShowsUnsavedFields() throws Exception {
        try (Browser b = Browser.admin()) {
            String title = Browser.unique("Preview ");
            b.get("eaBaseEdit.do?vmodule=news&element=edit&action=new");
            b.post("cmpFields.do", "fc_fields_action", "save", "title", title, "number", "12.5");
            // The preview is opened without any save.
            String preview = b.get("eaBaseEdit.do?opencomponent=fc_preview");
            assertTrue(preview.contains("<dt>title</dt><dd>" + title + "</dd>"));
            assertTrue(preview.contains("<dt>number</dt><dd>12.5</dd>"));
            // Nothing was saved: no message row holds the title and the entry list does not show
            // it.
            assertNull(Webapp.value("SELECT srcrowid FROM owxmsgs WHERE msg = ?", title));
            assertFalse(b.get("eaBaseList.do?vmodule=news&element=list").contains(title));
        }
    }
}
