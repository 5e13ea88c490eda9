package com.ElleLix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ElleLix.Activitys.MainActivity;

import org.robolectric.Robolectric;

import java.time.Duration;

/** Opens the home screen's wallet and profile tabs and taps their tiles as a member does. */
public abstract class TileTestBase extends AppTestBase {

    static final int WALLET = 1, PROFILE = 2;

    /** Logs the demo member in and opens the home screen on a tab once its tiles are built. */
    static MainActivity home(int tab) {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.fragment_container);
        waitFor(() -> pager.getAdapter() != null);
        pager.setCurrentItem(tab);
        waitFor(() -> grid(main, tab) != null && grid(main, tab).getChildCount() > 0);
        return main;
    }

    /** Taps the tile with this name and returns the intent it starts (null if it starts none). */
    static Intent tap(MainActivity main, int tab, String name) {
        RecyclerView grid = grid(main, tab);
        grid.scrollToPosition(0);
        for (int pass = 0; pass < 10; pass++) {
            for (int i = 0; i < grid.getChildCount(); i++) {
                View tile = grid.getChildAt(i);
                if (texts(tile).contains(name + "\n") && tile.getBottom() <= grid.getHeight()) {
                    float x = tile.getLeft() + tile.getWidth() / 2f, y = tile.getTop() + tile.getHeight() / 2f;
                    grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
                    grid.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
                    return shadowOf(main).getNextStartedActivity();
                }
            }
            grid.scrollBy(0, grid.getHeight() / 2);
        }
        throw new AssertionError("no tile " + name + " in\n" + texts(grid));
    }

    private static RecyclerView grid(Activity main, int tab) {
        return main.findViewById(tab == WALLET ? R.id.wallet_list_item : R.id.wallet_list_Profile);
    }

    /** Starts the screen an intent names, as the platform would. */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The texts a view shows, one a line. */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && view.isShown()) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** Runs the main looper, its clock moving on (snackbars come and go), until the screen shows this text. */
    static void waitText(Activity a, String text) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return texts(a).contains(text);
        });
    }

    static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static CharSequence error(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getError();
    }
}
