// Stand-in for the viewing-log (heartbeat) server: on 127.0.0.1:18082 it accepts POSTs, answers
// 200 and records each one (path, Authorization header, body) for tests to read.
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class LogServer extends LocalServer {
    public static final int PORT = 18082;

    public static final class Post {
        public final String path;
        public final String authorization;
        public final String body;

        Post(String path, String authorization, String body) {
            this.path = path;
            this.authorization = authorization;
            this.body = body;
        }
    }

    private final List<Post> posts = new ArrayList<>();

    public LogServer() {
        super(PORT);
    }

    public synchronized List<Post> getPosts() {
        return new ArrayList<>(posts);
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        byte[] body = readBody(exchange);
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 405, "text/plain", new byte[0]);
            return;
        }
        synchronized (this) {
            posts.add(new Post(exchange.getRequestURI().getPath(),
                    exchange.getRequestHeaders().getFirst("Authorization"),
                    new String(body, StandardCharsets.UTF_8)));
        }
        send(exchange, 200, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
    }
}
