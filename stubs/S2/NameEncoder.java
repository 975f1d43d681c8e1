// Stand-in for a minified library's name encoder (S2.NameEncoder): turns any text (a content id)
// into a file name by percent-encoding every character other than letters, digits, '-', '_' and '.'.
package S2;

import java.nio.charset.StandardCharsets;

public final class NameEncoder {
    public static final NameEncoder DEFAULT = new NameEncoder();

    private NameEncoder() {
    }

    public String encode(String name) {
        StringBuilder out = new StringBuilder();
        for (byte b : name.getBytes(StandardCharsets.UTF_8)) {
            char c = (char) (b & 0xff);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '-' || c == '_' || c == '.') {
                out.append(c);
            } else {
                out.append('%').append(Character.toUpperCase(Character.forDigit((b >> 4) & 0xf, 16)))
                        .append(Character.toUpperCase(Character.forDigit(b & 0xf, 16)));
            }
        }
        return out.toString();
    }
}
