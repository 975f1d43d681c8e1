// Stand-in for the content servers the app streams from (content JSON documents, castle
// documents, media files, thumbnail tracks): serves, on 127.0.0.1:18080, the documents that a test
// or the start command publishes under a path. GET and HEAD; byte ranges for media. Unknown paths
// get 404.
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ContentServer extends LocalServer {
    public static final int PORT = 18080;

    private static final class Document {
        final String type;
        final byte[] body;

        Document(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    private final Map<String, Document> documents = new ConcurrentHashMap<>();

    public ContentServer() {
        super(PORT);
    }

    /** Serves body as type under path (query strings are ignored), replacing what was there. */
    public ContentServer publish(String path, String type, byte[] body) {
        documents.put(path, new Document(type, body));
        return this;
    }

    public ContentServer publish(String path, String type, String body) {
        return publish(path, type, body.getBytes(StandardCharsets.UTF_8));
    }

    public void clear() {
        documents.clear();
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        readBody(exchange);
        Document document = documents.get(exchange.getRequestURI().getPath());
        if (document == null) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range == null || !range.startsWith("bytes=") || "HEAD".equals(exchange.getRequestMethod())) {
            send(exchange, 200, document.type, document.body);
            return;
        }
        String[] bounds = range.substring(6).split("-", 2);
        int length = document.body.length;
        // A suffix range such as bytes=-500 is read here as bytes 0 to 500, where HTTP takes it to
        // mean the last 500 bytes.
        int first = bounds[0].isEmpty() ? 0 : Integer.parseInt(bounds[0]);
        int last = bounds.length < 2 || bounds[1].isEmpty() ? length - 1 : Math.min(Integer.parseInt(bounds[1]), length - 1);
        if (first >= length || first > last) {
            exchange.getResponseHeaders().set("Content-Range", "bytes */" + length);
            send(exchange, 416, null, new byte[0]);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", document.type);
        exchange.getResponseHeaders().set("Content-Range", "bytes " + first + "-" + last + "/" + length);
        exchange.sendResponseHeaders(206, last - first + 1);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(document.body, first, last - first + 1);
        }
    }

    /**
     * A WAV file (16-bit mono PCM at 8 kHz) holding a tone of the given length, to publish as
     * media.
     */
    public static byte[] wavTone(int seconds) {
        int rate = 8000;
        int samples = rate * seconds;
        ByteBuffer data = ByteBuffer.allocate(samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < samples; i++) {
            data.putShort((short) (Math.sin(2 * Math.PI * 440 * i / rate) * 8000));
        }
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2)
                .put("WAVE".getBytes(StandardCharsets.US_ASCII))
                .put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(header.array(), 0, 44);
        out.write(data.array(), 0, samples * 2);
        return out.toByteArray();
    }
}
