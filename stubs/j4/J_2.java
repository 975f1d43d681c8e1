// Stand-in for scala.runtime.Statics (minified j4.J_2): hash mixing, handed on to scala-library.
package j4;

import scala.runtime.Statics;

public final class J_2 {

    private J_2() {
    }

    // anyHash
    public static int a(Object x) {
        return Statics.anyHash(x);
    }

    // finalizeHash
    public static int d(int hash, int length) {
        return Statics.finalizeHash(hash, length);
    }

    // longHash
    public static int f(long lv) {
        return Statics.longHash(lv);
    }

    // mix
    public static int g(int hash, int data) {
        return Statics.mix(hash, data);
    }
}
