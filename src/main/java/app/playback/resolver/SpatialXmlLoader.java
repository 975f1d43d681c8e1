package app.playback.resolver;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.NoSuchElementException;

import javax.xml.parsers.DocumentBuilderFactory;

import result.Attempt;
import result.Failed;
import result.Succeeded;

/**
 * Reads the files stored beside a content: its spherical metadata (JSON) and its data file (XML),
 * whose named map element carries the content's data.
 */
public final class SpatialXmlLoader {
    public static final SpatialXmlLoader MODULE$ = new SpatialXmlLoader();

    private SpatialXmlLoader() {
    }

    /**
     * Failed when the file cannot be read; what the JSON lacks takes the default metadata's value.
     */
    public Attempt<Throwable, SphericalMetadata> loadMetadata(File file) {
        try {
            String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            return new Succeeded<Throwable, SphericalMetadata>(FileMetadataLoader.MODULE$.parseMetadata(json));
        } catch (Exception e) {
            return new Failed<Throwable, SphericalMetadata>(e);
        }
    }

    /**
     * The first map element (found by its name attribute, as XmlMapNameLookup finds them) with its
     * text; Failed when the file cannot be read or parsed or holds no map element.
     */
    public Attempt<Throwable, NamedContentProp> parse(File file) {
        try {
            NodeList maps = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getElementsByTagName("map");
            if (maps.getLength() == 0) {
                throw new NoSuchElementException("no map element in " + file);
            }
            Element map = (Element) maps.item(0);
            return new Succeeded<Throwable, NamedContentProp>(new NamedContentProp(map.getAttribute("name"), new UrlMap(map.getTextContent())));
        } catch (Exception e) {
            return new Failed<Throwable, NamedContentProp>(e);
        }
    }
}
