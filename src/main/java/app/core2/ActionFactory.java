/*
 * Each method pairs two int ids from the id holders; createDefault resolves through ViewIds to
 * DimenIds.first and LayoutIds.second.
 */
package app.core2;

import k3.ActionPair;

/** Builds ActionPairs from resource ids. */
public class ActionFactory {
    public static ActionPair createDefault() {
        return new ActionPair(ViewIds.buttons.primary, ViewIds.texts.value);
    }
    public static ActionPair createAlternate() {
        return new ActionPair(DimenIds.second, LayoutIds.first);
    }
}
