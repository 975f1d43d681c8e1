/*
 * Supplies SphericalMetadata for one file when called. The file goes through S3.W_2 and is mapped
 * with FileInfoMapper to the registry's backup metadata. The inner DefaultMetadataSupplier, which
 * returns SphericalMetadataFactory's default, is passed as the alternative. PlayerIntentFactory
 * hands it over together with the caller's metadata.
 */
package app.deeplink;

import java.io.File;
import java.io.Serializable;

import app.playback.resolver.SphericalMetadata;
import app.playback.resolver.SphericalMetadataFactory;

import scala.runtime.AbstractFunction0;

public final class FileInfoSupplier
        extends AbstractFunction0<SphericalMetadata>
        implements Serializable {

    private final File file;

    public FileInfoSupplier(final File file) {
        this.file = file;
    }

    @Override
    public final SphericalMetadata apply() {
        return S3.W_2.MODULE$.a(file)
                .r(new FileInfoMapper())
                .p(new DefaultMetadataSupplier());
    }

    private final class DefaultMetadataSupplier
            extends AbstractFunction0<SphericalMetadata>
            implements Serializable {
        @Override
        public final SphericalMetadata apply() {
            return SphericalMetadataFactory.MODULE$.createDefault();
        }
    }
}
