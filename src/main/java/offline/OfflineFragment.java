/*
 * Retained fragment that receives command messages and turns them into offline imports or
 * downloads. onCmdMsg routes three single-string signal types: two of them open an import through
 * fireOffline with a scheme from SchemeNames, and one passes its value to the OfflineDownloader.
 * An import does not run at once. fireOffline stores it as the pending action and asks the
 * PermissionRequester, whose host callback continuePendingAction runs it only on success. Activity
 * results are forwarded to the downloader, and pause and resume detach and reattach its metadata
 * callback.
 */
package offline;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.Serializable;

import androidx.fragment.app.Fragment;

import S3.C_2;
import S3.T_2;
import S3.V_2;
import S3.Z_2;
import S3.i0_2;
import scala.Function0;
import scala.Product;
import S3.u0_2;

import scala.collection.Iterator;

import X3.P0_2;

import app.deeplink.HandlerHost;
import app.deeplink.HandlerSupport;
import app.notification.DialogPresentation;
import app.notification.PermissionRequester;
import app.notification.Presentation;
import app.pagecache.CmdMsgOps;
import app.pagecache.CmdMsgTarget;
import logging.NotificationBus;

import j4.I_2;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;

import jp.co.ixnerex.cencplayerlib.offline.OfflineActions;

public class OfflineFragment extends Fragment implements HandlerHost, CmdMsgTarget {

    /**
     * Created with this fragment as its owner; the downloader's startActivityForResult calls come
     * back through onActivityResult.
     */
    private final OfflineDownloader downloader;
    private final NotificationBus tracker;
    /**
     * Holds the import waiting for the permission request. It starts as T_2.MODULE$ and
     * fireOffline replaces it.
     */
    private V_2<Function0<BoxedUnit>> pendingAction;
    private final PermissionRequester pendingActionRunner;

    /**
     * Value type carrying one string, sent as a command message that onCmdMsg turns into an import
     * with the offline scheme. Equality compares the values, with two nulls counting as equal, and
     * then asks the other side's canEqual.
     */
    public static class AnyOfflineSignal implements Product, Serializable {

        private final String value;

        public AnyOfflineSignal(String value) {
            this.value = value;
            i0_2.a(this);
        }

        public String getValue() {
            return value;
        }

        @Override
        public boolean canEqual(Object o) {
            return o instanceof AnyOfflineSignal;
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof AnyOfflineSignal) {
                    AnyOfflineSignal other = (AnyOfflineSignal) o;
                    String thisValue = this.getValue();
                    String otherValue = other.getValue();
                    // Two signals whose values are both null are equal, while null against "a" is
                    // not, and an object of another class is never equal.
                    if (thisValue == null) {
                        if (otherValue != null) {
                            return false;
                        }
                    } else if (!thisValue.equals(otherValue)) {
                        return false;
                    }

                    if (other.canEqual(this)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            return I_2.MODULE$.a(this);
        }

        @Override
        public String productPrefix() {
            return "AnyOfflineSignal";
        }

        @Override
        public int productArity() {
            return 1;
        }

        /**
         * Only index 0 exists, matching productArity; productElement(1) throws
         * IndexOutOfBoundsException with the message "1".
         */
        @Override
        public Object productElement(int n) {
            String element;
            switch (n) {
                case 0:
                    element = getValue();
                    break;
                default:
                    throw new IndexOutOfBoundsException(
                            BoxesRunTime.boxToInteger(n).toString());
            }
            return element;
        }

        @Override
        public Iterator<Object> productIterator() {
            return I_2.MODULE$.i(this);
        }

        @Override
        public String toString() {
            return I_2.MODULE$.b(this);
        }
    }

    /**
     * Same shape as AnyOfflineSignal; onCmdMsg turns it into an import with the download scheme.
     */
    public static class EnterDownloadSignal implements Product, Serializable {

        private final String value;

        public EnterDownloadSignal(String value) {
            this.value = value;
            i0_2.a(this);
        }

        public String getValue() {
            return value;
        }

