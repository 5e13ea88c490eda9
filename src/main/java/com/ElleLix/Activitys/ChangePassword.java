/*
 * Changes the login password: three fields are checked on screen, a ChangeMyPassword request
 * carrying the stored credentials and both passwords is posted to the domainName endpoint, and a
 * success reply clears the saved session and opens LoginActivity. onCreate must call bindViews
 * before loading the logo, because bindViews assigns prefManager and logoImg. Replies are parsed
 * as a JSON array whose first object holds "Status" and either "Description" or "Error
 * Description". The progress HUD is shown just before the request and dismissed in both handlers.
 */
package com.ElleLix.Activitys;

import android.content.Intent;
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

public class ChangePassword extends BaseActivity implements ConnectivityReceiver.ConnectivityReceiverListener{

    private TextInputEditText editOldPass,editNewPass,editConfirmPass;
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
        setContentView(R.layout.change_password);

        bindViews();
        btnCancel();
        // The logo source comes from prefManager, which is set only inside bindViews, so this call
        // must follow it.
        Glide
                .with(this)
                .load(prefManager.getKeyComLogo())
                .into(logoImg);


        btnChangePass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Trimming drops edge spaces, so " abc " is sent as "abc", and whitespace-only
                // fields count as empty.
                String oldPassword=editOldPass.getText().toString().trim();
                String newPassword=editNewPass.getText().toString().trim();
                String confirmPassword=editConfirmPass.getText().toString().trim();

                // Checks run in order (old, new, then match), and the first failure shows its
                // error with nothing sent; old "a", new "b", confirm "c" reaches the mismatch
                // snackbar.
                if(!TextUtils.isEmpty(oldPassword))
                {
                    if(!TextUtils.isEmpty(newPassword))
                    {


                    // TextUtils.equals is case-sensitive, and because new is known non-empty here,
                    // an empty confirm field always fails.
                    if(TextUtils.equals(newPassword,confirmPassword))
                    {

                        try {
                            changePassParam = new JSONObject();

                            changePassParam.put("MethodName","ChangeMyPassword");
                            changePassParam.put("UserID",UserID);
                            // "Password" carries the stored login password, while "OldPassword"
                            // carries what the user typed; both are sent.
                            changePassParam.put("Password",Password);
                            changePassParam.put("NewPassword",newPassword);
                            changePassParam.put("OldPassword",oldPassword);

                            params = new HashMap<>();
                            params.put("Request",changePassParam.toString());


                        }catch (JSONException e)
                        {
                            e.printStackTrace();
                        }

                        hud.show();
                        // onResponseHandler ignores this tag and treats every reply the same way.
                        execute(Request.Method.POST,requestURL,params,"ChangeMyPassword");

                    }else {
                        Snackbar.make(findViewById(R.id.toolbar),
                                "New Password and Confirm Password not match",Snackbar.LENGTH_LONG).show();

                    }}else
                    {
                        editNewPass.setError("Enter New Password");

                    }

                }else
                {
                    editOldPass.setError("Enter Old Password");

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
        // This screen posts to domainName, not the DMR URL used elsewhere.
        requestURL= AppController.domainName;
        editOldPass =(TextInputEditText)findViewById(R.id.input_oldpassword);
        editNewPass=(TextInputEditText)findViewById(R.id.input_newpass);
        editConfirmPass=(TextInputEditText)findViewById(R.id.input_confirmpass);
        btnChangePass=(Button)findViewById(R.id.btn_changePass);
        logoImg=(ImageView)findViewById(R.id.company_icon);

        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait...")
                .setMaxProgress(100);
        hud.setProgress(90);

        // Credentials are read once at creation and are not refreshed on resume.
        HashMap<String, String> userDetails = prefManager.getUserDetails();
        UserID = userDetails.get("userId");
        Password = userDetails.get("password");

    }

    @Override
    public void onResume() {
        super.onResume();

        AppController.getInstance().setConnectivityListener(this);
        if(!ConnectivityReceiver.isConnected())
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
        Utility.getInstance().checkValidSesscion(ChangePassword.this);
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
        hud.dismiss();

        try {
            // An empty array makes getJSONObject(0) throw; the catch only prints the trace, so the
            // user sees no message.
            arr=new JSONArray(response);
            obj=arr.getJSONObject(0);

            // A "Status" of "0" is treated as success; any other value is shown as an error.
            if(obj.getString("Status").equals("0"))
            {
                Toast.makeText(this, obj.getString("Description"), Toast.LENGTH_SHORT).show();
                // After a successful change, the saved session is cleared before the login screen
                // opens.
                prefManager.clearSession();
                Intent intent=new Intent(this,LoginActivity.class);
                // CLEAR_TOP with SINGLE_TOP reuses a LoginActivity already in the back stack and
                // removes the activities above it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                startActivity(intent);
                finish();
            }else {
                // The failure text is read from the key "Error Description", which contains a
                // space.
                Snackbar.make(findViewById(R.id.toolbar), obj.getString("Error Description"), Snackbar.LENGTH_LONG).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorHandler(VolleyError error, String key) {

        hud.dismiss();
        // The snackbar shows the tag "ChangeMyPassword", not the Volley error.
        Snackbar.make(findViewById(R.id.toolbar), key, Snackbar.LENGTH_LONG).show();
        Log.e("Volley Error", key);
    }
}
