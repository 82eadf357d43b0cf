/*
 * Drives the app from IndexActivity to MainActivity under Robolectric and dumps the visible text
 * of both. It starts the StubServer, builds the splash, advances the main looper until the splash
 * starts another activity, builds MainActivity from that captured intent and prints each screen's
 * view tree through print and collect.
 */
package com.fenvenix.shortcake_sf_patient;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The README's start command: the host's part only. Starts the launcher and prints what each screen shows. */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {

    @Test
    public void start() throws Exception {
        AppTestSupport.startServer();
        Activity splash = Robolectric.buildActivity(IndexActivity.class).setup().get();
        print("启动页", splash);
        Intent next = null;
        // Each round advances the simulated clock by 100 ms so delayed posts on the main looper
        // fire, then sleeps 20 ms of real time so worker threads can answer; the loop gives up
        // after 100 rounds, 10 s of simulated time.
        for (int i = 0; i < 100 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            next = shadowOf(splash).getNextStartedActivity();
        }
        // Building from the intent the splash started passes on whatever extras it put there.
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        AppTestSupport.idle();
        print("主界面", main);
    }

    private static void print(String title, Activity activity) {
        // Output is a header with the title and activity class name, then one text per line,
        // indented by two spaces.
        StringBuilder out = new StringBuilder("== " + title + " (" + activity.getClass().getSimpleName() + ")\n");
        collect(activity.getWindow().getDecorView(), out);
        System.out.println(out);
    }

    private static void collect(View view, StringBuilder out) {
        // isShown is false when the view or any ancestor is hidden, so returning here skips whole
        // hidden subtrees. Buttons and edit fields are TextViews too, so their labels and contents
        // are printed; empty texts are left out.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
