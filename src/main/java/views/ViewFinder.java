package views;

import android.view.View;

import S3.V_2;
import S3.W_2;
import finder.ViewSelector;
import scala.reflect.ClassTag;

/**
 * Finds views of a given class under a root.
 */
public final class ViewFinder {
    private final View root;

    public ViewFinder(View root) {
        this.root = root;
    }

    /** The view with the id, when there is one of the tag's class. */
    public <T> V_2<T> find(int id, ClassTag<T> tag) {
        return cast(root == null ? null : root.findViewById(id), tag);
    }

    public <T> V_2<T> find(ViewSelector selector, ClassTag<T> tag) {
        return cast(root == null ? null : selector.select(root), tag);
    }

    @SuppressWarnings("unchecked")
    private static <T> V_2<T> cast(View view, ClassTag<T> tag) {
        return W_2.MODULE$.a(tag.runtimeClass().isInstance(view) ? (T) view : null);
    }
}
