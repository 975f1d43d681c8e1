/*
 * Single factory, built in the static block, that wraps a handler in a new CmdMsgTargetImpl.
 * INSTANCE has no initializer, so the static block's assignment stands.
 */
package app.pagecache;

import S3.Z_2;

public final class CmdMsgTargetFactory {

    private CmdMsgTargetFactory() {
    }

    public CmdMsgTarget create(final Z_2<Object, Object> onCmdMsg_construct) {
        return new CmdMsgTargetImpl(onCmdMsg_construct);
    }

    static {
        final CmdMsgTargetFactory cmdMsgTargetFactory = new CmdMsgTargetFactory();
        INSTANCE = cmdMsgTargetFactory;
    }

    public static CmdMsgTargetFactory INSTANCE;
}
