package listener;

import android.content.DialogInterface;

import scala.Function0;
import scala.Function1;
import scala.runtime.BoxesRunTime;

/**
 * Dialog listeners that run a function. The callers ask for them under several names; each
 * name for a button gives the same listener.
 */
public final class DialogClickAction {
    public static final DialogClickAction MODULE$ = new DialogClickAction();
    public static final DialogClickAction INSTANCE = MODULE$;

    private DialogClickAction() {
    }

    /** A button listener that runs the action. */
    public DialogInterface.OnClickListener clickListener(final Function0<?> action) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                action.apply();
            }
        };
    }

    public DialogInterface.OnClickListener negativeAction(Function0<?> action) {
        return clickListener(action);
    }

    public DialogInterface.OnClickListener listener(Function0<?> action) {
        return clickListener(action);
    }

    public DialogInterface.OnClickListener wrap(Function0<?> action) {
        return clickListener(action);
    }

    public DialogInterface.OnClickListener toClickListener(Function0<?> action) {
        return clickListener(action);
    }

    /** A list listener that passes the chosen position to the action. */
    public DialogInterface.OnClickListener selectionAction(final Function1<Object, ?> action) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                action.apply(BoxesRunTime.boxToInteger(which));
            }
        };
    }

    /** A cancel listener that runs the action. */
    public DialogInterface.OnCancelListener cancelListener(final Function0<?> action) {
        return new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                action.apply();
            }
        };
    }

    public DialogInterface.OnCancelListener cancelAction(Function0<?> action) {
        return cancelListener(action);
    }
}
