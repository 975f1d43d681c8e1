/*
 * Holds one stored resume entry: a slot, a serial and a millisecond timestamp, all immutable.
 * Value equality covers all three fields, and the product methods expose them by index 0 to 2 for
 * the generic toString and iteration.
 */
package app.resume.prefs;

import S3.i0_2;
import scala.Product;

import scala.collection.Iterator;

import j4.I_2;
import j4.J_2;

import java.io.Serializable;

public class EntryValue implements Product, Serializable {
    private final int slot;
    /**
     * RetentionRule compares serials to decide which entries survive compaction.
     */
    private final int serial;
    /**
     * Creation time in milliseconds, compared against the cutoff in RetentionRule.
     */
    private final long timestamp;
    public long getTimestamp() {
        return this.timestamp;
    }
    public int getSlot() {
        return this.slot;
    }
    public int getSerial() {
        return this.serial;
    }
    public EntryValue(int slot, int serial, long timestamp) {
        this.slot = slot;
        this.serial = serial;
        this.timestamp = timestamp;
        // Called only after every field has been assigned.
        i0_2.a(this);
    }
    @Override
    public String productPrefix() {
        return "EntryValue";
    }
    @Override
    public int hashCode() {
        // Mixes slot, serial and timestamp, the same fields that equals compares, so equal values
        // hash alike.
        return J_2.d(J_2.g(J_2.g(J_2.g(-889275714, getSlot()), getSerial()), J_2.f(getTimestamp())), 3);
    }
    @Override
    public int productArity() {
        return 3;
    }
    @Override
    public Object productElement(int i) {
        switch (i) {
            case 0:
                return scala.runtime.BoxesRunTime.boxToInteger(getSlot());
            case 1:
                return scala.runtime.BoxesRunTime.boxToInteger(getSerial());
            case 2:
                return scala.runtime.BoxesRunTime.boxToLong(getTimestamp());
            default:
                // Any index outside 0 to 2 fails, with the index as the message.
                throw new IndexOutOfBoundsException(scala.runtime.BoxesRunTime.boxToInteger(i).toString());
        }
    }
    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof EntryValue) {
                EntryValue entryValue = (EntryValue) obj;
                // The other side's canEqual must also accept this object.
                if (getSlot() == entryValue.getSlot() && getSerial() == entryValue.getSerial() && getTimestamp() == entryValue.getTimestamp() && entryValue.canEqual(this)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
    @Override
    public Iterator<Object> productIterator() {
        return I_2.MODULE$.i(this);
    }
    @Override
    public String toString() {
        return I_2.MODULE$.b(this);
    }
    @Override
    public boolean canEqual(Object obj) {
        return obj instanceof EntryValue;
    }
}
