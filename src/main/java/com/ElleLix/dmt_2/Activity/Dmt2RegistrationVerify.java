/*
 * Verifies a six-digit OTP for either a beneficiary registration or a remitter registration,
 * chosen by the "verifyType" intent extra. onCreate first calls bindViews, which reads the stored
 * credentials and the remitter and beneficiary IDs. The verify button then fills a JSON object
 * with MethodName, IDs, credentials and OTP, wraps it as the single "Request" form field, and
 * posts it to the DMT2 endpoint with a string tag. The same tags are the cases onResponseHandler
 * switches on. A successful remitter validation chains a RemitterDetails lookup, whose result
 * opens either the remitter registration screen or the main tabs screen.
 */
package com.ElleLix.dmt_2.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.ElleLix.Activitys.RemitterRegistration;
import com.ElleLix.Activitys.ScrollableTabsActivity;
import com.ElleLix.Controller.AppController;
import com.ElleLix.Models.RemitterDetails;
import com.ElleLix.R;
import com.ElleLix.Services.ConnectivityReceiver;
import com.ElleLix.Utils.BaseActivity;
import com.ElleLix.Utils.PrefManager;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives network replies through onResponseHandler and onErrorHandler, and connectivity changes
 * through the ConnectivityReceiver listener registered in onResume.
 */
