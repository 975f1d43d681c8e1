/*
 * Tests whether a stored string decodes as an entry. LoadEntry uses it to drop values that would
 * not decode before it decodes them for real.
 */
package app.resume.prefs;

import S3.V_2;

import java.io.Serializable;

public final class EntryPresent extends j4.j_2 implements Serializable {
    private final LoadEntry owner;

    @Override
    public final Object apply_2(Object raw) {
        return scala.runtime.BoxesRunTime.boxToBoolean(isPresent((String) raw));
    }

    public final boolean isPresent(String raw) {
        V_2<EntryValue> decoded = EntryCodec.MODULE$.decode(raw);
        boolean present = decoded.isEmpty();
        return !present;
    }

    public EntryPresent(LoadEntry loadEntry) {
        super();
        this.owner = loadEntry;
    }
}
