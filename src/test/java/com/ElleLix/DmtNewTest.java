/*
 * Exercises the second money-transfer flow of home tile 21, with a member logged in before every
 * test. Tests move between screens by tapping controls and catching the next started activity with
 * next, accept dialogs with positive and wait for toasts. They then check the views as well as the
 * stored remitter and beneficiary maps, read through DmtMethods under the DMT path. openTabs walks
 * a registered remitter from the login screen through the KYC notice to the tabs screen, and row
 * returns the first laid-out item of a list. The navigation helpers are the static ones from
 * DmtTest.
 */
package com.ElleLix;

import static com.ElleLix.DmtTest.click;
import static com.ElleLix.DmtTest.dialog;
import static com.ElleLix.DmtTest.next;
import static com.ElleLix.DmtTest.positive;
import static com.ElleLix.DmtTest.post;
import static com.ElleLix.DmtTest.type;
import static com.ElleLix.DmtTest.waitForToast;
import static com.ElleLix.DmtTest.wrong;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ElleLix.Activitys.MainActivity;
import com.ElleLix.Controller.AppController;
import com.ElleLix.dmtNew.Activity.DmtNewAddBeneficiaryRegistration;
import com.ElleLix.dmtNew.Activity.DmtNewLogin;
import com.ElleLix.dmtNew.Activity.DmtNewRegistrationVerify;
import com.ElleLix.dmtNew.Activity.DmtNewRemitterRegistration;
import com.ElleLix.dmtNew.Activity.DmtNewScrollableTabsActivity;
import com.ElleLix.stub.DmtMethods;

import org.junit.Before;
import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;

/** Money transfer DMT 2 (home tile 21): remitter login and registration, beneficiaries, transfer, KYC, history. */
public class DmtNewTest extends AppTestBase {
    /**
     * Endpoint path under which DmtMethods finds this flow's stored remitters; post also sends
     * direct requests to it.
     */
    static final String DMT = "/api/DMT2_AndroidService_New.aspx";
    /**
     * A registered remitter that starts with one beneficiary, as the list counts below show.
     */
    static final String KNOWN = "9812345678";

    @Before
    public void setUp() {
        // The wallet balance, login and transaction PIN used below all come from the member this
        // logs in.
        login();
    }

    @Test
    public void unknownRemitterRegistersWithOtpThenOpensTabs() {
        DmtNewLogin login = openTile("21", DmtNewLogin.class);
        RecyclerView slabs = login.findViewById(R.id.surcharge_list);
        // The surcharge slabs and the charges notice load asynchronously; four slabs are expected,
        // and the web view's loaded HTML has to mention the verification charge.
        waitFor(() -> slabs.getAdapter() != null);
        assertEquals(4, slabs.getAdapter().getItemCount());
        assertTrue(shadowOf((WebView) login.findViewById(R.id.webView)).getLastLoadData().data.contains("verification charge"));

        type(login, R.id.input_remitter_mobile, "9000000002");
        click(login, R.id.btn_submit);
        DmtNewRemitterRegistration reg = next(login, DmtNewRemitterRegistration.class);
        // An unregistered mobile moves on to the registration screen and reports it with a toast.
        waitForToast("Remitter not registered");
        type(reg, R.id.input_name, "Kavita");
        type(reg, R.id.input_Lname, "Joshi");
        type(reg, R.id.input_Address, "9 Lake Road");
        type(reg, R.id.input_pincode, "302002");
        // The date listener is called directly, with no picker view, to set the date of birth.
        reg.onDateSet(null, 1990, 5, 9);
        click(reg, R.id.btn_submit);
        // Submitting raises a confirmation dialog that has to be accepted before the verify screen
        // starts.
        waitFor(() -> dialog() != null);
        positive();

        DmtNewRegistrationVerify verify = next(reg, DmtNewRegistrationVerify.class);
        // The OTP is read from the stored remitter, so the test can type both a wrong code and the
        // right one.
        Map<String, Object> remitter = DmtMethods.remitter(store(), DMT, "9000000002");
        click(verify, R.id.resendOtp);
        waitForToast("OTP Sent successfully");
        type(verify, R.id.input_otp, wrong((String) remitter.get("otp")));
        click(verify, R.id.signup);
        waitForToast("Invalid OTP");
        type(verify, R.id.input_otp, (String) remitter.get("otp"));
        click(verify, R.id.signup);
        waitForToast("Remitter verified successfully");
        // A verified remitter closes the verify screen, after which the new mobile opens the tabs
        // like a known one.
        assertTrue(verify.isFinishing());

        openTabs("9000000002");
    }

