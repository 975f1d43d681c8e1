/*
 * Returns the given WebView unchanged; WebViewPopMapper passes it to r.
 */
package app.browser2;

import j4.j_2;

import android.webkit.WebView;

import java.io.Serializable;

public final class IdentityWebViewMapper extends j_2<WebView, WebView> implements Serializable {

	public IdentityWebViewMapper(WebViewPopMapper owner) {
		super();
	}

	@Override
	public final WebView apply_2(WebView webView) {
		return webView;
	}
}
