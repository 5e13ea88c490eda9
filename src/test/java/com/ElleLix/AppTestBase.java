/*
 * Base of the Robolectric tests. It runs one test server per JVM, replaced before each test on the
 * same port, and offers the helpers the tests share. login writes the demo member into
 * PrefManager, openTile and start launch screens, and waitFor pumps the main looper until posted
 * network replies arrive. texts, tapItem and assertPrintsReceipt read and operate the screens, and
 * PrintSpooler takes the print manager's place so a print can be inspected.
 */
package com.ElleLix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ElleLix.Activitys.MainActivity;
import com.ElleLix.Controller.AppController;
import android.content.Intent;
import com.ElleLix.Utils.PrefManager;
import com.ElleLix.stub.StubServer;
import com.ElleLix.stub.Store;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Base of the app's tests: the server stand-in runs on a free port that the setting ellelix.server names
 * (set before AppController's static fields read it); each test gets a freshly seeded server on that port.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTestBase.PrintSpooler.class)
public abstract class AppTestBase {
    /**
     * Static, so one server serves every test class in the JVM; freshServer swaps it before each
     * test.
     */
    protected static StubServer server;
    /**
     * The port of the first server, reused by every later one so that the URL already in
     * ellelix.server stays valid.
     */
    private static int port;

    @BeforeClass
    public static void startServer() throws Exception {
        // Only the first class to run starts a server; later classes reuse it and its port.
        if (server == null) {
            // Port 0 lets the system pick a free port, which is read back just below.
            server = new StubServer().start(0);
            port = server.port();
            System.setProperty("ellelix.server", server.url());
            // each test gets a new server on the same port: no connection is kept for reuse across them
            System.setProperty("http.keepAlive", "false");
        }
    }

    @Before
    public void freshServer() throws Exception {
        // Stopping first frees the port before the new server binds to it.
        server.stop();
        server = new StubServer().start(port);
        // Picasso takes its context from its manifest provider, which Robolectric does not create by itself.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        // each test is a fresh start of the app, so the process-wide snackbar queue starts empty too
        Field snackbars = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
        // Clearing the private static singleton makes the next snackbar create a new, empty
        // manager.
        snackbars.setAccessible(true);
        snackbars.set(null, null);
    }

    protected static Store store() {
        return server.store;
    }

    protected static Store.Member member() {
        // The first seeded member is the one login uses and the one the tests' balances refer to.
        return server.store.members.get(0);
    }

    /** Logs the demo member in as LoginActivity does. */
    protected static void login() {
        Store.Member m = member();
        PrefManager prefManager = new PrefManager(RuntimeEnvironment.getApplication());
        // Apart from three fixed values, every argument comes from the seeded member.
        prefManager.createUserDetails(m.firstName, m.mobile, m.packageId, m.memberId, m.email, m.lastName,
                m.address, m.loginId, m.password, m.dateOfBirth, "127.0.0.1", "0", m.memberTypeId, "", m.pan);
        prefManager.setISLogined(true);
    }

    /** Runs the main looper, its clock moving on, until the condition holds; replies come on other threads and post to it. */
    protected static void waitFor(BooleanSupplier condition) {
        // A 20 s wall-clock limit, so the loop fails with an AssertionError instead of hanging.
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            // the clock moves on as the wall clock does, so timed UI (snackbars, delays) comes and goes
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Checked after each idle, so even a condition that is already true costs one 100 ms
            // step.
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 20 s");
            }
            try {
                // A short real sleep gives the network threads time to answer before the next
                // idle.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Taps the row or tile at position of a laid-out RecyclerView, as a finger would (down, then up). */
    protected static void tapItem(RecyclerView list, int position) {
        // The item must be laid out to be found. Scrolling and idling first makes it so; otherwise
        // findViewByPosition gives null and the line after it throws.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        View child = list.getLayoutManager().findViewByPosition(position);
        // The centre of the item in the list's coordinates, which the touch events use.
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down event at the same point, so the list sees a tap
        // rather than a drag or long press.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the text without idling the looper; click does the idling.
     */
    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String error(Activity activity, int id) {
        // String.valueOf turns a missing error into the text "null".
        return String.valueOf(((TextView) activity.findViewById(id)).getError());
    }

    /** The texts a view shows (snackbars included when the activity's decor view is given), one a line. */
    static String texts(View view) {
        // Only shown TextViews count, EditTexts included, and children are visited depth-first in
        // layout order.
        StringBuilder out = new StringBuilder(view instanceof TextView && view.isShown() ? ((TextView) view).getText() + "\n" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** Logs in, waits for the home grid, taps the tile of the service type and starts the screen it opens. */
    static <T extends Activity> T openTile(String serviceTypeId, Class<T> type) {
        login();
        // The static list would otherwise keep ids from an earlier start, which would shift the
        // index used below.
        AppController.serviceTypeId.clear();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the grid and for operatorLists1, which Call_AllData's second reply fills, so
        // the opened screen finds its operators.
        waitFor(() -> main.findViewById(R.id.recharge_list_item) != null && !AppController.operatorLists1.isEmpty());
        // A tile's position is the index of its service type id. An id missing from the grid gives
        // -1, and tapItem then fails.
        tapItem(main.findViewById(R.id.recharge_list_item), AppController.serviceTypeId.indexOf(serviceTypeId));
        return start(main, type);
    }

    /** The platform's print service in tests: it keeps the document that the app hands to the print manager. */
    @Implements(PrintManager.class)
    public static class PrintSpooler {
        /**
         * Static, so the test can read what the last print call handed over; it is reset before
         * each print.
         */
        static PrintDocumentAdapter document;

        @Implementation
        protected PrintJob print(String name, PrintDocumentAdapter adapter, PrintAttributes attributes) {
            document = adapter;
            // The app gets no print job back.
            return null;
        }
    }

    /** Presses Print on a receipt screen: androidx's PrintHelper hands the print manager a bitmap of the whole receipt. */
    static void assertPrintsReceipt(Activity receipt) throws Exception {
        PrintSpooler.document = null;
        click(receipt, R.id.fabNewConversation);
        // mBitmap is a private field of the adapter that PrintHelper builds, and reflection reads
        // the bitmap it would print.
        Field bitmap = PrintSpooler.document.getClass().getDeclaredField("mBitmap");
        bitmap.setAccessible(true);
        View shown = receipt.findViewById(R.id.rl_main);
        Bitmap printed = (Bitmap) bitmap.get(PrintSpooler.document);
        assertTrue(shown.getHeight() > 0);
        // Equal sizes show that the whole receipt view was drawn, not just a cut part.
        assertEquals(shown.getWidth() + "x" + shown.getHeight(), printed.getWidth() + "x" + printed.getHeight());
    }

    /** Starts the screen that the activity started last, checking that it is of this type. */
    static <T extends Activity> T start(Activity from, Class<T> type) {
        return start(type, shadowOf(from).getNextStartedActivity());
    }

    /** Starts the screen an intent names, as the platform would. */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Fails at once if the intent names another screen, before anything is built.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup runs the activity through create, start and resume.
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
