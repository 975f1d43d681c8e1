package app.playback.resolver;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import result.Attempt;
import result.Failed;
import result.Succeeded;

/**
 * Reads the files kept beside a content: its spherical metadata from the JSON backup, and its data
 * file, an XML document whose root is &lt;File id="..."&gt; holding &lt;map name="..."&gt; entries.
 * A file that cannot be read or parsed gives Failed.
 */
public final class SpatialXmlLoader {
    public static final SpatialXmlLoader MODULE$ = new SpatialXmlLoader();

    private SpatialXmlLoader() {
    }

    public Attempt<Throwable, SphericalMetadata> loadMetadata(File file) {
        try {
            String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            return new Succeeded<Throwable, SphericalMetadata>(FileMetadataLoader.MODULE$.parseMetadata(json));
        } catch (Exception e) {
            return new Failed<Throwable, SphericalMetadata>(e);
        }
    }

    /**
     * The file's id with its post_play_url map: the address opened when playback ends.
     */
    public Attempt<Throwable, NamedContentProp> parse(File file) {
        try {
            v4.q_2 root = new v4.q_2(scala.xml.XML$.MODULE$.loadFile(file));
            String id = XmlFileIdReader.MODULE$.extractFileId(root);
            UrlMap map = new UrlMap(XmlMapNameLookup.MODULE$.getNameFinder()
                    .findElements(ContentKeys.MODULE$.PostPlayUrl().toString(), root));
            return new Succeeded<Throwable, NamedContentProp>(new NamedContentProp(id, map));
        } catch (Exception e) {
            return new Failed<Throwable, NamedContentProp>(e);
        }
    }
}
