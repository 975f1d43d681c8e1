/*
 * Wraps a function from a Source to a Settings subclass so that settings can be built from a
 * Context. from and forContext give the same result.
 */
package app.settings;

import android.content.Context;

import java.util.function.Function;

import elements.Elements;

/**
 * Makes settings over the app's elements.
 */
public final class SettingsCreators {
    private SettingsCreators() {
    }

    public static <T extends Settings> Creator<T> of(Function<AppAction.Source, T> factory) {
        return new Creator<>(factory);
    }

    public static final class Creator<T extends Settings> {
        private final Function<AppAction.Source, T> factory;

        Creator(Function<AppAction.Source, T> factory) {
            this.factory = factory;
        }

        public T from(Context context) {
            // The context is not used: each call runs Elements.load() and hands its get method to
            // the factory as the Source.
            return factory.apply(Elements.load()::get);
        }

        public T forContext(Context context) {
            return from(context);
        }
    }
}