    @Test
    public void beneficiaryIsAddedAfterAccountVerificationAndRemoved() {
        DmtNewScrollableTabsActivity tabs = openTabs(KNOWN);
        RecyclerView list = tabs.findViewById(R.id.expandableListView1);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        click(tabs, R.id.fb_add_benif);
        DmtNewAddBeneficiaryRegistration add = next(tabs, DmtNewAddBeneficiaryRegistration.class);
        Spinner banks = add.findViewById(R.id.bank_name);
        waitFor(() -> banks.getAdapter() != null);
        // Bank index 2 is expected to fill in its IFSC and lock that field.
        banks.setSelection(2);
        EditText ifsc = add.findViewById(R.id.input_beneficiary_ifsc);
        waitFor(() -> "HDFC0000001".contentEquals(ifsc.getText()));
        assertFalse(ifsc.isEnabled());
        type(add, R.id.input_beneficiary_account, "50100200300");
        type(add, R.id.input_mobile_number, "9811122233");
        // Validation shows a dialog whose OK button starts the account check; the holder name that
        // comes back fills the name field in upper case.
        click(add, R.id.btnValidate);
        waitFor(() -> dialog() != null && dialog().findViewById(R.id.btnOk) != null);
        dialog().findViewById(R.id.btnOk).performClick();
        waitFor(() -> "ANITA VERMA".contentEquals(((TextView) add.findViewById(R.id.input_beneficiary_name)).getText()));
        click(add, R.id.btnAddBeneficiaryReg);
        waitForToast("Beneficiary added successfully");
        // The known remitter had one beneficiary, so the added one makes two.
        assertEquals(2, DmtMethods.beneficiaries(DmtMethods.remitter(store(), DMT, KNOWN)).size());

        // The tabs are reopened so the list is loaded again with both entries.
        tabs = openTabs(KNOWN);
        RecyclerView fresh = tabs.findViewById(R.id.expandableListView1);
        waitFor(() -> fresh.getAdapter() != null && fresh.getAdapter().getItemCount() == 2);
        // Each pass removes the top row and confirms, waiting for the count to fall from 2 to 1
        // and then from 1 to 0; an emptied list may have no adapter, which counts as zero.
        for (int left = 1; left >= 0; left--) {
            row(fresh).findViewById(R.id.imgRemove).performClick();
            positive();
            // Copied into a fixed local, because the lambda cannot capture the changing loop
            // variable.
            int expected = left;
            waitFor(() -> (fresh.getAdapter() == null ? 0 : fresh.getAdapter().getItemCount()) == expected);
        }
        assertTrue(DmtMethods.beneficiaries(DmtMethods.remitter(store(), DMT, KNOWN)).isEmpty());
    }

    @Test
    public void sendMoneyDebitsWalletAndLowersLimit() {
        DmtNewScrollableTabsActivity tabs = openTabs(KNOWN);
        RecyclerView list = tabs.findViewById(R.id.expandableListView1);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        row(list).findViewById(R.id.sendMoney).performClick();
        Dialog transfer = dialog();
        // The transfer dialog names the known remitter's one beneficiary.
        assertEquals("Sita Devi", ((TextView) transfer.findViewById(R.id.name_alert)).getText().toString());
        ((TextView) transfer.findViewById(R.id.inputAmt)).setText("600");
        transfer.findViewById(R.id.btn_getsurcharge).performClick();
        // A 600 transfer is expected to carry a 10.00 surcharge, shown once the surcharge request
        // returns.
        waitFor(() -> "10.00".contentEquals(((TextView) transfer.findViewById(R.id.surchargeValue)).getText()));
        ((TextView) transfer.findViewById(R.id.input_transPass)).setText(member().pin);
        transfer.findViewById(R.id.btnTransfer).performClick();
        positive();
        waitForToast("Transaction Successful");
        // 4390.00 is 5000.00 less the 600 sent and the 10.00 surcharge, so the expected balance
        // assumes a 5000.00 wallet charged the amount plus the surcharge.
        assertEquals("4390.00", member().balance.toPlainString());
        // The remitter's consumed limit rises by the amount alone, without the surcharge.
        assertEquals("600", DmtMethods.remitter(store(), DMT, KNOWN).get("consumed").toString());
    }

