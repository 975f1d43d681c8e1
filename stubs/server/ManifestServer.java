// Stand-in for the content server together with its manifest-transforming web API
// (manifest_transforming_url, 127.0.0.1:18080/manifest): serves what a test or the start command
// publishes, as ContentServer does, and answers /manifest?s=<MPD URL> the way the download
// preparation expects: it fetches the MPD, lists every file the MPD names (BaseURL, SegmentList,
// SegmentTemplate with a SegmentTimeline or a fixed duration) as relocations from their address to
// a path relative to the MPD, and returns the MPD rewritten to those relative paths. An MPD it
// cannot find, on this server or elsewhere, gets 404.
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class ManifestServer extends ContentServer {

    /** What is published here, so an MPD on this very server is read without asking it. */
    private final Map<String, byte[]> published = new ConcurrentHashMap<>();

    private static final Pattern DURATION = Pattern.compile("PT(?:(\\d+(?:\\.\\d+)?)H)?(?:(\\d+(?:\\.\\d+)?)M)?(?:(\\d+(?:\\.\\d+)?)S)?");

    @Override
    public ContentServer publish(String path, String type, byte[] body) {
        published.put(path, body);
        return super.publish(path, type, body);
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        if (!"/manifest".equals(exchange.getRequestURI().getPath())) {
            super.handle(exchange);
            return;
        }
        readBody(exchange);
        final String source = queryParameter(exchange.getRequestURI().getRawQuery(), "s");
        try {
            final JSONObject answer = transform(source);
            send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (FileNotFoundException e) {
            send(exchange, 404, "text/plain", String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            send(exchange, 502, "text/plain", String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String queryParameter(String query, String name) throws IOException {
        for (String pair : null == query ? new String[0] : query.split("&")) {
            final int equals = pair.indexOf('=');
            if (0 < equals && name.equals(pair.substring(0, equals))) {
                return URLDecoder.decode(pair.substring(equals + 1), "UTF-8");
            }
        }
        throw new IOException("no " + name);
    }

    private JSONObject transform(String source) throws Exception {
        final URI mpdUri = URI.create(source);
        final boolean here = ("127.0.0.1:" + PORT).equals(mpdUri.getAuthority());
        if (here && !published.containsKey(mpdUri.getPath())) {
            throw new FileNotFoundException(source);
        }
        final byte[] text = here ? published.get(mpdUri.getPath()) : fetch(mpdUri);
        final Document mpd = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new InputSource(new StringReader(new String(text, StandardCharsets.UTF_8))));
        final Map<String, String> relocations = new LinkedHashMap<>();
        final Element root = mpd.getDocumentElement();
        final double seconds = parseDuration(root.getAttribute("mediaPresentationDuration"));
        for (Element representation : elements(root, "Representation")) {
            collect(mpdUri, representation, seconds, relocations);
        }
        // What the MPD names from now on is relative to where the MPD lies.
        for (Element baseUrl : elements(root, "BaseURL")) {
            final URI resolved = mpdUri.resolve(baseUrl.getTextContent().trim());
            baseUrl.setTextContent(relative(mpdUri, resolved));
        }
        final JSONArray list = new JSONArray();
        for (Map.Entry<String, String> relocation : relocations.entrySet()) {
            list.put(new JSONObject().put("src", relocation.getKey()).put("dest", relocation.getValue()));
        }
        return new JSONObject()
                .put("meta", new JSONObject().put("type", "mpd").put("count", list.length()))
                .put("request", new JSONObject().put("src", source))
                .put("relocations", list)
                .put("content", new JSONObject().put("body", serialize(mpd)));
    }

    /** The files one representation plays, as found from its element up to the MPD. */
    private static void collect(URI mpdUri, Element representation, double seconds, Map<String, String> out) {
        URI base = mpdUri;
        final List<Element> chain = new ArrayList<>();
        for (Node node = representation; node instanceof Element; node = node.getParentNode()) {
            chain.add(0, (Element) node);
        }
        for (Element element : chain) {
            final Element baseUrl = child(element, "BaseURL");
            if (null != baseUrl) {
                base = base.resolve(baseUrl.getTextContent().trim());
            }
        }
        final Element list = nearest(chain, "SegmentList");
        final Element template = nearest(chain, "SegmentTemplate");
        if (null != list) {
            final Element initialization = child(list, "Initialization");
            if (null != initialization) {
                add(mpdUri, base.resolve(initialization.getAttribute("sourceURL")), out);
            }
            for (Element segment : elements(list, "SegmentURL")) {
                add(mpdUri, base.resolve(segment.getAttribute("media")), out);
            }
        } else if (null != template) {
            final String id = representation.getAttribute("id");
            final String bandwidth = representation.getAttribute("bandwidth");
            if (template.hasAttribute("initialization")) {
                add(mpdUri, base.resolve(fill(template.getAttribute("initialization"), id, bandwidth, 0, 0)), out);
            }
            long number = template.hasAttribute("startNumber") ? Long.parseLong(template.getAttribute("startNumber")) : 1;
            final Element timeline = child(template, "SegmentTimeline");
            if (null != timeline) {
                long time = 0;
                for (Element s : elements(timeline, "S")) {
                    if (s.hasAttribute("t")) {
                        time = Long.parseLong(s.getAttribute("t"));
                    }
                    final long d = Long.parseLong(s.getAttribute("d"));
                    final int repeat = s.hasAttribute("r") ? Integer.parseInt(s.getAttribute("r")) : 0;
                    for (int i = 0; i <= repeat; i++) {
                        add(mpdUri, base.resolve(fill(template.getAttribute("media"), id, bandwidth, number++, time)), out);
                        time += d;
                    }
                }
            } else {
                final double timescale = template.hasAttribute("timescale") ? Double.parseDouble(template.getAttribute("timescale")) : 1;
                final double duration = Double.parseDouble(template.getAttribute("duration")) / timescale;
                final long count = (long) Math.ceil(seconds / duration);
                for (long i = 0; i < count; i++) {
                    add(mpdUri, base.resolve(fill(template.getAttribute("media"), id, bandwidth, number++, 0)), out);
                }
            }
        } else {
            add(mpdUri, base, out);
        }
    }

    private static String fill(String pattern, String id, String bandwidth, long number, long time) {
        final Matcher matcher = Pattern.compile("\\$(RepresentationID|Number|Bandwidth|Time)(%0(\\d+)d)?\\$").matcher(pattern);
        final StringBuffer out = new StringBuffer();
        while (matcher.find()) {
            final String value;
            switch (matcher.group(1)) {
                case "RepresentationID": value = id; break;
                case "Bandwidth": value = bandwidth; break;
                case "Number": value = pad(number, matcher.group(3)); break;
                default: value = pad(time, matcher.group(3)); break;
            }
            matcher.appendReplacement(out, Matcher.quoteReplacement(value));
        }
        matcher.appendTail(out);
        return out.toString();
    }

    private static String pad(long value, String width) {
        return null == width ? Long.toString(value) : String.format("%0" + width + "d", value);
    }

    private static void add(URI mpdUri, URI file, Map<String, String> out) {
        out.put(file.toString(), relative(mpdUri, file));
    }

    /** The file's path from the MPD's folder; a file on another host keeps its host's path. */
    private static String relative(URI mpdUri, URI file) {
        final String path = file.getPath();
        final String folder = mpdUri.getPath().substring(0, mpdUri.getPath().lastIndexOf('/') + 1);
        final boolean sameServer = String.valueOf(file.getAuthority()).equals(String.valueOf(mpdUri.getAuthority()));
        if (sameServer && path.startsWith(folder)) {
            return path.substring(folder.length());
        }
        return "hosts/" + file.getHost() + path;
    }

    private static double parseDuration(String text) {
        final Matcher matcher = DURATION.matcher(null == text ? "" : text.trim());
        if (!matcher.matches()) {
            return 0;
        }
        double seconds = 0;
        final double[] units = {3600, 60, 1};
        for (int i = 0; i < 3; i++) {
            if (null != matcher.group(i + 1)) {
                seconds += Double.parseDouble(matcher.group(i + 1)) * units[i];
            }
        }
        return seconds;
    }

    private static Element nearest(List<Element> chain, String name) {
        for (int i = chain.size() - 1; 0 <= i; i--) {
            final Element found = child(chain.get(i), name);
            if (null != found) {
                return found;
            }
        }
        return null;
    }

    private static Element child(Element parent, String name) {
        for (Node node = parent.getFirstChild(); null != node; node = node.getNextSibling()) {
            if (node instanceof Element && name.equals(node.getNodeName())) {
                return (Element) node;
            }
        }
        return null;
    }

    private static List<Element> elements(Element parent, String name) {
        final List<Element> found = new ArrayList<>();
        final NodeList nodes = parent.getElementsByTagName(name);
        for (int i = 0; i < nodes.getLength(); i++) {
            found.add((Element) nodes.item(i));
        }
        return found;
    }

    private static byte[] fetch(URI uri) throws IOException {
        final HttpURLConnection connection = (HttpURLConnection) uri.toURL().openConnection();
        try (InputStream input = connection.getInputStream()) {
            final ByteArrayOutputStream output = new ByteArrayOutputStream();
            final byte[] buffer = new byte[8192];
            for (int read = input.read(buffer); 0 <= read; read = input.read(buffer)) {
                output.write(buffer, 0, read);
            }
            return output.toByteArray();
        } finally {
            connection.disconnect();
        }
    }

    private static String serialize(Document document) throws Exception {
        final StringWriter writer = new StringWriter();
        final javax.xml.transform.Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        transformer.transform(new DOMSource(document), new StreamResult(writer));
        return writer.toString();
    }
}
