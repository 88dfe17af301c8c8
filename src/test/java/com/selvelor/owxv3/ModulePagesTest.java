package com.selvelor.owxv3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import jakarta.mail.internet.MimeMessage;

import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

/** J3 start page and activation mail, J12 and J13 public lists, J14 public entry page. */
public class ModulePagesTest {

    @Test
    public void anActivationRequestIsMailedToTheAdministrator() throws Exception {
        try (Browser b = Browser.admin()) {
            // In news2 files are off and links are not.
            String index = b.get("eaBase.do?vmodule=news2&element=index");
            assertTrue(index.contains("Files are off."));
            assertFalse(index.contains("Links are off."));

            // Listens where the webapp sends its mail, and must be running before the request is
            // made.
            GreenMail smtp = new GreenMail(new ServerSetup(25, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
            smtp.start();
            try {
                assertTrue(b.get("eaBase.do?vmodule=news2&element=index&action=enablefiles")
                        .contains("Your request has been sent to the administrator."));
                // Waits up to 5000 ms for one message.
                assertTrue(smtp.waitForIncomingEmail(5000, 1));
                MimeMessage mail = smtp.getReceivedMessages()[0];
                // The mail goes to admin@localhost, whose name and address appear in the subject,
                // and its body names Files.
                assertEquals("admin@localhost", mail.getAllRecipients()[0].toString());
                assertTrue(mail.getSubject().contains("Administrator(admin@localhost)"));
                assertTrue(GreenMailUtil.getBody(mail).contains("Files."));
            } finally {
                smtp.stop();
            }
            // With the server stopped, this request cannot deliver its mail, and the page says so.
            assertTrue(b.get("eaBase.do?vmodule=news2&element=index&action=enablelinks")
                    .contains("Your request could not be sent."));
        }
    }

    @Test
    public void thePublicListShowsVisibleEntriesNarrowsByCategoryAndPages() throws Exception {
        try (Browser b = Browser.admin()) {
            String shown = Browser.unique("Shown ");
            String hidden = Browser.unique("Hidden ");
            b.newEntry("news", "title", Browser.unique("Other "));
            b.newEntry("news", "title", Browser.unique("Other "));
            int hiddenId = b.newEntry("news", "title", hidden);
            b.get("eaBaseList.do?vmodule=news&element=list");
            // The list page is fetched before the toggle, which flips flagVisible of the hidden
            // entry.
            b.get("eaBaseList.do?vmodule=news&element=list&toggleentry=" + hiddenId + "&field=flagVisible");
            String later = Browser.unique("Later ");
            b.get("eaBaseEdit.do?vmodule=news&element=edit&action=new");
            b.post("cmpFields.do", "fc_fields_action", "save", "title", later);
            // Timed publication from 1/1/45 keeps this entry off the public list, as asserted
            // below.
            b.post("cmpEntry.do", "flagTimedPub", "true", "showFromDate", "1/1/45", "showFromTime", "");
            b.get("eaBaseEdit.do?action=save");
            String category = Browser.unique("pub");
            int cat = b.newCategory(category, "news", 0);
            b.get("eaBaseEdit.do?vmodule=news&element=edit&action=new");
            b.post("cmpFields.do", "fc_fields_action", "save", "title", shown);
            b.get("cmpCategory.do?selcatid=" + cat);
            b.get("eaBaseEdit.do?action=save");

            String all = b.get("pubBase.do?vmodule=news&element=list&locale=en_US");
            assertTrue(all.contains(shown));
            assertFalse(all.contains(hidden));
            assertFalse(all.contains(later));
            // Splitting at <li> yields one more piece than there are items: a<li>x<li>y gives 3
            // pieces, so 2 items. Page 1 holds two items.
            assertEquals(2, all.split("<li>").length - 1);
            String page2 = b.get("pubBase.do?vmodule=news&element=list&locale=en_US&page=2");
            assertTrue(page2.contains("[2]"));
            assertFalse(page2.contains(shown));

            // Here selcatid takes the category id text, not its rowid.
            String narrowed = b.get("pubBase.do?vmodule=news&element=list&locale=en_US&selcatid=" + category);
            assertEquals(1, narrowed.split("<li>").length - 1);
            assertTrue(narrowed.contains(shown));

            // A second Browser has its own cookies and does not log in, so it sees the pages as a
            // visitor.
            try (Browser visitor = new Browser()) {
                String list = visitor.get("pubBase2.do?vmodule=news&element=list2&locale=en_US");
                assertTrue(list.contains("selcatid=" + category + "\">" + category + " en</a>"));
                assertEquals(2, list.split("<li><a href=\"pubEntry").length - 1);
                // These follow-up requests pass only page or selcatid and still reach the same
                // list.
                String second = visitor.get("pubBase2.do?page=2");
                assertTrue(second.contains("[2]"));
                assertFalse(second.contains(shown));
                String selected = visitor.get("pubBase2.do?selcatid=" + category);
                assertTrue(selected.contains(shown));
                assertEquals(1, selected.split("<li><a href=\"pubEntry").length - 1);
            }
        }
    }

    @Test
    public void theEntryPageShowsFieldsAndLinks() throws Exception {
        try (Browser b = Browser.admin()) {
            String title = Browser.unique("Page ");
            b.get("eaBaseEdit.do?vmodule=news&element=edit&action=new");
            b.post("cmpFields.do", "fc_fields_action", "save", "title", title, "number", "3");
            b.post("cmpLinks.do", "urlToAdd", "https://example.org/page", "title", "Example", "title", "Beispiel");
            b.get("eaBaseEdit.do?action=save");
            // The highest rowid is the entry just saved.
            int id = Integer.parseInt(Webapp.value("SELECT max(\"rowid\") FROM nwslistnews"));

            String page = b.get("pubEntry.do?vmodule=news&element=entry&locale=en_US&baseId=" + id);
            assertTrue(page.contains("<h1>" + title + "</h1>"));
            // The number field is shown as a definition term and its value.
            assertTrue(page.contains("<dt>number</dt><dd>3</dd>"));
            assertTrue(page.contains("<a href=\"https://example.org/page\">Example</a>"));
            assertTrue(b.get("pubEntry.do?vmodule=news&element=entry&locale=de_CH&baseId=" + id)
                    .contains("<a href=\"https://example.org/page\">Beispiel</a>"));
            // A baseId of x yields the no-such-entry message.
            assertTrue(b.get("pubEntry.do?vmodule=news&element=entry&locale=en_US&baseId=x")
                    .contains("There is no such entry."));
        }
    }

    @Test
    public void aVirtualVModuleListsItsOwnEntries() throws Exception {
        try (Browser b = Browser.admin()) {
            String own = Browser.unique("Event ");
            String base = Browser.unique("Base ");
            b.newEntry("news2", "title", own);
            b.newEntry("news", "title", base);
            // Entries of news2 are listed under news2 only, and news does not list them.
            String list = b.get("pubBase.do?vmodule=news2&element=list&locale=en_US&page=1");
            assertTrue(list.contains(own));
            assertFalse(list.contains(base));
            assertFalse(b.get("pubBase.do?vmodule=news&element=list&locale=en_US").contains(own));
            // Opens the news2 list and deletes the newest news2 entry, the one this test made.
            b.get("eaBaseList.do?vmodule=news2&element=list");
            b.get("eaBaseList.do?vmodule=news2&element=list&delentry=" + Webapp.value("SELECT max(\"rowid\") FROM nwslistnews2"));
        }
    }
}
