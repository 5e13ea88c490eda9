/*
 * Tests the wallet tab's tiles against the shared store. Each test opens home on WALLET, taps a
 * tile by its label and starts the returned intent as the real screen. It then checks both the
 * screen's text and the store's members and record lists. Rows and members are added before a
 * screen opens, because screens read them when they load. The tests cover member-to-member
 * transfer, QR scan into transfer, fund requests and their history, date-filtered paged ledgers
 * with printable receipts, commission, and downline filtering.
 */
package com.ElleLix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.ElleLix.Activitys.AddFundRequest;
import com.ElleLix.Activitys.AddFundRequestHistory;
import com.ElleLix.Activitys.FundTransferActivity;
import com.ElleLix.Activitys.MainActivity;
import com.ElleLix.Activitys.MemberDownlineActivity;
import com.ElleLix.Activitys.MyCommissonActivity;
import com.ElleLix.Activitys.PrintOutActivity;
import com.ElleLix.Activitys.PrintOutTransActivity;
import com.ElleLix.Activitys.RechargeHistory;
import com.ElleLix.Activitys.TransactionHistory;
import com.ElleLix.stub.Store;
import com.jaredrummler.materialspinner.MaterialSpinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class WalletTest extends TileTestBase {

    /**
     * Each call appends another member to the shared store with mobile 9123456780, the number the
     * scanned QR carries and the downline filter searches for.
     */
    private static Store.Member otherMember() {
        Store.Member other = new Store.Member();
        other.memberId = "1002";
        other.loginId = other.mobile = "9123456780";
        other.firstName = "Asha";
        other.lastName = "Rao";
        other.packageName = "Retailer Silver";
        store().members.add(other);
        return other;
    }

    /** A row of a stand-in list, dated now, for the member, as the recharge and wallet methods write them. */
    private static void row(String list, Object... keysAndValues) {
        // LinkedHashMap keeps insertion order: MemberID first, then the given pairs, then
        // DateTime.
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("MemberID", member().memberId);
        // Keys and values alternate, so an odd count throws ArrayIndexOutOfBoundsException on the
        // last key.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            row.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        // Every row is stamped with the current time, which is why the history test filters by
        // today.
        row.put("DateTime", new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US).format(new Date()));
        store().records(list).add(row);
    }

    @Test
    public void transferToAnotherMember() {
        Store.Member other = otherMember();
        MainActivity main = home(WALLET);
        Intent tile = tap(main, WALLET, "Transfer Fund");
        FundTransferActivity screen = start(FundTransferActivity.class, tile);
        type(screen, R.id.input_mobile, "9000000001");
        type(screen, R.id.input_amount, "100");
        screen.findViewById(R.id.btn_transfer).performClick();
        // An unregistered mobile, and then 6000 against the 5000.00 balance, are each refused with
        // a message while the screen stays open.
        waitText(screen, "No member is registered with mobile 9000000001");

        type(screen, R.id.input_mobile, other.mobile);
        type(screen, R.id.input_amount, "6000");
        screen.findViewById(R.id.btn_transfer).performClick();
        waitText(screen, "Insufficient balance");

        type(screen, R.id.input_amount, "100");
        screen.findViewById(R.id.btn_transfer).performClick();
        // A successful transfer finishes the screen.
        waitFor(screen::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("transferred to Asha Rao"));
        // Handing the home screen a cancelled result must leave the transfer toast as the latest
        // one.
        shadowOf(main).receiveResult(tile, Activity.RESULT_CANCELED, null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("transferred to Asha Rao"));
        // BigDecimal.equals compares scale as well as value. The sender keeps two decimals
        // (5000.00 − 100 = 4900.00), while the receiver's balance equals "100" with scale 0.
        assertEquals(new BigDecimal("4900.00"), member().balance);
        assertEquals(new BigDecimal("100"), other.balance);
    }

    @Test
    public void scanMemberQrOpensTransfer() {
        MainActivity main = home(WALLET);
        Intent scan = tap(main, WALLET, "Scan QR");
        // Mobile, userName and ComapyName are the keys in the payload. ComapyName must equal this
        // app's name, and swapping in "Other Pay" below is refused.
        String ours = "{\"Mobile\":\"9123456780\",\"userName\":\"Asha\",\"ComapyName\":\"" + main.getString(R.string.app_name) + "\"}";
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, scanned(ours));
        FundTransferActivity screen = start(FundTransferActivity.class, shadowOf(main).getNextStartedActivity());
        assertEquals("9123456780", ((android.widget.TextView) screen.findViewById(R.id.input_mobile)).getText().toString());

        // The same request intent is reused to deliver each scan outcome.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, scanned(ours.replace(main.getString(R.string.app_name), "Other Pay")));
        assertEquals("Invalid QR Code", ShadowToast.getTextOfLatestToast());
        // The toast is reset, so the last check cannot pass on the previous "Invalid QR Code".
        ShadowToast.reset();
        // A raw string in place of the encoded payload is refused the same way.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "no json"));
        assertEquals("Invalid QR Code", ShadowToast.getTextOfLatestToast());
    }

    private static Intent scanned(String json) {
        // The JSON is sent as Base64 under SCAN_RESULT, the form the screen decodes.
        return new Intent().putExtra("SCAN_RESULT", Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT));
    }

    @Test
    public void fundRequestIsListedInHistory() {
        MainActivity main = home(WALLET);
        AddFundRequest screen = start(AddFundRequest.class, tap(main, WALLET, "Fund Request"));
        Spinner from = screen.findViewById(R.id.formBank), to = screen.findViewById(R.id.toBank);
        // Waits for both bank lists: five entries in the from list, and the account text
        // 30012345678 on screen.
        waitFor(() -> from.getCount() == 5 && texts(screen).contains("30012345678"));
        screen.findViewById(R.id.add_fund).performClick();
        waitText(screen, "Select From Bank Name");
        // From index 2 and to index 1 appear in the history as "HDFC Bank -> State Bank of India".
        from.setSelection(2);
        screen.findViewById(R.id.add_fund).performClick();
        waitText(screen, "Select To Bank Name");
        to.setSelection(1);
        screen.findViewById(R.id.add_fund).performClick();
        waitText(screen, "Select Payment Mode");
        ((MaterialSpinner) screen.findViewById(R.id.payMode)).setSelectedIndex(4);
        screen.findViewById(R.id.add_fund).performClick();
        // A blank amount is reported as the EditText's error, not as a snackbar or toast.
        assertEquals("Amount can't be blank", String.valueOf(error(screen, R.id.input_amount)));

        type(screen, R.id.input_amount, "2500");
        type(screen, R.id.input_chequq_ddNo, "UTR778899");
        type(screen, R.id.input_chequeDate, "2/4/2024");
        type(screen, R.id.input_remark, "April top-up");
        screen.findViewById(R.id.add_fund).performClick();
        waitFor(screen::isFinishing);
        // A new request is stored with RequestStatus Pending.
        assertEquals("Pending", store().records("fundRequests").get(0).get("RequestStatus"));

        AddFundRequestHistory history = start(AddFundRequestHistory.class, tap(main, WALLET, "Fund Request History"));
        // The 2500 entered is shown with two decimals.
        waitText(history, "2500.00");
        assertTrue(texts(history).contains("HDFC Bank -> State Bank of India"));
        assertTrue(texts(history).contains("Pending"));
    }

    @Test
    public void historiesByDatesPagedWithReceipts() throws Exception {
        // Twelve ledger rows, all dated now. With ten to a page, the first load and each search
        // show ten, and scrolling past the end loads the other two.
        for (int i = 1; i <= 12; i++) {
            row("transactions", "Amount", i + ".00", "Balance", "5000.00", "TransactionType", "Debit",
                    "Narration", "Entry " + i, "TransactionID", "T" + i);
        }
        row("recharges", "Number", "9811100000", "Amount", "199", "OperatorName", "Jio", "CircleName", "Delhi NCR",
                "TransID", "R1", "APITransID", "A1", "OperatorReference", "OP1", "RechargeStatus", "Success",
                "OperatorID", "2", "CircleID", "1", "ServiceTypeID", "1");
        MainActivity main = home(WALLET);
        TransactionHistory ledger = start(TransactionHistory.class, tap(main, WALLET, "Transaction Summary"));
        RecyclerView list = ledger.findViewById(R.id.recharge_history_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        String today = new SimpleDateFormat("d/M/yyyy", Locale.US).format(new Date());
        type(ledger, R.id.from_date, today);
        type(ledger, R.id.to_date, today);
        ledger.findViewById(R.id.done).performClick();
        // Searching the same day starts again from the first page of ten.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        // A second scroll finds no further page and shows "No Record Found" while keeping all
        // twelve rows.
        list.scrollBy(0, 5000);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        list.scrollBy(0, 5000);
        waitText(ledger, "No Record Found");
        assertEquals(12, list.getAdapter().getItemCount());

        // A two-month span is refused with the 30-day message.
        type(ledger, R.id.from_date, "1/1/2020");
        type(ledger, R.id.to_date, "1/3/2020");
        ledger.findViewById(R.id.done).performClick();
        waitText(ledger, "Select Date difference 30 days");

        type(ledger, R.id.from_date, today);
        type(ledger, R.id.to_date, today);
        ledger.findViewById(R.id.done).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        // The first row's receipt shows Entry 12, the last one added, so rows run newest first.
        list.scrollToPosition(0);
        waitFor(() -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.print).performClick();
        PrintOutTransActivity receipt = start(PrintOutTransActivity.class, shadowOf(ledger).getNextStartedActivity());
        assertTrue(texts(receipt).contains("Entry 12"));
        assertPrintsReceipt(receipt);

        RechargeHistory recharges = start(RechargeHistory.class, tap(main, WALLET, "Recharge History"));
        RecyclerView rows = recharges.findViewById(R.id.recharge_history_list);
        // The one seeded recharge is the only row.
        waitFor(() -> rows.getChildCount() == 1);
        assertTrue(texts(recharges).contains("9811100000"));
        rows.getChildAt(0).findViewById(R.id.print).performClick();
        PrintOutActivity printed = start(PrintOutActivity.class, shadowOf(recharges).getNextStartedActivity());
        assertTrue(texts(printed).contains("Mobile Recharge"));
        assertPrintsReceipt(printed);
    }

    @Test
    public void commissionAndDownline() {
        // Set before home(), so the tiles and the screens opened afterwards see member type 3.
        member().memberTypeId = "3";
        MainActivity main = home(WALLET);
        MyCommissonActivity commission = start(MyCommissonActivity.class, tap(main, WALLET, "My Commission"));
        waitText(commission, "Airtel");
        assertTrue(texts(commission).contains("2.50"));

        MemberDownlineActivity none = start(MemberDownlineActivity.class, tap(main, WALLET, "My DownLine"));
        // With no downline records the screen toasts, and typing into its filter must still work.
        waitFor(() -> "No downline member found".equals(ShadowToast.getTextOfLatestToast()));
        type(none, R.id.edt_filter, "Asha");

        // A downline link is a record pairing ParentID with MemberID. A new screen is started
        // because the earlier one loaded before the link existed.
        Store.Member other = otherMember();
        other.balance = new BigDecimal("75.50");
        Map<String, Object> link = new LinkedHashMap<>();
        link.put("ParentID", member().memberId);
        link.put("MemberID", other.memberId);
        store().records("downline").add(link);
        MemberDownlineActivity downline = start(MemberDownlineActivity.class, tap(main, WALLET, "My DownLine"));
        waitText(downline, "Asha Rao");
        assertTrue(texts(downline).contains("75.50"));
        // The filter matches on name ("zz" hides Asha) and on mobile digits ("912345" is inside
        // 9123456780). The member's own name, Ravi, never appears in the list.
        type(downline, R.id.edt_filter, "zz");
        waitFor(() -> !texts(downline).contains("Asha Rao"));
        type(downline, R.id.edt_filter, "912345");
        waitText(downline, "Asha Rao");
        assertFalse(texts(downline).contains("Ravi"));
    }
}
