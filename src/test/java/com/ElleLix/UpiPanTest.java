/*
 * Drives the UPI QR registration, KYC upload and PAN coupon and PAN eKYC screens end to end under
 * Robolectric, logging in and granting the camera permission before every test. Each test types
 * into fields and clicks buttons, then waits on the main looper until the expected snackbar, toast
 * or dialog appears. It checks both the screen text and the records the backing store holds
 * afterwards: OTPs, outlets, coupons, member balance and names. The private helpers at the end
 * open UPI through the home toolbar, find the latest shown alert, read TextView text, drain the
 * main looper and read the snackbar.
 */
package com.ElleLix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ElleLix.Activitys.MainActivity;
import com.ElleLix.Controller.AppController;
import com.ElleLix.UPI.DocUploadActivity;
import com.ElleLix.UPI.UPIActivity;
import com.ElleLix.Utils.PrefManager;
import com.ElleLix.pan.PANActivity;
import com.ElleLix.pan.PANEKycActivity;
import com.jaredrummler.materialspinner.MaterialSpinner;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** UPI (toolbar QR icon) and PAN coupons / PAN eKYC (home tiles 13 and 200). */
public class UpiPanTest extends AppTestBase {

    @Before
    public void setUp() {
        login();
        // Granting on the application shadow makes every camera permission check in these tests
        // pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @Test
    public void upiRegistersWithOtpUploadsKycAndShowsQr() {
        ActivityController<UPIActivity> upi = openUpi();
        UPIActivity a = upi.get();
        // The registration form becomes visible only after the screen has decided no QR exists,
        // which happens asynchronously, so the test waits before clicking.
        waitFor(() -> a.findViewById(R.id.ll_not_QR).getVisibility() == View.VISIBLE);
        click(a, R.id.btnGenerateQR);

        // An empty mobile number must be refused with a snackbar before any other field is
        // checked.
        click(a, R.id.btnSubmit);
        waitFor(() -> "Enter Mobile No".equals(snackbar(a)));
        type(a, R.id.txtMobileNo, "9812345678");
        // No click comes before this wait, so typing the number alone leads to the OTP toast and
        // the second section.
        waitFor(() -> a.findViewById(R.id.ll_Second).getVisibility() == View.VISIBLE);
        assertEquals("OTP sent to 9812345678", ShadowToast.getTextOfLatestToast());
        type(a, R.id.txtEmail, "shop@example.com");
        type(a, R.id.txtCustName, "Ravi Kumar");
        type(a, R.id.txtCustCompany, "Ravi Telecom");
        type(a, R.id.txtCustPAN, "ABCDE1234F");
        type(a, R.id.txtCustPinCode, "302001");
        type(a, R.id.txtCustAddress, "12 Market Road, Jaipur");
        click(a, R.id.btnSubmit);
        waitFor(() -> "Enter OTP".equals(snackbar(a)));
        // The OTP is taken from the first upiOtps record, so it matches the one issued for this
        // number.
        type(a, R.id.txtOTP, (String) store().records("upiOtps").get(0).get("OTP"));
        click(a, R.id.btnSubmit);
        AlertDialog registered = alert();
        assertTrue(message(registered).contains("Upload KYC Documents."));
        registered.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        RecyclerView docs = a.findViewById(R.id.recyKYCDoc);
        // A new outlet starts with three KYC rows. Uploading the first one (PAN) leaves two in the
        // outlet's Required list.
        waitFor(() -> docs.getChildCount() == 3);
        Map<String, Object> outlet = store().records("upiOutlets").get(0);
        docs.getChildAt(0).findViewById(R.id.txtUploadDoc).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        // Robolectric records started activities without launching them, so the upload screen is
        // built from the captured intent.
        DocUploadActivity upload = Robolectric.buildActivity(DocUploadActivity.class, started).setup().get();
        assertEquals("Upload Document of PAN Card", text(upload, R.id.txtTitle));
        click(upload, R.id.btnSubmit);
        waitFor(() -> "Select Image".equals(snackbar(upload)));
        click(upload, R.id.imgCamera);
        // The camera result is delivered by hand, with an 8x8 bitmap under the "data" extra.
        shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        click(upload, R.id.btnSubmit);
        AlertDialog uploaded = alert();
        assertEquals("Document uploaded successfully", message(uploaded));
        uploaded.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(upload.isFinishing());
        assertEquals(2, ((List<?>) outlet.get("Required")).size());

        // Pausing and resuming makes the list reload, now with two rows and Aadhaar first.
        upi.pause().resume();
        waitFor(() -> docs.getChildCount() == 2);
        assertEquals("Aadhaar Card", ((TextView) docs.getChildAt(0).findViewById(R.id.txtTitleName)).getText().toString());

        // A second opening after registration shows the QR panel instead of the form. KYC stays
        // "Not Verified" while documents are still required.
        UPIActivity qr = openUpi().get();
        waitFor(() -> qr.findViewById(R.id.rl_qr).getVisibility() == View.VISIBLE);
        assertEquals(outlet.get("UPIID"), text(qr, R.id.txt_UPIID));
        assertEquals("Ravi Telecom", text(qr, R.id.txt_name_qr));
        assertEquals("Not Verified", text(qr, R.id.txtKYC));

        // leaving before the check answers (the stand-in serves no request while its store is held): the reply,
        // with the UPI id, comes to a fragment that is gone
        Dialog checking;
        synchronized (store()) {
            ActivityController<UPIActivity> left = openUpi();
            checking = ShadowDialog.getLatestDialog();
            assertTrue(checking.isShowing());
            left.pause().stop().destroy();
        }
        // This wait must come after the synchronized block ends, since the reply cannot arrive
        // while the store is held. The test passes only if the checking dialog still closes.
        waitFor(() -> !checking.isShowing());
    }

    @Test
    public void upiRegistrationWithWrongOtpIsRefused() {
        UPIActivity a = openUpi().get();
        waitFor(() -> a.findViewById(R.id.ll_not_QR).getVisibility() == View.VISIBLE);
        click(a, R.id.btnGenerateQR);
        type(a, R.id.txtMobileNo, "9812345678");
        waitFor(() -> a.findViewById(R.id.ll_Second).getVisibility() == View.VISIBLE);
        // PAN and pin code get well-formed values and the other fields just "x", so the only
        // expected refusal is the OTP.
        for (int id : new int[]{R.id.txtEmail, R.id.txtCustName, R.id.txtCustCompany, R.id.txtCustAddress}) {
            type(a, id, "x");
        }
        type(a, R.id.txtCustPAN, "ABCDE1234F");
        type(a, R.id.txtCustPinCode, "302001");
        type(a, R.id.txtOTP, "000000");
        click(a, R.id.btnSubmit);
        waitFor(() -> "Invalid OTP".equals(snackbar(a)));
        // A refused OTP must leave no outlet record behind.
        assertTrue(store().records("upiOutlets").isEmpty());
    }

    @Test
    public void panCouponsAreBoughtFromTheWallet() {
        PANActivity a = openTile("13", PANActivity.class);
        Dialog hud = ShadowDialog.getLatestDialog();
        // The screen shows a progress dialog on opening, and the test waits for it to close before
        // touching any view.
        waitFor(() -> !hud.isShowing());
        click(a, R.id.txtInstruction);
        idle();
        DialogFragment page = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("dialogFragment");
        WebView web = page.getView().findViewById(R.id.webView);
        // The instructions page is loaded from the server base URL plus "/pan/Instructions.html".
        assertEquals(server.url() + "/pan/Instructions.html", shadowOf(web).getLastLoadedUrl());
        page.getView().findViewById(R.id.imgClse).performClick();

        click(a, R.id.btnPuchaseToken);
        // Validation order: the token type is checked before the token count.
        assertEquals("Select Token Type", ShadowToast.getTextOfLatestToast());
        ((MaterialSpinner) a.findViewById(R.id.spin_type)).setSelectedIndex(1);
        click(a, R.id.btnPuchaseToken);
        assertEquals("Enter Valid Amount", ShadowToast.getTextOfLatestToast());
        type(a, R.id.input_NoOfToken, "2");
        click(a, R.id.btnPuchaseToken);
        AlertDialog confirm = alert();
        // The confirmation's radio button is ticked before the positive button is pressed.
        confirm.findViewById(R.id.radioButton).performClick();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AlertDialog done = alert();
        String details = message(done);
        Map<String, Object> coupon = store().records("panCoupons").get(0);
        // The success text is built from the coupon record: its Request_Id appears both as the
        // request id and after "UTI" as the reference id.
        assertEquals("PSAId : RJPSA1001\nRequest Id : " + coupon.get("Request_Id") + "\nCouponTopup Date : "
                + coupon.get("CouponTopup_Date") + "\nReference Id : UTI" + coupon.get("Request_Id")
                + "\nCoupon Status : Success", details);
        assertEquals("4786.00", member().balance.toPlainString());
    }

    @Test
    public void panCouponsBeyondTheBalanceAreRefused() {
        // Lowering the balance to 100.00 makes two tokens of the type at index 2 too costly.
        member().balance = new java.math.BigDecimal("100.00");
        PANActivity a = openTile("13", PANActivity.class);
        Dialog hud = ShadowDialog.getLatestDialog();
        waitFor(() -> !hud.isShowing());
        ((MaterialSpinner) a.findViewById(R.id.spin_type)).setSelectedIndex(2);
        type(a, R.id.input_NoOfToken, "2");
        click(a, R.id.btnPuchaseToken);
        AlertDialog confirm = alert();
        confirm.findViewById(R.id.radioButton).performClick();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Insufficient Balance".equals(snackbar(a)));
        // A refused purchase must leave the balance untouched.
        assertEquals("100.00", member().balance.toPlainString());
    }

    @Test
    public void panEkycVerifiesThePanAndUpdatesTheProfileName() {
        // The panKyc flag is on only while tile 200 opens, and the finally block resets it even if
        // opening fails, so other tests don't see it set.
        AppController.panKyc = true;
        PANEKycActivity a;
        try {
            a = openTile("200", PANEKycActivity.class);
        } finally {
            AppController.panKyc = false;
        }
        click(a, R.id.btnPuchaseToken);
        assertEquals("Enter PAN Number", ShadowToast.getTextOfLatestToast());
        type(a, R.id.input_NoOfToken, "ABCDE1234F");
        click(a, R.id.btnPuchaseToken);
        AlertDialog name = alert();
        // The name found for the PAN is shown in the alert before the profile is changed.
        assertEquals("RAVI KUMAR", message(name));
        name.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Profile updated successfully".equals(snackbar(a)));
        // The member record gets the name split into first and last parts. The stored preferences
        // still hold "RAVI SHANKAR" as firstName.
        assertEquals("RAVI", member().firstName);
        assertEquals("KUMAR", member().lastName);
        assertEquals("RAVI SHANKAR", new PrefManager(a).getUserDetails().get("firstName"));
    }

    /** Opens UPI from the home toolbar's QR icon. */
    private static ActivityController<UPIActivity> openUpi() {
        // A fresh MainActivity is built on each call, so every opening goes through the toolbar
        // icon again.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.img_get_qr).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The QR icon must start UPIActivity itself, or the cast screen built next would be wrong.
        assertEquals(UPIActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(UPIActivity.class, intent).setup();
    }

    /** Waits for the screen's alert dialog (not the progress one) and returns it. */
    private static AlertDialog alert() {
        // Both checks are needed: the latest dialog may be a progress dialog or an alert that was
        // already dismissed.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(AlertDialog d) {
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void idle() {
        // Running every queued main looper task lets posted UI work, such as a snackbar or dialog
        // dismissal, take effect before asserting.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static String snackbar(Activity a) {
        idle();
        // The text view comes from the Material library's snackbar layout. It is null when no
        // snackbar is shown, so callers compare against a literal first.
        TextView t = a.findViewById(com.google.android.material.R.id.snackbar_text);
        return t == null ? null : t.getText().toString();
    }
}