        @Override
        public boolean canEqual(Object o) {
            return o instanceof EnterDownloadSignal;
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof EnterDownloadSignal) {
                    EnterDownloadSignal other = (EnterDownloadSignal) o;
                    String thisValue = this.getValue();
                    String otherValue = other.getValue();
                    if (thisValue == null) {
                        if (otherValue != null) {
                            return false;
                        }
                    } else if (!thisValue.equals(otherValue)) {
                        return false;
                    }

                    // A subclass that narrows canEqual can refuse equality here even though the
                    // instanceof check passed.
                    if (other.canEqual(this)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            return I_2.MODULE$.a(this);
        }

        @Override
        public String productPrefix() {
            return "EnterDownloadSignal";
        }

        @Override
        public int productArity() {
            return 1;
        }

        @Override
        public Object productElement(int n) {
            String element;
            switch (n) {
                case 0:
                    element = getValue();
                    break;
                default:
                    throw new IndexOutOfBoundsException(
                            BoxesRunTime.boxToInteger(n).toString());
            }
            return element;
        }

        @Override
        public Iterator<Object> productIterator() {
            return I_2.MODULE$.i(this);
        }

        @Override
        public String toString() {
            return I_2.MODULE$.b(this);
        }
    }

    /**
     * Same shape again, but onCmdMsg hands its value to OfflineDownloader.startFromUri instead of
     * starting an import.
     */
    public static class FancyDownloadSignal implements Product, Serializable {

        private final String value;

        public FancyDownloadSignal(String value) {
            this.value = value;
            i0_2.a(this);
        }

        public String getValue() {
            return value;
        }

        @Override
        public boolean canEqual(Object o) {
            return o instanceof FancyDownloadSignal;
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof FancyDownloadSignal) {
                    FancyDownloadSignal other = (FancyDownloadSignal)o;
                    String thisValue = this.getValue();
                    String otherValue = other.getValue();
                    if (thisValue == null) {
                        if (otherValue != null) {
                            return false;
                        }
                    } else if (!thisValue.equals(otherValue)) {
                        return false;
                    }

                    if (other.canEqual(this)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            return I_2.MODULE$.a(this);
        }

        @Override
        public String productPrefix() {
            return "FancyDownloadSignal";
        }

        @Override
        public int productArity() {
            return 1;
        }

        @Override
        public Object productElement(int n) {
            String element;
            switch (n) {
                case 0:
                    element = getValue();
                    break;
                default:
                    throw new IndexOutOfBoundsException(
                            BoxesRunTime.boxToInteger(n).toString());
            }
            return element;
        }

        @Override
        public Iterator<Object> productIterator() {
            return I_2.MODULE$.i(this);
        }

        @Override
        public String toString() {
            return I_2.MODULE$.b(this);
        }
    }

    private NotificationBus getTracker() {
        return tracker;
    }

    private PermissionRequester getPendingActionRunner() {
        return pendingActionRunner;
    }

    private V_2<Function0<BoxedUnit>> getPendingAction() {
        return pendingAction;
    }

    private void setPendingAction(V_2<Function0<BoxedUnit>> value) {
        pendingAction = value;
    }

    /**
     * Runs before any activity is attached. The Host methods that need an activity call
     * requireActivity, which throws if the fragment is not attached when they run.
     */
    public OfflineFragment() {
        HandlerSupport.initHandlerHost(this);
        CmdMsgOps.init(this);

        this.downloader = new OfflineDownloader(this);
        this.tracker = NotificationBus.of(this);
        this.pendingActionRunner = new PermissionRequester(this,
                new PermissionRequester.Host() {

                    @Override
                    public Activity getActivity()
                    {
                        return OfflineFragment.this.requireActivity();
                    }

                    @Override
                    public Presentation getPresentation() {
                        return DialogPresentation.create(OfflineFragment.this.requireActivity());
                    }

                    @Override
                    public void continuePendingAction(final boolean success) {
                        // The stored action is swapped out first, so it is cleared whether or not
                        // the request succeeded. The value taken out is run only on success.
                        V_2 previous = swapPendingAction(emptyPendingAction());
                        if(success) {
                            final class ApplyPendingAction extends j4.j_2
                                    implements Serializable {
                                @Override
                                public final Object apply_2(Object action) {
                                    apply((Function0) action);
                                    return BoxedUnit.UNIT;
                                }

                                public final void apply(Function0<BoxedUnit> action) {
                                    // Runs the stored function for its side effect and drops its
                                    // unit result.
                                    action.apply$mcV$sp();
                                }
                            }
                            previous.foreach(new ApplyPendingAction());
                        }
                    }
                });
        // pendingAction is set after the requester is built; the Host callbacks read it only when
        // they are called later.
        this.pendingAction = (V_2<Function0<BoxedUnit>>) (V_2) T_2.MODULE$;
    }

    @Override
    public void attachActivity(Activity activity)
    {
        super.onAttach(activity);
    }

    @Override
    public android.os.Handler getActyCmdHandler()
    {
        return HandlerSupport.handler(this);
    }

    public OfflineDownloader getDownloader() {
        return downloader;
    }

