/*
 * Exercises the file manager pages through an admin Browser: uploading with Browser.upload and
 * Browser.uploadFile, listing and deleting, moving a file to another category, the list of files
 * linked to entries, and streaming files back. Results are checked in the returned HTML and,
 * through Webapp, in owxfiles and owxflinks. For uploads and deletes the stored copies under
 * target/file are checked as well. Each test names its files with Browser.unique so that lookups
 * by name or url find only its own rows.
 */
package com.selvelor.owxv3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.eclipse.jetty.client.api.ContentResponse;
import org.junit.Test;

/** J15 upload, J16 list and delete, J17 change category, J18 assigned files, J19 view. */
public class FileManagerTest {

    private static final String UPLOAD = "eaFileMgrUpload.do";

    @Test
    public void filesArePicturesGetTheirSizeAndBadUploadsShowTheirErrors() throws Exception {
        try (Browser b = Browser.admin()) {
            String text = Browser.unique("notes") + ".txt";
            // uploadFile puts the file into the named category. The text file is stored with ftype
            // file, and its bytes land under target/file with the same name.
            int id = b.uploadFile(text, "text/plain", "some notes".getBytes(), "docs");
            assertEquals("file", Webapp.value("SELECT ftype FROM owxfiles WHERE \"rowid\"=?", id));
            assertEquals("docs", Webapp.value("SELECT category FROM owxfiles WHERE \"rowid\"=?", id));
            assertArrayEquals("some notes".getBytes(), Files.readAllBytes(Paths.get("target/file", text)));

            String pic = Browser.unique("red") + ".png";
            int picId = b.uploadFile(pic, "image/png", Browser.png(), "images");
            // For a picture the stored finfo holds its width and height as HTML attributes, here 3
            // and 2.
            assertEquals("width=\"3\" height=\"2\"", Webapp.value("SELECT finfo FROM owxfiles WHERE \"rowid\"=?", picId));

            // categorytype 1 with catname 0 is answered with the category error inside the errors
            // list.
            String noCategory = b.upload(UPLOAD, "x.txt", "text/plain", new byte[1], "vmodule", "filemgr", "element",
                    "upload", "action", "save", "categorytype", "1", "catname", "0");
            assertTrue(noCategory.matches("(?s).*<ul class=\"errors\">\\s*<li>Please choose a category.</li>\\s*</ul>.*"));
            // No line of the error page may consist of the bare word null.
            assertFalse(noCategory.matches("(?ms).*^\\s*null\\s*$.*"));
            // An empty file name with no bytes is refused with the file error.
            assertTrue(b.upload(UPLOAD, "", "application/octet-stream", new byte[0], "vmodule", "filemgr", "element",
                    "upload", "action", "save", "categorytype", "1", "catname", "docs").contains("Please choose a file."));
            // A body of 1000001 bytes is refused and leaves no row behind.
            assertTrue(b.upload(UPLOAD, "big.bin", "application/octet-stream", new byte[1000001], "vmodule", "filemgr",
                    "element", "upload", "action", "save", "categorytype", "1", "catname", "docs")
                    .contains("There is no space left for this file."));
            assertEquals(0, Webapp.count("SELECT 1 FROM owxfiles WHERE url LIKE '%big.bin'"));
        }
    }

    @Test
    public void unusedFilesAreDeletedAndUsedOnesRefused() throws Exception {
        try (Browser b = Browser.admin()) {
            String name = Browser.unique("old") + ".txt";
            int id = b.uploadFile(name, "text/plain", "old".getBytes(), "docs");
            assertTrue(b.get("eaFileMgrList.do?vmodule=filemgr&element=list").contains(name + "</a>"));
            // Deleting an unused file removes its row and its stored copy.
            b.get("eaFileMgrList.do?vmodule=filemgr&element=list&action=delete&fileid=" + id);
            assertEquals(0, Webapp.count("SELECT 1 FROM owxfiles WHERE \"rowid\"=?", id));
            assertFalse(Files.exists(Paths.get("target/file", name)));

            int used = b.uploadFile(Browser.unique("used") + ".txt", "text/plain", "used".getBytes(), "docs");
            // Sets usagectr straight in the database to mark the file as used without linking it
            // to an entry.
            try (java.sql.Connection c = Webapp.connect()) {
                c.createStatement().execute("UPDATE owxfiles SET usagectr = 1 WHERE \"rowid\" = " + used);
            }
            assertTrue(b.get("eaFileMgrList.do?vmodule=filemgr&element=list&action=delete&fileid=" + used)
                    .contains("This file is used and cannot be deleted."));
            assertEquals(1, Webapp.count("SELECT 1 FROM owxfiles WHERE \"rowid\"=?", used));
        }
    }

