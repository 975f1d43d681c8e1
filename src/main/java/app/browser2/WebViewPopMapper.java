/*
 * Maps a WebMaster to the web view it pops for the owning fragment's section id, passing the
 * result through r with IdentityWebViewMapper, which returns each WebView unchanged.
 */
package app.browser2;

import app.webpages.WebMaster;

import S3.V_2;

import j4.j_2;

import android.webkit.WebView;

import java.io.Serializable;

public final class WebViewPopMapper extends j_2<WebMaster, V_2<WebView>> implements Serializable {

	private final BrowserFragment owner;

	public WebViewPopMapper(BrowserFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final V_2<WebView> apply_2(WebMaster webMaster) {
		return webMaster.popWebView(this.owner.getArgs().id()).r(new IdentityWebViewMapper(this));
	}
}
