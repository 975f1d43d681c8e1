// Stand-in for scala.runtime.RichInt$ (invented name runtime.IntRange): start to end by step, an inclusive Range.
package runtime;

import scala.collection.immutable.Range;

public final class IntRange {

    public static final IntRange INSTANCE = new IntRange();

    private IntRange() {
    }

    public Range.Inclusive inclusive(int start, int end, int step) {
        return scala.runtime.RichInt$.MODULE$.to$extension1(start, end, step);
    }
}
