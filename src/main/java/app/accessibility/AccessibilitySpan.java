/*
 * Clickable text span that, when clicked, asks the given AccessibilityNodeInfoCompat to perform
 * the stored action. The span id goes in a fresh Bundle under the key
 * ACCESSIBILITY_CLICKABLE_SPAN_ID, and the clicked View is not used.
 */
package app.accessibility;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class AccessibilitySpan extends ClickableSpan {

    private final int id;
    private final AccessibilityNodeInfoCompat listener;
    private final int action;

    public AccessibilitySpan(final int id,
                             final AccessibilityNodeInfoCompat listener,
                             final int action) {
        super();
        this.id = id;
        this.listener = listener;
        this.action = action;
    }

    @Override
    public void onClick(final View view) {
        final Bundle bundle = new Bundle();
        bundle.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", id);
        listener.performAction(action, bundle);
    }
}
