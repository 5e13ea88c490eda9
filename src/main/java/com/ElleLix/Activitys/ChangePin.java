/*
 * Changes the user's PIN: three fields are checked on screen, a ChangeMyPIN request carrying the
 * stored credentials and both PINs is posted to the domainName endpoint, and a success reply
 * closes the screen. onCreate must call bindViews before the logo load and before any click, since
 * bindViews assigns prefManager, logoImg, the URL and the credentials. Replies are parsed as a
 * JSON array whose first object holds "Status" and either "Description" or "Error Description".
 * Unlike a password change, success leaves the saved session untouched.
 */
package com.ElleLix.Activitys;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangePin extends BaseActivity implements ConnectivityReceiver.ConnectivityReceiverListener{

    private TextInputEditText editOldPin,editNewPin,editConfirmPin;
    private Button btnChangePass;
    private HashMap<String, String> params;
    private String UserID,Password,requestURL;
    private KProgressHUD hud;
    /**
     * changePassParam is rebuilt on each valid click; obj and arr keep the last parsed reply.
     */
    private JSONObject changePassParam,obj;
    private JSONArray arr;
    private ImageView logoImg;
    private PrefManager prefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_pin);

        bindViews();
        btnCancel();
        Glide
                .with(this)
                .load(prefManager.getKeyComLogo())
                .into(logoImg);


        btnChangePass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Trimming drops edge spaces, so " 1234 " is sent as "1234", and whitespace-only
                // fields count as empty.
                String oldPin=editOldPin.getText().toString().trim();
                String newPin=editNewPin.getText().toString().trim();
                String confirmPin=editConfirmPin.getText().toString().trim();

                // Checks run in order (old PIN, new PIN, then match), and the first failure shows
                // its error with nothing sent.
                if(!TextUtils.isEmpty(oldPin))
                {
                    if(!TextUtils.isEmpty(newPin))
                    {

                        // The comparison is exact; new "1234" with confirm "1243" reaches the
                        // mismatch snackbar.
                        if(TextUtils.equals(newPin,confirmPin))
                        {

                            try {
                                changePassParam = new JSONObject();

                                changePassParam.put("MethodName","ChangeMyPIN");
                                changePassParam.put("UserID",UserID);
                                // The stored login password goes with the request alongside both
                                // PINs.
                                changePassParam.put("Password",Password);
                                changePassParam.put("NewPIN",newPin);
                                changePassParam.put("OldPIN",oldPin);

                                params = new HashMap<>();
                                params.put("Request",changePassParam.toString());


                            }catch (JSONException e)
                            {
                                e.printStackTrace();
                            }

                            hud.show();
                            // The tag "ChangeMyPin" differs in case from the method name, but
                            // onResponseHandler ignores the tag anyway.
                            execute(Request.Method.POST,requestURL,params,"ChangeMyPin");

                        }else {
                            Snackbar.make(findViewById(R.id.toolbar),
                                    "New Pin and Confirm Pin not match",Snackbar.LENGTH_LONG).show();

                        }
                    }else
                    {
                        editNewPin.setError("Enter New Pin");
                    }

                }else
                {
                    editOldPin.setError("Enter Old Pin");
                }


            }
        });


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

        //Setting up toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);




        prefManager=new PrefManager(getApplicationContext());
        // PIN changes use the same domainName endpoint as password changes.
        requestURL= AppController.domainName;
        editOldPin =(TextInputEditText)findViewById(R.id.input_oldpin);
        editNewPin=(TextInputEditText)findViewById(R.id.input_newpin);
        editConfirmPin=(TextInputEditText)findViewById(R.id.input_confirmpin);
        btnChangePass=(Button)findViewById(R.id.btn_changePin);
        logoImg=(ImageView)findViewById(R.id.company_icon);

        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait...")
                .setMaxProgress(100);
        hud.setProgress(90);

        // Credentials are read once at creation, under the keys "userId" and "password".
        HashMap<String, String> userDetails = prefManager.getUserDetails();
        UserID = userDetails.get("userId");
        Password = userDetails.get("password");

    }

    @Override
    public void onResume() {
        super.onResume();

        // The listener is re-registered on every resume, and an offline device is reported at
        // once.
        AppController.getInstance().setConnectivityListener(this);
        if(!ConnectivityReceiver.isConnected())
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
        Utility.getInstance().checkValidSesscion(ChangePin.this);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected) {
            Snackbar snackbar = Snackbar
                    .make(findViewById(R.id.toolbar), "Device Not ! Connected to Internet", Snackbar.LENGTH_LONG);

            View sbView = snackbar.getView();
            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();

        }
    }

    @Override
    public void onResponseHandler(String response, String key) {
        // Dismissing before parsing clears the spinner even when the reply cannot be read.
        hud.dismiss();

        try {
            // A non-array or empty reply throws here; the catch only prints the trace, so the user
            // sees no message.
            arr=new JSONArray(response);
            obj=arr.getJSONObject(0);

            // A "Status" of "0" is success; anything else shows the server's error text.
            if(obj.getString("Status").equals("0"))
            {
                Toast.makeText(this, obj.getString("Description"), Toast.LENGTH_SHORT).show();

                // Success only closes the screen; the stored credentials are left as they were.
                finish();
            }else {
                Snackbar.make(findViewById(R.id.toolbar), obj.getString("Error Description"), Snackbar.LENGTH_LONG).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorHandler(VolleyError error, String key) {

        hud.dismiss();
        // The snackbar shows the tag "ChangeMyPin", not the Volley error.
        Snackbar.make(findViewById(R.id.toolbar), key, Snackbar.LENGTH_LONG).show();
        Log.e("Volley Error", key);
    }
}
