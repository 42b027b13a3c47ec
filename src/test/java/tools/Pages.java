package tools;

import java.io.IOException;
import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.eclipse.jetty.server.Server;

import standin.Host;

/** Starts the stand-in host once on a free port and fetches pages from it as a browser would. */
public final class Pages {

    private static Server server;
    private static final HttpClient client = HttpClient.newHttpClient();

    private Pages() {
    }

    private static synchronized String base() throws Exception {
        if (server == null) {
            server = Host.start(0);
        }
        return "http://127.0.0.1:" + Host.port(server);
    }

    /** A browser of its own, which keeps its session's cookie for the pages that it gets. */
    public static HttpClient browser() {
        return HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
    }

    /** The response to a GET of the path (with its query). */
    public static HttpResponse<String> fetch(String path) throws Exception {
        return fetch(client, path);
    }

    private static HttpResponse<String> fetch(HttpClient browser, String path) throws Exception {
        HttpRequest request = HttpRequest.newBuilder(URI.create(base() + path)).build();
        return browser.send(request, HttpResponse.BodyHandlers.ofString());
    }

    /** The body of a page that must answer 200. */
    public static String get(String path) throws Exception {
        return get(client, path);
    }

    /** The body of a page, got by the browser, that must answer 200. */
    public static String get(HttpClient browser, String path) throws Exception {
        HttpResponse<String> response = fetch(browser, path);
        if (response.statusCode() != 200) {
            throw new IOException(path + " answered " + response.statusCode() + ": " + response.body());
        }
        return response.body();
    }
}
