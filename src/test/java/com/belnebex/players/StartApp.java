/*
 * Launches the app as a launcher would, under Robolectric with native graphics. It starts
 * AppServer, resolves the package's launch intent and builds that activity, then idles the main
 * looper. It then prints the title and the visible texts and renders the decor view to a PNG file.
 * The server is stopped in finally, so a failure midway still frees the port.
 */
package com.belnebex.players;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnebex.players.server.AppServer;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): starts the server stand-in, launches the manifest's launcher activity with
 * the manifest's Application under Robolectric, prints the screen's title and visible texts and
 * writes a screenshot to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppServer server = AppServer.start(8080);
        try {
            Context context = RuntimeEnvironment.getApplication();
            // This is null when the manifest declares no launcher activity, and the next line then
            // fails with NullPointerException.
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // asSubclass throws ClassCastException if the launcher class is not an Activity,
            // before Robolectric tries to build it.
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            // Lets queued work, such as the first screen's loads, finish before anything is read
            // or drawn.
            shadowOf(Looper.getMainLooper()).idle();

            View root = activity.getWindow().getDecorView();
            System.out.println("Screen: " + activity.getTitle());
            printTexts(root);
            // Sized from the laid-out decor view; a width or height of zero would make
            // createBitmap throw IllegalArgumentException.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path is relative to the working directory; if target does not exist, opening the
            // stream throws FileNotFoundException.
            try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
                // PNG is lossless, so the quality value 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: target/start-screen.png");
        } finally {
            server.stop();
        }
    }

    private static void printTexts(View view) {
        // An invisible or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // An empty field prints its hint in brackets, so an empty field hinted Amount prints
            // [Amount]; a null hint prints [null].
            String shown = textView.getText().length() > 0 ? textView.getText().toString() : "[" + textView.getHint() + "]";
            System.out.println("  " + shown);
        } else if (view instanceof ViewGroup) {
            // Children are visited depth-first in child order, so the lines follow the layout's
            // order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
