/*
 * Exercises the profile tab's screens end to end under Robolectric: profile editing, PIN and
 * password changes, KYC upload, sign-up and member registration, disputes, help pages, app lock
 * and the offline SMS mode. Most tests open the home screen on the profile tab and tap a tile by
 * its label to get an intent. They build that activity, fill its fields and click, then wait for
 * the reply. Each test checks both the UI and the member's state kept in store(). The helpers
 * home, tap, start, type, waitText and member are inherited from TileTestBase.
 */
package com.ElleLix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ElleLix.Activitys.ChangePassword;
import com.ElleLix.Activitys.ChangePin;
import com.ElleLix.Activitys.ContactUs;
import com.ElleLix.Activitys.FaqActivity;
import com.ElleLix.Activitys.LoginActivity;
import com.ElleLix.Activitys.MainActivity;
import com.ElleLix.Activitys.ProfileSetting;
import com.ElleLix.Activitys.RaiseDisputeActivity;
import com.ElleLix.Activitys.RaiseDisputeSummary;
import com.ElleLix.Activitys.SignupActivity;
import com.ElleLix.Activitys.SplashScreen;
import com.ElleLix.Activitys.UploadActivity;
import com.ElleLix.Controller.AppController;
import com.ElleLix.OfflineRecharge.OfflineModeActivity;
import com.ElleLix.Utils.PrefManager;
import com.ElleLix.stub.Store;
import com.jaredrummler.materialspinner.MaterialSpinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

public class ProfileTest extends TileTestBase {

