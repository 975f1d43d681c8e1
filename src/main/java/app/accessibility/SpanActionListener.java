/*
 * Contract for running a span action on a view. The ActionArguments subclass passed names the
 * action, and its Bundle carries any optional extras.
 */
package app.accessibility;

import android.os.Bundle;
import android.view.View;

public interface SpanActionListener {
  abstract class ActionArguments {
    /**
     * Package-private; it stays null until setExtras is called.
     */
    Bundle extras;
    public void setExtras(final Bundle extras) { this.extras = extras; }
  }

  final class ShowAction extends ActionArguments {}
  final class HideAction extends ActionArguments {}
  final class ScrollAction extends ActionArguments {}
  final class FocusAction extends ActionArguments {}
  final class SelectAction extends ActionArguments {}
  final class ExpandAction extends ActionArguments {}
  final class CollapseAction extends ActionArguments {}

  boolean perform(View view, ActionArguments args);
}
