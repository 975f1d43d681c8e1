/*
 * Fans command messages out to three targets taken from the host: its tab tag activator bridge,
 * its media operation bridge and its video manager fragment. The callback is stored through
 * setOnCmdMsg and read back by onCmdMsg. Sending is delegated to CmdMsgOps. The constructor runs
 * CmdMsgOps.init before BroadcasterSetup.install.
 */
package app.navigation;

import S3.V_2;
import S3.Z_2;
import S3.b0_2;

import T3.g1_2;
import T3.i1_2;

import app.pagecache.BroadcasterSetup;
import app.pagecache.CmdMsgOps;
import app.pagecache.CmdMsgTarget;

public final class CmdMsgBroadcaster implements CmdMsgTarget.Broadcaster {
    private Z_2 cmdMsgCallback;
    private final NavigationActivity host;

    public CmdMsgBroadcaster(NavigationActivity host) {
        host.getClass();
        this.host = host;
        CmdMsgOps.init(this);
        BroadcasterSetup.install(this);
    }

    @Override 
    public void setOnCmdMsg(Z_2 partialFunction) {
        this.cmdMsgCallback = partialFunction;
    }

    @Override 
    public i1_2<CmdMsgTarget> observers() {
        // The observer array is rebuilt on every call, so it always reflects the host's current
        // bridges and the fragment currently held by the fragment manager.
        return (i1_2) g1_2.MODULE$.a(b0_2.MODULE$.j(new CmdMsgTarget[]{host.tabTagActivatorBridge(), host.jp$co$ixnerex$toaster$navigation$NavigationActivity$$mediaOperationBridge(), NavigationHelpers.getVideoManager(host)}));
    }

    @Override 
    public Z_2 onCmdMsg() {
        return this.cmdMsgCallback;
    }

    @Override 
    public V_2<Object> sendCmdMsg(Object obj) {
        return CmdMsgOps.sendVia(this, obj);
    }
}
