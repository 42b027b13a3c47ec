// Stand-in host: plays the commerce server and its application server for the pages. It builds the
// store's database, makes Jasper's JspFactory the default factory, and serves every page over HTTP on
// 127.0.0.1, doing the host's part of each request: the CommandContext and RequestProperties attributes.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.JspFactoryImpl;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.datatype.TypedProperty;
import com.ibm.commerce.server.ServletHelper;

public class Host extends HttpServlet {

    private static final Pattern VIEW = Pattern.compile(".*/tools/servlet/([^/]+)$");
    private static final Pattern TOOL = Pattern.compile("^/tools/([^/]+)$");
    private static final Pattern JSP = Pattern.compile("(?:.*/([^/]+))?/([^/]+)\\.jsp$");
    private static final Pattern WEB = Pattern.compile("^/(?:wcs|wcadmin)/((?:\\w[\\w.-]*/)*\\w[\\w.-]*\\.(js|html))$");
    /** The framework's calendar page, which the pages' calendar frames open as the view Calendar or as Calendar.jsp. */
    private static final Pattern CALENDAR = Pattern.compile(".*/tools/(?:servlet/)?(?:tools/common/)?Calendar(?:\\.jsp)?$");
    /** The folders of the tools' web files, run from the project's root: their own, then the framework's. */
    private static final String[] WEB_FOLDERS = {"src/main/webapp", "stubs/web"};

    private static final Properties settings = load("/standin.properties");
    private static final Properties views = load("/views.properties");

    private final Map<String, HttpServlet> pages = new ConcurrentHashMap<>();

    public static void main(String[] args) throws Exception {
        Server server = start(Integer.parseInt(setting("standin.port")));
        System.out.println("Serving the store's tools on http://127.0.0.1:" + port(server) + "/tools/");
        server.join();
    }

    /** Starts the host on the given port (0 takes a free one) with a newly built database. */
    public static Server start(int port) throws Exception {
        Db.create(setting("standin.sql"));
        // Every request runs in the user's session (see service), and the pages' runtime lets a page
        // reach it through the session scope even where the page takes no session of its own.
        JspFactory.setDefaultFactory(new JspFactoryImpl() {
            public PageContext getPageContext(Servlet servlet, ServletRequest request, ServletResponse response,
                    String errorPageURL, boolean needsSession, int bufferSize, boolean autoflush) {
                // Jasper's own factory passes needsSession on as the page declares it, so a page
                // with session="false" would get a page context without a session; this host
                // always asks for one.
                return super.getPageContext(servlet, request, response, errorPageURL, true, bufferSize, autoflush);
            }
        });
        Server server = new Server();
        ServerConnector connector = new ServerConnector(server);
        connector.setHost("127.0.0.1");
        connector.setPort(port);
        server.addConnector(connector);
        ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
        context.setContextPath("/");
        context.addServlet(new ServletHolder(new Host()), "/");
        server.setHandler(context);
        server.start();
        return server;
    }

    public static int port(Server server) {
        return ((ServerConnector) server.getConnectors()[0]).getLocalPort();
    }

    /** A setting: a system property of that name, else standin.properties. */
    public static String setting(String name) {
        return System.getProperty(name, settings.getProperty(name));
    }

    private static Properties load(String resource) {
        Properties p = new Properties();
        try (InputStream in = Host.class.getResourceAsStream(resource)) {
            if (in != null) {
                p.load(in);
            }
        } catch (IOException e) {
            throw new IllegalStateException(resource, e);
        }
        return p;
    }

    protected void service(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        String path = (String) request.getAttribute("javax.servlet.include.request_uri");
        if (path == null) {
            path = request.getRequestURI();
        }
        Matcher web = WEB.matcher(path);
        if (web.matches()) {
            file(web.group(1), web.group(2), response);
            return;
        }
        if (CALENDAR.matcher(path).matches()) {
            file("tools/common/Calendar.html", "html", response);
            return;
        }
        HttpServlet page = page(path);
        if (page == null) {
            response.sendError(HttpServletResponse.SC_NOT_FOUND, path);
            return;
        }
        request = unescaped(request);
        if (request.getAttribute("CommandContext") == null) {
            TypedProperty properties = ServletHelper.extractRequestParameters(request);
            // The tools run in the user's session, which keeps the store, language, locale and user
            // that they were opened with; a page that a page includes, once output has been sent, may
            // still ask for it.
            request.getSession(true);
            request.setAttribute("RequestProperties", properties);
            request.setAttribute("CommandContext", context(request, properties));
        }
        try {
            page.service(request, response);
        } catch (ServletException | RuntimeException e) {
            // A tool definition that the project does not hold: the host's own screen, not found here.
            for (Throwable t = e; t != null; t = t.getCause()) {
                if (t instanceof MissingResourceException && !response.isCommitted()) {
                    response.reset();
                    response.sendError(HttpServletResponse.SC_NOT_FOUND, t.getMessage());
                    return;
                }
            }
            throw e;
        }
    }

