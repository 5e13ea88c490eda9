/*
 * Screen that confirms a six-character OTP for the remitter mobile number that the login screen
 * stored in AppController, and that can ask the server to resend the OTP. Requests go through the
 * inherited execute, tagged "otpverify" or "resendotp", and onResponseHandler switches on that tag
 * after dismissing the shared HUD. Both requests are built in the one otpVerify JSONObject created
 * in bindViews, so keys put by one call are still there in the next. A verify answered with TXN
 * shows the server's data text and closes the screen.
 */
package com.ElleLix.dmtNew.Activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.ElleLix.Controller.AppController;
import com.ElleLix.R;
import com.ElleLix.Services.ConnectivityReceiver;
import com.ElleLix.Utils.BaseActivity;
import com.ElleLix.Utils.PrefManager;
import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DmtNewRegistrationVerify extends BaseActivity implements ConnectivityReceiver.ConnectivityReceiverListener {

    private TextInputEditText editOTP;
    private String otpValue;
    private JSONObject otpVerify, jObjectResendOtp;
    /**
     * Replaced with a new map before each request, so it holds only the latest "Request" body.
     */
    private HashMap<String, String> params;
    private Button verify_btn;
    private TextView resendOTP;
    private String requestURL, UserID, Password, remitterId, keyId, beneficiaryId;
    private KProgressHUD hud;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.dmt_new_register_verify);

        // Any exception during setup is only logged. If bindViews fails partway, the button
        // listener is never attached.
        try {
            bindViews();

            verify_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    otpValue = editOTP.getText().toString().trim();

                    // Only the length is checked here, so "12345" shows the toast, while any six
                    // characters go on to the request.
                    if (otpValue.length() == 6) {

                        try {
                            // These puts overwrite the same keys in the shared object, replacing
                            // any values left there by a resend.
                            otpVerify.put("MethodName", "otpverify");
                            otpVerify.put("UserID", UserID);
                            otpVerify.put("Password", Password);

                            otpVerify.put("OTP", otpValue);
                            // The number was stored by the login screen. If that screen never set
                            // it, the key carries whatever value AppController holds.
                            otpVerify.put("CustomerMobileNO", AppController.remittorMobile);

                            params = new HashMap<>();
                            params.put("Request", otpVerify.toString());

                            // the OTP is checked by the server
                            if (validateOTP()) {
                                hud.show();
                                execute(Method.POST, requestURL, params, "otpverify");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(DmtNewRegistrationVerify.this, "Enter Valid OTP", Toast.LENGTH_SHORT).show();
                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns false only for an empty OTP, and in that case marks the field with an error.
     */
    private boolean validateOTP() {

        if (TextUtils.isEmpty(otpValue)) {
            editOTP.setError("Six Digit OTP can't be blank");
            return false;
        }
        return true;
    }
    /**
     * Must run before the listeners are used, since it creates otpVerify, hud and the credential
     * fields that both requests read.
     */
    private void bindViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DmtNewRegistrationVerify.this.finish();
            }
        });
        hud = KProgressHUD.create(DmtNewRegistrationVerify.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait...")
                .setMaxProgress(100);
        hud.setProgress(90);
        PrefManager prefManager = new PrefManager(getApplicationContext());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        requestURL = AppController.domainDmtNew;


        otpVerify = new JSONObject();
        jObjectResendOtp = new JSONObject();
        resendOTP = findViewById(R.id.resendOtp);
        TextView textVerifiy = findViewById(R.id.textVerifiy);
        // The heading text is set in code rather than taken from the layout.
        textVerifiy.setText("BENEFICIARY ACCOUNT VERIFICATION");
        editOTP = (TextInputEditText) findViewById(R.id.input_otp);
        verify_btn = (Button) findViewById(R.id.signup);

        // The credentials come from the same PrefManager keys the login screen uses.
        HashMap<String, String> hashMapLoginData = prefManager.getUserDetails();
        UserID = hashMapLoginData.get("userId");
        Password = hashMapLoginData.get("password");
        resendOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callAPIResendOTP();
            }
        });
    }


    /**
     * Reuses otpVerify, changing MethodName to "resendotp". Any OTP key put by an earlier verify
     * attempt is still sent in this request.
     */
    private void callAPIResendOTP() {
        try {
            otpVerify.put("MethodName", "resendotp");
            otpVerify.put("CustomerMobileNO", AppController.remittorMobile);
            otpVerify.put("UserID", UserID);
            otpVerify.put("Password", Password);
            params = new HashMap<>();
            params.put("Request", otpVerify.toString());
            hud.show();
            execute(Method.POST, requestURL, params, "resendotp");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both branches read statuscode, and any other value shows the server's status text.
     */
    @Override
    public void onResponseHandler(String response, String url) {

        hud.dismiss();
        Log.d("Response String ", response);
        JSONObject jObjResponse;

        switch (url) {
            case "otpverify":
                try {
                    jObjResponse = new JSONObject(response);
                    if (jObjResponse.getString("statuscode").equals("TXN")) {
                        // On success, the data field is shown as the message, and finish returns
                        // to the previous screen.
                        Toast.makeText(DmtNewRegistrationVerify.this, jObjResponse.getString("data"), Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(DmtNewRegistrationVerify.this, jObjResponse.getString("status") + "", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "resendotp":
                try {
                    jObjResponse = new JSONObject(response);
                    if (jObjResponse.getString("statuscode").equals("TXN")) {
                        // Only a toast is shown here. The OTP field is not cleared.
                        Toast.makeText(this, "OTP Sent successfully on your mobile phone...", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(DmtNewRegistrationVerify.this, jObjResponse.getString("status") + "", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    /**
     * The snackbar and the log show the request tag, not the error details.
     */
    @Override
    public void onErrorHandler(VolleyError error, String url) {

        hud.dismiss();
        Snackbar.make(findViewById(R.id.toolbar), url, Snackbar.LENGTH_LONG).show();
        Log.e("Volley Error", url);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected) {
            Snackbar snackbar = Snackbar
                    .make(findViewById(R.id.toolbar), "Device Not ! Connected to Internet", Snackbar.LENGTH_LONG);

            View sbView = snackbar.getView();
            TextView textView = sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        }
    }

    /**
     * Makes this screen the connectivity listener again on return, and warns at once if the device
     * is offline.
     */
    @Override
    public void onResume() {
        super.onResume();

        AppController.getInstance().setConnectivityListener(this);
        if (!ConnectivityReceiver.isConnected()) {
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
        }
    }
}
