/*
 * First step of opening a new window from a WebView. It is built with the chrome client, context,
 * opener view and result message. Given the WebViewTransport, it resolves the opener view as
 * CreatorIdentified on the main looper and continues with a TransportHandler. The chain runs
 * WindowCreator, TransportHandler, WindowCreationStep and then WebViewReadyHandler, each keeping
 * the one before.
 */
package app.webpages;

import S3.V_2;
import android.content.Context;
import android.os.Message;
import android.webkit.WebView;
import app.pager.CreatorIdentified;
import cast.MainLooperHelper;
import cast.TypeCast;

import java.io.Serializable;

public final class WindowCreator
extends j4.j_2<WebView.WebViewTransport, V_2<scala.runtime.BoxedUnit>>
implements	Serializable
{
    @Override
    public final V_2<scala.runtime.BoxedUnit> apply_2(final WebView.WebViewTransport transport)
    {
        return TypeCast.MODULE$.of
				(view)
        .resolve(i4.e_2.MODULE$.r(CreatorIdentified.class), MainLooperHelper.MODULE$.mainLooper())
        .m(
			new TransportHandler(this, transport)
		);
    }
    
    public MultiWindowChromeClient getHost()
    {
       return this.host;
    }
	
    public WindowCreator(final MultiWindowChromeClient host, final Context context, final WebView view, final Message message)
	{
		super();
		this.host = host;
		this.context = context;
		this.view = view;
		this.message = message;
	}
	private final MultiWindowChromeClient host;
	public final Context context;
	private final WebView view;
	/**
	 * Result message that WebViewReadyHandler sends to its target once the new WebView is set on
	 * the transport.
	 */
	public final Message message;
}