    /** A web file of the tools: their own under src/main/webapp, else the framework's under stubs/web. */
    private static void file(String name, String type, HttpServletResponse response) throws IOException {
        for (String folder : WEB_FOLDERS) {
            Path file = Paths.get(folder, name);
            if (Files.isRegularFile(file)) {
                response.setContentType(type.equals("js") ? "application/javascript;charset=UTF-8" : "text/html;charset=UTF-8");
                response.getOutputStream().write(Files.readAllBytes(file));
                return;
            }
        }
        response.sendError(HttpServletResponse.SC_NOT_FOUND, name);
    }

    /**
     * The request as the tools' server reads it: the pages write many script URLs with "&amp;" between
     * their parameters, which a browser sends as they stand, so a parameter "amp;NAME" is read as NAME.
     */
    private static HttpServletRequest unescaped(HttpServletRequest request) {
        if (request.getQueryString() == null || !request.getQueryString().contains("&amp;")) {
            return request;
        }
        Map<String, String[]> parameters = new LinkedHashMap<>();
        for (Map.Entry<String, String[]> p : request.getParameterMap().entrySet()) {
            String name = p.getKey();
            while (name.startsWith("amp;")) {
                name = name.substring(4);
            }
            String[] before = parameters.get(name);
            String[] values = p.getValue();
            if (before != null) {
                values = Stream.concat(Arrays.stream(before), Arrays.stream(values)).toArray(String[]::new);
            }
            parameters.put(name, values);
        }
        Map<String, String[]> map = Collections.unmodifiableMap(parameters);
        return new HttpServletRequestWrapper(request) {
            public Map<String, String[]> getParameterMap() {
                return map;
            }

            public String getParameter(String name) {
                String[] values = map.get(name);
                return values == null || values.length == 0 ? null : values[0];
            }

            public String[] getParameterValues(String name) {
                return map.get(name);
            }

            public Enumeration<String> getParameterNames() {
                return Collections.enumeration(map.keySet());
            }
        };
    }

    private CommandContext context(HttpServletRequest request, TypedProperty properties) {
        Integer storeId = Integer.valueOf(parameter(request, "storeId"));
        Integer langId = Integer.valueOf(parameter(request, "langId"));
        Long userId = Long.valueOf(parameter(request, "userId"));
        Locale locale = null;
        String currency = null;
        try {
            String name = parameter(request, "locale");
            if (name == null || request.getParameter("locale") == null && request.getParameter("langId") != null) {
                Map<String, Object> language = Db.one("SELECT LOCALENAME FROM LANGUAGE WHERE LANGUAGE_ID = ?", langId);
                name = language == null ? null : (String) language.get("LOCALENAME");
            }
            if (name != null) {
                String[] parts = name.split("_");
                locale = new Locale(parts[0], parts.length > 1 ? parts[1] : "");
            }
            Map<String, Object> store = Db.one("SELECT SETCCURR FROM STOREENT WHERE STOREENT_ID = ?", storeId);
            currency = store == null ? null : (String) store.get("SETCCURR");
        } catch (java.sql.SQLException e) {
            throw new IllegalStateException(e);
        }
        return new CommandContext(request, storeId, langId, locale, userId, currency, properties);
    }

    /** A request's parameter; where it names none, the session's earlier one, else the setting. */
    private static String parameter(HttpServletRequest request, String name) {
        String value = request.getParameter(name);
        HttpSession session = request.getSession();
        if (value == null || value.trim().isEmpty()) {
            value = (String) session.getAttribute("standin." + name);
            return value != null ? value : setting("standin." + name);
        }
        session.setAttribute("standin." + name, value.trim());
        return value.trim();
    }

    /**
     * The page that a path names, one instance a page class, or null when it names none: a page of
     * the first commit, else a view that the project adds (package store.tools.views, named as the page).
     */
    private HttpServlet page(String path) throws ServletException {
        String folder = null;
        String name = null;
        Matcher m;
        // A tool under /tools/ is read as a view, for the tools' frame opened there names its panels'
        // views beside itself.
        if ((m = VIEW.matcher(path)).matches() || (m = TOOL.matcher(path)).matches() && !JSP.matcher(path).matches()) {
            name = views.getProperty(m.group(1));
            if (name == null) {
                name = m.group(1).endsWith("View") ? m.group(1).substring(0, m.group(1).length() - 4) : m.group(1);
            }
        } else if ((m = JSP.matcher(path)).matches()) {
            folder = m.group(1);
            name = m.group(2);
        }
        if (name == null) {
            return null;
        }
        String className = "_" + name.replace("_", "_5F_");
        if (folder != null) {
            HttpServlet page = instance("org.apache.jsp." + folder + "." + className);
            if (page != null) {
                return page;
            }
        }
        HttpServlet page = instance("org.apache.jsp." + className);
        return page != null ? page : instance("store.tools.views." + name);
    }

    private HttpServlet instance(String className) throws ServletException {
        HttpServlet page = pages.get(className);
        if (page == null) {
            synchronized (pages) {
                page = pages.get(className);
                if (page == null) {
                    try {
                        Class<?> c = Class.forName(className);
                        if (!HttpServlet.class.isAssignableFrom(c)) {
                            return null;
                        }
                        page = (HttpServlet) c.getDeclaredConstructor().newInstance();
                    } catch (ClassNotFoundException e) {
                        return null;
                    } catch (ReflectiveOperationException e) {
                        throw new ServletException(className, e);
                    }
                    page.init(getServletConfig());
                    pages.put(className, page);
                }
            }
        }
        return page;
    }
}
