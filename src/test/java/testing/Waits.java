package testing;

import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/** Waits in a test for work that the app's own threads hand back to the main looper. */
public final class Waits {
    private Waits() {
    }

    /** Runs the main looper every 50 ms until the condition holds, 200 times at most, then asserts it. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        await(condition, 200);
    }

    public static void await(BooleanSupplier condition, int tries) throws InterruptedException {
        for (int i = 0; i < tries && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }
}