    /** Clicks a button of the alert dialog on screen, and returns its message. */
    private static String clickDialogButton(int which) {
        // A one-element array is a holder the lambda can assign; scanning every shown dialog keeps
        // the last one still showing, so an earlier dismissed dialog is never picked.
        AlertDialog[] shown = new AlertDialog[1];
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                shown[0] = d instanceof AlertDialog && d.isShowing() ? (AlertDialog) d : shown[0];
            }
            return shown[0] != null;
        });
        // The message is read before the click because the button closes the dialog; idling
        // afterwards runs what the click posted to the main looper, such as starting the next
        // screen.
        String message = String.valueOf(((TextView) shown[0].findViewById(android.R.id.message)).getText());
        shown[0].getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return message;
    }

    @Test
    public void editProfileWithPanVerifiedNamesLocked() {
        // panKyc is a static flag shared by the whole process, so it is reset in finally even when
        // an assertion fails.
        AppController.panKyc = true;
        try {
            ProfileSetting screen = start(ProfileSetting.class, tap(home(PROFILE), PROFILE, "Profile"));
            // With the PAN verified, the first and last name fields are disabled, while address
            // and date of birth stay editable.
            waitFor(() -> !screen.findViewById(R.id.first_name).isEnabled());
            assertFalse(screen.findViewById(R.id.last_name).isEnabled());
            type(screen, R.id.user_address, "45 Lake Road, Jaipur");
            type(screen, R.id.dob, "1/2/1991");
            screen.findViewById(R.id.update).performClick();
            // Finishing shows the update reply was handled; the address is then checked in the
            // member record and the birth date in the saved user details.
            waitFor(screen::isFinishing);
        } finally {
            AppController.panKyc = false;
        }
        assertEquals("45 Lake Road, Jaipur", member().address);
        assertEquals("1/2/1991", new PrefManager(RuntimeEnvironment.getApplication()).getUserDetails().get("dob"));
    }

    @Test
    public void changePinThenPassword() {
        // One home screen serves both tiles, so the password change starts from the screen the PIN
        // change returned to.
        MainActivity main = home(PROFILE);
        ChangePin pin = start(ChangePin.class, tap(main, PROFILE, "Change Pin"));
        // "0000" is refused and "1234" then accepted, so the member's starting PIN is 1234, and
        // the new 4321 must reach the record.
        type(pin, R.id.input_oldpin, "0000");
        type(pin, R.id.input_newpin, "4321");
        type(pin, R.id.input_confirmpin, "4321");
        pin.findViewById(R.id.btn_changePin).performClick();
        waitText(pin, "Old PIN is incorrect");
        type(pin, R.id.input_oldpin, "1234");
        pin.findViewById(R.id.btn_changePin).performClick();
        waitFor(pin::isFinishing);
        assertEquals("4321", member().pin);

        ChangePassword password = start(ChangePassword.class, tap(main, PROFILE, "Change Password"));
        // Same pattern for the password: "wrong1" fails and "demo123" succeeds, and the successful
        // change signs the member out.
        type(password, R.id.input_oldpassword, "wrong1");
        type(password, R.id.input_newpass, "fresh456");
        type(password, R.id.input_confirmpass, "fresh456");
        password.findViewById(R.id.btn_changePass).performClick();
        waitText(password, "Old password is incorrect");
        type(password, R.id.input_oldpassword, "demo123");
        password.findViewById(R.id.btn_changePass).performClick();
        waitFor(password::isFinishing);
        assertFalse(new PrefManager(password).isLoggedIn());

        // The login screen started by the password change must refuse the old password and accept
        // "fresh456", after which it opens MainActivity.
        LoginActivity login = start(LoginActivity.class, shadowOf(password).getNextStartedActivity());
        type(login, R.id.input_user_id, member().mobile);
        type(login, R.id.input_password, "demo123");
        login.findViewById(R.id.btn_login).performClick();
        waitText(login, "Invalid User ID or Password");
        type(login, R.id.input_password, "fresh456");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void uploadKycChangesKycState() throws Exception {
        // Clearing kycStatus makes the tile offer an upload instead of a status toast; a fixed
        // ANDROID_ID is set before the upload screen opens.
        member().kycStatus = null;
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f3c9a1e");
        MainActivity main = home(PROFILE);
        tap(main, PROFILE, "Upload KYC");
        // The positive button of the tile's dialog is what starts UploadActivity.
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        UploadActivity upload = start(UploadActivity.class, shadowOf(main).getNextStartedActivity());
        type(upload, R.id.aadharNo, "123412341234");
        type(upload, R.id.panNo, "ABCDE1234F");
        type(upload, R.id.aadar_name, "Ravi Kumar");
        upload.findViewById(R.id.submit).performClick();
        // With the text fields filled but no images chosen, submitting stops at the Aadhaar image
        // check.
        waitText(upload, "Select Aadhaar Image");

        // A 40 by 30 PNG in the cache dir serves as every picked image.
        File photo = new File(upload.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Each gallery button starts a picker, and the test answers that exact intent with
        // RESULT_OK and the file Uri. This covers the Aadhaar front, the PAN and the Aadhaar back
        // in turn.
        for (int button : new int[]{R.id.imgGalleryAdhar, R.id.imgGalleryPAN, R.id.imgGalleryAdharBack}) {
            upload.findViewById(button).performClick();
            shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivity(), Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(photo)));
        }
        upload.findViewById(R.id.submit).performClick();
        // The submission sets the member's status to Pending and stores exactly one kyc record;
        // the dialog that follows closes the screen.
        waitFor(() -> "Pending".equals(member().kycStatus));
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        assertTrue(upload.isFinishing());
        assertEquals(1, store().records("kyc").size());

        // Tapped again, the tile only toasts the pending state.
        tap(main, PROFILE, "Upload KYC");
        waitFor(() -> "KYC Pending".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void signUpFromLoginAndRegisterFromProfile() {
        // Built directly rather than from the home screen, as a signed-out user reaches it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.txt_signup).performClick();
        SignupActivity signup = start(SignupActivity.class, shadowOf(login).getNextStartedActivity());
        // An empty form fails on the mobile number first; the errors come in the order mobile,
        // email, then password.
        signup.findViewById(R.id.signup).performClick();
        assertEquals("Enter Valid Mobile Number", String.valueOf(error(signup, R.id.input_mobile_number)));
        type(signup, R.id.input_mobile_number, "9000011111");
        type(signup, R.id.input_full_name, "Meena");
        type(signup, R.id.input_last_name, "Joshi");
        type(signup, R.id.input_emailId, "meena@");
        signup.findViewById(R.id.signup).performClick();
        assertEquals("Enter Valid Email", String.valueOf(error(signup, R.id.input_emailId)));
        type(signup, R.id.input_emailId, "meena@example.com");
        // "abc" has 3 characters, below the 6-character minimum the error names.
        type(signup, R.id.input_pass, "abc");
        signup.findViewById(R.id.signup).performClick();
        assertEquals("Password can't be blank & Min. 6 Digits.", String.valueOf(error(signup, R.id.input_pass)));
        type(signup, R.id.input_pass, "secret1");
        type(signup, R.id.input_confirm_pass, "secret1");
        signup.findViewById(R.id.signup).performClick();
        // The welcome dialog's message carries the new member's PIN, which is checked against the
        // stored record.
        String welcome = clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        assertTrue(signup.isFinishing());
        Store.Member meena = store().member("9000011111", "secret1");
        assertTrue(welcome.contains("Transaction PIN: " + meena.pin));
        // A self sign-up is stored with member type "5".
        assertEquals("5", meena.memberTypeId);

        // With the signed-in member's type set to "3", the profile tab offers Add Member. That
        // tile opens the same SignupActivity, with member type and package spinners.
        member().memberTypeId = "3";
        SignupActivity register = start(SignupActivity.class, tap(home(PROFILE), PROFILE, "Add Member"));
        MaterialSpinner types = register.findViewById(R.id.spin_type), packages = register.findViewById(R.id.spin_package);
        // Both spinners fill asynchronously; the type list must hold exactly two entries before
        // index 1 is chosen.
        waitFor(() -> types.getItems() != null && types.getItems().size() == 2 && packages.getItems() != null);
        type(register, R.id.input_mobile_number, "9000022222");
        register.findViewById(R.id.signup).performClick();
        // With only the mobile number filled, the first refusal is the missing member type.
        assertEquals("Select Member Type", ShadowToast.getTextOfLatestToast());
        types.setSelectedIndex(1);
        // Package index 2 is the one stored as "Retailer Gold".
        packages.setSelectedIndex(2);
        type(register, R.id.input_full_name, "Vikram");
        type(register, R.id.input_last_name, "Singh");
        type(register, R.id.input_emailId, "vikram@example.com");
        type(register, R.id.input_pass, "secret2");
        type(register, R.id.input_confirm_pass, "secret2");
        register.findViewById(R.id.signup).performClick();
        waitFor(register::isFinishing);
        Store.Member vikram = store().member("9000022222", "secret2");
        assertEquals("Retailer Gold", vikram.packageName);
        // The new member is recorded as a downline whose ParentID is the signed-in member's id.
        assertEquals(member().memberId, store().records("downline").get(0).get("ParentID"));
    }

    @Test
    public void raiseDisputeOnRechargeAndListIt() {
        // A recharge R77 owned by the member is seeded, so the form has a valid transaction, while
        // "R00" matches nothing.
        Map<String, Object> recharge = new LinkedHashMap<>();
        recharge.put("MemberID", member().memberId);
        recharge.put("TransID", "R77");
        store().records("recharges").add(recharge);
        MainActivity main = home(PROFILE);
        RaiseDisputeActivity raise = start(RaiseDisputeActivity.class, tap(main, PROFILE, "Dispute Settlement"));
        type(raise, R.id.input_transId, "R00");
        type(raise, R.id.input_comment, "Recharge not received");
        raise.findViewById(R.id.btn_comment).performClick();
        waitText(raise, "Invalid Transaction ID");
        type(raise, R.id.input_transId, "R77");
        raise.findViewById(R.id.btn_comment).performClick();
        waitText(raise, "Dispute raised for transaction R77");

        // The history lists the comment, the transaction id followed by a line break, and the Open
        // status.
        RaiseDisputeSummary disputes = start(RaiseDisputeSummary.class, tap(main, PROFILE, "Dispute History"));
        waitText(disputes, "Recharge not received");
        assertTrue(texts(disputes).contains("R77\n"));
        assertTrue(texts(disputes).contains("Open"));
    }

    @Test
    public void helpScreensAppLockAndOfflineMode() {
        MainActivity main = home(PROFILE);
        ContactUs contact = start(ContactUs.class, tap(main, PROFILE, "Contact Us"));
        waitText(contact, "support@ellelix.example");
        FaqActivity faq = start(FaqActivity.class, tap(main, PROFILE, "FAQ"));
        waitText(faq, "How do I add money to my wallet?");

        Context app = RuntimeEnvironment.getApplication();
        // A secure keyguard lets the lock switch start the device-credential prompt; answering it
        // with RESULT_OK turns the security preference on.
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setIsKeyguardSecure(true);
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setIsDeviceSecure(true);
        main.findViewById(R.id.switch_id).performClick();
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, null);
        assertTrue(new PrefManager(app).getIsSecurity());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_CONTACTS, Manifest.permission.ACCESS_COARSE_LOCATION);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        waitFor(() -> {
            // The splash moves on after a delay, so the looper is advanced 500 ms per poll until
            // something is started.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
        // With security on, the splash first asks for the credential, and only a RESULT_OK answer
        // leads to MainActivity.
        Intent confirm = shadowOf(splash).getNextStartedActivity();
        assertTrue(confirm.getAction().contains("CONFIRM_DEVICE_CREDENTIAL"));
        shadowOf(splash).receiveResult(confirm, Activity.RESULT_OK, null);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // With no active network, a fresh splash shows a snackbar whose RETRY action opens the
        // offline SMS mode.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SplashScreen offline = Robolectric.buildActivity(SplashScreen.class).setup().get();
        waitText(offline, "RETRY");
        ((Button) offline.findViewById(com.google.android.material.R.id.snackbar_action)).performClick();
        OfflineModeActivity sms = start(OfflineModeActivity.class, shadowOf(offline).getNextStartedActivity());
        type(sms, R.id.input_operator, "AT");
        type(sms, R.id.input_number, "9811100000");
        type(sms, R.id.input_amount, "199");
        sms.findViewById(R.id.btn_send).performClick();
        // The screen hands off to the SMS app: a SENDTO intent to AppController.sendMsg whose body
        // joins "ER", the operator, the number and the amount with spaces.
        Intent handed = shadowOf(sms).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, handed.getAction());
        assertEquals("smsto:" + AppController.sendMsg, handed.getDataString());
        assertEquals("ER AT 9811100000 199", handed.getStringExtra("sms_body"));
    }
}
