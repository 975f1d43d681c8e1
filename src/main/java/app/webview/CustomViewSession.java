/*
 * Holds the state of one full-screen custom view shown from a web view: the one-shot hide action
 * and a weak reference to the activity showing it. Its closer first clears the activity reference,
 * then runs the hide action. takeFragment returns the activity and replaces the reference with an
 * empty one, so hasFragment is false afterwards.
 */
package app.webview;

import androidx.fragment.app.FragmentActivity;

import java.io.Serializable;
import java.lang.ref.WeakReference;

public class CustomViewSession {
   public final OneShotAction action;
   /**
    * The reference is weak, so the session does not keep the activity alive. takeFragment swaps in
    * an empty WeakReference rather than null, so later get() calls still work and return null.
    */
   private WeakReference<FragmentActivity> fragmentRef;
   private final scala.Function0<scala.runtime.BoxedUnit> closer;

   public CustomViewSession(OneShotAction action, WeakReference<FragmentActivity> fragmentRef) {
      this.action = action;
      this.fragmentRef = fragmentRef;
      // Drops the activity reference, then runs the one-shot hide action.
      final class CloseAction extends j4.c_2 implements Serializable {
         public final void run() {
            this.apply$mcV$sp();
         }

         @Override
         public final Object apply() {
            this.run();
            return scala.runtime.BoxedUnit.UNIT;
         }

         @Override
         public void apply$mcV$sp() {
            CustomViewSession.this.takeFragment();
            CustomViewSession.this.action.apply$mcV$sp();
         }
      }
      closer = new CloseAction();
   }

   private WeakReference<FragmentActivity> getFragmentRef() {
      return this.fragmentRef;
   }

   private void setFragmentRef(WeakReference<FragmentActivity> fragmentRef) {
      this.fragmentRef = fragmentRef;
   }

   public S3.V_2<FragmentActivity> takeFragment() {
      S3.V_2 fragment = S3.W_2.MODULE$.a(this.getFragmentRef().get());
      this.setFragmentRef(new WeakReference<>(null));
      return fragment;
   }

   public boolean hasFragment() {
      boolean attached;
      if (this.getFragmentRef().get() != null) {
         attached = true;
      } else {
         attached = false;
      }

      return attached;
   }

   public scala.Function0<scala.runtime.BoxedUnit> getCloser() {
      return this.closer;
   }
}
