/*
 * Formats values as SimpleName[label=value, ...], pairing the i-th semicolon-separated label with
 * the i-th value; an empty label string gives SimpleName[]. The array needs at least as many
 * values as there are labels, and extra values are left out.
 */
package app.cast;

public final class ObjectToString {
    public static String toStringOf(Object[] objectArray, Class clazz, String string) {
        String[] stringArray2 = string.length() == 0 ? new String[] {} : string.split(";");
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(clazz.getSimpleName());
        stringBuilder.append("[");
        int n = 0;
        while (n < stringArray2.length) {
            stringBuilder.append(stringArray2[n]);
            stringBuilder.append("=");
            stringBuilder.append((Object)objectArray[n]);
            if (n != stringArray2.length - 1) {
                stringBuilder.append(", ");
            }
            ++n;
        }
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
}