    /**
     * Parses url into a Uri and wraps it, with scheme, in an action that calls
     * OfflineActions.importFromUri on the host activity. The action replaces any earlier pending
     * one, whose value is discarded, and request then starts the permission flow. The import
     * happens only if continuePendingAction later reports success.
     */
    public void fireOffline(String url,String scheme)
    {
        getTracker().getClass();

        new P0_2()
                .p3("fireOffline: scheme=")
                .p3(scheme)
                .p3(", url=")
                .p3(url)
                .toString();

        Uri uri = Uri.parse(url);
        final class OpenOfflineAction extends j4.c_2 implements Serializable {

            private final String scheme;
            private final Uri uri;

            public OpenOfflineAction(String scheme, Uri uri) {
                this.scheme = scheme;
                this.uri = uri;
            }

            public final void invoke() {
                apply$mcV$sp();
            }

            @Override
            public final Object apply() {
                invoke();
                return BoxedUnit.UNIT;
            }

            @Override
            public void apply$mcV$sp() {
                // requireActivity is evaluated when the action runs, not when fireOffline was
                // called, so the fragment must be attached at that point.
                OfflineActions.importFromUri(OfflineFragment.this.requireActivity(), scheme, uri);
            }
        }
        this.swapPendingAction(new u0_2<>(new OpenOfflineAction(scheme, uri)));
        getPendingActionRunner().request();
    }

    /**
     * Replaces the stored action and returns the one it held; continuePendingAction uses this to
     * take and clear the action in one step.
     */
    public V_2<Function0<BoxedUnit>> swapPendingAction(V_2<Function0<BoxedUnit>> action)
    {
        V_2<Function0<BoxedUnit>> previous = getPendingAction();
        setPendingAction(action);
        return previous;
    }

    public V_2<Function0<BoxedUnit>> emptyPendingAction()
    {
        return (V_2<Function0<BoxedUnit>>) (V_2) T_2.MODULE$;
    }

    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data)
    {
        // Results for requests the downloader started through this fragment arrive here. All of
        // them are passed on, and the downloader ignores codes it does not know.
        getDownloader().handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Activity activity)
    {
        getTracker().getClass();
        HandlerSupport.bindActivity(this, activity);
    }

    @Override
    public Z_2<Object, Object> onCmdMsg()
    {
        // The order of the instanceof checks does not matter because the three signal classes are
        // unrelated. isDefinedAt must accept exactly the three types that applyOrElse handles.
        final class SignalRouter extends j4.p_2<Object, Object> implements Serializable {

            @Override
            public final <A1, B1> B1 applyOrElse(A1 message, C_2<A1, B1> fallback)
            {
                if (message instanceof EnterDownloadSignal) {
                    String value = ((EnterDownloadSignal)message).getValue();
                    fireOffline(value, SchemeNames.MODULE$.getDownloadScheme());
                    return (B1)BoxedUnit.UNIT;
                } else {
                    if (message instanceof FancyDownloadSignal) {
                        String value = ((FancyDownloadSignal)message).getValue();
                        getDownloader().startFromUri(value);
                        return (B1)BoxedUnit.UNIT;
                    } else {
                        if (message instanceof OfflineFragment.AnyOfflineSignal) {
                            String value = ((AnyOfflineSignal)message).getValue();
                            fireOffline(value, SchemeNames.MODULE$.getOfflineScheme());
                            return (B1)BoxedUnit.UNIT;
                        }
                        // Messages of any other type go to the fallback, and its result is
                        // returned unchanged.
                        return fallback.apply_2(message);
                    }
                }
            }

            @Override
            public final boolean isDefinedAt(Object message)
            {
                boolean defined;
                if (message instanceof AnyOfflineSignal) {
                    defined = true;
                } else if (message instanceof EnterDownloadSignal) {
                    defined = true;
                } else {
                    defined = message instanceof FancyDownloadSignal;
                }
                return defined;
            }
        }

        return new SignalRouter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The retained instance, together with its downloader and pending action, survives
        // activity re-creation.
        setRetainInstance(true);
    }

    @Override
    public void onPause()
    {
        getTracker().getClass();
        // The loader callback is dropped before the fragment finishes pausing and is reinstalled
        // only after super.onResume.
        getDownloader().pause();
        super.onPause();
    }

    @Override
    public void onResume()
    {
        getTracker().getClass();
        super.onResume();
        getDownloader().resume();
    }

    @Override
    public V_2<Object> sendCmdMsg(Object msg) {
        // Delegates to CmdMsgOps with this fragment as the sender.
        return CmdMsgOps.sendVia(this, msg);
    }
}
