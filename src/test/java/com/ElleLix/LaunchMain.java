/*
 * Runs the app from its launcher entry under Robolectric and reports the screen it settles on.
 * main drives JUnit over the nested Launch test. That test finds the launcher activity and builds
 * it. It then keeps building each activity the current one starts, until one starts nothing within
 * the wait. Finally it prints every visible text of that last screen.
 */
package com.ElleLix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The start command: starts the server stand-in, launches the launcher activity under Robolectric, follows the
 * activities it starts until one stays, and prints that screen (JUnit is used as a library).
 */
public class LaunchMain {

    public static void main(String[] args) {
        Result r = new JUnitCore().run(Launch.class);
        // Each failure is printed as a full stack trace, and the process exits with 0 only when
        // the launch test passed.
        r.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    public static class Launch extends AppTestBase {
        @Test
        public void launch() throws Exception {
            Context ctx = RuntimeEnvironment.getApplication();
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(ctx.getPackageName());
            // The first activity in this package that matches MAIN and LAUNCHER is used; an empty
            // match list throws here.
            String name = ctx.getPackageManager().queryIntentActivities(intent, 0).get(0).activityInfo.name;
            System.out.println("server stand-in at " + server.url());
            Activity activity = null;
            // At most 10 hops cap a chain of screens that keep starting each other; the loop ends
            // early once a screen starts nothing.
            for (int hops = 0; intent != null && hops < 10; hops++) {
                activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent)
                        .setup().get();
                System.out.println("started " + name);
                intent = null;
                // Each poll advances the main looper by 100 ms and sleeps 20 ms of real time so
                // background threads can post back, which gives a screen about 10 s of looper time
                // to start its next activity.
                for (int i = 0; i < 100 && intent == null; i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    Thread.sleep(20);
                    intent = shadowOf(activity).getNextStartedActivity();
                }
                // An intent without a component names no class to build, so it ends the chain and
                // the current screen is the one reported.
                if (intent != null && intent.getComponent() == null) {
                    intent = null;
                }
                name = intent == null ? name : intent.getComponent().getClassName();
            }
            System.out.println("screen reached: " + activity.getClass().getName());
            printTexts(activity.getWindow().getDecorView());
        }

        /**
         * Walks the view tree depth first; Buttons and EditTexts are TextViews too, so their
         * shown, non-empty text is printed as well.
         */
        private static void printTexts(View view) {
            if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
                System.out.println("  " + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    printTexts(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
