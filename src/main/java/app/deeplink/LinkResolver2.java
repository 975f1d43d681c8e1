/*
 * Resolver that pairs an AppActionRepository built from the given actions with a UriResolver built
 * over that same repository. Intent and single-URI resolution go through LinkResolverSupport. For
 * URI lists, the repository's resolveUris result is combined with UrisSupplier, which runs the
 * UriResolver lookup only when it is invoked.
 */
package app.deeplink;

import T3.i1_2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.Serializable;

public class LinkResolver2<A extends ActionEntry>
        implements LinkResolver<A> 
{
    private final AppActionRepository<A> repository;
    private final UriResolver<A> uriResolver;

    public LinkResolver2(i1_2<A> items, Context context) {
        // Runs before either field is assigned.
        LinkResolverSupport.initResolver(this);
        this.repository = new AppActionRepository<A>(items, context);
        // Must follow the repository assignment, because the UriResolver is given
        // getActionRepository(), which is still null before it.
        this.uriResolver = new UriResolver<A>(getActionRepository(), context);
    }

    public S3.V_2<S3.D0_2<A, String>> resolveIntent(Intent intent) {
        return LinkResolverSupport.resolveIntent(this, intent);
    }

    @Override
    public S3.V_2<S3.D0_2<A, String>> resolveUri(Uri uri) {
        return LinkResolverSupport.resolveUri(this, uri);
    }

    public UriResolver<A> getRouteMapper() {
        return this.uriResolver;
    }

    public AppActionRepository<A> getActionRepository() {
        return this.repository;
    }

    // Impl. of LinkResolver
    @Override
    public S3.V_2<S3.D0_2<A, String>> resolveUris(S3.V_2<Uri> uris) {
        S3.V_2<S3.D0_2<A, String>> routes;
        {
            S3.V_2<S3.D0_2<A, String>> opt = getActionRepository().resolveUris(uris);
            scala.runtime.AbstractFunction0<S3.V_2<S3.D0_2<A, String>>> supp = new UrisSupplier(uris);
            // The supplier is handed over unevaluated, so the UriResolver does no work unless it
            // is invoked.
            routes = opt.s(supp);
        }
        return routes;
    }

    public final class UrisSupplier
            extends scala.runtime.AbstractFunction0<S3.V_2<S3.D0_2<A, String>>>
            implements Serializable
    {
        private final S3.V_2<Uri> uris;

        public UrisSupplier(S3.V_2<Uri> uris) {
            this.uris = uris;
        }

        @Override
        public S3.V_2<S3.D0_2<A, String>> apply() {
            return getRouteMapper().resolveUris(uris);
        }
    }
}