    @Test
    public void remitterKycUploadAndHistoryWithReceipt() throws Exception {
        // One 500 transfer is posted straight to the endpoint first, so the tabs have a lowered
        // limit and one history row to show.
        post(DMT, "{\"MethodName\":\"sendmoney\",\"UserID\":\"" + member().loginId + "\",\"Password\":\"" + member().password
                + "\",\"amount\":\"500\",\"beneficiaryIFSC\":\"SBIN0000001\",\"beneficiaryAccount\":\"30011122233\",\"CustomerMobile\":\""
                + KNOWN + "\",\"TransactionPassword\":\"" + member().pin + "\"}");
        DmtNewScrollableTabsActivity tabs = openTabs(KNOWN);
        // 24500.00 is what is left when the 500 sent is taken from a 25000.00 limit.
        assertEquals("24500.00", ((TextView) tabs.findViewById(R.id.remaining_amt)).getText().toString());
        assertEquals("KYC Not Approved", ((TextView) tabs.findViewById(R.id.tv_kyc)).getText().toString());
        click(tabs, R.id.addkyc);
        Dialog kyc = dialog();
        ((TextView) kyc.findViewById(R.id.input_adhar_no)).setText("123412341234");
        ((TextView) kyc.findViewById(R.id.input_pen)).setText("ABCDE12345");
        kyc.findViewById(R.id.btn_submit).performClick();
        // A PAN that ends in a digit is refused with a field error.
        assertEquals("Enter a valid pan No.", ((TextView) kyc.findViewById(R.id.input_pen)).getError().toString());
        ((TextView) kyc.findViewById(R.id.input_pen)).setText("ABCDE1234F");
        kyc.findViewById(R.id.btn_submit).performClick();
        waitForToast("KYC submitted");
        // Accepted KYC puts the PAN on the tabs screen and makes its row visible.
        waitFor(() -> "ABCDE1234F".contentEquals(((TextView) tabs.findViewById(R.id.tvpanno)).getText()));
        assertEquals(View.VISIBLE, tabs.findViewById(R.id.linear_pan).getVisibility());

        RecyclerView history = tabs.findViewById(R.id.recharge_history_list);
        waitFor(() -> history.getAdapter() != null && history.getAdapter().getItemCount() == 1);
        // Today's date as day/month/year without padding, so the one transfer falls inside the
        // range.
        String today = new java.text.SimpleDateFormat("d/M/yyyy").format(new java.util.Date());
        type(tabs, R.id.from_date, today);
        type(tabs, R.id.to_date, today);
        // Each search replaces the adapter, so the wait is for a different adapter object; the
        // second pass checks that a repeated search still gives the single row.
        for (int i = 0; i < 2; i++) {
            RecyclerView.Adapter<?> before = history.getAdapter();
            click(tabs, R.id.done);
            waitFor(() -> history.getAdapter() != before);
            assertEquals(1, history.getAdapter().getItemCount());
        }
        row(history).findViewById(R.id.recipt).performClick();
        // The receipt dialog loads a URL built from the server address and the GUID stored with
        // the transfer in the dmt.transfers records.
        String url = shadowOf((WebView) dialog().findViewById(R.id.webview)).getLastLoadedUrl();
        Map<String, Object> sent = store().records("dmt.transfers").get(0);
        assertEquals(server.url() + "/MobileReceipt.aspx?GUID=" + sent.get("guid"), url);
        // The receipt page is fetched over HTTP and has to show the 500 amount with two decimals.
        try (InputStream page = new URL(url).openStream()) {
            assertTrue(new String(page.readAllBytes(), "UTF-8").contains("Amount Rs 500.00"));
        }
    }

    /** The DMT 2 entry of home tile 21: the remitter's mobile, then the KYC notice, then the tabs. */
    private DmtNewScrollableTabsActivity openTabs(String mobile) {
        DmtNewLogin login = openTile("21", DmtNewLogin.class);
        type(login, R.id.input_remitter_mobile, mobile);
        click(login, R.id.btn_submit);
        // A known remitter gets the KYC notice dialog, which has to be accepted before the tabs
        // start.
        waitFor(() -> dialog() != null);
        positive();
        return next(login, DmtNewScrollableTabsActivity.class);
    }

    private static View row(RecyclerView list) {
        // The adapter can be set before any holder is bound, so this waits until position 0 has
        // been laid out.
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }
}
