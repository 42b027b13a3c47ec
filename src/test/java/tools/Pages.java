package tools;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jetty.server.Server;

import standin.Host;

/**
 * Starts the stand-in host once on a free port and fetches pages from it as a browser would; finds in
 * a page the paths that it opens.
 */
public final class Pages {

    /** The path of the tools' views. */
    public static final String VIEWS = "/webapp/wcs/tools/servlet/";

    /**
     * Started on first use by base() and kept for the rest of the run; nothing here stops it.
     */
    private static Server server;
    /**
     * Has no cookie handler, so its requests carry no session. Pages that need one are got through
     * browser().
     */
    private static final HttpClient client = HttpClient.newHttpClient();

    private Pages() {
    }

    /**
     * Synchronized so that concurrent first calls start one server, not two. Port 0 asks for a
     * free port, which Host.port reads back.
     */
    private static synchronized String base() throws Exception {
        if (server == null) {
            server = Host.start(0);
        }
        return "http://127.0.0.1:" + Host.port(server);
    }

    /** A browser of its own, which keeps its session's cookie for the pages that it gets. */
    public static HttpClient browser() {
        // A new CookieManager for each browser, so two browsers never share a session.
        return HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
    }

    /** The response to a GET of the path (with its query). */
    public static HttpResponse<String> fetch(String path) throws Exception {
        return fetch(client, path);
    }

    /** The response to a GET of the path by the browser. */
    public static HttpResponse<String> fetch(HttpClient browser, String path) throws Exception {
        // The path must begin with "/" and be already encoded: URI.create throws
        // IllegalArgumentException on a raw space, hence "%20" in callers' queries.
        HttpRequest request = HttpRequest.newBuilder(URI.create(base() + path)).build();
        return browser.send(request, HttpResponse.BodyHandlers.ofString());
    }

    /** The body of a page that must answer 200. */
    public static String get(String path) throws Exception {
        return get(client, path);
    }

    /** The body of a page, got by the browser, that must answer 200. */
    public static String get(HttpClient browser, String path) throws Exception {
        // The client follows no redirects by default, so a 302 also ends in the IOException below,
        // with the body in its message.
        HttpResponse<String> response = fetch(browser, path);
        if (response.statusCode() != 200) {
            throw new IOException(path + " answered " + response.statusCode() + ": " + response.body());
        }
        return response.body();
    }

    /** The menu frame of the tools' frame (ToolsUI with the query) that the browser gets. */
    public static String menu(HttpClient browser, String query) throws Exception {
        // Both gets go through the same browser, so a cookie that the ToolsUI answer sets goes
        // with the menu's request.
        return get(browser, frame(get(browser, "/tools/ToolsUI?" + query), "mccmenu"));
    }

    /** The path that the menu's item of that text opens. */
    public static String item(String menu, String text) {
        // The link text is quoted, so a "." or "(" in it is literal. The href must be followed
        // directly by target="mcccontent".
        return find(menu, "<a href=\"([^\"]*)\" target=\"mcccontent\">" + Pattern.quote(text) + "</a>");
    }

    /** The page that the browser gets when a page's script posts the fields to the path (the tools' submitForm). */
    public static String post(HttpClient browser, String path, String fields) throws Exception {
        // The fields go as given: callers pass them already form-encoded, as "a=1&b=2".
        HttpRequest request = HttpRequest.newBuilder(URI.create(base() + path)).header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(fields)).build();
        HttpResponse<String> response = browser.send(request, HttpResponse.BodyHandlers.ofString());
        if (response.statusCode() != 200) {
            throw new IOException(path + " answered " + response.statusCode() + ": " + response.body());
        }
        return response.body();
    }

    /** The first group of the pattern in the page, which must hold it, with "&amp;" read as "&". */
    public static String find(String page, String regex) {
        // The regex needs at least one group. Only the first match counts, and only "&amp;" is
        // unescaped.
        Matcher m = Pattern.compile(regex).matcher(page);
        assertTrue(m.find(), regex + " in " + page);
        return m.group(1).replace("&amp;", "&");
    }

    /** The src of the frame of that name in the page, as a path to get. */
    public static String frame(String page, String name) {
        // Two alternatives because name and src may come in either order. The name goes into the
        // pattern unquoted, so it must be a plain word.
        Matcher m = Pattern.compile("<frame[^>]*name=\"" + name + "\"[^>]*src=\"([^\"]*)\"|<frame[^>]*src=\"([^\"]*)\"[^>]*name=\"" + name + "\"")
                .matcher(page);
        assertTrue(m.find(), name + " in " + page);
        String src = (m.group(1) != null ? m.group(1) : m.group(2)).replace("&amp;", "&");
        // "/x" stays as it is, "../common/a.html" becomes "/webapp/wcs/tools/common/a.html", and
        // "DiscountView" becomes VIEWS + "DiscountView".
        return src.startsWith("/") ? src : src.startsWith("../") ? "/webapp/wcs/tools/" + src.substring(3) : VIEWS + src;
    }

    /** The content (its basefrm) of the list frame at the path, got by the browser. */
    public static String content(HttpClient browser, String list) throws Exception {
        return get(browser, frame(get(browser, list), "basefrm"));
    }

    /** The url of the notebook's or wizard's panel of that name, with the parameters added. */
    public static String panel(String frame, String name, String parameters) {
        String url = VIEWS + find(frame, "page\\['url'\\] = '([^']+)';\\s*page\\['name'\\] = '" + name + "';");
        // "X?a=1" with "b=2" gives "X?a=1&b=2"; "X" gives "X?b=2"; empty parameters leave the url
        // alone.
        return parameters.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + parameters;
    }

    /** The names of the check boxes of a list's rows (not the heading's select_deselect), in order. */
    public static List<String> checks(String page) {
        List<String> names = new ArrayList<>();
        // Matches only where type comes right before name, as the list pages write them.
        Matcher m = Pattern.compile("<input type=\"checkbox\" name=\"([^\"]+)\"").matcher(page);
        while (m.find()) {
            if (!m.group(1).equals("select_deselect")) {
                names.add(m.group(1));
            }
        }
        return names;
    }

    /** The URL that a page's script opens, up to where the script appends to it, as a path to get. */
    public static String opener(String page, String url) {
        // The VIEWS prefix is optional, so a relative or an absolute literal is found. The match
        // stops at the first quote, and the caller adds what the script appends.
        Matcher m = Pattern.compile("(?:" + Pattern.quote(VIEWS) + ")?(" + Pattern.quote(url) + "[^\"']*)[\"']").matcher(page);
        assertTrue(m.find(), url + " in " + page);
        // Unlike find, "&amp;" is kept as the script writes it.
        return VIEWS + m.group(1).replace("\" + \"", "");
    }
}
