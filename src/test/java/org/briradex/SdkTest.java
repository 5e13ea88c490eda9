/*
 * Runs SDK screens directly, with the string extras their SDKs pass, rather than through the app's
 * tiles. start turns key and value pairs into an intent and sets the activity up. The tests cover
 * the BC OTP resend and verify flow with its handoff to agent KYC, micro ATM receipts for failed
 * and successful transactions, the redeem report's date-range and status checks, and a uCube task
 * reporting to its monitor. Snackbars are found by walking the whole decor view tree, and the same
 * collect walk finds the DatePicker inside the report's dialog.
 */
package org.briradex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.ElleLix.AppTestBase;
import com.selvaVik.uCube.AbstractTask;
import com.selvaVik.uCube.TaskEvent;

import org.briradex.aepslib.aeps.ReportRedeemActivity;
import org.briradex.aepslib.aeps.ReportRedeemViewActivity;
import org.briradex.microatm.AgentRegisterSecondActivity;
import org.briradex.microatm.MicroAtmReceiptActivity;
import org.briradex.microatm.OtpTestingActivity;
import org.briradex.microatm.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/** The SDK screens in the tree, each started as its SDK starts it. */
public class SdkTest extends AppTestBase {

    /**
     * Extras alternate key and value, all strings. An odd count throws
     * ArrayIndexOutOfBoundsException.
     */
    private static <T extends Activity> T start(Class<T> type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The text of the snackbar on the screen, once the one before it has made way. */
    private static String snackbar(Activity a) {
        // A second of looper time lets a replacing snackbar finish taking the place of the old
        // one. The last match in tree order is then taken as the newest.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<View> found = new ArrayList<>();
        collect(a.getWindow().getDecorView(), v -> v.getId() == com.google.android.material.R.id.snackbar_text, found);
        return found.isEmpty() ? null : ((TextView) found.get(found.size() - 1)).getText().toString();
    }

    /**
     * Depth-first, parent before children, so found follows layout order.
     */
    private static void collect(View v, Predicate<View> which, List<View> found) {
        if (which.test(v)) found.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), which, found);
        }
    }

    private static void typeOtp(Activity a, String otp) {
        // The OTP fills four one-digit boxes. A code shorter than four characters makes substring
        // throw.
        int[] boxes = {R.id.edit_otp_1, R.id.edit_otp_2, R.id.edit_otp_3, R.id.edit_otp_4};
        for (int i = 0; i < 4; i++) {
            ((EditText) a.findViewById(boxes[i])).setText(otp.substring(i, i + 1));
        }
    }

    @Test
    public void bcOtpIsResentThenVerifiedAndHandedOnToKyc() {
        OtpTestingActivity a = start(OtpTestingActivity.class, "Activity", "BcOtp", "BcId", "BC7001",
                "PhoneNumber", "9876543210", "ActivityName", "Onboarding");
        // Verifying with empty boxes is refused before any request is made.
        a.findViewById(R.id.btn_verify).performClick();
        assertEquals("Please Fill OTP First!", snackbar(a));

        TextView resend = a.findViewById(R.id.btn_resend);
        resend.performClick();
        // The resend button disables on click. Ten seconds of looper time later it is enabled and
        // reads RESEND OTP again.
        waitFor(() -> !resend.isEnabled());
        waitFor(() -> "OTP sent to 9876543210".equals(snackbar(a)));
        // The issued code is read from the store's bcOtp record, which also shows the BC id was
        // sent.
        Map<String, Object> issued = store().records("bcOtp").get(0);
        assertEquals("BC7001", issued.get("bc_id"));
        String otp = (String) issued.get("otp");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(resend.isEnabled());
        assertEquals("RESEND OTP", resend.getText().toString());

        // The first digit is raised by one mod 10, so "4821" becomes "5821" and "9821" wraps to
        // "0821". The code then differs from the issued one in exactly one place.
        typeOtp(a, (char) ('0' + (otp.charAt(0) - '0' + 1) % 10) + otp.substring(1));
        a.findViewById(R.id.btn_verify).performClick();
        waitFor(() -> "Invalid OTP".equals(snackbar(a)));

        typeOtp(a, otp);
        a.findViewById(R.id.btn_verify).performClick();
        // The right code finishes the screen and starts AgentRegisterSecondActivity for KYC only,
        // carrying BcId and the message.
        waitFor(a::isFinishing);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AgentRegisterSecondActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("BC7001", next.getStringExtra("BcId"));
        assertTrue(next.getBooleanExtra("onlyKyc", false));
        assertEquals("OTP verified", next.getStringExtra("Msg"));
    }

    /**
     * Extras shared by both receipt cases. An authid of "-" is shown as empty text.
     */
    private static final String[] RECEIPT = {"invoiceNumber", "INV9", "authid", "-", "Tid", "T1", "Mid", "M1",
            "rrn", "RRN5", "refStan", "ST4", "batchNo", "B2", "cardno", "XXXX1234", "date", "2024-04-01", "msg", "Done"};

    /**
     * Arrays.copyOf pads the copy with nulls, which arraycopy then fills with the case's own
     * pairs.
     */
    private static String[] receipt(String... more) {
        String[] all = Arrays.copyOf(RECEIPT, RECEIPT.length + more.length);
        System.arraycopy(more, 0, all, RECEIPT.length, more.length);
        return all;
    }

    @Test
    public void microAtmReceiptShowsTheResultAndHandsPrintAndShareOn() {
        // With a respCode other than "00", the status reads "<RequestTxn> Failed". An ed of "-"
        // shows N/A, and the amount section is hidden.
        MicroAtmReceiptActivity failed = start(MicroAtmReceiptActivity.class, receipt("respCode", "91",
                "RequestTxn", "Balance Enquiry", "ed", "-"));
        assertEquals("Balance Enquiry Failed", text(failed, R.id.transactionStatus));
        assertEquals("N/A", text(failed, R.id.amount));
        assertEquals(View.GONE, failed.findViewById(R.id.hideShowAmount).getVisibility());

        MicroAtmReceiptActivity a = start(MicroAtmReceiptActivity.class, receipt("respCode", "00",
                "RequestTxn", "Cash Withdrawal", "ed", "2500.00", "cashWithdrawalAmount", "500"));
        assertEquals("Cash Withdrawal Success", text(a, R.id.transactionStatus));
        assertEquals("₹2500.00", text(a, R.id.amount));
        assertEquals("₹500", text(a, R.id.txnAmount));
        assertEquals("", text(a, R.id.authId));
        assertEquals("RRN5", text(a, R.id.rrn));

        // The first share click only requests storage permission. Once it is granted, the next
        // click starts an ACTION_CHOOSER wrapping ACTION_SEND.
        a.findViewById(R.id.share).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        a.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        a.findViewById(R.id.btnMicroPrint).performClick();
        // The print click is expected to raise no snackbar.
        assertNull(snackbar(a));
    }

    /**
     * The field's click opens an AlertDialog holding a DatePicker. updateDate takes a zero-based
     * month, so month 4 is passed as 3.
     */
    private static void pick(ReportRedeemActivity a, int field, LocalDate date) {
        a.findViewById(field).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<View> pickers = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), v -> v instanceof DatePicker, pickers);
        ((DatePicker) pickers.get(0)).updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the date callback update the field and the button's clickable state before
        // the test checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void redeemReportTakesAValidRangeAndStatus() {
        ReportRedeemActivity a = start(ReportRedeemActivity.class, "RedeemReportType", "1", "BcId", "BC7001");
        assertEquals("Micro Atm Redeem Report", text(a, org.briradex.aepslib.R.id.HeaderTextView));
        View button = a.findViewById(org.briradex.aepslib.R.id.btnViewReport);
        // The button stays unclickable until both dates are chosen.
        assertFalse(button.isClickable());

        LocalDate today = LocalDate.now();
        pick(a, org.briradex.aepslib.R.id.editFrom, today);
        assertFalse(button.isClickable());
        // A to-date before the from-date still enables the button, but the click is refused with a
        // snackbar and starts nothing.
        pick(a, org.briradex.aepslib.R.id.editTo, today.minusDays(1));
        assertTrue(button.isClickable());
        button.performClick();
        assertEquals("Invalid date range !", snackbar(a));
        assertNull(shadowOf(a).getNextStartedActivity());

        // A from-date three days back makes the range valid. Failed is sent as statusType "F", and
        // the dates travel as LocalDate.toString strings.
        pick(a, org.briradex.aepslib.R.id.editFrom, today.minusDays(3));
        a.findViewById(org.briradex.aepslib.R.id.radioFailed).performClick();
        button.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ReportRedeemViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(today.minusDays(3).toString(), next.getStringExtra("FromDate"));
        assertEquals(today.minusDays(1).toString(), next.getStringExtra("ToDate"));
        assertEquals("F", next.getStringExtra("statusType"));
        assertEquals("BC7001", next.getStringExtra("BcId"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void uCubeTaskHandsItsEventsToItsMonitor() {
        List<String> seen = new ArrayList<>();
        // notifyMonitor delivers each event and its data to the monitor before returning. The list
        // is complete as soon as execute returns, and an event with no data arrives as an empty
        // array.
        new AbstractTask() {
            @Override
            protected void start() {
                notifyMonitor(TaskEvent.PROGRESS, 50);
                notifyMonitor(TaskEvent.SUCCESS);
            }
        }.execute((event, data) -> seen.add(event + Arrays.toString(data)));
        assertEquals(Arrays.asList("PROGRESS[50]", "SUCCESS[]"), seen);
    }
}
