/*
 * Posts OTP checks to the AppController.DMR_Url endpoint and routes the member onward according to
 * each reply's "statuscode". bindViews reads the saved credentials, the ids and the optional
 * "Verify" key, and creates the reusable request objects. The click listeners fill those objects
 * and post them through BaseActivity.execute with a tag string. onResponseHandler branches on that
 * tag, and a passed remitter check posts a fourth request whose reply opens RemitterRegistration
 * or ScrollableTabsActivity. A connectivity listener registered in onResume reports loss of
 * network.
 */
package com.ElleLix.Activitys;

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
 * Screen that checks a six-digit OTP and has two flows picked by the "verifyType" extra.
 * "Registration" checks a beneficiary registration and can resend its OTP. "Remitter" checks a
 * remitter registration and then loads that remitter's details.
 */
public class RegistrationVerify extends BaseActivity implements ConnectivityReceiver.ConnectivityReceiverListener {
    private TextInputEditText editOTP;
    /**
     * beneficiaryId and remitterId come from the intent extras and are sent as they are, and
     * either is null when its extra is absent. otpValue holds the trimmed text from the latest
     * verify tap, and validateOTP reads it from there.
     */
    private String beneficiaryId, remitterId,otpValue,UserID,Password;
    private Button verify_btn;
    /**
     * Both are created once in bindViews and filled again on each tap or resend, so keys from
     * earlier calls stay in the object until the same key is put again. They are separate, so a
     * resend never changes the verify object's keys.
     */
    private JSONObject otpVerify,jObjectResendOtp;
    /**
     * Replaced by each verify tap and each resend, so execute is always handed the map built just
     * before it.
     */
    private HashMap<String,String> params;
    /**
     * requestURL is the single endpoint for all four requests on this screen; keyId holds the
     * "Verify" extra read in bindViews.
     */
    private String requestURL, keyId;
    private KProgressHUD hud;
    private TextView resendOTP;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dmt_3_register_verify);
        try {
            bindViews();

            // If "verifyType" is missing, getStringExtra returns null and equals throws. The outer
            // catch swallows that, so the listeners below are never attached and the screen stays
            // inert.
            if (getIntent().getStringExtra("verifyType").equals("Registration")) {
                // Only the registration flow shows the resend link, and the remitter flow hides
                // it; any other value leaves the layout's own visibility.
                resendOTP.setVisibility(View.VISIBLE);
            } else if (getIntent().getStringExtra("verifyType").equals("Remitter")) {
                resendOTP.setVisibility(View.GONE);
            }

            // The click listener reads "verifyType" again on every tap. An extra that is neither
            // "Registration" nor "Remitter" sends no request and shows no message.
            verify_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Trimming happens before the length check, so spaces around the six
                    // characters are ignored.
                    otpValue =editOTP.getText().toString().trim();
                    // Exactly six characters after trimming are accepted. Any other length,
                    // including empty, only shows the "Enter Valid OTP" toast.
                    if (otpValue.length()==6) {
                        try {
                            if (getIntent().getStringExtra("verifyType").equals("Registration")) {
                                // otpVerify is one field-level object reused across taps. Each tap
                                // overwrites the same keys with put, so the last entered OTP is
                                // the one sent.
                                otpVerify.put("MethodName", "BeneficiaryRegistration_Validate");
                                otpVerify.put("RemitterID", remitterId);
                                // Both ids come from the extras read in bindViews; they are re-put
                                // on every tap with the same values.
                                otpVerify.put("BeneficiaryID", beneficiaryId);
                                resendOTP.setVisibility(View.VISIBLE);
                                try {
                                    otpVerify.put("UserID",UserID);
                                    otpVerify.put("Password",Password);
                                    otpVerify.put("OTP",otpValue);
                                    // A new map for each tap, built after otpVerify has all six
                                    // keys.
                                    params = new HashMap<>();
                                    params.put("Request", otpVerify.toString());
                                    Log.d("GetRegistrationOTP","BeneficiaryRegistration_Validate request prepared");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // The length check above already guarantees a non-empty value, so
                                // validateOTP passes whenever this point is reached.
                                if (validateOTP()) {
                                    hud.show();
                                    // The tag "getRegistrationVerify" routes the reply to the
                                    // first case of onResponseHandler.
                                    execute(Request.Method.POST,requestURL,params,"getRegistrationVerify");
                                }

                            } else if (getIntent().getStringExtra("verifyType").equals("Remitter")) {
                                // The remitter flow sends RemitterID and Mobile and never puts a
                                // BeneficiaryID into otpVerify.
                                otpVerify.put("MethodName", "RemitterRegistration_Validate");
                                otpVerify.put("RemitterID", remitterId);
                                // The remitter flow sends the "BeneficiaryMobile" extra as the
                                // remitter's Mobile. The RemitterDetails lookup and the RNF
                                // redirect use the same extra later on.
                                otpVerify.put("Mobile", getIntent().getStringExtra("BeneficiaryMobile"));
                                resendOTP.setVisibility(View.GONE);
                                try {
                                    otpVerify.put("UserID",UserID);
                                    otpVerify.put("Password",Password);
                                    otpVerify.put("OTP",otpValue);
                                    params = new HashMap<>();
                                    params.put("Request", otpVerify.toString());
                                    Log.d("GetRegistrationOTP","RemitterRegistration_Validate request prepared");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                if (validateOTP()) {
                                    hud.show();
                                    // Its reply goes to the "remitterRegistration_Validate" case,
                                    // which can start the RemitterDetails request.
                                    execute(Request.Method.POST,requestURL,params,"remitterRegistration_Validate");
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    } else {
                        // For example, "12345" or "1234567" only raise this toast, and no request
                        // is made.
                        Toast.makeText(RegistrationVerify.this, "Enter Valid OTP", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // A "Verify" extra of "VerifyNow" asks for a fresh OTP as soon as the screen opens.
            // This happens before the user can tap resend, and in either verifyType.
            if(keyId!=null){
                if(keyId.equals("VerifyNow")){
                    ResendOTP();
                }
            }

            resendOTP.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each tap posts another resend at once; the link stays enabled while a
                    // request is pending.
                    ResendOTP();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This always builds a BeneficiaryRegistration_ResendOTP request, even in the remitter flow,
     * where the resend link is hidden. It replaces the shared params map, so it must not overlap a
     * pending verify that still needs that map.
     */
    private void ResendOTP() {
        try {
            jObjectResendOtp.put("MethodName", "BeneficiaryRegistration_ResendOTP");
            jObjectResendOtp.put("RemitterID", remitterId);
            // The same beneficiary and remitter ids as the verify request are sent, read from the
            // extras.
            jObjectResendOtp.put("BeneficiaryID", beneficiaryId);
            jObjectResendOtp.put("UserID",UserID);
            jObjectResendOtp.put("Password",Password);
            params = new HashMap<>();
            params.put("Request", jObjectResendOtp.toString());
            Log.d("GetRegisReSendOTP","BeneficiaryRegistration_ResendOTP request prepared");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The progress HUD is shown before every request and dismissed at the top of both response
        // and error handlers. Each request therefore needs exactly one callback to hide it.
        hud.show();
        execute(Request.Method.POST,requestURL,params,"getReSendOtp");
    }

    /**
     * Returns true for any non-empty otpValue; otherwise it marks the OTP field with an error and
     * returns false.
     */
    private boolean validateOTP() {
        if (!TextUtils.isEmpty(otpValue))
            return true;
        else {
            editOTP.setError("Six Digit OTP can't be blank");
            return false;
        }
    }

    /**
     * Views, the HUD, the endpoint and the request objects are all set up here. onCreate must call
     * this before it reads resendOTP or keyId.
     */
    private void bindViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // setMaxProgress and setProgress are set, but with the indeterminate spin style the fixed
        // 90 of 100 is never shown as a percentage.
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait...")
                .setMaxProgress(100);
        hud.setProgress(90);
        PrefManager prefManager = new PrefManager(getApplicationContext());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Every request here goes to DMR_Url, not the domainName endpoint used by the login and
        // wallet screens in this package.
        requestURL = AppController.DMR_Url;
        otpVerify = new JSONObject();
        jObjectResendOtp = new JSONObject();
        // resendOTP must be bound here because onCreate changes its visibility straight after this
        // method returns.
        resendOTP = findViewById(R.id.resendOtp);
        TextView txtVerifiy = (TextView) findViewById(R.id.textVerifiy);
        // The heading is fixed to the beneficiary text in both flows.
        txtVerifiy.setText("BENEFICIARY ACCOUNT VERIFICATION");
        editOTP = (TextInputEditText) findViewById(R.id.input_otp);
        // The verify button is the view with the layout id signup.
        verify_btn = (Button) findViewById(R.id.signup);
        HashMap<String, String> _User = prefManager.getUserDetails();
        // Credentials come from PrefManager's saved user map and are put into every request body.
        // A missing key leaves the value null.
        UserID= _User.get("userId");
        Password = _User.get("password");
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Each id is null when its extra is absent, and nothing stops the requests in that
            // case.
            beneficiaryId = extras.getString("BeneficiaryId");
            remitterId = extras.getString("RemitterId");
            // keyId stays null unless the "Verify" extra is present, and the null check in
            // onCreate depends on that.
            if(extras.containsKey("Verify")) keyId = extras.getString("Verify");
        }
    }

    @Override
    public void onResponseHandler(String response, String method) {
        hud.dismiss();
        // The raw reply is logged before it is parsed.
        Log.d("Response String ",response);
        // The method tag is the string passed to execute. A tag with no matching case leaves the
        // HUD dismissed and does nothing else.
        switch (method) {
            case "getRegistrationVerify": {
                try {
                    // This case and the three below read "statuscode" first. A reply without it
                    // throws JSONException, which is printed, and no toast appears while the HUD
                    // is already hidden.
                    JSONObject json = new JSONObject(response);
                    String statusCode = json.getString("statuscode");
                    // Only "TXN" counts as success and closes the screen. Any other status code
                    // shows the server's "status" text and keeps the user here to try again.
                    if (statusCode.equals("TXN")) {
                        String status = json.getString("status");
                        Toast.makeText(this, status, Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        String status = json.getString("status");
                        Toast.makeText(this, status, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
            case "remitterRegistration_Validate": {
                try {
                    JSONObject json = new JSONObject(response);
                    String statusCode = json.getString("statuscode");
                    if (statusCode.equals("TXN")) {
                        String status = json.getString("status");
                        Toast.makeText(this, status, Toast.LENGTH_SHORT).show();

                        // A successful remitter validation is chained straight into a
                        // RemitterDetails lookup. That decides whether to go to registration or to
                        // the main tabs.
                        JSONObject GetRemitterDetails = new JSONObject();
                        try {
                            GetRemitterDetails.put("MethodName", "RemitterDetails");
                            GetRemitterDetails.put("UserID", UserID);
                            GetRemitterDetails.put("Password", Password);
                            GetRemitterDetails.put("Mobile", getIntent().getStringExtra("BeneficiaryMobile"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // This local params shadows the field, so the shared map used by verify
                        // and resend is left untouched.
                        HashMap<String, String> params = new HashMap<>();
                        params.put("Request", GetRemitterDetails.toString());
                        Log.d("Request Params", "RemitterDetails request prepared");
                        hud.show();
                        // The HUD hidden at the top of this handler is shown again and stays up
                        // until the GetRemitterDetails reply arrives.
                        execute(Request.Method.POST,requestURL,params,"GetRemitterDetails");
                    } else {
                        // A failed remitter check shows the server's status text and leaves the
                        // user on this screen to enter the OTP again.
                        String status = json.getString("status");
                        Toast.makeText(this, status, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
            case "getReSendOtp": {
                try {
                    JSONObject json = new JSONObject(response);
                    String statusCode = json.getString("statuscode");
                    // Only success shows a message here. Any other status code from a resend gives
                    // the user no feedback.
                    if (statusCode.equals("TXN")) {
                        Toast.makeText(this, "OTP Resent successfully to your register mobile number", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
            case "GetRemitterDetails": {
                try {
                    JSONObject json = new JSONObject(response);
                    String statusCode = json.getString("statuscode");
                    // "ERR" and "Error" are handled alike, each showing the status text; a code
                    // that matches none of the four branches does nothing.
                    if (statusCode.equals("ERR")) {
                        String status = json.getString("status");
                        Toast.makeText(this, status, Toast.LENGTH_SHORT).show();
                    } else if (statusCode.equals("Error")) {
                        String status = json.getString("status");
                        Toast.makeText(this, status, Toast.LENGTH_SHORT).show();
                    } else if (statusCode.equals("RNF")) {
                        // RNF (remitter not found) clears the task and reopens registration with
                        // the mobile number. The toast is shown after startActivity, but this
                        // activity is not finished explicitly.
                        Intent intent = new Intent(RegistrationVerify.this, RemitterRegistration.class);
                        intent.putExtra("MobileNo", getIntent().getStringExtra("BeneficiaryMobile"));
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        String status = json.getString("status");
                        Toast.makeText(this, status, Toast.LENGTH_SHORT).show();
                    } else if (statusCode.equals("TXN")) {

                        //parse the remitter profile data to RemitterProfile Modal
                        Gson gson = new Gson();
                        // Gson reads the whole reply into RemitterDetails, and the branches below
                        // walk data, remitter and beneficiary from it.
                        RemitterDetails remitterDetails = gson.fromJson(response, RemitterDetails.class);

                        // An Is_verified value of "0" means the remitter still needs verification,
                        // so registration is opened again without the mobile extra.
                        if (remitterDetails.getData().getRemitter().getIs_verified().equals("0")) {

                            JSONObject RemitterVerify = new JSONObject();

                            try {
                                Intent intent = new Intent(RegistrationVerify.this, RemitterRegistration.class);
                                // An unverified remitter goes back to RemitterRegistration and
                                // this screen closes.
                                startActivity(intent);
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // The cached remitter is replaced only when one is already cached. The
                            // beneficiary list is filled only when the cached list is empty, so a
                            // non-empty stale list is kept.
                            if (AppController.remitterDetail != null) {
                                AppController.remitterDetail = remitterDetails.getData().getRemitter();
                            }
                            if (AppController.beneficiaryList.isEmpty()) {
                                AppController.beneficiaryList = remitterDetails.getData().getBeneficiary();
                            }
                            // A verified remitter opens the tabs screen, and finish() below closes
                            // this one.
                            Intent i = new Intent(RegistrationVerify.this, ScrollableTabsActivity.class);
                            // CLEAR_TASK clears the back stack only together with NEW_TASK, so
                            // with these flags alone the earlier screens can remain.
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(i);
                            finish();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    @Override
    public void onErrorHandler(VolleyError error, String method) {
        hud.dismiss();
        // Failures show only the method tag, not the Volley error message.
        Snackbar.make(findViewById(R.id.toolbar), method, Snackbar.LENGTH_LONG).show();
        // Only the tag is logged, so the VolleyError's cause is not recorded anywhere.
        Log.e("Volley Error",method);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only the offline state shows anything; a reconnect is ignored here.
        if (!isConnected) {
            Snackbar snackbar = Snackbar.make(findViewById(R.id.toolbar), "Device Not ! Connected to Internet", Snackbar.LENGTH_LONG);
            // Changing message text color
            View sbView = snackbar.getView();
            TextView textView = sbView.findViewById(R.id.snackbar_text);
            // The message text is set to white before the Snackbar is shown.
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Registered again on every resume, because onNetworkConnectionChanged is what shows the
        // offline Snackbar for this screen.
        AppController.getInstance().setConnectivityListener(this);
        // This reports the offline state once on resume. After that, changes arrive through the
        // listener registered just above.
        if (!ConnectivityReceiver.isConnected()){
            // This passes the result of a second isConnected() check, which is false unless the
            // network came back between the two calls.
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
        }
    }
}
