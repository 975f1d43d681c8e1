/*
 * Implements ResumeStore on top of SharedPreferences. Each caller key is stored as "s!" plus the
 * key and holds an EntryValue encoded by EntryCodec, while a running serial counter lives under
 * "!!serial". update writes or removes an entry, fetch reads back its slot, count falls back to 0,
 * and compact2 asks the RetentionRule from EntryPolicy which entries to keep and deletes the rest.
 * Every write goes through applyEdit, which commits its editor right away.
 */
package app.resume.prefs;

import S3.C_2;
import S3.D0_2;
import S3.V_2;
import S3.W_2;
import S3.b0_2;
import S3.f0_2;

import T3.M0_2;
import T3.a1_2;
import T3.g1_2;
import T3.i1_2;

import W3.x0_2;

import X3.P0_2;

import android.content.SharedPreferences;

import java.io.Serializable;

public class PrefsStore implements ResumeStore {
    private final logging.NotificationBus logger;
    public final SharedPreferences prefs;
    private final EntryPolicy policy;
    /**
     * Creates entries and hands out serials from the persisted counter.
     */
    private final EntrySource factory;
    private final EntrySource getEntryFactory() {
        return this.factory;
    }

    /**
     * Singleton that owns the "s!" prefix, which separates entry keys from other keys in the same
     * preferences file.
     */
    public static class KeyPrefix {
        public static KeyPrefix MODULE$ = null;
        private final String prefix;

        static {
            new KeyPrefix();
        }

        public KeyPrefix() {
            KeyPrefix.MODULE$ = this;
            this.prefix = "s!";
        }

        public String getPrefix() {
            return prefix;
        }

        public String encode(String key) {
            return new P0_2().p3(getPrefix()).p3(key).toString();
        }

        /**
         * Wraps the caller's key and maps it through DecodeKey, giving the prefixed key used for
         * every read and write.
         */
        public V_2<String> loadValue(String key) {
            return W_2.MODULE$.a(key).r(new DecodeKey());
        }

        public boolean hasPrefix(String key) {
            return key.startsWith(getPrefix());
        }
    }

    // Pairs every prefixed key with its decoded entry; undecodable values are skipped.
    private i1_2<D0_2<String, EntryValue>> loadEntries() {
        // Partial function over the (key, value) pairs from getAll(). It is defined only for "s!"
        // keys whose value is a String that decodes, and it yields the key paired with the decoded
        // entry. isDefinedAt must accept exactly the pairs that applyOrElse handles.
        final class EntryMatcher extends j4.p_2<D0_2<String, Object>, D0_2<String, EntryValue>> implements Serializable {
            public EntryMatcher() {
                super();
            }

            @Override
            public final <A1 extends D0_2<String, Object>, B1> B1 applyOrElse(A1 pair, C_2<A1, B1> next) {
                if (pair != null) {
                    String key = pair.c();
                    Object v = pair.e();
                    // Non-string values are skipped, which also leaves out the int serial counter.
                    if (PrefsStore.KeyPrefix.MODULE$.hasPrefix(key) && (v instanceof String)) {
                        String raw = (String) v;
                        V_2<EntryValue> decoded = EntryCodec.MODULE$.decode(raw);
                        if (!decoded.isEmpty()) {
                            EntryValue entryValue = decoded.o();
                            // The key stays prefixed, so RemoveEntry can delete it as it is.
                            return (B1) f0_2.MODULE$.a(b0_2.MODULE$.n(key), entryValue);
                        }
                    }
                }
                return next.apply_2(pair);
            }

            @Override
            public final boolean isDefinedAt(D0_2<String, Object> pair) {
                if (pair != null) {
                    String key = pair.c();
                    Object v = pair.e();
                    if (PrefsStore.KeyPrefix.MODULE$.hasPrefix(key) && (v instanceof String)) {
                        String raw = (String) v;
                        V_2<EntryValue> decoded = EntryCodec.MODULE$.decode(raw);
                        if (!decoded.isEmpty()) {
                            return true;
                        }
                    }
                }
                return false;
            }
        }

        // Reads the whole preferences file at once through getAll() and keeps only what
        // EntryMatcher accepts.
        i1_2<D0_2<String, EntryValue>> pairs = (i1_2) ((a1_2) M0_2.MODULE$.d(prefs.getAll()).a()).toSeq_2().collect(new EntryMatcher(), g1_2.MODULE$.g());
        return pairs;
    }

    private V_2<EntryValue> loadEntry(String key) {
        // Prefixes the key, and LoadEntry then reads and decodes the stored string.
        return KeyPrefix.MODULE$.loadValue(key).m(new LoadEntry(this));
    }

