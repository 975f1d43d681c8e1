/*
 * Holds a zero-argument action and clears it as it runs it. Each run takes the stored action, sets
 * the field to null, and then hands what was taken to RunActionFunction.
 */
package app.webview;

public class OneShotAction implements S3.n_2 {
   private scala.Function0<scala.runtime.BoxedUnit> action;

   public OneShotAction(scala.Function0<scala.runtime.BoxedUnit> action) {
      this.action = action;
      S3.h_2.a(this);
      S3.m_2.a(this);
   }

   private scala.Function0<scala.runtime.BoxedUnit> getAction() {
      return this.action;
   }

   private void setAction(scala.Function0<scala.runtime.BoxedUnit> action) {
      this.action = action;
   }

   public void run() {
      this.apply$mcV$sp();
   }

   @Override
   public Object apply() {
      this.run();
      return scala.runtime.BoxedUnit.UNIT;
   }

   @Override
   public void apply$mcV$sp() {
      this.takeAction().foreach(new RunActionFunction(this));
   }

   @Override
   public boolean apply$mcZ$sp() {
      return S3.h_2.j(this);
   }

   /**
    * The field is nulled before the caller runs the action, so a run that re-enters this object
    * already finds the field null.
    */
   public S3.V_2<scala.Function0<scala.runtime.BoxedUnit>> takeAction() {
      S3.V_2 pending = S3.W_2.MODULE$.a(this.getAction());
      this.setAction(null);
      return pending;
   }

   @Override
   public String toString() {
      return S3.h_2.k(this);
   }
}
