/*
 * Converts an EntryValue to and from the text stored in preferences. Encoding joins slot, serial
 * and timestamp with ", ", and decoding splits on the same separator and parses the three parts
 * back. A single instance is kept in MODULE$ and shared by the store, the loaders and the
 * retention code.
 */
package app.resume.prefs;

import S3.C_2;
import S3.T_2;
import S3.V_2;
import S3.b0_2;
import S3.u0_2;

import T3.g1_2;

import W3.x0_2;

import scala.collection.SeqLike;

public class EntryCodec implements C_2<EntryValue, String> {
    public static EntryCodec MODULE$ = null;
    private final String separator;
    private final o4.b_2 pattern;

    static {
        new EntryCodec();
    }

    private final o4.b_2 getPattern() {
        return pattern;
    }
    private final String getSeparator() {
        return this.separator;
    }
    @Override
    public void apply$mcVI$sp(int i) {
        S3.t_2.u(this, i);
    }
    @Override
    public String toString() {
        return S3.t_2.B(this);
    }
    @Override
    public String apply_2(EntryValue entry) {
        // Example: slot 3, serial 7 and timestamp 1000 encode as "3, 7, 1000".
        return g1_2.MODULE$.a(b0_2.MODULE$.i(new long[]{entry.getSlot(), entry.getSerial(), entry.getTimestamp()})).mkString(this.getSeparator());
    }
    public V_2<EntryValue> decode(String raw) {
        String[] parts = this.getPattern().d(raw);
        V_2 m = S3.a_2.MODULE$.f(parts);
        // Anything other than exactly three parts yields T_2.MODULE$ below; callers test the
        // result with isEmpty().
        boolean matched = !m.isEmpty() && m.o() != null && ((SeqLike) m.o()).lengthCompare(3) == 0;
        if (matched) {
            String slotStr = (String) ((SeqLike) m.o()).apply(0);
            String serialStr = (String) ((SeqLike) m.o()).apply(1);
            String timeStr = (String) ((SeqLike) m.o()).apply(2);
            return new u0_2<>(new EntryValue(new x0_2(b0_2.MODULE$.w(slotStr)).toInt(), new x0_2(b0_2.MODULE$.w(serialStr)).toInt(), new x0_2(b0_2.MODULE$.w(timeStr)).toLong()));
        }
        return (V_2<EntryValue>) (V_2) T_2.MODULE$;
    }

    // The separator doubles as the split pattern when decoding.
    public EntryCodec() {
        EntryCodec.MODULE$ = this;
        S3.t_2.a(this);
        this.separator = ", ";
        // Must stay after the separator assignment, since getSeparator() still returns null before
        // it.
        this.pattern = new x0_2(b0_2.MODULE$.w(getSeparator())).r();
    }
}
