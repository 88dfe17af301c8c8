/*
 * Checks start and login through a fresh Browser. It covers the tables present after start and the
 * login form shown for admin pages. It also covers a failed and a good login, the welcome menu of
 * vmodule links, one vmodule's function page, logout, and a user denied a vmodule.
 */
package com.selvelor.owxv3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** J1 start, J2 log in, welcome menu, log out. */
public class StartLoginTest {

    @Test
    public void startCreatesTablesAndAdminPagesNeedLogin() throws Exception {
        try (Browser b = new Browser()) {
            // Each listed table must appear once in pg_tables. The table name is the assertion
            // message, so a failure names the missing table.
            for (String table : new String[] {"owxmsgs", "owxurls", "owxfiles", "owxflinks", "owxcategory",
                    "owxcatlinks", "owxfields", "nwslistnews", "nwslistnews2"})
                assertEquals(table, 1, Webapp.count("SELECT 1 FROM pg_tables WHERE tablename = ?", table));
            assertTrue(b.get("eaBaseList.do?vmodule=news&element=list").contains("name=\"password\""));
        }
    }

    @Test
    public void loginWelcomeMenuAndLogout() throws Exception {
        try (Browser b = new Browser()) {
            String failed = b.post("login.do", "username", "admin", "password", "wrong");
            assertTrue(failed.contains("Login failed"));
            assertTrue(failed.contains("name=\"password\""));

            // The session cookie from the failed login is kept to compare with the one after the
            // good login.
            String before = b.cookie("JSESSIONID");
            String welcome = b.post("login.do", "username", "admin", "password", "secret1");
            assertTrue(welcome.contains("Welcome, Administrator!"));
            // the session that the failed login made gets a new id
            assertTrue(before != null && !before.equals(b.cookie("JSESSIONID")));
            // The welcome page links each permitted vmodule back through login.do.
            assertTrue(welcome.contains("login.do?vmodule=news\">News</a>"));
            assertTrue(welcome.contains("login.do?vmodule=filemgr\">Files</a>"));

            String functions = b.get("login.do?vmodule=news");
            // Links on this page are HTML-escaped, with &amp; between parameters.
            assertTrue(functions.contains("href=\"eaBase.do?vmodule=news&amp;element=index\""));
            assertTrue(functions.contains("eaBaseList.do?vmodule=news&amp;element=list\">Entries</a>"));

            // After logout the same admin page falls back to the login form.
            assertTrue(b.get("login.do?logout=1").contains("You have been logged out."));
            assertTrue(b.get("eaBase.do?vmodule=news&element=index").contains("name=\"password\""));
        }
    }

    @Test
    public void aUserWithoutTheVModuleIsDenied() throws Exception {
        try (Browser b = new Browser()) {
            // The guest logs in but has no news vmodule, so the menu lacks it and its page shows
            // Access denied.
            String welcome = b.post("login.do", "username", "guest", "password", "guest12");
            assertTrue(welcome.contains("Welcome, Guest!"));
            assertFalse(welcome.contains("vmodule=news"));
            assertTrue(b.get("eaBase.do?vmodule=news&element=index").contains("Access denied"));
        }
    }
}
