/*
 * Builds an EntryValue from a slot, the source's next serial and the current time in milliseconds.
 */
package app.resume.prefs;

public abstract class EntryFactory {
    public static void register(EntrySource source) {
    }

    public static EntryValue createEntry(EntrySource source, int slot) {
        return new EntryValue(slot, source.nextSerial(), System.currentTimeMillis());
    }
}
