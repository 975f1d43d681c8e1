// Stand-in for the app-update version source: on 127.0.0.1:18083 it answers /version.json with the
// latest release, minimum version and revoked versions ("a.b.c.d" names) that a test or the start
// command publishes; before anything is published it answers 404.
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VersionServer extends LocalServer {
    public static final int PORT = 18083;

    private volatile String document;

    public VersionServer() {
        super(PORT);
    }

    public VersionServer publish(String latest, String minimum, String... revoked) {
        try {
            document = new JSONObject()
                    .put("latest_release", latest)
                    .put("minimum_version", minimum)
                    .put("revoked_versions", new JSONArray(java.util.Arrays.asList(revoked)))
                    .toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        readBody(exchange);
        String current = document;
        if (current == null || !"/version.json".equals(exchange.getRequestURI().getPath())) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        send(exchange, 200, "application/json", current.getBytes(StandardCharsets.UTF_8));
    }
}
