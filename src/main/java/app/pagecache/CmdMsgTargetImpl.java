/*
 * Target holding a fixed handler. sendCmdMsg goes through CmdMsgOps.sendVia, which applies the
 * lifted handler to the message. The constructor calls CmdMsgOps.init before storing the handler.
 */
package app.pagecache;

import S3.V_2;
import S3.Z_2;

public final class CmdMsgTargetImpl implements CmdMsgTarget {

    @Override
    public Z_2<Object, Object> onCmdMsg() {
        return handler;
    }

    @Override
    public V_2<Object> sendCmdMsg(final Object msg) {
        return CmdMsgOps.sendVia(this, msg);
    }

    private final Z_2<Object, Object> handler;

    public CmdMsgTargetImpl(final Z_2 onCmdMsgerfener) {
        CmdMsgOps.init(this);
        handler = onCmdMsgerfener;
    }
}
