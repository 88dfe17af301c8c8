package com.selvelor.owxv3;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Comparator;
import java.util.stream.Stream;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * The webapp under test, started once per test run in an embedded Jetty: a copy of
 * src/main/webapp, with the compiled classes and Struts in WEB-INF, whose data source names the
 * emptied database owx_test.
 */
public class Webapp {

    public static final Path DIR = Paths.get("target/test-webapp");
    public static String base;

    private static Server server;
    private static WebAppContext context;

    public static synchronized void start() throws Exception {
        if (server != null)
            return;
        try (Connection c = connect(); Statement st = c.createStatement()) {
            st.execute("DROP SCHEMA public CASCADE");
            st.execute("CREATE SCHEMA public");
        }
        delete(DIR);
        copy(Paths.get("src/main/webapp"), DIR);
        copy(Paths.get("target/classes"), DIR.resolve("WEB-INF/classes"));
        // Struts creates the actions by class name: it must be loaded beside them
        for (String jar : System.getProperty("java.class.path").split(java.io.File.pathSeparator))
            if (Paths.get(jar).getFileName().toString().startsWith("struts-"))
                copy(Paths.get(jar), DIR.resolve("WEB-INF/lib/" + Paths.get(jar).getFileName()));
        edit("WEB-INF/struts-config.xml", "localhost:5432/owx\"", "localhost:5432/owx_test\"");

        server = new Server(0);
        Configuration.ClassList.setServerDefault(server).addBefore(
                "org.eclipse.jetty.webapp.JettyWebXmlConfiguration",
                "org.eclipse.jetty.annotations.AnnotationConfiguration");
        context = new WebAppContext(DIR.toString(), "/");
        server.setHandler(context);
        server.start();
        base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/";
    }

    /** Stops and starts the webapp again, with a new class loader, as a redeployment does. */
    public static synchronized void restart() throws Exception {
        context.stop();
        context.start();
    }

    /** Replaces a text in a file of the webapp copy. */
    public static void edit(String file, String from, String to) throws IOException {
        Path p = DIR.resolve(file);
        String s = new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
        Files.write(p, s.replace(from, to).getBytes(StandardCharsets.UTF_8));
    }

    public static Connection connect() throws SQLException {
        return DriverManager.getConnection("jdbc:postgresql://localhost:5432/owx_test", "owx", "owx");
    }

    /** The first column of the first row of a query, or null when there is no row. */
    public static String value(String sql, Object... params) throws SQLException {
        try (Connection c = connect(); PreparedStatement ps = c.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++)
                ps.setObject(i + 1, params[i]);
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next() ? rs.getString(1) : null;
            }
        }
    }

    public static int count(String sql, Object... params) throws SQLException {
        return Integer.parseInt(value("SELECT count(*) FROM (" + sql + ") AS rows", params));
    }

    private static void copy(Path from, Path to) throws IOException {
        Files.createDirectories(to.getParent());
        try (Stream<Path> files = Files.walk(from)) {
            for (Path f : (Iterable<Path>) files::iterator) {
                Path target = to.resolve(from.relativize(f).toString());
                if (Files.isDirectory(f))
                    Files.createDirectories(target);
                else
                    Files.copy(f, target);
            }
        }
    }

    private static void delete(Path dir) throws IOException {
        if (!Files.exists(dir))
            return;
        try (Stream<Path> files = Files.walk(dir)) {
            files.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
        }
    }
}
