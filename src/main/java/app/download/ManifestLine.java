/*
 * Parses one manifest row, split on spaces or tabs, into name, type and a comma-separated value
 * list. The value list is split only when first requested.
 */
package app.download;

public class ManifestLine {
    private final String name;
    private final String type;
    private final String rawValues;
    private String[] valueCache;

    private ManifestLine(String name, String type, String rawValues) {
        this.name = name;
        this.type = type;
        this.rawValues = rawValues;
    }

    public static ManifestLine parse(String row) {
        String[] items = row.split("[ \t]");

        // A row needs at least four fields. The first field is skipped and any past the fourth are
        // ignored, so "x n t a,b" gives name n, type t and values a and b. Each single space or
        // tab splits, so doubled separators create empty fields.
        if (items.length < 4) {
            return null;
        } else {
            return new ManifestLine(items[1], items[2], items[3]);
        }
    }

    public String[] getValues() {
        if (null == valueCache) {
            // Split once and cached, so every call returns the same array. Trailing empty values
            // are dropped: "a,b," gives a and b.
            valueCache = rawValues.split(",");
        }
        return valueCache;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
