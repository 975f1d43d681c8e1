/*
 * Supplies new entries for a slot, and the serial numbers that order them.
 */
package app.resume.prefs;

public interface EntrySource {
    EntryValue newEntry(int entryValue);

    int nextSerial();
}
