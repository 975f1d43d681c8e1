/*
 * Singleton factory for TypedArrayReader: the static initializer builds the sole instance, its
 * constructor publishes it in MODULE$, and createReader forwards to newReader.
 */
package app.resources;

import android.content.res.Resources;

public final class ResourceReaderFactory {

    static {
        new ResourceReaderFactory();
    }

    public static ResourceReaderFactory MODULE$;

    private ResourceReaderFactory() {
        MODULE$ = this;
    }

    public TypedArrayReader createReader(Resources resources) {
        return newReader(resources);
    }

    public TypedArrayReader newReader(Resources resources) {
        return new TypedArrayReader(resources);
    }
}