    @Test
    public void aFilesCategoryIsChangedAndSavingWithoutAFileShowsItsError() throws Exception {
        try (Browser b = Browser.admin()) {
            int id = b.uploadFile(Browser.unique("move") + ".txt", "text/plain", "move".getBytes(), "docs");
            // The change page is opened for the file before its form is posted.
            b.get("eaFileMgrChange.do?vmodule=filemgr&element=change&fileid=" + id);
            // categorytype 2 with newcatname moves the file to the category named in the form.
            b.post("eaFileMgrChange.do", "vmodule", "filemgr", "element", "change", "action", "save",
                    "filelist", String.valueOf(id), "categorytype", "2", "catname", "0", "newcatname", "moved");
            assertEquals("moved", Webapp.value("SELECT category FROM owxfiles WHERE \"rowid\"=?", id));
            // A filelist of -1 is answered with the file error.
            assertTrue(b.post("eaFileMgrChange.do", "vmodule", "filemgr", "element", "change", "action", "save",
                    "filelist", "-1", "categorytype", "1", "catname", "docs").contains("Please choose a file."));
        }
    }

    @Test
    public void assignedFilesAreListedWithTheirOwnerAndUnlinked() throws Exception {
        try (Browser b = Browser.admin()) {
            String name = Browser.unique("assigned") + ".txt";
            int file = b.uploadFile(name, "text/plain", "x".getBytes(), "assigned");
            b.get("eaBaseEdit.do?vmodule=news&element=edit&action=new");
            b.post("cmpFields.do", "fc_fields_action", "save", "title", Browser.unique("Assigned "));
            // Links the file to a new news entry so that it appears on the assigned list.
            b.post("cmpFiles.do", "selCategory", "assigned");
            b.post("cmpFiles.do", "fileToLink", String.valueOf(file), "title", "en", "title", "de");
            b.get("eaBaseEdit.do?action=save");
            String link = Webapp.value("SELECT \"rowid\" FROM owxflinks WHERE fileid=?", file);

            String assigned = b.get("eaFileMgrAssigned.do?vmodule=filemgr&element=assigned");
            // Each row shows the vmodule, the entry table and the file name.
            assertTrue(assigned.contains("<td>news</td>\n  <td>nwslistnews</td>\n  <td>" + name + "</td>"));
            // Unlinking by the owxflinks rowid drops the link and brings usagectr back to 0.
            b.get("eaFileMgrAssigned.do?vmodule=filemgr&element=assigned&action=unlink&linkid=" + link);
            assertEquals(0, Webapp.count("SELECT 1 FROM owxflinks WHERE fileid=?", file));
            assertEquals("0", Webapp.value("SELECT usagectr FROM owxfiles WHERE \"rowid\"=?", file));
        }
    }

    @Test
    public void storedFilesAreStreamedBack() throws Exception {
        try (Browser b = Browser.admin()) {
            String name = Browser.unique("view") + ".txt";
            int file = b.uploadFile(name, "text/plain", "view me".getBytes(), "docs");
            // Asked for by fileid, the file comes back as an attachment under its own name.
            ContentResponse download = b.response("fileView.do?vmodule=filemgr&fileid=" + file);
            assertEquals("view me", download.getContentAsString());
            assertTrue(download.getHeaders().get("content-disposition").contains("attachment; filename=" + name));

            String pic = Browser.unique("show") + ".png";
            b.uploadFile(pic, "image/png", Browser.png(), "images");
            // Asked for by a path under /picture/, the picture comes back byte for byte with its
            // image type.
            ContentResponse picture = b.response("fileView.do?vmodule=filemgr&filename=/picture/" + pic);
            assertEquals("image/png", picture.getMediaType());
            assertArrayEquals(Browser.png(), picture.getContent());

            // action=session answers a bare whole number of seconds, which must be positive.
            int seconds = Integer.parseInt(b.get("fileView.do?vmodule=filemgr&action=session").trim());
            assertTrue(seconds > 0);
        }
    }
}
