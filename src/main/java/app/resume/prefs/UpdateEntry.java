/*
 * Performs one update for PrefsStore once the caller's key has been prefixed. It builds a log
 * message and applies a WriteEntry edit through the store.
 */
package app.resume.prefs;

import S3.b0_2;

import W3.x0_2;

import java.io.Serializable;

public final class UpdateEntry extends j4.j_2 implements Serializable {
    private final PrefsStore store;
    private final String key;
    /**
     * The int given to update, which WriteEntry stores as the entry's slot; 0 requests removal.
     */
    public final int serial;

    public final PrefsStore getStore() {
        return this.store;
    }

    @Override
    public final Object apply_2(Object key) {
        write((String) key);
        return scala.runtime.BoxedUnit.UNIT;
    }

    public final void write(String key) {
        logging.NotificationBus logger = this.store.getLogger();
        b0_2 msg = b0_2.MODULE$;
        new x0_2(msg.w("update(): %s <- %s"))
                .format(msg.d(new Object[]{scala.runtime.BoxesRunTime.boxToInteger(this.serial), this.key}));
        logger.getClass();
        // Passes the prefixed key received here, not the key field, which holds the caller's
        // unprefixed key.
        this.store.applyEdit(new WriteEntry(this, key));
    }

    public UpdateEntry(PrefsStore store, String key, int serial) {
        super();
        this.store = store;
        this.key = key;
        this.serial = serial;
    }
}
