/*
 * Null-safe hash of three values; hashes 1, 2 and 3 give (1*31+2)*31+3 = 1026.
 */
package app.cast;

import java.util.Objects;

public final class HashUtil {
    public static int hashAll(Object object, Object object2, Object object3) {
        return (Objects.hashCode(object) * 31 + Objects.hashCode(object2)) * 31 + Objects.hashCode(object3);
    }
}
