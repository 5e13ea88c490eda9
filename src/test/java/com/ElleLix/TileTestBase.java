/*
 * Drives the home screen the way a member does. home logs in, builds MainActivity, waits for the
 * pager's adapter, switches to the tab and waits until that tab's tile grid has children. tap
 * scrolls through the same grid to find a tile by its label, clicks it and returns the intent it
 * started. Both go through grid, which maps a tab constant to its RecyclerView id, so home must
 * have opened the tab before tap searches it on the same activity.
 */
package com.ElleLix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ElleLix.Activitys.MainActivity;

import org.robolectric.Robolectric;

import java.time.Duration;

/** Opens the home screen's tabs and taps their tiles as a member does. */
public abstract class TileTestBase extends AppTestBase {

    /**
     * These are tab indexes for ViewPager.setCurrentItem, and grid treats any value other than
     * HOME or WALLET as the profile grid.
     */
    static final int HOME = 0, WALLET = 1, PROFILE = 2;

    /** Logs the demo member in and opens the home screen on a tab once its tiles are built. */
    static MainActivity home(int tab) {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.fragment_container);
        waitFor(() -> pager.getAdapter() != null);
        pager.setCurrentItem(tab);
        // The grid is null until the tab's fragment is attached, so both checks are needed. An
        // empty grid would leave tap nothing to search.
        waitFor(() -> grid(main, tab) != null && grid(main, tab).getChildCount() > 0);
        return main;
    }

    /** Taps the tile with this name and returns the intent it starts (null if it starts none). */
    static Intent tap(MainActivity main, int tab, String name) {
        RecyclerView grid = grid(main, tab);
        for (int p = 0; p < grid.getAdapter().getItemCount(); p++) {
            // RecyclerView binds only the rows in view. Each position is scrolled to and the
            // looper idled before findViewByPosition can return its view.
            grid.scrollToPosition(p);
            shadowOf(Looper.getMainLooper()).idle();
            // The name is matched with a trailing newline, so a label that only starts with it,
            // such as "Fund Request History" for "Fund Request", is not taken.
            if (texts(grid.getLayoutManager().findViewByPosition(p)).contains(name + "\n")) {
                tapItem(grid, p);
                return shadowOf(main).getNextStartedActivity();
            }
        }
        // Reached once every adapter position has been checked without a match.
        throw new AssertionError("no tile " + name);
    }

    private static RecyclerView grid(Activity main, int tab) {
        return main.findViewById(tab == HOME ? R.id.recharge_list_item : tab == WALLET ? R.id.wallet_list_item : R.id.wallet_list_Profile);
    }

    /** Runs the main looper until the screen shows this text. */
    static void waitText(Activity a, String text) {
        waitFor(() -> texts(a).contains(text));
    }

}
