/*
 * Mapped over the host's optional key string by FragmentHelper.createViews, wrapping that string
 * in a new StateKey, so each call builds a distinct key.
 */
package webview;

import scala.runtime.AbstractFunction1;

import java.io.Serializable;

/**
 * Function that creates StateKey from string identifiers.
 */
public final class StateKeyFactory extends AbstractFunction1<String, StateKey> implements Serializable {

    public StateKeyFactory(FragmentHost fragment) {
    }

    @Override
    public final StateKey apply(String id) {
        return new StateKey(id);
    }
}
