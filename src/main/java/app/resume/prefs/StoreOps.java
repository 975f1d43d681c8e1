/*
 * Shared helpers for ResumeStore. Counting reads the fetched slot and falls back to ZeroCount's 0,
 * and register does nothing.
 */
package app.resume.prefs;

import S3.V_2;

public abstract class StoreOps {
    public static void register(ResumeStore store) {
    }

    public static int countEntries(ResumeStore store, String key) {
        V_2<Object> opt = store.fetch(key);
        return scala.runtime.BoxesRunTime.unboxToInt(opt.p(new ZeroCount(store)));
    }
}
