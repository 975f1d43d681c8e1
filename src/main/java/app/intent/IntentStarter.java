package app.intent;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

/**
 * Starts an activity from a context and reports whether one took the intent, instead of throwing
 * when none does.
 */
public final class IntentStarter {
    public static final IntentStarter MODULE$ = new IntentStarter(null);
    public static final IntentStarter INSTANCE = MODULE$;

    private final Context context;

    private IntentStarter(Context context) {
        this.context = context;
    }

    public IntentStarter forContext(Context context) {
        return new IntentStarter(context);
    }

    public IntentStarter of(Context context) {
        return forContext(context);
    }

    public boolean tryStart(Intent intent) {
        try {
            this.context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public boolean start(Intent intent) {
        return tryStart(intent);
    }
}
