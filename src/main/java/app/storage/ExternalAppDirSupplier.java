/*
 * Zero-argument function that computes StorageDirs.getAppDataPath for the kept context on each
 * apply and wraps it in u0_2. It is passed to p in StorageDirs.listStorageRoots.
 */
package app.storage;

import S3.u0_2;

import scala.runtime.AbstractFunction0;

import java.io.Serializable;

public final class ExternalAppDirSupplier extends AbstractFunction0<u0_2<String>>
        implements Serializable {
    private final StorageContext context;

    public ExternalAppDirSupplier(final StorageContext $this) {
        super();
        this.context = $this;
    }

    @Override
    public final u0_2<String> apply() {
        return new u0_2<>(StorageDirs.getAppDataPath(context));
    }
}
