/*
 * Singleton that wires a MediaController's buttons to controller members found by name. The
 * instance holds three ButtonMapping values for pause, rew and ffwd. bindButtons makes one
 * PlayerBridge for the controller and gives every mapping to a MappingBinder, which finds the
 * ImageButton under the root by id, points the bridge's named button field at it and attaches the
 * bridge's named click listener. Each result then meets ButtonIdMatcher, true only for the pause
 * id, and FocusAndBindAction, which requests focus and, for a MediaImageButton, sets a
 * PlaybackStateSource over the bridge's player. hidePrevButtonLayout hides the LinearLayout
 * holding the button in the field named mPrevButton.
 */
package jp.co.ixnerex.toaster.video.widget;

import S3.D0_2;
import S3.V_2;
import S3.b0_2;

import T3.g1_2;
import T3.i1_2;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.MediaController;

import cast.MainLooperHelper;
import cast.TypeCast;
import reflection.ReflectiveObject;
import resources.R;
import views.Visibility;

import java.io.Serializable;
import java.lang.ref.WeakReference;

public final class ButtonMappings {

    /**
     * The view ids and field names in these three mappings must match the layout and the
     * controller's members, because bindButton looks up both by exactly these values.
     */
    private final i1_2<ButtonMapping> buttonMappings;
    /**
     * Field name passed to newField by hidePrevButtonLayout to reach the ImageButton whose parent
     * layout gets hidden.
     */
    private final String prevButtonName = "mPrevButton";

    private ButtonMappings() {
        MODULE$ = this;
        buttonMappings = (i1_2) g1_2.MODULE$.a(b0_2.MODULE$.j(new ButtonMapping[]{
                new ButtonMapping(R.id.pause, "mPauseButton", "mPauseListener"),
                new ButtonMapping(R.id.rew, "mRewButton", "mRewListener"),
                new ButtonMapping(R.id.ffwd, "mFfwdButton", "mFfwdListener")
        }));
    }

    public i1_2<ButtonMapping> getButtonMappings() {
        return buttonMappings;
    }

    public void bindButtons(MediaController target, final View root) {
        // A new bridge is made on each call, and every mapping is bound against this one bridge
        // and the same root view.
        final PlayerBridge bridge = PlayerBridgeFactory.MODULE$.createBridge(target);
        getButtonMappings().foreach(new MappingBinder(root, bridge));
    }

    /**
     * Asks the bridge, as a ReflectiveObject, for its ImageButton field named mPrevButton, and
     * hands the option from getOption a ParentLayoutHider through foreach.
     */
    @SuppressWarnings({"LambdaParameterNamingConvention", "OverlyLongLambda"})
    public void hidePrevButtonLayout(MediaController target) {
        ((ReflectiveObject) PlayerBridgeFactory.MODULE$.createBridge(target))
                .newField(getPrevButtonName(), i4.k_2.MODULE$.p(ImageButton.class))
                .getOption()
                .foreach(new ParentLayoutHider());
    }

    public String getPrevButtonName() {
        return prevButtonName;
    }

    @SuppressWarnings({"Convert2MethodRef", "OverlyLongLambda"})
    public V_2<ImageButton> bindButton(PlayerBridge state, final View root, final ButtonMapping mapping) {
        // Finds the view under root by the mapping's id, passes it through TypeCast's wrap and
        // castTo with ImageButton, and gives the result to m with a ButtonBinder for this bridge
        // and mapping; MappingBinder then passes the returned V_2 on to w and b.
        return TypeCast.MODULE$.wrap(root.<ImageButton>findViewById(mapping.getId()))
                .castTo(i4.e_2.MODULE$.r(ImageButton.class), MainLooperHelper.MODULE$.instance())
                .m(new ButtonBinder(state, mapping));
    }

