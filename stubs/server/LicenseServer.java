// Stand-in for the Widevine licence server the player's DRM requests go to: on 127.0.0.1:18081 it
// takes every licence request and always refuses it (403), counting the requests it got.
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

public class LicenseServer extends LocalServer {
    public static final int PORT = 18081;

    private final AtomicInteger requests = new AtomicInteger();

    public LicenseServer() {
        super(PORT);
    }

    public int getRequestCount() {
        return requests.get();
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        readBody(exchange);
        requests.incrementAndGet();
        send(exchange, 403, "text/plain", "licence refused".getBytes(StandardCharsets.UTF_8));
    }
}
