/*
 * Drives the AEPS and Micro ATM screens on Robolectric against the test server. Each test opens a
 * screen from a home tile, types and clicks as a user would, then checks toasts, alert dialogs,
 * shown texts and the balances kept in the server's Store. Any records a test needs beyond the
 * seed are added to the store before the screens fetch them. Every wait goes through waitFor,
 * which runs the main looper until replies from network threads have been posted and handled.
 */
package com.ElleLix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ElleLix.Activitys.MainActivity;
import com.ElleLix.Activitys.ReciptActivity;
import com.ElleLix.aeps_pan_history.HistoryActivity;
import com.ElleLix.aeps_pan_history.actvity.AepsPrintOutActivity;
import com.ElleLix.aeps_pan_history.actvity.AepsWalletSummeryHistory;
import com.ElleLix.stub.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Locale;

/**
 * home, tap, WALLET and HOME come from TileTestBase. tap returns the intent that a tile starts,
 * and start then launches it.
 */
public class AepsTest extends TileTestBase {

    /** The message of the alert dialog on screen, once there is one. */
    private static String alertMessage() {
        // A one-slot array, because the lambda can capture only an effectively final local but
        // still has to store what it finds.
        String[] message = new String[1];
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof AlertDialog && d.isShowing()) {
                    message[0] = String.valueOf(((TextView) d.findViewById(android.R.id.message)).getText());
                }
            }
            // Until a message is found, waitFor keeps running the looper, and it fails after its
            // 20 s limit.
            return message[0] != null;
        });
        return message[0];
    }

    private static Map<String, Object> copyOf(String list, int index) {
        // A new map with the same entries, so changing the copy's keys leaves the stored record as
        // it was.
        return new LinkedHashMap<>(store().records(list).get(index));
    }

    @Test
    public void aepsSettlementToEWallet() {
        HistoryActivity screen = start(HistoryActivity.class, tap(home(WALLET), WALLET, "AEPS Settlement"));
        waitText(screen, "1250.00");
        screen.findViewById(R.id.mobilerecharge).performClick();
        // Nothing is chosen yet. The missing wallet type and then the missing amount are each
        // refused with their own toast.
        assertEquals("Select Wallet Type", ShadowToast.getTextOfLatestToast());
        ((RadioButton) screen.findViewById(R.id.rb_eWallet)).setChecked(true);
        screen.findViewById(R.id.mobilerecharge).performClick();
        assertEquals("Enter valid Amount", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.input_amount, "200");
        screen.findViewById(R.id.mobilerecharge).performClick();
        assertEquals("Settlement of Rs 200 Success", alertMessage());
        // The 200 leaves the AEPS wallet (1250.00 − 200 = 1050.00) and reaches the main balance
        // (5000.00 + 200 = 5200.00).
        assertEquals(new BigDecimal("1050.00"), member().aepsBalance);
        assertEquals(new BigDecimal("5200.00"), member().balance);
    }

    @Test
    public void aepsReportsHistoryDownlineAndSummary() throws Exception {
        List<Map<String, Object>> txns = store().records("aepsTxns");
        for (int i = 0; i < 11; i++) {
            Map<String, Object> balanceInquiry = copyOf("aepsTxns", 0);
            balanceInquiry.put("Txntype", "BE");
            balanceInquiry.put("TransID", "BE" + i);
            // Inserts 11 balance-enquiry rows at the front, each with its own TransID. Together
            // with the store's row they make 12, more than one page of 10.
            txns.add(0, balanceInquiry);
        }
        Map<String, Object> toBank = new LinkedHashMap<>();
        toBank.put("MemberID", member().memberId);
        toBank.put("Status", "0");
        toBank.put("Narration", "Settlement to bank account");
        toBank.put("Amount", "300.00");
        toBank.put("RequestStatus", "Pending");
        toBank.put("Date", new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US).format(new Date()));
        // SettlementType "1" makes this a bank settlement, and the report lists it only once Bank
        // is chosen.
        toBank.put("SettlementType", "1");
        store().records("aepsSettlements").add(toBank);
        Store.Member other = new Store.Member();
        other.memberId = "1002";
        other.firstName = "Asha";
        other.lastName = "Rao";
        other.aepsBalance = new BigDecimal("640.00");
        store().members.add(other);
        Map<String, Object> link = new LinkedHashMap<>();
        link.put("ParentID", member().memberId);
        link.put("MemberID", other.memberId);
        // This link puts the new member in the demo member's downline, whose AEPS balances the
        // downline report lists.
        store().records("downline").add(link);
        MainActivity main = home(WALLET);

        HistoryActivity report = start(HistoryActivity.class, tap(main, WALLET, "AEPS Settlement Report"));
        // Before Bank is chosen the report finds nothing, because its only settlement is the bank
        // one added above.
        waitFor(() -> "No Record Found".equals(ShadowToast.getTextOfLatestToast()));
        ((RadioButton) report.findViewById(R.id.rb_Bank)).setChecked(true);
        report.findViewById(R.id.done).performClick();
        waitText(report, "Settlement to bank account");
        assertTrue(texts(report).contains("Pending"));

        HistoryActivity history = start(HistoryActivity.class, tap(main, WALLET, "AEPS Transaction"));
        RecyclerView rows = history.findViewById(R.id.recharge_history_list);
        // Waits for the first page of 10 and for laid-out rows, so that row 0 has a view to click.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 10 && rows.getChildCount() > 0);
        rows.getChildAt(0).findViewById(R.id.print).performClick();
        // Scrolling far past the end makes the list ask for the next page, which brings the last 2
        // rows.
        rows.scrollBy(0, 5000);
        waitFor(() -> rows.getAdapter().getItemCount() == 12);
        // The print tap's intent is still the next started activity, since the scroll started
        // none.
        AepsPrintOutActivity receipt = start(AepsPrintOutActivity.class, shadowOf(history).getNextStartedActivity());
        assertTrue(texts(receipt).contains(": 1000.0"));
        assertTrue(texts(receipt).contains("Cash Withdrawal"));
        assertPrintsReceipt(receipt);

        HistoryActivity downline = start(HistoryActivity.class, tap(main, WALLET, "AEPS DownLine Balance"));
        waitText(downline, "Asha Rao");
        assertTrue(texts(downline).contains("640.0"));

        AepsWalletSummeryHistory summary = start(AepsWalletSummeryHistory.class, tap(main, WALLET, "AEPS Wallet Summary"));
        waitText(summary, "Micro ATM cash withdrawal");
        assertTrue(texts(summary).contains("1250.0"));
    }

    @Test
    public void microAtmSettlementReportAndHistory() {
        MainActivity main = home(WALLET);
        HistoryActivity settle = start(HistoryActivity.class, tap(main, WALLET, "MicroATM Settlement"));
        waitText(settle, "1250.00");
        ((RadioButton) settle.findViewById(R.id.rb_Bank)).setChecked(true);
        // 5000 is more than the 1250.00 in the AEPS wallet, so it is refused.
        type(settle, R.id.input_amount, "5000");
        settle.findViewById(R.id.mobilerecharge).performClick();
        waitFor(() -> "Insufficient AEPS wallet balance".equals(ShadowToast.getTextOfLatestToast()));
        type(settle, R.id.input_amount, "250");
        settle.findViewById(R.id.mobilerecharge).performClick();
        assertEquals("Settlement of Rs 250 Pending", alertMessage());
        assertEquals(new BigDecimal("1000.00"), member().aepsBalance);
        // A bank settlement takes only from the AEPS wallet: 1250.00 − 250 = 1000.00, while the
        // main balance stays at 5000.00.
        assertEquals(new BigDecimal("5000.00"), member().balance);

        HistoryActivity report = start(HistoryActivity.class, tap(main, WALLET, "MicroATM Settlement Report"));
        waitText(report, "Settlement to bank account");
        long unscrolled = System.currentTimeMillis() + 1500;
        // Runs the looper for 1.5 s of wall-clock time, long enough for a scroll-triggered page
        // request to come back.
        waitFor(() -> System.currentTimeMillis() > unscrolled);
        assertNotEquals("a list shorter than a page asks for no next page", "No Record Found", ShadowToast.getTextOfLatestToast());
        HistoryActivity history = start(HistoryActivity.class, tap(main, WALLET, "MicroATM Transaction"));
        waitText(history, "250.00");
        // The trailing newline ties the match to the end of one view's text, because texts writes
        // one view per line.
        assertTrue(texts(history).contains("Cash Withdrawal\n"));
        assertTrue(texts(history).contains("Successful\n"));
    }

    @Test
    public void microAtmHomeTileShowsReceiptAndStatus() throws Exception {
        // Makes starting an activity the package manager does not know throw, as on a device, so
        // the tile's intent must name a declared activity.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        MainActivity main = home(HOME);
        Intent sdk = tap(main, HOME, "MicroATM");
        // Loads the activity named by the tile's intent by its class name and runs it through
        // resume.
        Activity reader = Robolectric.buildActivity(Class.forName(sdk.getComponent().getClassName()).asSubclass(Activity.class), sdk).setup().get();
        // Hands that activity's result back to the home screen, as the platform would on return.
        shadowOf(main).receiveResult(sdk, shadowOf(reader).getResultCode(), shadowOf(reader).getResultIntent());
        ReciptActivity receipt = start(ReciptActivity.class, shadowOf(main).getNextStartedActivity());
        assertTrue(texts(receipt).contains("Failed transaction"));
        // The status check's alert reports that the server has no such transaction, and the
        // receipt screen stays open after it.
        assertTrue(alertMessage().contains("No Micro ATM transaction with reference MATM"));
        assertFalse(receipt.isFinishing());
    }
}