    /**
     * Given the found button, asks the bridge for its OnClickListener field named by
     * getListenerName, then sends that option through r twice: ClickListenerFieldMapper pairs the
     * listener with the bridge's button field, and ClickListenerAttacher stores the button and
     * installs the listener.
     */
    private static final class ButtonBinder
            extends j4.j_2<ImageButton, V_2<ImageButton>>
            implements Serializable {

        private final PlayerBridge state;

        final ButtonMapping mapping;

        ButtonBinder(PlayerBridge state, ButtonMapping mapping) {
            this.state = state;
            this.mapping = mapping;
        }

        private static final class ClickListenerFieldMapper
                extends j4.j_2<View.OnClickListener, D0_2<View.OnClickListener, ReflectiveObject.FieldRef<ImageButton>>>
                implements Serializable {

            private final ButtonBinder owner;

            ClickListenerFieldMapper(ButtonBinder owner) {
                this.owner = owner;
            }

            @Override
            public D0_2<View.OnClickListener, ReflectiveObject.FieldRef<ImageButton>> apply_2(
                    View.OnClickListener clickListener) {
                // The field reference is looked up by getButtonName, e.g. mPauseButton for the
                // pause mapping, and the pair is built in the order listener, field.
                return new D0_2<View.OnClickListener, ReflectiveObject.FieldRef<ImageButton>>(
                        clickListener,
                        ((ReflectiveObject) owner.state).newField(owner.mapping.getButtonName(), i4.k_2.MODULE$.p(ImageButton.class)));
            }
        }

        private static final class ClickListenerAttacher
            extends j4.j_2<D0_2<View.OnClickListener, ReflectiveObject.FieldRef<ImageButton>>, ImageButton>
            implements Serializable {

            private final ImageButton button;

            ClickListenerAttacher(ImageButton button) {
                this.button = button;
            }

            @Override
            public ImageButton apply_2(D0_2<View.OnClickListener, ReflectiveObject.FieldRef<ImageButton>> fields) {
                // A null pair raises scala.MatchError instead of a NullPointerException.
                if (fields == null) throw new scala.MatchError(fields);
                View.OnClickListener clickListener = fields.c();
                ReflectiveObject.FieldRef<ImageButton> buttonField = fields.e();
                // The bridge's button field is pointed at the found button before the listener
                // read from the bridge is attached to that button.
                buttonField.set(button);
                button.setOnClickListener(clickListener);
                return button;
            }
        }

        @Override
        public V_2<ImageButton> apply_2(ImageButton button) {
            return ((ReflectiveObject) state).newField(mapping.getListenerName(), i4.k_2.MODULE$.p(View.OnClickListener.class))
                    .getOption()
                    .r(new ClickListenerFieldMapper(this))
                    .r(new ClickListenerAttacher(button));
        }
    }

