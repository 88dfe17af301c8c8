package com.selvelor.owxv3;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jetty.client.HttpClient;
import org.eclipse.jetty.client.api.ContentResponse;
import org.eclipse.jetty.client.util.BytesContentProvider;
import org.eclipse.jetty.client.util.FormContentProvider;
import org.eclipse.jetty.util.Fields;

/**
 * A browser session on the webapp under test: it keeps its own cookies, so each instance is one
 * user.
 */
public class Browser implements AutoCloseable {

    private final HttpClient client = new HttpClient();

    public Browser() throws Exception {
        Webapp.start();
        client.start();
    }

    /** Logs in as the administrator. */
    public static Browser admin() throws Exception {
        Browser b = new Browser();
        b.post("login.do", "username", "admin", "password", "secret1");
        return b;
    }

    public ContentResponse response(String path) throws Exception {
        return client.GET(Webapp.base + path.replace("&amp;", "&"));
    }

    public String get(String path) throws Exception {
        return response(path).getContentAsString();
    }

    /** Posts a form; the arguments are names and values in turn. */
    public String post(String path, String... nameValues) throws Exception {
        Fields fields = new Fields();
        for (int i = 0; i < nameValues.length; i += 2)
            fields.add(nameValues[i], nameValues[i + 1]);
        return client.POST(Webapp.base + path).content(new FormContentProvider(fields)).send().getContentAsString();
    }

    /**
     * Posts a multipart form with one file (file name and bytes) and the given fields, its parts
     * written as a browser writes them.
     */
    public String upload(String path, String fileName, String contentType, byte[] data, String... nameValues)
            throws Exception {
        String boundary = "----owxtestboundary";
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (int i = 0; i < nameValues.length; i += 2)
            body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + nameValues[i] + "\"\r\n\r\n"
                    + nameValues[i + 1] + "\r\n").getBytes(StandardCharsets.UTF_8));
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"uploadfile\"; filename=\"" + fileName
                + "\"\r\nContent-Type: " + contentType + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        body.write(data);
        body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        return client.POST(Webapp.base + path)
                .content(new BytesContentProvider("multipart/form-data; boundary=" + boundary, body.toByteArray()))
                .send().getContentAsString();
    }

    /**
     * Makes an entry in a vmodule of the base type through its edit page, with the given field
     * names and values, and answers its row id.
     */
    public int newEntry(String vmodule, String... fields) throws Exception {
        get("eaBaseEdit.do?vmodule=" + vmodule + "&element=edit&action=new");
        String[] form = new String[fields.length + 2];
        form[0] = "fc_fields_action";
        form[1] = "save";
        System.arraycopy(fields, 0, form, 2, fields.length);
        post("cmpFields.do", form);
        get("eaBaseEdit.do?action=save");
        return Integer.parseInt(Webapp.value("SELECT max(\"rowid\") FROM nwslist" + vmodule));
    }

    /** Makes a category through the categories module and answers its row id. */
    public int newCategory(String id, String owner, int parent) throws Exception {
        post("eaCategory.do", "vmodule", "categories", "element", "edit", "action", "save", "rowId", "0",
                "parentCategory", String.valueOf(parent), "catId", id, "owner", owner, "name", id + " en", "name", id + " de");
        return Integer.parseInt(Webapp.value("SELECT \"rowid\" FROM owxcategory WHERE id = ?", id));
    }

    /** Uploads a file into a new category through the file manager and answers its row id. */
    public int uploadFile(String name, String contentType, byte[] data, String category) throws Exception {
        upload("eaFileMgrUpload.do", name, contentType, data, "vmodule", "filemgr", "element", "upload",
                "action", "save", "categorytype", "2", "catname", "0", "newcatname", category);
        return Integer.parseInt(Webapp.value("SELECT \"rowid\" FROM owxfiles WHERE url LIKE ?", "%/" + name));
    }

    /** The value of a cookie that the webapp has set, or null. */
    public String cookie(String name) {
        for (java.net.HttpCookie c : client.getCookieStore().getCookies())
            if (c.getName().equals(name))
                return c.getValue();
        return null;
    }

    /** A picture of 3 x 2 pixels in the PNG format. */
    public static byte[] png() {
        return java.util.Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAMAAAACCAIAAAASFvFNAAAAEElEQVR4nGP4z8AAQQxwFgBB0gX7h/C5SAAAAABJRU5ErkJggg==");
    }

    /** A name that no other test uses. */
    public static String unique(String prefix) {
        return prefix + Long.toString(System.nanoTime(), 36);
    }

    /** The first group of the pattern in the text, or null. */
    public static String find(String text, String regex) {
        Matcher m = Pattern.compile(regex, Pattern.DOTALL).matcher(text);
        return m.find() ? m.group(1) : null;
    }

    public void close() throws Exception {
        client.stop();
    }
}
