package app.webpages;

import java.io.Serializable;

/**
 * Fallback value for popWebViewImpl when no view is found.
 */
public final class EmptyPacketSupplier extends scala.runtime.AbstractFunction0<S3.T_2> implements Serializable {
  public EmptyPacketSupplier(final WebMaster master) {

  }

  @Override
  public final S3.T_2 apply() {
    return S3.T_2.MODULE$;
  }
}
