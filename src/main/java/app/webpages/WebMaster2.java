/*
 * A singleton holding what WebMaster instances share: a logger, the section name
 * "WebMaster.section", and a BundleConverter for WebMaster.Packet built from an Int codec and an
 * int-array codec. findWebMaster recovers a WebMaster from an object through the TypeCast chain
 * with WebMasterHolder's class.
 */
package app.webpages;

import S3.V_2;
import S3.y0_2;
import S3.z0_2;
import i4.e_2;
import cast.MainLooperHelper;
import cast.TypeCast;
import app.bundle.codec.BasicCodecs;
import app.bundle.codec.BundleCodecs;
import app.bundle.codec.BundleConverter;

/*
 * WebMasterに関する共通オブジェクト
 *
 */
public final class WebMaster2 {
  public static WebMaster2 MODULE$;
  /**
   * Declared before the static block, so it is already set when the constructor copies it into
   * logger; moved below that block, logger would be null.
   */
  private static z0_2 defaultLogger = y0_2.MODULE$.i("WebMaster");
  private final z0_2 logger;
  
  private final BundleConverter<WebMaster.Packet> converter;
  private final String sectionName;

  static {
    // Constructing the instance assigns MODULE$, so MODULE$ is set once class initialisation
    // finishes.
    new WebMaster2();
  }

  private WebMaster2() {
    MODULE$ = this;
    this.logger = MODULE$.defaultLogger;
    // Pairs PacketCompanion with WebMasterSectionFactory and encodes the two parts with IntCodec
    // and IntArrayCodec under pairKeys().
    this.converter =
        BundleCodecs.MODULE$
          .pairCodec(
            WebMaster.PacketCompanion.MODULE$,
            (scala.Function1) new WebMasterSectionFactory(),
            BundleCodecs.MODULE$.pairKeys(),
            BasicCodecs.IntCodec.MODULE$,
            BasicCodecs.IntArrayCodec.MODULE$);
    this.sectionName = "WebMaster.section";
  }
  
  /**
   * TitleDispatchAction passes a WebView's Context here; WebMasterExtractor then takes the
   * WebMaster from the holder.
   */
  public V_2<WebMaster> findWebMaster(Object self) {
    return TypeCast.MODULE$
      .a(self)
      .a(e_2.MODULE$.r(WebMaster.WebMasterHolder.class), MainLooperHelper.MODULE$.a())
      .r(new WebMasterExtractor());
  }
  
  public z0_2 getLogger() {
	    return logger;
	  }

	  public String getSectionName() {
	    return sectionName;
	  }

	  public BundleConverter<WebMaster.Packet> getCache() {
	    return converter;
	  }
	  
	  
}
