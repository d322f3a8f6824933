/*
 * Static helpers share one waiting scheme. await and settle drive Robolectric's main looper while
 * real time passes, so replies delivered from other threads get run. open builds an activity from
 * an intent and then settles. awaitNextStarted polls the application's queue of started activities
 * for the intent the app just launched. view finds widgets by resource id name. showView prints
 * the visible texts and draws the window to a numbered PNG.
 */
package com.torrono.mobile.health;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Opens screens under Robolectric, waits for the app's replies, prints and captures screens. */
public final class Screens {
    /**
     * Static, so the count keeps rising across every test in the same JVM and the PNG files sort
     * in the order they were written; the first is numbered 01.
     */
    private static int shot;

    private Screens() {
    }

    /** Opens the activity an intent names, as the app starts it. */
    public static Activity open(Intent intent) throws ClassNotFoundException {
        // The intent must name its component; asSubclass throws ClassCastException when the named
        // class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives the activity through create, start, post-create, resume and becoming
        // visible.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Gives posted work and the first network replies 1.5 seconds to land before the screen is
        // used.
        settle(1500);
        return activity;
    }

    /** Extras given as key=value,key=value; key:int=, key:long= and key:boolean= give typed values. */
    public static void putExtras(Intent intent, String spec) {
        // A comma splits pairs, so values cannot contain commas; an empty spec gives one empty
        // pair, which the eq check skips.
        for (String pair : spec.split(",")) {
            int eq = pair.indexOf('=');
            // Skips pairs with no '=' or with an empty key.
            if (eq <= 0) {
                continue;
            }
            String key = pair.substring(0, eq).trim();
            String value = pair.substring(eq + 1).trim();
            // For example, "count:int=3" has the four-character ":int" cut off and puts the int 3
            // under "count"; ":long" cuts five characters and ":boolean" cuts eight.
            if (key.endsWith(":int")) {
                intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
            } else if (key.endsWith(":long")) {
                intent.putExtra(key.substring(0, key.length() - 5), Long.parseLong(value));
            } else if (key.endsWith(":boolean")) {
                // parseBoolean yields false for anything but "true" in any letter case.
                intent.putExtra(key.substring(0, key.length() - 8), Boolean.parseBoolean(value));
            } else {
                intent.putExtra(key, value);
            }
        }
    }

    /** Runs the main looper until the condition holds or the time is up; network replies come on other threads. */
    public static boolean await(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            // The looper runs before each check, so the condition sees the effects of posted
            // tasks, and it is checked at least once even when millis is 0.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            // The deadline is checked after the condition, so a condition that holds at the last
            // pass still returns true.
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a timeout.
                return false;
            }
        }
    }

    public static void settle(long millis) {
        // A never-true condition makes await run the looper for the whole real time; idleFor then
        // moves the paused looper's clock on by the same amount, so tasks delayed up to millis
        // also run. For example, settle(1000) takes about a second of wall time and advances the
        // clock one second.
        await(() -> false, millis);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    public static Intent awaitNextStarted(Application app, long millis) {
        Intent[] next = new Intent[1];
        // The assignment keeps the polled intent; getNextStartedActivity removes it from the
        // queue, so each call takes one intent, and null comes back when none arrives in time.
        await(() -> (next[0] = Shadows.shadowOf(app).getNextStartedActivity()) != null, millis);
        return next[0];
    }

    public static View view(Activity activity, String idName) {
        return view(activity.getWindow().getDecorView(), idName);
    }

    public static View view(View root, String idName) {
        // An unknown name resolves to id 0, so the lookup finds no view and the AssertionError
        // names the missing id.
        int id = root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName());
        View view = root.findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + idName + " on " + root.getContext());
        }
        return view;
    }

    /** The view is shown whole in the window: none of its height is cut off. */
    public static boolean shownWhole(View view) {
        android.graphics.Rect seen = new android.graphics.Rect();
        // getGlobalVisibleRect is false when nothing of the view is visible; the height check
        // catches partial clipping, so a 200-pixel view with 150 visible gives false.
        return view.getGlobalVisibleRect(seen) && seen.height() == view.getHeight();
    }

    public static void show(Activity activity) {
        // The full class name is passed; showView keeps only the part after the last dot for the
        // file name.
        showView(activity.getClass().getName(), activity.getWindow().getDecorView());
    }

    /** Prints the screen's visible texts and writes target/screens/NN-name.png. */
    public static void showView(String name, View root) {
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("screen " + name + ": " + texts);
        // A root never laid out has width 0; it is measured and laid out at 1080 by 1920 so the
        // bitmap and drawing have a real size.
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // For the third capture of com.torrono.mobile.health.MainActivity the file is
        // 03-MainActivity.png; a name without a dot is used whole.
        File file = new File(dir, String.format("%02d-%s.png", ++shot, name.substring(name.lastIndexOf('.') + 1)));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // The IOException becomes an AssertionError so that callers need not declare it.
            throw new AssertionError(e);
        }
        System.out.println("  written " + file.getPath());
    }

    private static void collectTexts(View view, List<String> texts) {
        // isShown is false when this view or any ancestor is not visible, so the whole hidden
        // subtree is skipped.
        if (!view.isShown()) {
            return;
        }
        // Buttons and edit fields are TextViews too; texts are collected depth-first in child
        // order.
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
