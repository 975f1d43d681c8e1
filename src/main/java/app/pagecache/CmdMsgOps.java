package app.pagecache;

import S3.V_2;

public abstract class CmdMsgOps {

    /**
     * 初始化命令信息目标.
     *
     * @param self 命令消息目标
     */
    public static void init(final CmdMsgTarget self) {

    }

    /**
     * 通过命令信息发送命令消息.
     *
     * @param self 命令消息目标
     *
     * @param msg 需要被处理的消息
     *
     * @return 结果 (如果有)
     */
    public static V_2 sendVia(final CmdMsgTarget self, final Object msg) {
        // The handler is read again on every send, so a replaced handler takes effect on the next
        // message.
        return (V_2) self.onCmdMsg().lift()
                .apply_2(msg);
    }

}
