/*
 * Exercises the first money-transfer flow of home tile 11 and supplies the static helpers that
 * DmtNewTest reuses. A member is logged in before each test, and openTabs submits the remitter
 * screen for a mobile and follows it to the tabs screen. register and addBeneficiary fill fixed
 * form values and stop after the submit tap, so each test decides which screen should follow.
 * Assertions read the stored remitter and beneficiary maps through DmtMethods under the DMR path,
 * and post seeds beneficiaries or transfers with a form-encoded request. dialog, positive, next,
 * waitForToast and wrong wrap Robolectric's shadows for dialogs, started activities and toasts.
 */
package com.ElleLix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ElleLix.Activitys.AddBeneficiaryRegistration;
import com.ElleLix.Activitys.BeneficiaryDeleteVerify;
import com.ElleLix.Activitys.RegistrationVerify;
import com.ElleLix.Activitys.RemitterRegistration;
import com.ElleLix.Activitys.ScrollableTabsActivity;
import com.ElleLix.Controller.AppController;
import com.ElleLix.stub.DmtMethods;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/** Money transfer (DMR, home tile 11): remitter, beneficiaries, OTPs, transfer, history. */
public class DmtTest extends AppTestBase {
    /**
     * Endpoint path for this flow, and the key under which DmtMethods finds its stored remitters.
     */
    static final String DMR = "/api/DMR_AndroidServices.aspx";
    /**
     * Registered remitter, named Mohan Lal in this flow.
     */
    static final String KNOWN = "9812345678";

    @Before
    public void setUp() {
        login();
    }

    @Test
    public void remitterIsLookedUpOrRegisteredWithOtp() {
        // A registered mobile goes straight to the tabs and fills the remitter detail held
        // statically on AppController.
        openTabs(KNOWN);
        assertEquals("Mohan Lal", AppController.remitterDetail.getName());

        // An unregistered mobile leads from the same remitter screen to OTP verification instead.
        RemitterRegistration reg = register("9000000001");
        RegistrationVerify verify = next(reg, RegistrationVerify.class);
        Map<String, Object> remitter = DmtMethods.remitter(store(), DMR, "9000000001");
        type(verify, R.id.input_otp, wrong((String) remitter.get("otp")));
        click(verify, R.id.signup);
        waitForToast("Invalid OTP");
        type(verify, R.id.input_otp, (String) remitter.get("otp"));
        click(verify, R.id.signup);
        // The right OTP opens the tabs for the new remitter and marks its stored record verified.
        next(verify, ScrollableTabsActivity.class);
        assertEquals("9000000001", AppController.remitterDetail.getMobile());
        assertEquals(true, remitter.get("verified"));
    }

    @Test
    public void beneficiaryIsAddedWithOtpAndItsAccountVerified() {
        ScrollableTabsActivity tabs = openTabs(KNOWN);
        AddBeneficiaryRegistration add = addBeneficiary(tabs);
        RegistrationVerify verify = next(add, RegistrationVerify.class);
        // Index 1 is the beneficiary just added, because the known remitter already holds one at
        // index 0.
        Map<String, Object> ben = DmtMethods.beneficiaries(DmtMethods.remitter(store(), DMR, KNOWN)).get(1);
        type(verify, R.id.input_otp, (String) ben.get("otp"));
        click(verify, R.id.signup);
        waitForToast("Beneficiary verified successfully");
        // The stored status turns to 1 once the OTP is accepted.
        assertEquals("1", ben.get("status"));

        // the registered account again: the terms, then the account holder's name
        add = addBeneficiary(tabs);
        waitFor(() -> dialog() != null && dialog().findViewById(R.id.btnOk) != null);
        dialog().findViewById(R.id.btnOk).performClick();
        // The holder name arrives in a framework AlertDialog whose message is matched exactly, as
        // it stands.
        waitFor(() -> dialog() instanceof AlertDialog);
        assertEquals("Feneficiry Name : ANITA VERMA", shadowOf((AlertDialog) dialog()).getMessage());
    }

