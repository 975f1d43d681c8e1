package records;

/**
 * Base of the value classes written as records: each subclass defines equals, hashCode and
 * toString over its own fields.
 */
public abstract class RecordBase {
    @Override
    public abstract boolean equals(Object other);

    @Override
    public abstract int hashCode();

    @Override
    public abstract String toString();
}
