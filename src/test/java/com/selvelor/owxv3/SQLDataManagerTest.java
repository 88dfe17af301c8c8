/*
 * Checks that SQLDataManager creates and fills each configured table just once over two starts.
 * The config has one namespaced table, one plain table and one table with no statements. A
 * temporary XML config is loaded through XMLConfigManager and old tables are dropped. Two managers
 * then run initialize and prepareData with the namespace "gres", and row counts and pg_tables show
 * under which names the tables exist.
 */
package com.selvelor.owxv3;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Hashtable;

import org.junit.Test;
import org.postgresql.ds.PGSimpleDataSource;

/** J1: the tables that SQLDataManager prepares at start, one table at a time. */
public class SQLDataManagerTest {

    /**
     * Builds one table element with a create and a fill statement. The type is pasted in as it is,
     * so callers pass either an attribute with a leading space or an empty string.
     */
    private static String table(String name, String type, String statements) {
        return "<table name=\"" + name + "\"" + type + " statements=\"" + statements + "\">"
                + "<statement name=\"create\">CREATE TABLE IF NOT EXISTS " + name + " (n integer)</statement>"
                + "<statement name=\"fill\">INSERT INTO " + name + " VALUES (1)</statement></table>";
    }

    @Test
    public void eachTableIsMadeOnceUnderItsOwnName() throws Exception {
        Path config = Files.createTempFile("sqldm", ".xml");
        Files.write(config, ("<owx><virtualhost><global_resource>"
                + "<property name=\"tables\" value=\"sqldmspaced,sqldmdirect,sqldmbare\"/>"
                + table("sqldmspaced", " type=\"namespaced\"", "create,fill") + table("sqldmdirect", "", "create,fill")
                + "<table name=\"sqldmbare\"/></global_resource></virtualhost></owx>").getBytes(StandardCharsets.UTF_8));
        Hashtable params = new Hashtable();
        params.put("LoggingManager.LogHandler", "com.selvelor.owxv3.PlainLoggingManager");
        params.put("LoggingManager.PlainLoggingManager.LogFile", "stdout");
        params.put("ConfigManager.XMLConfigManager.FileName", config.toString());
        LoggingManager.getInstance(params);
        new XMLConfigManager().initialize(params);
        PGSimpleDataSource ds = new PGSimpleDataSource();
        ds.setUrl("jdbc:postgresql://localhost:5432/owx_test");
        ds.setUser("owx");
        ds.setPassword("owx");
        // Dropping sqldmdirectgres as well stops a table left by an earlier run from making the
        // last assertion fail.
        try (Connection c = Webapp.connect(); Statement st = c.createStatement()) {
            st.execute("DROP TABLE IF EXISTS sqldmspacedgres, sqldmdirect, sqldmdirectgres");
        }

        // a second start finds the tables and runs no statement again
        for (int start = 0; start < 2; start++) {
            SQLDataManager manager = new SQLDataManager();
            manager.initialize("gres", ds);
            manager.prepareData();
        }
        // The namespaced table carries the namespace after its name (sqldmspaced plus gres). One
        // row means fill ran on the first start only.
        assertEquals(1, Webapp.count("SELECT * FROM sqldmspacedgres"));
        assertEquals(1, Webapp.count("SELECT * FROM sqldmdirect"));
        // The plain table must not also appear under the namespaced name.
        assertEquals(0, Webapp.count("SELECT 1 FROM pg_tables WHERE tablename = 'sqldmdirectgres'"));
    }
}