    @Test
    public void transferDebitsWalletAndLowersRemitterLimit() {
        ScrollableTabsActivity tabs = openTabs(KNOWN);
        // Child 5 of group 0 holds the transfer button.
        View child = child(tabs, 0, 5);
        child.findViewById(R.id.btnTransferFund).performClick();
        Dialog dialog = dialog();
        type(dialog, R.id.inputAmt, "6000");
        type(dialog, R.id.input_transPass, member().pin);
        dialog.findViewById(R.id.btnTransfer).performClick();
        // 6000 is over the 5000 ceiling and is refused with a toast; the PIN typed above stays in
        // the dialog for the retry.
        assertEquals("Enter Amount Range between Rs 10 to Rs 5000", ShadowToast.getTextOfLatestToast());

        type(dialog, R.id.inputAmt, "2000");
        dialog.findViewById(R.id.btn_getsurcharge).performClick();
        // A 2000 transfer is expected to carry a 25.00 surcharge.
        waitFor(() -> "25.00".contentEquals(((TextView) dialog.findViewById(R.id.surchargeValue)).getText()));
        dialog.findViewById(R.id.btnTransfer).performClick();
        positive();
        waitForToast("Transaction Successful");
        // 2975.00 is 5000.00 less 2000 and the 25.00 surcharge, the same charging rule the DMT 2
        // transfer test expects.
        assertEquals("2975.00", member().balance.toPlainString());
        // Consumed grows by the 2000 sent, without the surcharge.
        assertEquals("2000", DmtMethods.remitter(store(), DMR, KNOWN).get("consumed").toString());
    }

    @Test
    public void beneficiaryIsDeletedWithOtp() throws Exception {
        Map<String, Object> remitter = DmtMethods.remitter(store(), DMR, KNOWN);
        // A second beneficiary is registered directly, so the list holds two and the delete can be
        // checked against the one that stays.
        post(DMR, "{\"MethodName\":\"BeneficiaryRegistration\",\"UserID\":\"" + member().loginId + "\",\"Password\":\"" + member().password
                + "\",\"RemitterID\":\"" + remitter.get("id") + "\",\"BeneficiaryName\":\"Anita Verma\",\"BeneficiaryMobile\":\"9811122233\""
                + ",\"BeneficiaryAccount\":\"50100200300\",\"BeneficiaryIFSC\":\"HDFC0000001\"}");
        ScrollableTabsActivity tabs = openTabs(KNOWN);
        View first = child(tabs, 0, 0);
        child(tabs, 1, 0);
        // The first child's addbutton asks to delete that beneficiary, and confirming starts the
        // OTP screen.
        first.findViewById(R.id.addbutton).performClick();
        positive();
        BeneficiaryDeleteVerify verify = next(tabs, BeneficiaryDeleteVerify.class);
        // Only the beneficiary being deleted gets a delete OTP; the other has none.
        assertNull(DmtMethods.beneficiaries(remitter).get(1).get("deleteOtp"));
        String otp = (String) DmtMethods.beneficiaries(remitter).get(0).get("deleteOtp");
        type(verify, R.id.input_otp, wrong(otp));
        click(verify, R.id.signup);
        waitForToast("Invalid OTP");
        type(verify, R.id.input_otp, otp);
        click(verify, R.id.signup);
        waitForToast("Beneficiary deleted successfully");
        // The first beneficiary is gone, leaving Anita Verma alone at index 0.
        assertEquals("Anita Verma", DmtMethods.beneficiaries(remitter).get(0).get("name"));
        assertEquals(1, DmtMethods.beneficiaries(remitter).size());
    }

    @Test
    public void historyBetweenTwoDatesIsPaged() throws Exception {
        // Twelve transfers of 100 to 111, with GUIDs g0 to g11, make more history than one page
        // holds.
        for (int i = 0; i < 12; i++) {
            post(DMR, "{\"MethodName\":\"FundTransfer\",\"UserID\":\"" + member().loginId + "\",\"Password\":\"" + member().password
                    + "\",\"RemitterMobile\":\"" + KNOWN + "\",\"BeneficiaryID\":\"" + beneficiaryId() + "\",\"Amount\":\"" + (100 + i)
                    + "\",\"Mode\":\"IMPS\",\"GUID\":\"g" + i + "\",\"TransactionPassword\":\"" + member().pin + "\"}");
        }
        ScrollableTabsActivity tabs = openTabs(KNOWN);
        RecyclerView list = tabs.findViewById(R.id.recharge_history_list);
        // The first page holds ten rows.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        // A 2020 range leaves out transfers made today, so the search reports no records.
        type(tabs, R.id.from_date, "1/1/2020");
        type(tabs, R.id.to_date, "31/12/2020");
        click(tabs, R.id.done);
        waitForToast("No Record Found");

        String today = new java.text.SimpleDateFormat("d/M/yyyy").format(new java.util.Date());
        type(tabs, R.id.to_date, today);
        click(tabs, R.id.done);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        // Scrolling to the end loads the next page, which brings the count to at least twelve.
        list.scrollBy(0, 10000);
        waitFor(() -> list.getAdapter().getItemCount() >= 12);
        // The toast is cleared so the wait sees only the message from the second scroll, which
        // finds no further page and leaves the count at twelve.
        ShadowToast.reset();
        list.scrollBy(0, 10000);
        waitForToast("No Record Found");
        assertEquals(12, list.getAdapter().getItemCount());
    }

