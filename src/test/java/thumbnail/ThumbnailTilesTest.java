/*
 * Drives the player's PreviewTimeBar against a local ContentServer that publishes a
 * thumbnail-track JSON and PNG sprite sheets drawn in memory. The first test scrubs and checks the
 * size and colour of the tile shown. The second checks that once a later item with no track is
 * loaded, the bar's repository does not point at the server. The bar's private fields are reached
 * by reflection, and the main looper is pumped by hand while fetches run elsewhere, so each check
 * polls until a deadline. Each test publishes and starts the server itself, and tearDown releases
 * the bar and stops the server.
 */
package thumbnail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import content.ContentInfo;
import content.PlaybackItem;
import jp.co.ixnerex.cencplayerlib.player.ui.PreviewTimeBar;
import server.ContentServer;

import java.io.ByteArrayOutputStream;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Seek-bar preview tiles: the player's preview bar reads the content's thumbnail track from the
 * content server (the thumbnailUrlTemplate setting), and a scrub position gets its tile cut out of
 * the right sheet.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThumbnailTilesTest {
    /**
     * Tile i of a coloured sheet, counted row by row, gets COLORS[i]; index 1, GREEN, is the
     * colour the scrub test expects.
     */
    private static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN, Color.MAGENTA};

    /**
     * JUnit makes a new instance for each test, so each test gets its own server, and tearDown
     * stops it.
     */
    private final ContentServer server = new ContentServer();
    private PreviewTimeBar bar;

    @After
    public void tearDown() {
        // A test can fail before it builds the bar, so the bar may still be null here.
        if (bar != null) {
            bar.release();
        }
        // Stopped in every case so that the next test can start its server on the same fixed
        // ContentServer.PORT.
        server.stop();
    }

    /** A 3x2 sheet of 40x30 tiles: one solid colour per tile, or all white. */
    private static byte[] sheet(boolean coloured) {
        Bitmap bitmap = Bitmap.createBitmap(120, 60, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        for (int i = 0; i < 6; i++) {
            paint.setColor(coloured ? COLORS[i] : Color.WHITE);
            // Column i % 3 and row i / 3 place each 40x30 tile. For example, i = 4 gives column 1
            // and row 1, so x runs from 40 to 80 and y from 30 to 60.
            canvas.drawRect(i % 3 * 40, i / 3 * 30, i % 3 * 40 + 40, i / 3 * 30 + 30, paint);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless (Android ignores the quality for it), so the exact colours reach the bar
        // and the pixel check can compare for equality.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Polls against a 30 s wall-clock deadline and throws AssertionError("timed out") once it
     * passes. Each round runs the main looper so that results posted from other threads are
     * handled on the test thread.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void scrubbingShowsTheTileOfThePositionFromTheContentServer() throws Exception {
        // The track declares sheets head 1 to tail 2, each with 3 columns by 2 rows and one tile
        // per 1000 ms. Under the test's expectation, sheets resolve relative to /thumbnails/ as
        // sheets/1.png and sheets/2.png. Sheet 1 is all white, so a tile cut from the wrong sheet
        // cannot pass the colour check.
        server.publish("/thumbnails/c42", "application/json",
                "{\"files\":{\"base_url\":\"sheets/\",\"serial_name\":\"%d.png\",\"head\":1,\"tail\":2},"
                        + "\"tile\":{\"vertical\":2,\"horizontal\":3},\"frame_interval\":1000}")
                .publish("/thumbnails/sheets/1.png", "image/png", sheet(false))
                .publish("/thumbnails/sheets/2.png", "image/png", sheet(true))
                .start();
        Context context = RuntimeEnvironment.getApplication();
        bar = new PreviewTimeBar(context, null);
        ImageView preview = new ImageView(context);
        preview.setLayoutParams(new FrameLayout.LayoutParams(0, 0));
        bar.setPreviewViews(null, preview);

        // No thumbnail URL of its own: the track comes from the thumbnailUrlTemplate setting.
        bar.load(new PlaybackItem(new ContentInfo("c42", ""), 12_000));
        // createPair() is called again on each poll below, so the wait sees whatever pair the
        // repository holds at that moment.
        ThumbnailInfoHolder repository = bar_repository();
        // Only the port is compared: the wait ends once the repository's source points at the
        // content server.
        waitFor(() -> repository.createPair().first.source.baseUri.getPort() == ContentServer.PORT);
        // Two sheets of 3 x 2 = 6 tiles each give 12 tiles.
        assertEquals(12, repository.createPair().first.getTileCount());

        // 7.4 s is tile 7: the second sheet, second tile of its top row.
        scrub(7_400);
        waitFor(() -> preview.getVisibility() == View.VISIBLE && preview.getDrawable() != null);
        Bitmap tile = ((BitmapDrawable) preview.getDrawable()).getBitmap();
        assertNotNull(tile);
        // 120 / 3 = 40 wide and 60 / 2 = 30 high: one tile of the sheet.
        assertEquals(40, tile.getWidth());
        assertEquals(30, tile.getHeight());
        // (20, 15) is the tile's centre. OR-ing in 0xFF000000 makes the pixel fully opaque, so
        // only its colour is compared with Color.GREEN. With 6 tiles per sheet, tile 7 is index 1
        // of sheet 2, which sheet(true) paints GREEN.
        assertEquals(Color.GREEN, tile.getPixel(20, 15) | 0xFF000000);
    }

    @Test
    public void anItemWithoutThumbnailsLoadedRightAfterAnotherShowsNoneOfTheOthersTiles() throws Exception {
        server.publish("/thumbnails/c42", "application/json",
                "{\"files\":{\"base_url\":\"sheets/\",\"serial_name\":\"%d.png\",\"head\":1,\"tail\":2},"
                        + "\"tile\":{\"vertical\":2,\"horizontal\":3},\"frame_interval\":1000}")
                .start();
        bar = new PreviewTimeBar(RuntimeEnvironment.getApplication(), null);

        // c43 has no thumbnail track on the server; it is loaded before c42's track has arrived.
        bar.load(new PlaybackItem(new ContentInfo("c42", ""), 12_000));
        bar.load(new PlaybackItem(new ContentInfo("c43", ""), 12_000));
        // Runs what the two loads posted to the main looper before the task field is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The reflected names fetchTask, thumbnailRepository and scrubListener must match
        // PreviewTimeBar's private fields; renaming one makes these lookups throw
        // NoSuchFieldException.
        java.lang.reflect.Field field = PreviewTimeBar.class.getDeclaredField("fetchTask");
        field.setAccessible(true);
        android.os.AsyncTask<?, ?, ?> latest = (android.os.AsyncTask<?, ?, ?>) field.get(bar);
        // The task captured here is the one current after the c43 load, and only that task is
        // awaited.
        waitFor(() -> latest.getStatus() == android.os.AsyncTask.Status.FINISHED);

        assertNotEquals(ContentServer.PORT, bar_repository().createPair().first.source.baseUri.getPort());
    }

    private ThumbnailInfoHolder bar_repository() throws Exception {
        java.lang.reflect.Field field = PreviewTimeBar.class.getDeclaredField("thumbnailRepository");
        field.setAccessible(true);
        return (ThumbnailInfoHolder) field.get(bar);
    }

    /**
     * Calls the bar's own scrub listener directly with the position instead of sending touches; it
     * sends only onScrubStart, with no move or stop.
     */
    private void scrub(long position) throws Exception {
        java.lang.reflect.Field field = PreviewTimeBar.class.getDeclaredField("scrubListener");
        field.setAccessible(true);
        ((androidx.media3.ui.TimeBar.OnScrubListener) field.get(bar)).onScrubStart(bar, position);
    }
}
