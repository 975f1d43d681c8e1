/*
 * Singleton that sends offline status messages as local broadcasts with action
 * offline_broadcast_message, most of them keyed by a library id. A message sent through
 * sendAndQueue whose name was registered as queueable is also stored in a string queue. The next
 * registerMessages call replays that queue. sendIntMessage and sendDownloadProgress drop a message
 * equal to the last one for the same id, through the lastMessages map they share. Every change to
 * the queue or the map happens under the instance lock.
 */
package app.download;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.LinkedList;

import jp.co.ixnerex.cencplayerlib.offline.core.OfflineBroadcastReceiver;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineUtils;

public class MessageBroadcaster {

    private static final String tag = "p";
    private static MessageBroadcaster instance = new MessageBroadcaster();
    /**
     * Message names registered by receivers; only these are queued, and this class never removes
     * any.
     */
    private ArrayList<String> queueableMessages = new ArrayList<>();
    /**
     * Entries are strings of the form message, message,id or message,id,MIN_VALUE, built by
     * enqueueMessage and parsed back by flushMessageQueue.
     */
    private LinkedList<String> messageQueue = new LinkedList<>();
    private final SparseArray<String> lastMessages = new SparseArray<>();

    public static MessageBroadcaster getInstance() {
        return MessageBroadcaster.instance;
    }

    /**
     * The ids decide the extras: one id sets param_broadcast_id, two ids set both extras only when
     * the second is Integer.MIN_VALUE, and any other shape sends the message alone. For example
     * (5) sends id 5, (5, MIN_VALUE) sends both, and (5, 6) sends neither. The broadcast goes out
     * whether or not queue is true.
     */
    private synchronized void sendBroadcast(Context context, boolean queue, String theMessage, int... ids) {
            Intent broadcast = new Intent("offline_broadcast_message");
            broadcast.putExtra("message_broadcast", theMessage);
            if (1 == ids.length) {
                broadcast.putExtra("param_broadcast_id", ids[0]);
            } else if (2 == ids.length && Integer.MIN_VALUE == ids[1]) {
                broadcast.putExtra("param_broadcast_id", ids[0]);
                broadcast.putExtra("param_broadcast_for_detail", ids[1]);
            }
            if (queue) {
                enqueueMessage(theMessage, ids);
            }
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcast(broadcast);
    }

    private synchronized void flushMessageQueue(Context context) {
        String queuedMessage;
        // Each entry is resent 100 ms after the one before it with queue false, so replaying never
        // puts messages back. The lock is held throughout, so other synchronized senders wait
        // until the queue is empty.
        while ((queuedMessage = messageQueue.poll()) != null) {
            OfflineUtils.sleepQuietly(100L);
            OfflineUtils.logDebug(tag, "DefinitelyReceiveMessageQueue: #flushMessageQueue: " + queuedMessage);
            String[] splittedMessage = queuedMessage.split(",");
            // Splitting on commas reverses enqueueMessage's format: an entry such as msg,5 is
            // resent with id 5, and one with three parts is resent with both ids.
            switch (splittedMessage.length) {
                case 2:
                    sendBroadcast(context, false, splittedMessage[0], Integer.parseInt(splittedMessage[1]));
                    break;
                case 3:
                    sendBroadcast(context, false, splittedMessage[0], Integer.parseInt(splittedMessage[1]), Integer.parseInt(splittedMessage[2]));
                    break;
                default:
                    sendBroadcast(context, false, queuedMessage);
                    break;
            }
        }
    }

    /**
     * Returns true, suppressing the send, when the message equals the last one recorded for this
     * id. Otherwise it records the message, except that message_download_done and
     * message_download_canceled clear the entry instead. After either of those, the next message
     * for that library is never suppressed.
     */
    private boolean isDuplicate(int library_id, String message) {
        String lastMessage = lastMessages.get(library_id);
        if (lastMessage != null && lastMessage.equals(message)) {
            OfflineUtils.logDebug(tag, "lastMessage: " + message);
            return true;
        }

        if (message.equals("message_download_done") ||
                message.equals("message_download_canceled")) {
            lastMessages.delete(library_id);
        } else {
            lastMessages.put(library_id, message);
        }
        return false;
    }

