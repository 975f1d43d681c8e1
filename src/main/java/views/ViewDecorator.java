package views;

import android.view.View;

import scala.Function1;

/**
 * Runs a set-up step on a new view and hands the view on.
 */
public final class ViewDecorator {
    public static final ViewDecorator MODULE$ = new ViewDecorator();

    private ViewDecorator() {
    }

    public View decorate(View view, Function1<? super View, ?> setup) {
        setup.apply(view);
        return view;
    }
}
