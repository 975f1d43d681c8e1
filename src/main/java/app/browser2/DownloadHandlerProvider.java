/*
 * Singleton that builds DownloadHandlers: the static initializer runs the private constructor, and
 * the constructor publishes the instance in MODULE$. provideDownloadHandler narrows a Context to
 * an ActivityHost through TypeCast and an ActivityHost class tag. It maps each host it gets to a
 * new DownloadHandler bound to that context, so every call creates a fresh handler.
 */
package app.browser2;

import scala.Option;
import app.deeplink.ActivityHost;
import reflect.ClassRouter;
import runtime.AbstractMapFunction;
import cast.MainLooperHelper;
import cast.TypeCast;

import android.content.Context;

import java.io.Serializable;

public final class DownloadHandlerProvider {
    public static DownloadHandlerProvider MODULE$ = null;

    static {
        new DownloadHandlerProvider();
    }

    private DownloadHandlerProvider() {
        MODULE$ = this;
    }

    public DownloadHandler createDownloadHandler(ActivityHost host, Context context) {
        return new DownloadHandler(host, context);
    }

    public Option<DownloadHandler> provideDownloadHandler(Context context) {
        return TypeCast.MODULE$.wrap(context)
            .orElse(ClassRouter.MODULE$.tag(ActivityHost.class), MainLooperHelper.MODULE$.get())
            .map(new DownloadHandlerFactory(context));
    }

    public static final class DownloadHandlerFactory extends AbstractMapFunction<ActivityHost, DownloadHandler> implements Serializable {
        private final Context context;
        public DownloadHandlerFactory(Context context) { this.context = context; }
        @Override
        public final DownloadHandler apply(ActivityHost host) {
            // Creation goes through MODULE$, so every handler comes from createDownloadHandler.
            return DownloadHandlerProvider.MODULE$.createDownloadHandler(host, context);
        }
    }
}
