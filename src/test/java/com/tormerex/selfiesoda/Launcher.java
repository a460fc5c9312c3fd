/*
 * Runs a manual session end to end. Camera inputs go into settings before the activity is built,
 * and the app is then given the link or a plain launch. If startup opened another activity, that
 * intent is built into its own activity, so taps, the screenshot and the started-activity report
 * all act on what is actually in front. Log lines at INFO or above are printed after the
 * screenshot is written.
 */
package com.tormerex.selfiesoda;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lemon.faceu.common.core.AppEnv;
import com.tormerex.selfiesoda.basic.filter.FilterManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: runs the app as the device would, under Robolectric, with the gateway stand-in
 * running, optionally opening the link -Dlink, then taps what -Dtap names (comma-separated: view ids,
 * shown texts, screen points @x:y, or swipes @x:y>x:y) and writes a picture of the screen to -Dscreen
 * (target/screen.png).
 * -Dcamera.image and -Dcamera.video name the camera's input image and video.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher extends AppHost {

    @Test
    public void start() throws Exception {
        // Both keys are written before the activity is built; an unset property stores null.
        AppEnv.getInstance().getSettings().setString(MainActivity.CAMERA_IMAGE_KEY, System.getProperty("camera.image"));
        AppEnv.getInstance().getSettings().setString(MainActivity.CAMERA_VIDEO_KEY, System.getProperty("camera.video"));
        String link = System.getProperty("link");
        Intent intent = link == null ? new Intent(Intent.ACTION_MAIN) : new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        Activity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        waitFor(() -> FilterManager.getInstance().isReady());
        // Three seconds of looper time let delayed startup work run before any started activity is
        // taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            // A link that opens another screen, such as a web page, leaves MainActivity behind;
            // the started intent is built into its activity by class name so later taps and the
            // screenshot reach it.
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
        }

        // An empty -Dtap splits into one empty name, which the isEmpty check skips, as it skips
        // stray commas.
        for (String name : System.getProperty("tap", "").split(",")) {
            if (!name.isEmpty()) {
                View screen = activity.getWindow().getDecorView();
                if (name.startsWith("@")) {
                    String[] points = name.substring(1).split(">");
                    for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                        // DOWN takes the first point and UP the last, so @100:200 taps at
                        // (100,200) and @10:20>300:20 swipes from (10,20) to (300,20) with no move
                        // events in between.
                        String[] point = points[action == MotionEvent.ACTION_DOWN ? 0 : points.length - 1].split(":");
                        screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
                                Float.parseFloat(point[0]), Float.parseFloat(point[1]), 0));
                    }
                } else {
                    // A name that resolves to a view id wins; otherwise the first shown TextView
                    // carrying exactly that text is clicked.
                    int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
                    (id != 0 ? activity.findViewById(id) : withText(screen, name)).performClick();
                }
                // Each round sleeps in real time for background threads and advances the looper by
                // the same 100 ms, about one second per tap.
                for (int i = 0; i < 10; i++) {
                    Thread.sleep(100);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                }
            }
        }

        View screen = activity.getWindow().getDecorView();
        // The class runs in native graphics mode, so drawing the decor view fills this bitmap with
        // real pixels at the screen's size.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        String path = System.getProperty("screen", "target/screen.png");
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.type >= Log.INFO) {
                System.out.println(item.tag + ": " + item.msg);
            }
        }
        // Each call pops one started intent, so the loop drains them in order; a chooser's wrapped
        // EXTRA_INTENT is printed with its extras.
        for (Intent started = shadowOf(activity).getNextStartedActivity(); started != null;
                started = shadowOf(activity).getNextStartedActivity()) {
            Intent shared = started.getParcelableExtra(Intent.EXTRA_INTENT);
            System.out.println("started " + started + (shared == null ? "" : " sharing " + shared.getExtras()));
        }
        System.out.println("screen written to " + path);
    }

    /**
     * The shown view whose text is the given one, such as a platform of the send panel.
     */
    private static View withText(View view, String text) {
        // The search is depth-first in child order, so the first match wins; isShown passes over
        // hidden views carrying the same text, such as those in a closed panel.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
