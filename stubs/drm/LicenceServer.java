// Stand-in for the DRM rights issuer and licence server (outside hosts), on 127.0.0.1 at a free
// port. It does the exchange the app's rights code expects and always refuses the licence:
//   GET /issuer   the Rights-Issuer URL a content names: answers with the URL of the rights page,
//                 whose license_url parameter names the licence URL
//   GET /portal   the rights page: a link to the licence
//   GET /license  the licence: always 403 (refused)
// Every request is counted by path, for whoever started the server.
package drm;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class LicenceServer {
    private final HttpServer server;
    private final Map<String, AtomicInteger> requests = new ConcurrentHashMap<>();

    private LicenceServer(HttpServer server) {
        this.server = server;
    }

    public static LicenceServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        LicenceServer licence = new LicenceServer(http);
        http.createContext("/", licence::handle);
        http.start();
        return licence;
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The URL a protected content names as its rights issuer. */
    public String getRightsIssuerUrl() {
        return getBaseUrl() + "/issuer";
    }

    public String getLicenseUrl() {
        return getBaseUrl() + "/license";
    }

    public int requestCount(String path) {
        AtomicInteger count = requests.get(path);
        return count == null ? 0 : count.get();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.computeIfAbsent(path, p -> new AtomicInteger()).incrementAndGet();
        switch (path) {
            case "/issuer":
                respond(exchange, 200, "text/plain", getBaseUrl() + "/portal?license_url="
                        + URLEncoder.encode(getLicenseUrl(), "UTF-8"));
                break;
            case "/portal":
                respond(exchange, 200, "text/html", "<html><body><a href=\"" + getLicenseUrl()
                        + "\">Get the licence</a></body></html>");
                break;
            case "/license":
                respond(exchange, 403, "text/plain", "refused");
                break;
            default:
                respond(exchange, 404, "text/plain", "not found");
                break;
        }
    }

    private static void respond(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
