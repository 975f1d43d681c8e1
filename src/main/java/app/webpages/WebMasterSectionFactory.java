/*
 * Splits a WebMaster.Packet through PacketCompanion's unapply; WebMaster2 gives it to pairCodec so
 * a packet is saved as its Object and int[] parts.
 */
package app.webpages;

import S3.D0_2;
import S3.V_2;
import j4.j_2;

import java.io.Serializable;

/*
 * パケットを保存用の組に分解する
 *
 */
public final class WebMasterSectionFactory extends j_2<WebMaster.Packet, V_2<D0_2<Object, int[]>>> implements Serializable {
  @Override
  public final V_2<D0_2<Object, int[]>> apply_2(WebMaster.Packet p) {
    return WebMaster.PacketCompanion.MODULE$.unapply(p);
  }
}
