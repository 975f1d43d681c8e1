/*
 * Adds a given dialog fragment to a fragment transaction. It places the fragment in the shared
 * FullScreenController's container and tags it with the controller's current tag, then adds the
 * transaction to the back stack under that same tag.
 */
package app.webview;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import java.io.Serializable;

public final class AddFragmentFunction extends j4.j_2<FragmentTransaction, FragmentTransaction> implements Serializable {
    private final DialogFragment fragment;

    public AddFragmentFunction(DialogFragment dialogFragment) {
        this.fragment = dialogFragment;
        super();
    }

    @Override
    public final FragmentTransaction apply_2(FragmentTransaction transaction) {
        FullScreenDialogFragment.FullScreenController instance = FullScreenDialogFragment.FullScreenController.INSTANCE;
        transaction.add(instance.getContainerId(), this.fragment, instance.getTag());
        // addToBackStack returns the same transaction, and that is what the caller gets back.
        return transaction.addToBackStack(instance.getTag());
    }
}
