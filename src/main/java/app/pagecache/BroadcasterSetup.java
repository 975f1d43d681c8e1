/*
 * Installs a BroadcastFunction built over the broadcaster as that broadcaster's own message
 * handler.
 */
package app.pagecache;

public abstract class BroadcasterSetup {

    /**
     * 安装事件广播函数的通用实现.
     *
     * @param broadcaster 支持多个侦听器的发布实体
     */
    public static void install(final CmdMsgTarget.Broadcaster broadcaster) {
        broadcaster.setOnCmdMsg(new BroadcastFunction(broadcaster));
    }
}
