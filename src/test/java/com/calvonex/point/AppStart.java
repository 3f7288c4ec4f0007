/*
 * Runs the app under Robolectric to show and capture its first screen without a device.
 * TestApp.prepare and then TestApp.launch give the MainActivity. The decor view is then measured
 * and laid out at a fixed 1080 by 1920 pixels, its texts are printed, and it is drawn into a
 * bitmap that is saved as a PNG.
 */
package com.calvonex.point;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.calvonex.point.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: runs the app under Robolectric as its host. Launches the launcher activity, lets the splash
 * pass, builds the main screen against the stand-in server, prints its texts and saves a screenshot.
 * Run it with the README's start command; the plain test command does not run it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        TestApp.prepare();
        MainActivity main = TestApp.launch();
        View root = main.getWindow().getDecorView();
        // Measuring and laying out by hand gives every view a size at 1080 by 1920; draw needs
        // those sizes, because views of size zero draw nothing.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        System.out.println("== " + main.getClass().getSimpleName());
        for (String text : TestApp.texts(root)) {
            System.out.println(text);
        }
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory; the target folder must already
        // exist, or FileOutputStream throws.
        File file = new File("target/start-screen.png");
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the quality value 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("screenshot: " + file.getAbsolutePath());
    }
}
