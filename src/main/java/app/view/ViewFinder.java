package app.view;

import android.view.View;

import S3.V_2;

import app.binding.Bindings;
import finder.ViewSelector;

import cast.MainLooperHelper;
import cast.TypeCast;

import scala.reflect.ClassTag;

/**
 * Finds typed views under a root view.
 */
public final class ViewFinder {
    public static final ViewFinder MODULE$ = new ViewFinder(null);

    private final View root;

    private ViewFinder(View root) {
        this.root = root;
    }

    public ViewFinder of(View root) {
        return new ViewFinder(root);
    }

    public ViewFinder wrap(View root) {
        return of(root);
    }

    public ViewFinder bind(View root) {
        return of(root);
    }

    public View unwrap(ViewFinder finder) {
        return finder.root;
    }

    public View toView(ViewFinder finder) {
        return finder.root;
    }

    /**
     * The view of the key as the tag's type, or None when it is missing or of another type.
     */
    public <T> V_2<T> bind(Bindings key, ClassTag<T> tag) {
        return TypeCast.MODULE$.of(this.root == null ? null : this.root.findViewById(key.id())).as(tag, MainLooperHelper.MODULE$.<T>get());
    }

    public <T> V_2<T> find(Bindings key, ClassTag<T> tag) {
        return bind(key, tag);
    }

    /** The view with the id as the tag's type, or None when there is none of that type. */
    public <T> V_2<T> find(int id, ClassTag<T> tag) {
        return TypeCast.MODULE$.of(root == null ? null : root.findViewById(id)).as(tag, MainLooperHelper.MODULE$.<T>get());
    }

    public <T> V_2<T> find(ViewSelector selector, ClassTag<T> tag) {
        return TypeCast.MODULE$.of(root == null ? null : selector.select(root)).as(tag, MainLooperHelper.MODULE$.<T>get());
    }
}
