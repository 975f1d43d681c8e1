// Stand-in for the DRM vendor's metadata reader: the textual headers of a protected content file
// (see InputWrapper for the layout).
package drm;

import java.util.Map;

public class MetadataReader {
    public enum Key {
        Name("Content-Name"),
        Description("Content-Description"),
        Vendor("Content-Vendor"),
        RightsIssuer("Rights-Issuer"),
        IconUri("Icon-URI"),
        LinkUri("Content-URL"),
        BitRate("Bit-Rate"),
        Split("Split"),
        PackageId("Package-Id");

        public final String header;

        Key(String header) {
            this.header = header;
        }
    }

    private final Map<String, String> headers;

    public MetadataReader(Map<String, String> headers) {
        this.headers = headers;
    }

    public String get(Key key) {
        return headers.get(key.header);
    }
}
