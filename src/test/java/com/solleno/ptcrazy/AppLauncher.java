/*
 * Meant to be run by hand. It launches the manifest's launcher activity on a fixed 360x640 dp
 * xhdpi screen with native graphics, so drawing produces real pixels. The visible text is printed
 * depth-first, and the decor view is saved as a PNG.
 */
package com.solleno.ptcrazy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import stubserver.ApiServer;

/**
 * Starts the app under Robolectric, as the README says: the server stand-in, MyApp, then the launcher
 * screen; prints what the screen shows and writes target/screen.png. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        ApiServer.start();
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        System.out.println("MyApp started: channel " + MyApp.agentId + ", app " + MyApp.appName);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // With no launcher intent, only a note is printed and nothing is drawn.
        if (intent == null) {
            System.out.println("The manifest names no launcher screen yet.");
            return;
        }
        // An intent without a component falls back to a plain Activity.
        Activity activity = Robolectric.buildActivity(intent.getComponent() == null ? Activity.class
                : Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        // Forty rounds, each sleeping 50 ms of real time so background work can progress and
        // advancing the main looper by 100 ms, about 2 s real and 4 s of looper time.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen " + activity.getClass().getSimpleName() + " shows:");
        print(root);
        // Needs a laid-out root, because a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must exist, or the stream fails to open.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screen.png");
    }

    private static void print(View view) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
