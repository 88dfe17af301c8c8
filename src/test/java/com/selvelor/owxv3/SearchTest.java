/*
 * Drives the public search page as an administrator. Entries are created with unique words, and
 * the results are checked for which entries match, where their links lead and how results split
 * over pages.
 */
package com.selvelor.owxv3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** J23 public search. */
public class SearchTest {

    /**
     * Ends in text= so that a search word can be appended.
     */
    private static final String SEARCH = "pubSearch.do?vmodule=search&element=search&locale=en_US&operator=and&text=";

    @Test
    public void aWordFindsItsEntryWhichLinksToItsPage() throws Exception {
        try (Browser b = Browser.admin()) {
            // A unique word keeps entries from other tests out of the results.
            String word = Browser.unique("zebra");
            String title = Browser.unique("Found ");
            int id = b.newEntry("news", "title", title, "text", "A text about the " + word + " here");
            String other = Browser.unique("NotFound ");
            b.newEntry("news", "title", other, "text", "nothing");

            String results = b.get(SEARCH + word);
            assertTrue(results.contains(">" + title + "</a>"));
            assertFalse(results.contains(other));
            // The regex group captures the href of the list item whose link text is the title.
            String link = Browser.find(results, "<li><a href=\"([^\"]*)\">" + title);
            assertEquals("pubEntry.do?vmodule=news&element=entry&baseId=" + id + "&locale=en_US", link);
            assertTrue(b.get(link).contains("<h1>" + title + "</h1>"));
        }
    }

    @Test
    public void resultsArePagedByMaxRows() throws Exception {
        try (Browser b = Browser.admin()) {
            String word = Browser.unique("pager");
            for (int i = 0; i < 3; i++)
                b.newEntry("news", "title", Browser.unique("Paged "), "text", word);
            String first = b.get(SEARCH + word);
            // Splitting on <li> gives one more piece than there are items, so three matching
            // entries show as two on the first page.
            assertEquals(2, first.split("<li>").length - 1);
            // No text is sent for page two, so the earlier search is what gets paged.
            String second = b.get("pubSearch.do?vmodule=search&element=search&page=2");
            assertEquals(1, second.split("<li>").length - 1);
            assertTrue(second.contains("[2]"));
            // a blank search, like an empty one, matches every entry
            assertEquals(2, b.get(SEARCH + "%20%20").split("<li>").length - 1);
        }
    }
}
