/*
 * Turns an incoming Intent or Uri into an action run, using a LinkResolver2 to find the matching
 * (action, fragment) pair. handleIntent runs the action directly. The two handle overloads and the
 * functions from actionFor go through dispatch instead. dispatch runs actions whose cmd() is
 * Default at once and posts any other command, with the fragment, to the host's handler after 10
 * ms. Each entry point returns the boolean that exists produces on the resolved value.
 */
package app.deeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.Serializable;

public class ActionRouter {

    /**
     * Resolver that maps intents and URIs to (action, fragment) pairs.
     */
    private final LinkResolver2<ActionEntry> provider;
    /**
     * Context given to every directly executed action; hosts are used only for posting commands.
     */
    public final Context context;

    public ActionRouter(LinkResolver2<ActionEntry> provider, Context context) {
        this.provider = provider;
        this.context = context;
    }

    public boolean handleIntent(final Intent intent) {
        S3.V_2<S3.D0_2<ActionEntry, String>> found = provider.resolveIntent(intent);
        // The callback runs the action with this router's context and the intent's extras,
        // skipping dispatch, so the action's cmd() is never consulted on this path.
        boolean ok = found.exists(
                new j4.j_2<S3.D0_2<ActionEntry, String>, Object>() {
                    @Override
                    public Object apply_2(S3.D0_2<ActionEntry, String> nameAndFragment) {
                        return scala.runtime.BoxesRunTime.boxToBoolean(test(nameAndFragment));
                    }

                    public boolean test(S3.D0_2<ActionEntry, String> nameAndFragment) {
                        ActionEntry action = nameAndFragment.c();
                        String fragment = nameAndFragment.e();
                        return action.execute(context, fragment, intent.getExtras());
                    }
                });
        return ok;
    }

    public boolean handle(final ActivityHost host, final Intent intent) {
        S3.V_2<S3.D0_2<ActionEntry, String>> found = provider.resolveIntent(intent);
        // Same lookup as handleIntent, but the action goes through dispatch with the intent's
        // extras, so command actions are posted to the host.
        boolean ok = found.exists(
                new j4.j_2<S3.D0_2<ActionEntry, String>, Object>() {
                    @Override
                    public Object apply_2(S3.D0_2<ActionEntry, String> nameAndFragment) {
                        return scala.runtime.BoxesRunTime.boxToBoolean(test(nameAndFragment));
                    }

                    public boolean test(S3.D0_2<ActionEntry, String> nameAndFragment) {
                        ActionEntry action = nameAndFragment.c();
                        String fragment = nameAndFragment.e();
                        return dispatch(host, intent.getExtras(), action, fragment);
                    }
                });
        return ok;
    }

    public boolean handle(final ActivityHost host, final Uri uri) {
        S3.V_2<S3.D0_2<ActionEntry, String>> found = provider.resolveUri(uri);
        // Resolves from a bare Uri, so there are no extras and dispatch receives null.
        boolean ok = found.exists(
                new j4.j_2<S3.D0_2<ActionEntry, String>, Object>() {
                    @Override
                    public Object apply_2(S3.D0_2<ActionEntry, String> nameAndFragment) {
                        return scala.runtime.BoxesRunTime.boxToBoolean(test(nameAndFragment));
                    }

                    public boolean test(S3.D0_2<ActionEntry, String> nameAndFragment) {
                        ActionEntry action = nameAndFragment.c();
                        String fragment = nameAndFragment.e();
                        return dispatch(host, null, action, fragment);
                    }
                });
        return ok;
    }

    public boolean dispatch(ActivityHost host, Bundle extra,
                            ActionEntry action, String fragment) {
        // Example: the "download" CommandAction carries ENTER_DOWNLOAD, so the else branch runs
        // and posts a message whose what is 2 and whose obj is the fragment, 10 ms later.
        Command cmd = action.cmd();
        boolean ok;
        if (Command.Default.equals(cmd)) {
            ok = action.execute(this.context, fragment, extra);
        }
        else {
            CommandSender sender = new CommandSender(host);
            sender.sendDelayed(10L, cmd, fragment);
            // True for any non-Default command, whatever sendDelayed returns, so a host whose
            // handler is null still yields true.
            ok = true;
        }
        return ok;
    }

    /**
     * Unlike handle, nothing runs now; the mapped value holds a function that dispatches once it
     * is given a host.
     */
    public S3.V_2<S3.C_2<ActivityHost, Object>> actionFor(Uri uri) {
        S3.V_2<S3.D0_2<ActionEntry, String>> found = provider.resolveUri(uri);
        return found.r(new RouteMapper(this));
    }

    public static final class RouteMapper
            extends j4.j_2<S3.D0_2<ActionEntry, String>, S3.C_2<ActivityHost, Object>>
            implements Serializable 
    {
        private final ActionRouter router;

        public RouteMapper(ActionRouter router) {
            super();
            this.router = router;
        }

        @Override
        public S3.C_2<ActivityHost, Object> apply_2(S3.D0_2<ActionEntry, String> nameAndFragment) {
            S3.C_2<ActivityHost, Object> route;
            ActionEntry action = nameAndFragment.c();
            String fragment = nameAndFragment.e();
            // Captures the pair so the dispatch can happen later, with whichever host is supplied
            // then.
            route = new RouteRunner(this, action, fragment);
            return route;
        }

        public static final class RouteRunner
                extends j4.j_2<ActivityHost, Object>
                implements Serializable 
        {
            /**
             * Kept so the router can be reached through getRouter at run time.
             */
            private final RouteMapper mapper;
            private final ActionEntry action;
            private final String fragment;

            public RouteRunner(
                    RouteMapper mapper, ActionEntry action, String fragment)
            {
                super();
                this.mapper = mapper;
                this.action = action;
                this.fragment = fragment;
            }

            @Override
            public Object apply_2(ActivityHost host) {
                return scala.runtime.BoxesRunTime.boxToBoolean(test(host));
            }

            /**
             * Dispatches with null extras, the same as handle(host, uri).
             */
            public boolean test(ActivityHost host) {
                return mapper.getRouter()
                    .dispatch(host, null, action, fragment);
            }
        }

        public ActionRouter getRouter() {
            return router;
        }
    }
}
