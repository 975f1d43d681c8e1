/*
 * Singleton that builds a LinkResolver2 over only those registered actions that belong to at least
 * one requested category. createRouter filters ActionRegistry's snapshot with CategoryFilter, and
 * its ActionPredicate checks each of an action's categories for membership in the requested set.
 * The surviving actions and the context then go to a new resolver, built on every call.
 */
package app.deeplink;

import T3.i1_2;

import android.content.Context;

import java.io.Serializable;

public final class RouterFactory {
    public static RouterFactory MODULE$;

    static {
        new RouterFactory();
    }

    private RouterFactory() {
        MODULE$ = this;
    }

    public LinkResolver2<ActionEntry> createRouter(
        i1_2<Category> categories, Context context)
    {
        // Example: when the categories contain only WebCategory.MODULE$, BuiltinWebAction passes
        // because its categories() lists that category, and entries with none of the requested
        // categories are dropped.
        i1_2<ActionEntry> actions = (i1_2<ActionEntry>) ActionRegistry.
            MODULE$.getActions().filter(new CategoryFilter(categories));
        LinkResolver2<ActionEntry> router =
            new LinkResolver2<ActionEntry>(actions, context);
        return router;
    }

    public static final class CategoryFilter
            extends j4.j_2
            implements Serializable
    {
        /**
         * Requested categories, read by ActionPredicate through this reference.
         */
        public final i1_2 categories;

        public CategoryFilter(i1_2 categories) {
            this.categories = categories;
        }

        @Override
        public Object apply_2(Object action) {
            boolean ok = test((ActionEntry) action);
            return scala.runtime.BoxesRunTime.boxToBoolean(ok);
        }

        public boolean test(ActionEntry action) {
            i1_2<Category> cats = action.categories();
            Object pred = new ActionPredicate(this);
            @SuppressWarnings("unchecked")
            S3.C_2<Category, Object> pred2 = (S3.C_2<Category, Object>) pred;
            // True when exists finds one of the action's categories in the requested set.
            return cats.exists(pred2);
        }

        public static final class ActionPredicate
                extends j4.j_2<Object, Object>
                implements Serializable
        {
            private final CategoryFilter filter;

            public ActionPredicate(CategoryFilter filter) {
                this.filter = filter;
            }

            @Override
            public Object apply_2(Object category) {
                return scala.runtime.BoxesRunTime.boxToBoolean(matches(category));
            }

            public boolean matches(Object category) {
                return filter.categories.contains(category);
            }
        }
    }
}
