/*
 * Posts Command messages to the Handler that an ActivityHost provides, with the command's toInt
 * value as the message code and the argument as the message object. Each send fetches the handler
 * anew. It returns false when the handler is null and otherwise the Handler's own result. Delays
 * are in milliseconds.
 */
package app.deeplink;

import android.os.Handler;

public final class CommandSender {
    private final ActivityHost host;

    public CommandSender(ActivityHost host) {
        this.host = host;
    }

    private Handler getHandler() {
        return host.getActyCmdHandler();
    }

    public boolean send(Command cmd, Object args) {
        Handler h = getHandler();
        boolean ok = (h != null) && h.sendMessage(h.obtainMessage(
                        cmd.toInt(),
                        args));
        return ok;
    }

    public boolean sendActivateTag(TabTarget tag) {
        return send(Command.ACTIVATE_TAG, tag);
    }

    public boolean sendDelayed(long delay, Command cmd, Object args) {
        Handler h = getHandler();
        boolean ok = (h != null) && h.sendMessageDelayed(h.obtainMessage(
                        cmd.toInt(),
                        args),
                delay);
        return ok;
    }

    public boolean sendCaseSignal(long delay, Object args) {
        return sendDelayed(delay, Command.CASE_SIGNAL, args);
    }
}
