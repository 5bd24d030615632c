/*
 * Walks the startup chain by following the next intent each activity started, for at most ten
 * screens. Each screen is built with Robolectric, and the main looper is idled so that posted work
 * runs. A screen whose setup throws is still printed and saved, so the output shows where startup
 * stops. The deepest cause is logged together with its first frame outside the platform and test
 * libraries.
 */
package app.startup;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, as Android does it: the manifest's Application, then the launcher, then each Activity that the
 * one before starts. Prints what each screen shows and saves a PNG of it in target/start/.
 * Run: mvn -B -q test -Dtest=StartRun
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartRun {

    /**
     * Output folder, created when missing; a PNG with the same screen number and class name
     * overwrites the one from an earlier run.
     */
    static final File OUT = new File("target/start");

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        // Idling first lets work posted during Application.onCreate run before the launcher is
        // built.
        shadowOf(Looper.getMainLooper()).idle();
        OUT.mkdirs();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The cap of ten stops activities that keep starting each other from looping forever; a
        // null intent means the last screen started nothing.
        for (int n = 1; intent != null && n <= 10; n++) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("\n== Screen " + n + ": " + cls.getName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
            try {
                // setup drives create, start, postCreate, resume and visible in turn, so an
                // exception from any of them lands in the catch.
                controller.setup();
                shadowOf(Looper.getMainLooper()).idle();
            } catch (RuntimeException e) {
                // Unwraps to the innermost cause, since the exception thrown here may wrap the
                // app's own one.
                Throwable cause = e;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                System.out.println("   stopped: " + cause + " at " + firstAppFrame(cause));
            }
            // get() still returns the activity after a partial setup, so whatever views it has so
            // far can still be printed and saved.
            Activity activity = controller.get();
            View decor = activity.getWindow().getDecorView();
            print(decor, "   ");
            File png = new File(OUT, n + "-" + cls.getSimpleName() + ".png");
            save(decor, png);
            System.out.println("   saved " + png.getPath());
            // Takes the oldest intent this activity started; any further starts from the same
            // screen are not followed.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    /**
     * Returns the first stack frame whose class lies outside the JDK, Android and Robolectric
     * packages, or "?" when every frame lies inside them.
     */
    static String firstAppFrame(Throwable t) {
        for (StackTraceElement e : t.getStackTrace()) {
            String c = e.getClassName();
            if (!c.startsWith("android.") && !c.startsWith("java.") && !c.startsWith("org.robolectric")
                    && !c.startsWith("com.android.internal") && !c.startsWith("jdk.") && !c.startsWith("sun.")) {
                return e.toString();
            }
        }
        return "?";
    }

    static void print(View v, String indent) {
        // Views that are not VISIBLE are skipped together with their whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only text views with text and image views with a drawable are printed; every visible
        // group just passes its children on at the same indent, so the output is flat.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(indent + v.getClass().getSimpleName() + ": " + ((TextView) v).getText());
        } else if (v instanceof ImageView && ((ImageView) v).getDrawable() != null) {
            System.out.println(indent + "ImageView: " + ((ImageView) v).getDrawable().getClass().getSimpleName());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i), indent);
            }
        }
    }

    static void save(View decor, File png) throws Exception {
        // The screen size comes from the display metrics that the w360dp-h640dp qualifiers set up.
        int w = decor.getResources().getDisplayMetrics().widthPixels;
        int h = decor.getResources().getDisplayMetrics().heightPixels;
        // A decor view that was never laid out, as after a failed setup, is measured at exactly
        // the screen width and at most the screen height, then laid out at that size.
        if (decor.getWidth() == 0) {
            decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
            decor.layout(0, 0, decor.getMeasuredWidth(), decor.getMeasuredHeight());
        }
        // Math.max(1, …) avoids asking createBitmap for a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
