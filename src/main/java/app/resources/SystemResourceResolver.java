/*
 * Singleton that builds the default ResourceIdResolver, bound to the system Resources and the
 * "android" package, and MODULE$ is set when the static initializer runs.
 */
package app.resources;

import android.content.res.Resources;

import java.io.Serializable;

public final class SystemResourceResolver implements Serializable {

    static {
        new SystemResourceResolver();
    }

    public static SystemResourceResolver MODULE$;

    private SystemResourceResolver() {
        MODULE$ = this;
    }

    public ResourceIdResolver create() {
        return new ResourceIdResolver(Resources.getSystem(), "android", getDefaultType());
    }

    /**
     * A null type makes lookups rely on the type written into the name.
     */
    public String getDefaultType() {
        return null;
    }
}