    private ScrollableTabsActivity openTabs(String mobile) {
        // Works for registered mobiles; for a new one the submit starts OTP verification instead,
        // as the lookup test shows.
        return next(register(mobile), ScrollableTabsActivity.class);
    }

    /** The remitter screen of home tile 11, submitted for this mobile. */
    private RemitterRegistration register(String mobile) {
        RemitterRegistration reg = openTile("11", RemitterRegistration.class);
        type(reg, R.id.input_mobile_number, mobile);
        type(reg, R.id.input_name, "Asha");
        type(reg, R.id.input_L_name, "Rao");
        type(reg, R.id.input_pincode, "302001");
        // Returns right after the tap, leaving the caller to wait for whichever screen the answer
        // starts.
        click(reg, R.id.btn_submit);
        return reg;
    }

    private AddBeneficiaryRegistration addBeneficiary(ScrollableTabsActivity tabs) {
        click(tabs, R.id.btnAddBeneficiary);
        AddBeneficiaryRegistration add = next(tabs, AddBeneficiaryRegistration.class);
        Spinner banks = add.findViewById(R.id.bank_name);
        waitFor(() -> banks.getAdapter() != null);
        // Bank index 2 is expected to fill in the HDFC IFSC, which is awaited before the account
        // is typed.
        banks.setSelection(2);
        waitFor(() -> "HDFC0000001".contentEquals(((TextView) add.findViewById(R.id.input_beneficiary_ifsc)).getText()));
        type(add, R.id.input_beneficiary_account, "50100200300");
        type(add, R.id.input_beneficiary_name, "Anita");
        type(add, R.id.input_mobile_number, "9811122233");
        // Returns after submit: a new account leads to OTP verification, a registered one to the
        // terms dialog.
        click(add, R.id.btnAddBeneficiaryReg);
        return add;
    }

    /** The child row of an expanded beneficiary group, as the list's adapter binds it. */
    private View child(ScrollableTabsActivity tabs, int group, int child) {
        ExpandableListView list = tabs.findViewById(R.id.expandableListView1);
        // Waits until the adapter holds a group, then asks it directly for the child view, passing
        // no view to reuse.
        waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() > 0);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // isLastChild is true only for the group's final child.
        return adapter.getChildView(group, child, child == adapter.getChildrenCount(group) - 1, null, list);
    }

    private String beneficiaryId() {
        // ID of the known remitter's first stored beneficiary, which the seeded transfers go to.
        return (String) DmtMethods.beneficiaries(DmtMethods.remitter(store(), DMR, KNOWN)).get(0).get("id");
    }

    /** The dialog on screen, other than the progress spinner. */
    static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Null when no dialog has been shown, the latest is no longer showing, or it is a progress
        // dialog, so waits on dialog() != null pass over the loading spinner.
        return d == null || !d.isShowing() || d instanceof ProgressDialog ? null : d;
    }

    /** Taps the positive button of the dialog on screen. */
    static void positive() {
        // Needs a framework or AppCompat alert dialog on screen; any other dialog type fails the
        // cast.
        Dialog d = dialog();
        (d instanceof AlertDialog ? ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((androidx.appcompat.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE)).performClick();
    }

    static <T extends Activity> T next(Activity from, Class<T> cls) {
        // Waits until the screen has queued its next activity start, then gives the expected class
        // to start.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return start(from, cls);
    }

    static void type(Dialog d, int id, String text) {
        ((TextView) d.findViewById(id)).setText(text);
    }

    static void waitForToast(String start) {
        // Only the start of the latest toast has to match, so messages with trailing detail still
        // pass.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith(start));
    }

    static String wrong(String otp) {
        // Any six-digit code other than the real OTP: 111111, unless that is the OTP, in which
        // case 222222.
        return otp.equals("111111") ? "222222" : "111111";
    }

    /** Posts a request to the stand-in as the app does, for the transfers a history shows. */
    static void post(String path, String request) throws Exception {
        // Built on the server's own URL, so the request reaches the same server the app talks to.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        // Enabling output makes HttpURLConnection send a POST carrying the form body.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // The JSON request travels URL-encoded as the single Request form field.
            out.write(("Request=" + URLEncoder.encode(request, "UTF-8")).getBytes("UTF-8"));
        }
        // Reading the response code completes the exchange; any status other than 200 fails the
        // test.
        assertEquals(200, c.getResponseCode());
    }
}
