/*
 * Immutable description of a directory: a path, a name and two flags saying whether it is to be
 * created and whether creation is recursive. The public constructor leaves both flags off. The
 * factories create and createRecursive turn creation on, and createRecursive also turns on
 * recursion.
 */
package app.storage;

public class DirProp {
    private final String path;
    private final String name;
    private final boolean create;
    /**
     * Only the createRecursive factory sets this, and it sets create as well, so recursive never
     * comes without create.
     */
    private final boolean recursive;

    public DirProp(final String path, final String name) {
        this(path, name, false, false);
    }

    private DirProp(final String path,
            final String name,
            final boolean create,
            final boolean recursive) {
        this.path = path;
        this.name = name;
        this.create = create;
        this.recursive = recursive;
    }

    public static DirProp create(final String path, final String name) {
        return new DirProp(path, name, true, false);
    }

    public static DirProp createRecursive(final String path,
            final String name) {
        return new DirProp(path, name, true, true);
    }

    public String getPath() {
        return path;
    }

    public boolean isCreate() {
        return create;
    }

    public boolean isRecursive() {
        return recursive;
    }

    @Override
    public String toString() {
        return String.format("DirProp(%s, %s, %s, %s)", path, name, Boolean.valueOf(create), Boolean.valueOf(recursive));
    }
}
