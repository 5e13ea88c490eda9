/*
 * Confirms deletion of a beneficiary by sending the one-time code the user types to the DMR
 * endpoint, together with the stored login credentials and the beneficiary and remitter ids passed
 * in the launching intent. onCreate must call bindViews before the verify listener can run,
 * because bindViews fills the credentials, URL, ids and the shared otpVerify object that each
 * click writes into. Requests go out through the inherited execute, and replies come back to
 * onResponseHandler or onErrorHandler with the tag string given at the call, which selects the
 * branch that handles them. A progress HUD covers the time between sending and either handler.
 */
package com.ElleLix.Activitys;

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
import com.ElleLix.Utils.Utility;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BeneficiaryDeleteVerify extends BaseActivity  implements ConnectivityReceiver.ConnectivityReceiverListener{

    private Toolbar toolbar;
    private TextInputEditText editOTP;
    private TextView  resendOTP;
    private HashMap<String, String> params;
    /**
     * UserID and Password come from PrefManager, and beneficiaryId and remitterId come from intent
     * extras; all are set once in bindViews.
     */
    private String UserID,Password,requestURL,otpValue,beneficiaryId,remitterId;
    private KProgressHUD hud;
    private Button verify_btn;
    /**
     * otpVerify is created once and reused, so each click overwrites the same six keys rather than
     * adding new ones.
     */
    private JSONObject otpVerify,jObjectResendOtp;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_verify);

        bindViews();
        btnCancel();

        verify_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Trimming makes whitespace-only input count as empty in validateOTP, and it drops
                // edge spaces from the sent code, so " 1234 " is sent as "1234".
                otpValue=editOTP.getText().toString().trim();

                // The payload is built before validation, and params is replaced on every click,
                // so the map sent always carries the code just read.
                try {
                    otpVerify.put("MethodName","BeneficiaryDelete_Validate");
                    otpVerify.put("UserID",UserID);
                    otpVerify.put("Password",Password);
                    otpVerify.put("RemitterID",remitterId);
                    otpVerify.put("BeneficiaryID",beneficiaryId);
                    otpVerify.put("OTP",otpValue);
                    params = new HashMap<String, String>();
                    params.put("Request",otpVerify.toString());

                    Log.d("GetRegistrationOTP","BeneficiaryDelete_Validate request prepared");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // validateOTP reads otpValue set above, so it must run after the read; an empty
                // code stops here and nothing is sent.
                if(!validateOTP())
                {
                    return;
                }else {

                    // The HUD is shown before the request and dismissed first thing in both
                    // response handlers.
                    hud.show();
                    // The tag "getRegistrationVerify" routes the reply to the first case of
                    // onResponseHandler.
                    execute(Request.Method.POST, requestURL, params, "getRegistrationVerify");


                }

            }
        });



    }

    /**
     * Only emptiness is checked here; no length or digit check is made, so a five-character code
     * is sent as typed.
     */
    private boolean validateOTP() {
        if (!TextUtils.isEmpty(otpValue)) {
            return true;

        } else {
            editOTP.setError("Six Digit OTP can't be blank");

            return false;

        }
    }

    private void btnCancel()
    {
        Button cancel=(Button)findViewById(R.id.btn_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void bindViews()
    {

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });



        // One HUD is built per activity and reused for every request made from this screen.
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100);
        hud.setProgress(90);


        PrefManager prefManager=new PrefManager(getApplicationContext());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        requestURL= AppController.DMR_Url;
        otpVerify=new JSONObject();
        jObjectResendOtp =new JSONObject();
        resendOTP =(TextView)findViewById(R.id.resendOtp);
        // The resend link and its message are hidden, so this screen shows only the code field and
        // the two buttons.
        resendOTP.setVisibility(View.INVISIBLE);

        TextView retrieveOTP=(TextView)findViewById(R.id.resendOtpMsg);
        retrieveOTP.setVisibility(View.INVISIBLE);

        TextView tx_verify=(TextView)findViewById(R.id.textVerifiy) ;


        TextView headText=(TextView)findViewById(R.id.toolbar_title);
        headText.setText("Beneficiary Delete Verify");
        tx_verify.setText("BENEFICIARY DELETE VERIFICATION");

        editOTP=(TextInputEditText)findViewById(R.id.input_otp);


        verify_btn=(Button)findViewById(R.id.signup);

        // Credentials are read under the keys "userId" and "password"; a missing key yields null.
        HashMap<String, String> userDetails = prefManager.getUserDetails();
        UserID = userDetails.get("userId");
        Password = userDetails.get("password");

        // Without extras both ids stay null, and org.json's put with a null value removes the key,
        // so the request would then omit RemitterID and BeneficiaryID.
        Bundle extra=getIntent().getExtras();
        if(extra!=null)
        {
            beneficiaryId=extra.getString("BeneficiaryId");
            remitterId=extra.getString("RemitterId");

        }


    }


    @Override
    public void onResponseHandler(String response, String key) {
        // Dismissing first clears the spinner even when parsing below fails.
        hud.dismiss();
        Log.d("Response String ",response);
        switch (key){

            case "getRegistrationVerify":
                try {
                    JSONObject jObj =new JSONObject(response);

                    // getString throws when "statuscode" is absent; the catch only prints the
                    // trace, so the user then sees no message.
                    String statusCode=jObj.getString("statuscode");
                    if(statusCode.equals("TXN")){

                        Toast.makeText(BeneficiaryDeleteVerify.this, jObj.getString("status"), Toast.LENGTH_SHORT).show();

                        // Success closes the screen and returns to the caller; any other status
                        // keeps it open so another code can be entered.
                        finish();
                    }
                    else {
                        Toast.makeText(BeneficiaryDeleteVerify.this, jObj.getString("status"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;

            // The resend branch shows a toast only for "TXN"; any other status code is handled
            // silently.
            case "getReSendOtp":
                try {
                    JSONObject jObjRespones =new JSONObject(response);
                    String statusCode=jObjRespones.getString("statuscode");

                    if(statusCode.equals("TXN")){

                        Toast.makeText(BeneficiaryDeleteVerify.this, "Otp Resent successfully to your register mobile number", Toast.LENGTH_SHORT).show();

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    @Override
    public void onErrorHandler(VolleyError error, String key) {
        hud.dismiss();
        // The snackbar shows the request tag, not the error, so a failed verify displays
        // "getRegistrationVerify".
        Snackbar.make(findViewById(R.id.toolbar), key, Snackbar.LENGTH_LONG).show();
        Log.e("Volley Error", key);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected) {
            // Only loss of connection is reported; a reconnect shows nothing.
            Snackbar snackbar = Snackbar
                    .make(findViewById(R.id.toolbar), "Device Not ! Connected to Internet", Snackbar.LENGTH_LONG);

            View sbView = snackbar.getView();
            // The default snackbar text view is looked up by id so its text can be forced to
            // white.
            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();

        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // Registering on every resume makes this activity the listener while it is in front, and
        // the direct check warns at once if the device is already offline.
        AppController.getInstance().setConnectivityListener(this);
        if(!ConnectivityReceiver.isConnected())
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
        // The session check runs on each resume, including the first one after onCreate.
        Utility.getInstance().checkValidSesscion(BeneficiaryDeleteVerify.this);
    }
}
