/*
 * Reads the saved registry back from an activity bundle: it takes the nested bundle stored under
 * WebMaster2's section name and decodes it with WebMaster2's cache compose into a
 * WebMaster.Packet, the reverse of what saveRegistryImpl writes with toBundle. The innermost
 * function returns the packet unchanged.
 */
package app.webpages;

import S3.V_2;
import S3.W_2;

import android.os.Bundle;

import java.io.Serializable;

public final class RegistryRestorer extends j4.j_2<Bundle, V_2<WebMaster.Packet>> implements Serializable {
  public RegistryRestorer(final WebMaster master) {

  }

  @Override
  public final V_2<WebMaster.Packet> apply_2(Bundle bundle) {
    return W_2.MODULE$.a(bundle.getBundle(WebMaster2.MODULE$.getSectionName())).m(new j4.j_2<Bundle, V_2<WebMaster.Packet>>() {
      @Override
      public final V_2<WebMaster.Packet> apply_2(Bundle state) {
        return (V_2) V_2.of(WebMaster2.MODULE$.getCache().compose(state)).r(new j4.j_2<WebMaster.Packet, WebMaster.Packet>() {
          @Override
          public final WebMaster.Packet apply_2(WebMaster.Packet packet) {
            return packet;
          }
        });
      }
    });
  }
}
