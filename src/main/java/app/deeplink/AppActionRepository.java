/*
 * Resolves links against a fixed list of action entries and a lazily loaded list of accepted host
 * names. The host names are loaded once, under a lock, from a fixed package-style name, the
 * knownHosts string-array resource and the app's own package name. A volatile flag lets later
 * calls skip the lock. A lookup by name compares each entry's name with the one given. Every route
 * resolved from URIs is logged as action name and fragment under the "AppScheme" tag. Scheme and
 * single-URI handling go to LinkSourceSupport and LinkResolverSupport.
 */
package app.deeplink;

import T3.i1_2;

import X3.P0_2;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import logging.NotificationBus;
import app.res.ResourceArrays;
import app.util.Tapping;

import java.io.Serializable;

public class AppActionRepository<A extends ActionEntry> 
        implements LinkSource<A>
{
    private final Context context;
    /**
     * Candidate actions searched by resolveLinksFor; never reassigned after construction.
     */
    private final i1_2<A> items;
    /**
     * Written only inside loadActionNames, while holding the lock.
     */
    private W3.x_2<String> actionNames;
    /**
     * Volatile, so a true value read outside the lock also makes the fully built actionNames
     * visible.
     */
    private volatile boolean namesLoaded;

    public AppActionRepository(i1_2<A> items, Context context) {
        this.items = items;
        this.context = context;
        // Both support initializers run after items and context are set.
        LinkResolverSupport.initResolver(this);
        LinkSourceSupport.initSource(this);
    }

    @Override
    public boolean isKnownScheme(String scheme) {
        return LinkSourceSupport.containsScheme(this, scheme);
    }

    @Override
    public S3.V_2<S3.D0_2<A, String>> resolveUris(S3.V_2<Uri> uris) {
        S3.V_2<S3.D0_2<A, String>> actions = LinkSourceSupport.mapLinks(
                this, uris);
        // Logging is attached through Tapping with an ActionLogger, which writes one line per
        // resolved route.
        actions = Tapping.MODULE$.tap(actions, new ActionLogger(this));
        return actions;
    }

    @Override
    public S3.V_2<S3.D0_2<A, String>> resolveUri(Uri uri) {
        return LinkResolverSupport.resolveUri(this, uri);
    }

    @Override
    public W3.x_2<String> hosts() {
        // Fast path: once the names are loaded, the list is returned without locking.
        if (namesLoaded) {
            return actionNames;
        }
        W3.x_2<String> names = loadActionNames();
        return names;
    }

    private W3.x_2<String> loadActionNames() {
        synchronized (this) {
            // Rechecked under the lock, so two threads arriving together still load the names only
            // once.
            if (!namesLoaded) {
                String myName = this.context.getPackageName();
                Resources res = context.getResources();
                int ids = ResourceArrays.knownHosts;
                W3.x_2<String> moreNames = S3.b0_2.
                    MODULE$.K(res.getStringArray(ids)).toList();
                actionNames = W3.L_2.MODULE$.l3("jp.co.ixnerex.toaster");
                actionNames = actionNames.m3(moreNames).l3(myName);
                // Set last, after actionNames holds the complete list, so the unlocked fast path
                // never sees a partly built list.
                namesLoaded = true;
            }
            scala.runtime.BoxedUnit c = scala.runtime.BoxedUnit.UNIT;
        }
        return actionNames;
    }

    @Override
    public i1_2<String> schemes() {
        return LinkSourceSupport.schemeNames(this);
    }

    @Override
    public S3.V_2<A> resolveLinksFor(String name) {
        S3.C_2<A, Object> isMyName = new NameMatcher(this, name);
        // NameMatcher is the predicate given to items.find, so matching is by exact,
        // case-sensitive name.
        return items.find(isMyName);
    }

    @Override
    public S3.V_2<A> resolveScheme(String name) {
        return LinkSourceSupport.resolveLinks(this, name);
    }

    private final class NameMatcher
            extends j4.j_2<A, Object>
            implements Serializable
    {
        private final String name;

        public NameMatcher(AppActionRepository repository, String name) {
            this.name = name;
        }

        @Override
        public Object apply_2(A action) {
            return scala.runtime.BoxesRunTime.boxToBoolean(test(action));
        }

        public boolean test(A action) {
            String aname = action.name();
            // Null-aware equality: a null action name matches only a null requested name;
            // otherwise String.equals applies, so "Browse" does not match "browse".
            boolean out = (aname == null ? name == null : aname.equals(name));
            return out;
        }
    }

    public static final class ActionLogger
            extends j4.j_2
            implements Serializable
    {
        private final AppActionRepository repository;

        public ActionLogger(AppActionRepository repository) {
            this.repository = repository;
        }

        @Override
        public Object apply_2(Object routes) {
            log((S3.V_2<S3.D0_2<ActionEntry, String>>) routes);
            return scala.runtime.BoxedUnit.UNIT;
        }

        public void log(S3.V_2<S3.D0_2<ActionEntry, String>> routes) {
            S3.C_2 lit = new ActionLogEntry(this);
            routes.foreach(lit);
        }

        public static final class ActionLogEntry
                extends j4.j_2
                implements Serializable
        {
            private final ActionLogger logger;

            public ActionLogEntry(ActionLogger logger) {
                this.logger = logger;
            }

            @Override
            public Object apply_2(Object nameAndFragment) {
                return scala.runtime.BoxesRunTime.boxToInteger(
                    test((S3.D0_2<ActionEntry, String>) nameAndFragment));
            }

            public int test(S3.D0_2<ActionEntry, String> nameAndFragment) {
                ActionEntry action = nameAndFragment.c();
                String fragment = nameAndFragment.e();
                String tag = "AppScheme";
                AppActionRepository repo = logger.getRepository();
                NotificationBus n = NotificationBus.tagged(tag, repo);
                P0_2 lb = new P0_2();
                // The message is built from action.name(), ": " and the fragment, in that order,
                // and log's int result is what apply_2 boxes.
                return n.log(
                    lb
                        .p3(action.name()).p3(": ")
                        .p3(fragment).toString());
            }
        }

        public AppActionRepository getRepository() {
            return this.repository;
        }
    }
}
