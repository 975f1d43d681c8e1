package app.dialog;

import S3.D0_2;
import scala.MatchError;
import S3.b0_2;
import T3.g1_2;
import T3.h2_2;
import T3.j0_2;
import listener.DialogClickAction;
import cast.MainLooperHelper;
import res.Ids;
import res.Layouts;
import res.StringRes;
import app.binding.Bindings;
import app.view.ViewFinder;
import j4.c_2;
import j4.j_2;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.io.Serializable;

/**
 * Dialog that shows the names from its packet arguments in two text views.
 */
public class ItemDialogFragment extends DialogFragment {
    /**
     * Inflates the names layout and fills the firstName and secondName text views with the
     * packet's names, pairing them by position.
     */
    public View createContentView(PacketDialog.Packet packet) {
        ViewFinder boundView = ViewFinder.MODULE$.bind(getActivity().getLayoutInflater().inflate(Layouts.namesDialog, null));

        // Keeps only non-null pairs before they reach bindLabel.
        final class NonNullPairFilter extends j_2 implements java.io.Serializable {
            public NonNullPairFilter(ItemDialogFragment outer) {
            }

            public final boolean isPresent(D0_2<Object, String> pair) { return pair != null; }

            @Override
            public final Object apply_2(Object obj) { return BoxesRunTime.boxToBoolean(isPresent((D0_2<Object, String>) obj)); }
        }

        ((h2_2) ((j0_2) g1_2.MODULE$.a(
                b0_2.MODULE$.h(
                        new int[]{Ids.firstName, Ids.secondName}
                ))
        ).zip(b0_2.MODULE$.j(
                packet.getNames()
        ), g1_2.MODULE$.g())).withFilter(new NonNullPairFilter(this)).foreach(new j_2() {
            public final void bindLabel(D0_2<Object, String> pair) {
                // A null pair here raises an exception instead of being skipped.
                if (pair == null) {
                    throw new MatchError(pair);
                } else {
                    final int id = pair.b();
                    final String label = pair.e();
                    // The label is set on each TextView the lookup yields for this id. An id with
                    // no matching view leaves nothing to set.
                    boundView.find(Bindings.Text.MODULE$.of(id, MainLooperHelper.INSTANCE.get()), i4.k_2.MODULE$.p(TextView.class)).foreach(new j_2() {
                        public final void setText(TextView v) {
                            v.setText(label);
                        }

                        @Override
                        public final Object apply_2(Object obj) {
                            setText((TextView) obj);
                            return BoxedUnit.UNIT;
                        }
                    });
                }
            }

            @Override
            public final Object apply_2(Object obj) {
                bindLabel((D0_2<Object, String>) obj);
                return BoxedUnit.UNIT;
            }
        });

        return ViewFinder.MODULE$.toView(boundView);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        PacketDialog.Packet parsedPacket = DialogLauncher.INSTANCE.readArguments(getArguments());

        // Dismisses this dialog when the OK button is pressed.
        final class AnonDismissAction extends c_2 implements Serializable {
            public AnonDismissAction() {}

            public final void invoke() { this.apply$mcV$sp(); }

            @Override
            public final Object apply() {
                invoke();
                return BoxedUnit.UNIT;
            }

            @Override
            public void apply$mcV$sp() {
                dismiss();
            }
        }

        // Info dialog showing the names view, with a single neutral OK button that dismisses it.
        return new android.app.AlertDialog.Builder(getActivity())
                .setIcon(android.R.drawable.ic_dialog_info)
                .setTitle(StringRes.namesDialogTitle)
                .setView(createContentView(parsedPacket))
                .setNeutralButton(android.R.string.ok, DialogClickAction.INSTANCE.wrap(
                        new AnonDismissAction()
                ))
                .create();
    }
}