    /**
     * Receives each element as Object and casts it to ButtonMapping, so the mapping list must hold
     * only ButtonMapping values or a ClassCastException follows.
     */
    private static final class MappingBinder
            extends j4.j_2<Object, scala.runtime.BoxedUnit>   // ButtonMapping
            implements Serializable {

        private final View view;

        final PlayerBridge state;

        MappingBinder(View view, PlayerBridge state) {
            this.view = view;
            this.state = state;
        }

        private static final class ButtonIdMatcher
            extends j4.j_2<Object, Object>  // ImageButton
            implements Serializable {

            private final ButtonMapping mapping;

            public ButtonIdMatcher(MappingBinder owner, ButtonMapping mapping) {
                this.mapping = mapping;
            }

            private boolean matches(ImageButton button) {
                // The button argument is not consulted: the result is true only for the mapping
                // whose id is R.id.pause, so the rew and ffwd mappings always yield false.
                return mapping.getId() == R.id.pause;
            }

            @Override
            public Object apply_2(Object button) {
                return scala.runtime.BoxesRunTime.boxToBoolean(matches((ImageButton) button));
            }
        }

        private static final class FocusAndBindAction
            extends j4.j_2<ImageButton, scala.runtime.BoxedUnit>
            implements Serializable {

            private final MappingBinder owner;

            FocusAndBindAction(MappingBinder owner) {
                this.owner = owner;
            }

            private static final class PlayerBinder
                extends j4.j_2<MediaImageButton, scala.runtime.BoxedUnit>
                implements Serializable {

                private final FocusAndBindAction owner;

                PlayerBinder(FocusAndBindAction owner) {
                    this.owner = owner;
                }

                private void bindPlayer(MediaImageButton button) {
                    // The player is reached through the bridge's mPlayer, get and t, and wrapped
                    // in a WeakReference, so the button's PlaybackStateSource does not keep the
                    // player reachable.
                    button.mapper =
                            new PlaybackStateSource(new WeakReference<>(
                                    owner.getOwner().state.mPlayer().get().t(scala.Predef$.MODULE$.<MediaController.MediaPlayerControl>$conforms())));
                }

                @Override
                public scala.runtime.BoxedUnit apply_2(MediaImageButton button) {
                    bindPlayer(button);
                    return scala.runtime.BoxedUnit.UNIT;
                }
            }

            private void focusAndBind(ImageButton button) {
                // Focus is requested before the cast; the button then goes through castTo with
                // MediaImageButton, and PlayerBinder sets its mapper.
                button.requestFocus();
                TypeCast.MODULE$.wrap(button).castTo(i4.e_2.MODULE$.r(MediaImageButton.class), MainLooperHelper.MODULE$.instance())
                        .foreach(new PlayerBinder(this));
            }

            public MappingBinder getOwner() {
                return owner;
            }


            @Override
            public scala.runtime.BoxedUnit apply_2(ImageButton button) {
                focusAndBind(button);
                return scala.runtime.BoxedUnit.UNIT;
            }
        }

        private void bindMapping(final ButtonMapping mapping) {
            // bindButton's result is given to w with a ButtonIdMatcher for this mapping, and then
            // to b with a FocusAndBindAction.
            ButtonMappings.MODULE$.bindButton(state, view, mapping)     // Option[ImageButton]
                    .w(new ButtonIdMatcher(this, mapping))
                    .b(new FocusAndBindAction(this));
        }

        @Override
        public scala.runtime.BoxedUnit apply_2(Object object) {
            bindMapping((ButtonMapping) object);
            return scala.runtime.BoxedUnit.UNIT;
        }
    }

    private static final class ParentLayoutHider
            extends j4.j_2<ImageButton, scala.runtime.BoxedUnit>
            implements Serializable {

        private static final class LayoutHider
            extends j4.j_2<LinearLayout, scala.runtime.BoxedUnit>
            implements Serializable {

            LayoutHider() {
            }

            private void hideLayout(LinearLayout layout) {
                layout.setVisibility(Visibility.MODULE$.of(false));
            }

            @Override
            public scala.runtime.BoxedUnit apply_2(LinearLayout linearLayout) {
                hideLayout(linearLayout);
                return scala.runtime.BoxedUnit.UNIT;
            }
        }

        ParentLayoutHider() {
        }

        private void hideParentLayout(ImageButton button) {
            // The button's own parent goes through castTo with LinearLayout and then to
            // LayoutHider, so the parent layout, not the button, gets the new visibility.
            TypeCast.MODULE$.wrap(button.getParent())
                    .castTo(i4.e_2.MODULE$.r(LinearLayout.class), MainLooperHelper.MODULE$.instance())
                    .foreach(new LayoutHider());
        }

        @Override
        public scala.runtime.BoxedUnit apply_2(ImageButton button) {
            hideParentLayout(button);
            return scala.runtime.BoxedUnit.UNIT;
        }
    }

    /**
     * Static initialisers run in source order: this line first sets MODULE$ to null, then the
     * block below builds the instance, whose constructor stores itself in MODULE$; with the block
     * placed above this line, MODULE$ would end up null.
     */
    public static ButtonMappings MODULE$ = null;

    static {
        new ButtonMappings();
    }
}
