/*
 * Renders the app's screens to PNG files instead of asserting anything. It launches MainActivity,
 * runs the looper for five seconds so the splash is gone, and draws the window into
 * target/main.png. If the open property is set, it taps that list row, builds whatever activity
 * the recorded intent names, and draws it into target/detail.png. Native graphics mode is what
 * makes the Canvas produce real pixels.
 */
package com.evlebex.browservpn;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.evlebex.browservpn.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the launcher does, with Robolectric as its host, and draws its windows:
 * {@code mvn test -Dtest=Launch}, and {@code -Dopen=N} to tap list row N too.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void launch() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Five seconds is past the 4100 ms splash deadline, so the picture shows the list.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        draw(main, "target/main.png");

        String open = System.getProperty("open");
        if (open != null) {
            // A non-numeric value throws NumberFormatException; a row past the list's children
            // gives a null child view.
            int row = Integer.parseInt(open);
            ListView listView = main.findViewById(R.id.listView);
            listView.performItemClick(listView.getChildAt(row), row, listView.getItemIdAtPosition(row));
            Intent intent = shadowOf(main).getNextStartedActivity();
            Class<? extends Activity> started =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity detail = Robolectric.buildActivity(started, intent).setup().get();
            // Runs the tasks already due without moving the clock, so stub loads posted at
            // start-up answer before drawing.
            shadowOf(Looper.getMainLooper()).idle();
            draw(detail, "target/detail.png");
        }
    }

    private static void draw(Activity activity, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out: a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(path);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote " + file.getAbsolutePath());
    }
}
