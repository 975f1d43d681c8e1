/*
 * Singleton that builds MetadataLoader instances. Each loader gets its own fresh LruCache of
 * maximum size one, so it keeps metadata for only one url at a time.
 */
package offline;

import app.metadata.ContentMetadata;

public final class LoaderFactory {

    public static LoaderFactory MODULE$;

    static
    {
        new LoaderFactory();
    }

    private LoaderFactory()
    {
        MODULE$ = this;
    }

    public MetadataLoader createLoader()
    {
        return new MetadataLoader(createCache());
    }

    public androidx.collection.LruCache<String, ContentMetadata> createCache()
    {
        return new androidx.collection.LruCache<>(1);
    }
}
