/*
 * Resolves which activity AuthHelper.getActivityOption hands on for the auth dialog. The local
 * ParentActivitySupplier holds the given activity and returns it as the fallback when getParent()
 * yields none. The host passed to the constructor is not kept.
 */
package app.webview;

import android.app.Activity;

import java.io.Serializable;

public final class ParentActivityMapper extends j4.j_2<Activity, Activity> implements Serializable {
    public ParentActivityMapper(AuthDialogHost host) {
    }

    // Uses the parent activity when there is one, else the activity itself.
    @Override
    public final Activity apply_2(Activity activity) {
        final class ParentActivitySupplier extends scala.runtime.AbstractFunction0<Activity> implements Serializable {
            private final Activity activity;

            public ParentActivitySupplier(Activity activity) {
                this.activity = activity;
            }

            @Override
            public final Activity apply() {
                return this.activity;
            }
        }

        return S3.W_2.MODULE$.a(activity.getParent()).p(new ParentActivitySupplier(activity));
    }
}