    @Override
    public void update(String key, int i) {
        // The int becomes the slot of a new entry, and UpdateEntry receives the prefixed key. For
        // example, update("clip", 42) stores "42, <serial>, <time>" under "s!clip", while 0
        // removes that key.
        KeyPrefix.MODULE$.loadValue(key).foreach(new UpdateEntry(this, key, i));
    }

    @Override
    public V_2<Object> fetch(String key) {
        final class SlotOf extends j4.j_2 implements Serializable {
            @Override
            public final Object apply_2(Object entry) {
                return scala.runtime.BoxesRunTime.boxToInteger(slotOf((EntryValue) entry));
            }

            public final int slotOf(EntryValue entry) {
                return entry.getSlot();
            }

            public SlotOf(PrefsStore store) {
                super();
            }
        }

        // Only the slot is returned, so update("clip", 42) followed by fetch("clip") gives 42.
        return loadEntry(key).r(new SlotOf(this));
    }

    @Override
    public void compact2() {
        Object[] args = new Object[2];
        i1_2<D0_2<String, EntryValue>> entries = loadEntries();
        // filterNot inverts the keep predicate, so stale holds exactly the entries RetentionRule
        // does not keep. With 120 recent entries and the default rule, the 20 lowest serials end
        // up here.
        i1_2<D0_2<String, EntryValue>> stale = (i1_2) entries.filterNot(getPolicy().defaultPolicy().selectToDiscard(entries));
        logging.NotificationBus logger = getLogger();
        b0_2 value = b0_2.MODULE$;
        x0_2 value3 = new x0_2(value.w("compact(): discarding %s / %s."));
        args[0] = scala.runtime.BoxesRunTime.boxToInteger(stale.size());
        args[1] = scala.runtime.BoxesRunTime.boxToInteger(entries.size());
        value3.format(value.d(args));
        logger.getClass();
        // No editor is opened when nothing is stale; otherwise all removals are committed in one
        // edit.
        if (stale.nonEmpty()) {
            applyEdit(new RemoveStaleEntries(this, stale));
        }
    }

    @Override
    public int count(String key) {
        // Returns the fetched slot, or 0 when no entry is found for the key.
        return StoreOps.countEntries(this, key);
    }

    public void applyEdit(C_2<SharedPreferences.Editor, scala.runtime.BoxedUnit> func) {
        // Each call opens a fresh editor, lets func stage its changes on it, then commits
        // synchronously with commit().
        SharedPreferences.Editor editor = prefs.edit();
        func.apply_2(editor);
        editor.commit();
    }

    public String encodeEntry(int serial) {
        // The argument becomes the entry's slot. Getting the serial through newEntry commits the
        // incremented counter in a separate edit, before the caller's own edit is committed.
        return EntryCodec.MODULE$.apply_2(this.getEntryFactory().newEntry(serial));
    }

    public PrefsStore(SharedPreferences prefs) {
        this.prefs = prefs;
        StoreOps.register(this);
        logging.NotificationBus bus = logging.NotificationBus.of(this);
        this.logger = bus;
        this.policy = EntryPolicy.MODULE$;
        this.factory = new EntrySource() {
            {
                EntryFactory.register(this);
            }

            @Override
            public EntryValue newEntry(int serial) {
                return EntryFactory.createEntry(this, serial);
            }

            // Increments and persists the counter stored under the marker-prefixed "serial" key.
            @Override
            public int nextSerial() {
                // The key is "!!serial", which does not start with "s!", so loadEntries never
                // treats it as an entry.
                String key = new P0_2().p3(KeyMarker.MODULE$.getMarker()).p3("serial").toString();
                // A missing counter reads as 0, so the first serial handed out is 1.
                int serial = PrefsStore.this.prefs.getInt(key, 0) + 1;
                final class PutSerial extends j4.j_2 implements Serializable {
                    public static final long serialVersionUID = 0L;
                    private final int serial;
                    private final String key;

                    @Override
                    public final Object apply_2(Object editor) {
                        apply((SharedPreferences.Editor) editor);
                        return scala.runtime.BoxedUnit.UNIT;
                    }

                    public final void apply(SharedPreferences.Editor editor) {
                        editor.putInt(key, serial);
                    }

                    public PutSerial(String key, int serial) {
                        super();
                        this.key = key;
                        this.serial = serial;
                    }
                }
                // Saved before returning, so the next call reads the incremented value.
                PrefsStore.this.applyEdit(new PutSerial(key, serial));
                return serial;
            }
        };
    }

    public EntryPolicy getPolicy() {
        return this.policy;
    }

    public logging.NotificationBus getLogger() {
        return this.logger;
    }
}
