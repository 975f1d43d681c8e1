/*
 * Maps a WebMasterHolder to the WebMaster it holds; findWebMaster applies it after the TypeCast
 * chain.
 */
package app.webpages;

import j4.j_2;

import java.io.Serializable;

public final class WebMasterExtractor extends j_2<WebMaster.WebMasterHolder, WebMaster> implements Serializable {
  @Override
  public final WebMaster apply_2(WebMaster.WebMasterHolder h) {
    return h.getWebMaster();
  }
}
