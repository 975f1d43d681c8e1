// Stand-in for a minified library's URL codec (S2.b_2): the shared instance b decodes
// percent-encoded text (a query value) as UTF-8.
package S2;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public final class b_2 {
    public static final b_2 b = new b_2();

    private b_2() {
    }

    public String a(String encoded) {
        try {
            return URLDecoder.decode(encoded, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
