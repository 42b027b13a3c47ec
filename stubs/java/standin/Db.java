// Stand-in host: the store's database, an in-memory H2 database in DB2 mode, and the one helper
// through which the stand-in beans read and write it. New SQL takes its values as parameters.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public final class Db {

    static final String URL = "jdbc:h2:mem:store;MODE=DB2;DB_CLOSE_DELAY=-1";

    private Db() {
    }

    public static Connection connect() throws SQLException {
        return DriverManager.getConnection(URL, "sa", "");
    }

    /** Builds the database from every db/*.sql resource in name order, then from the file extra names, if any. */
    static void create(String extra) throws SQLException, IOException {
        try (Connection c = connect(); Statement s = c.createStatement()) {
            s.execute("DROP ALL OBJECTS");
            for (String name : scripts()) {
                try (InputStream in = Db.class.getResourceAsStream("/db/" + name)) {
                    run(s, new String(in.readAllBytes(), StandardCharsets.UTF_8), name);
                }
            }
            if (extra != null && !extra.isEmpty()) {
                run(s, Files.readString(Paths.get(extra), StandardCharsets.UTF_8), extra);
            }
        }
    }

    private static void run(Statement s, String script, String name) throws SQLException {
        for (String sql : script.split(";\\s*(\\r?\\n|$)")) {
            String stmt = sql.replaceAll("(?m)^\\s*--.*$", "").trim();
            if (stmt.isEmpty()) {
                continue;
            }
            try {
                s.execute(stmt);
            } catch (SQLException e) {
                throw new SQLException(name + ": " + e.getMessage(), e);
            }
        }
    }

    private static TreeSet<String> scripts() throws IOException {
        TreeSet<String> names = new TreeSet<>();
        URL dir = Db.class.getResource("/db/");
        if (dir == null) {
            return names;
        }
        if ("jar".equals(dir.getProtocol())) {
            String path = dir.getPath();
            try (JarFile jar = new JarFile(path.substring(5, path.indexOf('!')))) {
                for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements();) {
                    String n = e.nextElement().getName();
                    if (n.startsWith("db/") && n.endsWith(".sql")) {
                        names.add(n.substring(3));
                    }
                }
            }
        } else {
            try (var files = Files.list(Paths.get(java.net.URI.create(dir.toString())))) {
                files.map(Path::getFileName).map(Path::toString).filter(n -> n.endsWith(".sql")).forEach(names::add);
            }
        }
        return names;
    }

    /** The rows of a query, each a map from upper-case column label to value, in select order. */
    public static List<Map<String, Object>> query(String sql, Object... params) throws SQLException {
        try (Connection c = connect(); PreparedStatement ps = c.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                ps.setObject(i + 1, params[i]);
            }
            try (ResultSet rs = ps.executeQuery()) {
                return read(rs);
            }
        }
    }

    /** The rows of a query, for a caller that takes a database failure as a fault of the host. */
    public static List<Map<String, Object>> rows(String sql, Object... params) {
        try {
            return query(sql, params);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<Map<String, Object>> read(ResultSet rs) throws SQLException {
        ResultSetMetaData md = rs.getMetaData();
        List<Map<String, Object>> rows = new ArrayList<>();
        while (rs.next()) {
            Map<String, Object> row = new LinkedHashMap<>();
            for (int i = 1; i <= md.getColumnCount(); i++) {
                row.put(md.getColumnLabel(i).toUpperCase(), rs.getObject(i));
            }
            rows.add(row);
        }
        return rows;
    }

    /** The first row of a query, or null when it has none. */
    public static Map<String, Object> one(String sql, Object... params) throws SQLException {
        List<Map<String, Object>> rows = query(sql, params);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The one row that a finder's query finds by its key; none throws as the host's finders do. */
    public static Map<String, Object> find(String sql, Object... key) throws javax.ejb.ObjectNotFoundException {
        try {
            Map<String, Object> row = one(sql, key);
            if (row == null) {
                throw new javax.ejb.ObjectNotFoundException("no row for " + java.util.Arrays.toString(key) + ": " + sql);
            }
            return row;
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public static int update(String sql, Object... params) throws SQLException {
        try (Connection c = connect(); PreparedStatement ps = c.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                ps.setObject(i + 1, params[i]);
            }
            return ps.executeUpdate();
        }
    }
}
