/*
 * Holds a WeakReference that can be replaced; getReference returns the reference itself, so
 * callers must call get() and handle null once the referent has been collected.
 */
package app.drm.video;

import java.lang.ref.WeakReference;

public class WeakHolder<A> {

  private WeakReference<A> reference;

  public WeakHolder(WeakReference<A> reference) {
    this.reference = reference;
  }

  public WeakReference<A> getReference() {
    return reference;
  }

  public void setReference(WeakReference<A> reference) {
    this.reference = reference;
  }
}