public class Dmt2RegistrationVerify extends BaseActivity implements ConnectivityReceiver.ConnectivityReceiverListener {
    /**
     * Both objects are created once in bindViews and refilled with put on each click or resend, so
     * a later request overwrites the keys of an earlier one rather than starting empty.
     */
    private JSONObject otpVerify, jObjectResendOtp;
    private TextInputEditText editOTP;
    private HashMap<String, String> params;
    private TextView resendOTP;
    /**
     * keyId holds the optional "Verify" extra; the value "VerifyNow" makes onCreate send a resend
     * request as soon as the screen opens.
     */
    private String remitterId, beneficiaryId, UserID, Password, requestURL, otpValue, keyId;
    private Button verify_btn;
    private KProgressHUD hud;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dmt_3_register_verify);
        try {
            bindViews();

            // A missing "verifyType" extra makes equals throw here; the outer catch prints it, and
            // the verify and resend listeners are never set.
            if (getIntent().getStringExtra("verifyType").equals("Registration")) {

                resendOTP.setVisibility(View.VISIBLE);

            } else if (getIntent().getStringExtra("verifyType").equals("Remitter")) {

                resendOTP.setVisibility(View.GONE);
            }
            verify_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    otpValue = editOTP.getText().toString().trim();

                    // The trimmed text must be exactly six characters, and digits are not checked:
                    // "12345 " trims to five and shows the toast, while "abcdef" passes.
                    if (otpValue.length() == 6) {
                        try {

                            if (getIntent().getStringExtra("verifyType").equals("Registration")) {
                                otpVerify.put("MethodName", "BeneficiaryRegistration_Validate");
                                otpVerify.put("RemitterID", remitterId);
                                otpVerify.put("BeneficiaryID", beneficiaryId);
                                resendOTP.setVisibility(View.VISIBLE);
                                try {
                                    otpVerify.put("UserID", UserID);
                                    otpVerify.put("Password", Password);
                                    otpVerify.put("OTP", otpValue);
                                    params = new HashMap<>();
                                    // The endpoint takes the whole JSON request serialized into
                                    // one form field named "Request", not as separate fields.
                                    params.put("Request", otpVerify.toString());
                                    Log.d("GetRegistrationOTP", otpVerify.optString("MethodName"));

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // validateOTP only rejects an empty value, which the six-character
                                // check above already excludes, so on this path it passes.
                                if (validateOTP()) {
                                    hud.show();
                                    execute(Request.Method.POST, requestURL, params, "getRegistrationVerify");
                                }
                            } else if (getIntent().getStringExtra("verifyType").equals("Remitter")) {
                                otpVerify.put("MethodName", "RemitterRegistration_Validate");
                                otpVerify.put("RemitterID", remitterId);
                                // The remitter flow identifies the remitter by the mobile number
                                // from the "BeneficiaryMobile" extra instead of sending a
                                // beneficiary ID.
                                otpVerify.put("Mobile", getIntent().getStringExtra("BeneficiaryMobile"));
                                resendOTP.setVisibility(View.GONE);
                                try {
                                    otpVerify.put("UserID", UserID);
                                    otpVerify.put("Password", Password);
                                    otpVerify.put("OTP", otpValue);
                                    params = new HashMap<>();
                                    params.put("Request", otpVerify.toString());
                                    Log.d("GetRegistrationOTP", otpVerify.optString("MethodName"));

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                if (validateOTP()) {
                                    hud.show();
                                    execute(Request.Method.POST, requestURL, params, "remitterRegistration_Validate");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(Dmt2RegistrationVerify.this, "Enter Valid OTP", Toast.LENGTH_SHORT).show();
                    }

                }
            });

            // keyId stays null unless the bundle carried "Verify", so it is null-checked before
            // the comparison.
            if(keyId!=null)
                if (keyId.equals("VerifyNow")) {
                    ResendOTP();
                }

            resendOTP.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ResendOTP();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always sends BeneficiaryRegistration_ResendOTP with both IDs and the credentials, even on
     * the remitter flow. It replaces the shared params field, and the spinner it shows is
     * dismissed by whichever handler receives the reply.
     */
    private void ResendOTP() {
        try {
            jObjectResendOtp.put("MethodName", "BeneficiaryRegistration_ResendOTP");
            jObjectResendOtp.put("RemitterID", remitterId);
            jObjectResendOtp.put("BeneficiaryID", beneficiaryId);
            jObjectResendOtp.put("UserID", UserID);
            jObjectResendOtp.put("Password", Password);

            params = new HashMap<>();
            params.put("Request", jObjectResendOtp.toString());
            Log.d("GetRegisReSendOTP", jObjectResendOtp.optString("MethodName"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        hud.show();
        execute(Request.Method.POST, requestURL, params, "getReSendOtp");
    }

    /**
     * Returns false and puts an error on the OTP field only when otpValue is empty; any non-empty
     * value passes.
     */
    private boolean validateOTP() {
        if (!TextUtils.isEmpty(otpValue)) {
        } else {
            editOTP.setError("Six Digit OTP can't be blank");
            return false;
        }
        return true;
    }

    /**
     * Must run before the rest of onCreate, because it creates the spinner, the JSON objects and
     * the view references that the listeners use.
     */
    private void bindViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait...")
                .setMaxProgress(100);
        hud.setProgress(90);
        PrefManager pref = new PrefManager(getApplicationContext());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Every request in this screen goes to this single URL; the MethodName key inside the JSON
        // tells the server which operation to run.
        requestURL = AppController.domainDmt2;
        otpVerify = new JSONObject();
        jObjectResendOtp = new JSONObject();
        resendOTP = (TextView) findViewById(R.id.resendOtp);
        TextView textVerifiy = findViewById(R.id.textVerifiy);
        // The heading is the same text for both verify types.
        textVerifiy.setText("BENEFICIARY ACCOUNT VERIFICATION");
        editOTP = findViewById(R.id.input_otp);
        verify_btn = findViewById(R.id.signup);
        // The userId and password stored by PrefManager are copied into every request body this
        // screen builds.
        HashMap<String, String> user = pref.getUserDetails();
        UserID = user.get("userId");
        Password = user.get("password");
        Bundle bundle = getIntent().getExtras();
        // Without extras both IDs stay null; org.json's put with a null value removes the key, so
        // those requests go out without the ID fields.
        if (bundle != null) {
            beneficiaryId = bundle.getString("BeneficiaryId");
            remitterId = bundle.getString("RemitterId");
            if (bundle.containsKey("Verify")) {
                keyId = bundle.getString("Verify");
            }

        }

    }

    @Override
    public void onResponseHandler(String response, String methodName) {
        // Dismissing first closes the spinner on every reply, including replies that later fail to
        // parse.
        hud.dismiss();
        Log.d("Response String ", response);
        switch (methodName) {
            case "getRegistrationVerify":
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only statuscode "TXN" closes the screen; any other code shows the server's
                    // status text and leaves the screen open for another attempt. A missing key
                    // throws a JSONException, which is caught below.
                    if (jsonObject.getString("statuscode").equals("TXN")) {

                        Toast.makeText(Dmt2RegistrationVerify.this, jsonObject.getString("status"), Toast.LENGTH_SHORT).show();

                        finish();
                    } else {
                        Toast.makeText(Dmt2RegistrationVerify.this, jsonObject.getString("status"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;


            // On success this validation fetches the remitter's details for the same mobile; that
            // reply is handled under the "GetRemitterDetails" tag.
            case "remitterRegistration_Validate":
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("statuscode").equals("TXN")) {
                        Toast.makeText(Dmt2RegistrationVerify.this, jsonObject.getString("status"), Toast.LENGTH_SHORT).show();
                        JSONObject remitterDetails = new JSONObject();
                        try {
                            remitterDetails.put("MethodName", "RemitterDetails");
                            remitterDetails.put("UserID", UserID);
                            remitterDetails.put("Password", Password);
                            remitterDetails.put("Mobile", getIntent().getStringExtra("BeneficiaryMobile"));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // This local map shadows the params field, so the field still holds the
                        // last verify or resend request.
                        HashMap<String, String> params = new HashMap<>();
                        params.put("Request", remitterDetails.toString());
                        Log.d("Request Params", remitterDetails.optString("MethodName"));
                        hud.show();
                        execute(Request.Method.POST, requestURL, params, "GetRemitterDetails");
                    } else {
                        Toast.makeText(Dmt2RegistrationVerify.this, jsonObject.getString("status"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "getReSendOtp":
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A reply other than TXN shows nothing, so the user gets no message when the
                    // resend fails.
                    if (jsonObject.getString("statuscode").equals("TXN")) {
                        Toast.makeText(Dmt2RegistrationVerify.this, "OTP Resent successfully to your register mobile number", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            // ERR and Error show the server status; RNF opens remitter registration with the
            // mobile number; TXN is parsed with Gson. Any other statuscode falls through with the
            // spinner already closed and no feedback.
            case "GetRemitterDetails":
                try {
                    JSONObject Details = new JSONObject(response);
                    if (Details.getString("statuscode").equals("ERR")) {
                        Toast.makeText(Dmt2RegistrationVerify.this, Details.getString("status"), Toast.LENGTH_SHORT).show();
                    } else if (Details.getString("statuscode").equals("Error")) {
                        Toast.makeText(Dmt2RegistrationVerify.this, Details.getString("status"), Toast.LENGTH_SHORT).show();
                    } else if (Details.getString("statuscode").equals("RNF")) {
                        // RNF means the server has no remitter for this mobile, so registration
                        // starts with the number prefilled through "MobileNo".
                        Intent intent = new Intent(Dmt2RegistrationVerify.this, RemitterRegistration.class);
                        intent.putExtra("MobileNo", getIntent().getStringExtra("BeneficiaryMobile"));
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        Toast.makeText(Dmt2RegistrationVerify.this, Details.getString("status"), Toast.LENGTH_SHORT).show();

                    } else if (Details.getString("statuscode").equals("TXN")) {

                        RemitterDetails remitterDetails = new Gson().fromJson(response, RemitterDetails.class);


                        // An is_verified value of "0" sends the user to remitter registration
                        // without passing the mobile number and closes this screen.
                        if (remitterDetails.getData().getRemitter().getIs_verified().equals("0")) {
                            JSONObject remitterInfo = new JSONObject();

                            try {

                                startActivity(new Intent(Dmt2RegistrationVerify.this, RemitterRegistration.class));
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {


                            // The shared remitter is replaced only when AppController already
                            // holds one, and the beneficiary list is filled only when the current
                            // list is empty. A non-empty list is kept as it is.
                            if (AppController.remitterDetail != null) {
                                AppController.remitterDetail = remitterDetails.getData().getRemitter();
                            }
                            if (AppController.beneficiaryList.isEmpty()) {
                                AppController.beneficiaryList = remitterDetails.getData().getBeneficiary();
                            }

                            // The flags ask to clear the existing activities so the tabs screen
                            // becomes the new root, and finish removes this screen as well.
                            Intent in = new Intent(Dmt2RegistrationVerify.this, ScrollableTabsActivity.class);
                            in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(in);
                            finish();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;


        }

    }

    @Override
    public void onErrorHandler(VolleyError error, String methodName) {
        hud.dismiss();
        // The snackbar text is the request tag, such as "getReSendOtp", not the Volley error
        // message.
        Snackbar snackbar = Snackbar.make(findViewById(R.id.toolbar), methodName, Snackbar.LENGTH_LONG);
        snackbar.show();
        Log.e("Volley Error", methodName);
    }

    // Method to manually check connection status
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection produces a message; regaining the connection is ignored.
        if (!isConnected) {
            Snackbar snackbar = Snackbar
                    .make(findViewById(R.id.toolbar), "Device Not ! Connected to Internet", Snackbar.LENGTH_LONG);

            // Changing message text color
            TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);

            snackbar.show();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is registered again on each resume so that AppController reports changes to
        // the activity in the foreground. If the device is already offline at that point, the
        // snackbar is shown at once without waiting for a change.
        AppController.getInstance().setConnectivityListener(this);
        if (!ConnectivityReceiver.isConnected()) {
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
        }
    }
}
