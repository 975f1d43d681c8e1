package app.navigation;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import app.bundle.codec.MutableUiHandlerOwner;
import app.deeplink.ActivityHost;
import app.pagecache.CmdMsgTarget;

import logging.NotificationBus;

import scala.Function1;

/**
 * The host role of both navigation activities: a NavigationActivity that also receives commands
 * (ActyCmdHelper posts them to its acty-cmd handler and turns them into CmdMsg signals for its
 * targets) and owns a UI handler.
 */
public interface NavigationHost extends NavigationActivity, ActivityHost, MutableUiHandlerOwner {

    /**
     * The targets the command signals go to.
     */
    CmdMsgTarget.Broadcaster getActyCmdTargets();

    Function1<Message, ?> jp$co$ixnerex$toaster$navigation$ActyCmdHandlerActivity$$dispatch();

    NotificationBus jp$co$ixnerex$toaster$navigation$ActyCmdHandlerActivity$$mLog();

    void jp$co$ixnerex$toaster$navigation$ActyCmdHandlerActivity$$super$onNewIntent(Intent intent);

    void jp$co$ixnerex$toaster$navigation$ActyCmdHandlerActivity$$super$onPostCreate(Bundle bundle);

    void jp$co$ixnerex$toaster$navigation$ActyCmdHandlerActivity$_setter_$jp$co$ixnerex$toaster$navigation$ActyCmdHandlerActivity$$dispatch_$eq(Function1 dispatch);

    void jp$co$ixnerex$toaster$navigation$ActyCmdHandlerActivity$_setter_$jp$co$ixnerex$toaster$navigation$ActyCmdHandlerActivity$$mLog_$eq(NotificationBus log);

    void jp$co$ixnerex$toaster$navigation$ActyCmdHandlerActivity$_setter_$tabTagActivatorBridge_$eq(CmdMsgTarget bridge);
}