    private synchronized void enqueueMessage(String message, int... params) {
        // Names not yet registered through registerMessages are still broadcast but not queued.
        if (!queueableMessages.contains(message)) {
            return;
        }

        String messageToQueue;
        switch (params.length) {
            case 1:
                messageToQueue = String.format("%s,%s", message, params[0]);
                break;
            case 2:
                // A second param other than Integer.MIN_VALUE is dropped and only the name is
                // queued, matching sendBroadcast, which sends no id extra for that shape.
                if (Integer.MIN_VALUE == params[1]) {
                    messageToQueue = String.format("%s,%s,%s", message, params[0], params[1]);
                } else {
                    messageToQueue = message;
                }
                break;
            default:
                messageToQueue = message;
                break;
        }

        messageQueue.offer(messageToQueue);
        OfflineUtils.logDebug(tag, "DefinitelyReceiveMessageQueue: #queue: " + messageToQueue);
    }

    public synchronized void clearMessageQueue() {
        messageQueue.clear();
        OfflineUtils.logDebug(tag, "DefinitelyReceiveMessageQueue: #clearMessageQueue");
    }

    /**
     * A null receiver throws IllegalStateException; the receiver is only checked for null and is
     * not stored. A null list returns without flushing; otherwise each new name is added once and
     * the whole queue is replayed.
     */
    public synchronized void registerMessages(Context context, OfflineBroadcastReceiver receiver, ArrayList<String> messages) {
        if (receiver != null) {
            if (messages == null) {
                return;
            }
            for (String message : messages) {
                if (!queueableMessages.contains(message)) {
                    queueableMessages.add(message);
                }
            }
            flushMessageQueue(context);
            return;
        }
        throw new IllegalStateException();
    }

    public void sendAndQueue(Context context, String message, int... params) {
        // Not synchronized itself; sendBroadcast takes the lock.
        sendBroadcast(context, true, message, params);
    }

    public synchronized void sendIntMessage(Context context, String message, int param) {
        // param serves as the library id for the duplicate check.
        if (isDuplicate(param, message)) {
            return;
        }

        Intent broadcast = new Intent("offline_broadcast_message");
        // The message name is the extra key and param its value, unlike sendBroadcast, which puts
        // the name under message_broadcast.
        broadcast.putExtra(message, param);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcast(broadcast);
    }

    public void sendDownloadCount(Context context, int downloadCount) {
        // Sent every time, with no duplicate check and no queueing.
        Intent broadcast = new Intent("offline_broadcast_message");
        broadcast.putExtra("message_download_count", downloadCount);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcast(broadcast);
    }

    public synchronized void sendDownloadProgress(Context context, int libraryId, long currentProgress, long totalProgress) {
        // The key joins the name with the current value, so library 7 reporting 50 twice sends
        // once, and 51 sends again; totalProgress plays no part in the check.
        if (isDuplicate(libraryId, "message_download_progress" + currentProgress)) {
            return;
        }

        Intent broadcast = new Intent("offline_broadcast_message");
        broadcast.putExtra("message_download_progress", libraryId);
        broadcast.putExtra("param_download_progress_current", currentProgress);
        broadcast.putExtra("param_download_progress_total", totalProgress);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcast(broadcast);
    }

    public synchronized void sendOverwriteConfirm(Context context, int[] libraryIds, String title) {
        // Carries an array of ids instead of a single id and skips both the queue and the
        // duplicate check.
        Intent broadcast = new Intent("offline_broadcast_message");
        broadcast.putExtra("message_broadcast", "message_confirm_overwrite_or_play");
        broadcast.putExtra("param_broadcast_ids", libraryIds);
        broadcast.putExtra("param_broadcast_title", title);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcast(broadcast);
    }
}
