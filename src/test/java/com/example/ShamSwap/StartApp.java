/*
 * Starts the app the way a launcher would, under Robolectric, and reports what ends up on screen.
 * The launch intent is read from the package manager, its activity is built and set up, and the
 * main looper is drained. When the email property is set, the credentials are typed into that
 * screen, the login button is clicked, and the test polls for the activity it starts, then builds
 * that one too and idles it for three seconds. Whichever activity is shown last has its decor view
 * printed as an indented tree by dump and drawn into a PNG.
 */
package com.example.ShamSwap;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * "Start the app" by hand: mvn -q test -Dtest=StartApp [-Demail=... -Dpassword=...]
 * Launches the manifest's LAUNCHER activity under Robolectric, prints its view tree and
 * writes a screenshot to target/start-app.png. With an e-mail and password it signs in on that
 * screen against the running backend and shows the screen the app opens next (the Dashboard).
 * Left out of the plain `mvn test` run (surefire excludes).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when no activity declares MAIN with LAUNCHER,
        // which the assertion below turns into a readable failure.
        Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        assertNotNull("no MAIN/LAUNCHER activity in the manifest", launch);
        // The component holds the class only as a name, and asSubclass makes a manifest entry that
        // is not an Activity fail here with a ClassCastException.
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives the activity through create, start, resume and visible so its views are
        // laid out with real sizes, and the try closes this controller at the end.
        try (ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, launch).setup()) {
            // Runs the tasks the activity posted to the main looper while starting, so the screen
            // read below reflects them.
            shadowOf(getMainLooper()).idle();
            Activity shown = c.get();
            // Without an email property the launch screen itself is dumped, and a missing password
            // property becomes the empty string.
            if (System.getProperty("email") != null) {
                ((TextView) shown.findViewById(R.id.emailEditText)).setText(System.getProperty("email"));
                ((TextView) shown.findViewById(R.id.passwordEditText)).setText(System.getProperty("password", ""));
                shown.findViewById(R.id.loginButton).performClick();
                Intent next = null;
                // Polls for up to ten seconds. Each pass idles the main looper so answers from
                // other threads are delivered, then asks the shadow for an intent the activity
                // started, and it sleeps 10 ms between passes. The loop ends at the first intent
                // or at the deadline.
                for (long end = System.currentTimeMillis() + 10_000; next == null && System.currentTimeMillis() < end; Thread.sleep(10)) {
                    shadowOf(getMainLooper()).idle();
                    next = shadowOf(shown).getNextStartedActivity();
                }
                // A null here means no activity was started within ten seconds, which is what a
                // failed sign-in looks like from outside.
                assertNotNull("sign-in failed: is the backend running (README)?", next);
                cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                // Robolectric only records started intents, so the next screen is built and set up
                // explicitly. This second controller is not closed by the try.
                shown = Robolectric.buildActivity(cls, next).setup().get();
                // Idles for a fixed three seconds with no stop condition, so answers the new
                // screen asked for on creation are drawn before the dump.
                for (long end = System.currentTimeMillis() + 3_000; System.currentTimeMillis() < end; Thread.sleep(10)) {
                    shadowOf(getMainLooper()).idle(); // lets the screen's first answers arrive
                }
            }
            // The decor view is the window's root, so both the dump and the screenshot cover the
            // whole window.
            View root = shown.getWindow().getDecorView();
            System.out.println("launched " + cls.getName() + " (" + root.getWidth() + "x" + root.getHeight() + ")");
            dump(root, "  ");
            // createBitmap needs positive sizes, so a decor view measured at zero fails here.
            // NATIVE graphics mode makes draw produce real pixels.
            Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bmp));
            File png = new File("target/start-app.png");
            try (OutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value of 100 has no effect.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + png.getAbsolutePath());
        }
    }

    /**
     * Prints one line per view, depth first in child order, indenting each level two more spaces.
     * A line holds the simple class name, then '#' and the resource entry name when the view has
     * an id, then the quoted text for any TextView, which includes buttons and edit fields.
     */
    private static void dump(View v, String indent) {
        // getResourceEntryName throws when the id is not a resource, for example one from
        // View.generateViewId, while views with NO_ID get no id part at all.
        String id = v.getId() == View.NO_ID ? "" : " #" + v.getResources().getResourceEntryName(v.getId());
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
