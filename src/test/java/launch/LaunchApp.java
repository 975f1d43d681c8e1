/*
 * Starts the app under Robolectric as a launcher tap would and reports what ends up on screen. The
 * launcher activity is found by querying MAIN/LAUNCHER intents in the app's own package. Each hop
 * builds the activity named by the current intent, idles the main looper so it can start another
 * activity, and takes the next started intent, for at most five hops. The last activity's view
 * tree is printed one line per view, and a PNG is drawn from its decor view when that view has a
 * size.
 */
package launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command's host part, not a test: starts the app as a tap on its icon does (the manifest's
 * MAIN/LAUNCHER activity), follows the activities it hands over to, prints what the screen shows and writes
 * target/screenshot.png. Run with: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        // The device's key store and the outside servers, as stand-ins on 127.0.0.1 (README, Stand-ins).
        keystore.AndroidKeyStoreProvider.install();
        new server.ManifestServer().start();
        new server.LicenseServer().start();
        new server.LogServer().start();
        new server.VersionServer().start();
        new server.TimeServer().start();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The query is limited to the app's package, and only the first match is used.
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
        if (found.isEmpty()) {
            System.out.println("No MAIN/LAUNCHER activity in the manifest.");
            return;
        }
        String name = found.get(0).activityInfo.name;
        System.out.println("Launcher activity: " + name);
        Activity activity = null;
        // Stops when an activity starts nothing further or after five hops. Because found is not
        // empty and intent starts non-null, the loop runs at least once, so activity is set before
        // it is used below.
        for (int hops = 0; intent != null && hops < 5; hops++) {
            Class<? extends Activity> type;
            try {
                // The first intent has no component, so the launcher activity's name is used;
                // later hops use the component of the intent that was handed over.
                type = Class.forName(intent.getComponent() != null ? intent.getComponent().getClassName() : name)
                        .asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                System.out.println("Not in the build yet: " + e.getMessage());
                return;
            }
            // setClassName sets the component to the resolved class before the activity is built.
            activity = Robolectric.buildActivity(type, intent.setClassName(RuntimeEnvironment.getApplication(), type.getName()))
                    .setup().get();
            // Lets work posted during startup run, including any startActivity call, before the
            // next intent is read.
            ShadowLooper.idleMainLooper();
            System.out.println("Started " + type.getName() + (activity.isFinishing() ? " (finished)" : ""));
            intent = shadowOf(activity).getNextStartedActivity();
        }
        System.out.println("Screen: " + activity.getClass().getName() + " title=" + activity.getTitle());
        View root = activity.getWindow().getDecorView();
        print(root, "  ");
        // Bitmap.createBitmap rejects zero sizes, so a decor view that was never laid out gets no
        // screenshot.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/screenshot.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality argument of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
        }
    }

    /**
     * Each line shows the view's class, its id name, quoted text for TextViews, and "(hidden)" for
     * INVISIBLE or GONE; children are indented two more spaces.
     */
    private static void print(View view, String indent) {
        String id = view.getId() == View.NO_ID ? "" : " #" + idName(view);
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        String shown = view.getVisibility() == View.VISIBLE ? "" : " (hidden)";
        System.out.println(indent + view.getClass().getSimpleName() + id + text + shown);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    /**
     * Views with generated ids have no resource entry; getResourceEntryName then throws
     * NotFoundException, a RuntimeException, and the id is printed in hex instead.
     */
    private static String idName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return Integer.toHexString(view.getId());
        }
    }
}
