/*
 * Formats a storage root as text. A header holding the root path is followed by the results of
 * findFiles("(pet)"), joined one per line with indentation and closed by a brace.
 */
package app.storage;

import S3.b0_2;

import W3.x0_2;

public abstract class StorageDescriber {

    public static void check(StorageRoot root) {
    }

    public static String describe(StorageRoot storage) {
        String rootPath = storage.getPath();
        b0_2 strings;
        String head = new x0_2((strings = b0_2.MODULE$).w("PureStorage(%s){\n  "))
                .format(strings.d(new Object[]{rootPath}));

        return storage.findFiles("(pet)").mkString(head, ",\n  ", "\n}");
    }
}
