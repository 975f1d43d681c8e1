package testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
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

    /** Runs the posted tasks and draws frames, so a slide (the drawer's) runs to its end. */
    public static void frames(Activity host) {
        View decor = host.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 300; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            decor.draw(canvas);
        }
    }
}
