// Stand-in for scala.runtime.Statics (invented name runtime.Hashing): the MurmurHash3 steps a case class's hashCode uses.
package runtime;

import scala.runtime.Statics;

public final class Hashing {

    private Hashing() {
    }

    public static int mix(int hash, int data) {
        return Statics.mix(hash, data);
    }

    public static int finish(int hash, int length) {
        return Statics.finalizeHash(hash, length);
    }

    public static int hashOf(Object o) {
        return Statics.anyHash(o);
    }
}
