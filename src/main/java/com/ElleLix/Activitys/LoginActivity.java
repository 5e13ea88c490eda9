/*
 * Signs a member in after checking that both fields are filled. It posts a "Login" request and, on
 * Status "0", saves the returned profile through PrefManager, marks the member as logged in and
 * opens MainActivity. The typed id and password are held in fields at tap time because the
 * response handler stores them alongside the server's profile fields. A progress HUD covers the
 * request and is dismissed in both handlers. The sign-up link opens SignupActivity with "regBy"
 * set to "Self".
 */
package com.ElleLix.Activitys;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ElleLix.Controller.AppController;
import com.ElleLix.R;
import com.ElleLix.Utils.BaseActivity;
import com.ElleLix.Utils.PrefManager;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.kaopiz.kprogresshud.KProgressHUD;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Member login with the login id (mobile) and password; on success the member is saved and home opens.
 */
public class LoginActivity extends BaseActivity {

    private TextInputEditText editUserId, editPassword;
    /**
     * Set on every login tap and read when the reply arrives, so a second tap before the reply
     * replaces them.
     */
    private String userId, password;
    private KProgressHUD hud;
    private PrefManager prefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        prefManager = new PrefManager(getApplicationContext());
        editUserId = findViewById(R.id.input_user_id);
        editPassword = findViewById(R.id.input_password);
        Button btnLogin = findViewById(R.id.btn_login);
        TextView txtSignup = findViewById(R.id.txt_signup);
        hud = KProgressHUD.create(LoginActivity.this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("Please wait");

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userId = editUserId.getText().toString().trim();
                password = editPassword.getText().toString().trim();
                // Only emptiness is checked; any non-blank id or password is sent to the server as
                // typed, after trimming.
                if (TextUtils.isEmpty(userId)) {
                    editUserId.setError("Enter Login Id");
                } else if (TextUtils.isEmpty(password)) {
                    editPassword.setError("Enter Password");
                } else {
                    try {
                        JSONObject loginParam = new JSONObject();
                        loginParam.put("MethodName", "Login");
                        loginParam.put("UserID", userId);
                        loginParam.put("Password", password);
                        HashMap<String, String> params = new HashMap<>();
                        params.put("Request", loginParam.toString());
                        hud.show();
                        execute(Request.Method.POST, AppController.domainName, params, "getLogin");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        txtSignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, SignupActivity.class);
                intent.putExtra("regBy", "Self");
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResponseHandler(String response, String tag) {
        hud.dismiss();
        try {
            // Only the first element of the reply array is read; an empty array throws, leaving
            // the HUD closed without a message.
            JSONObject obj = new JSONArray(response).getJSONObject(0);
            if (obj.getString("Status").equals("0")) {
                // The value saved in the imei slot is the Settings.Secure ANDROID_ID string, not a
                // hardware IMEI.
                String imei = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                // The fifteen arguments follow createUserDetails' parameter order, with the typed
                // id and password eighth and ninth and two empty strings at the end. Any profile
                // key missing from the reply throws JSONException here, so nothing is saved and
                // the login flag is not set.
                prefManager.createUserDetails(obj.getString("FirstName"), obj.getString("Mobile"), obj.getString("PackageID"), obj.getString("MemberID"),
                        obj.getString("Email"), obj.getString("LastName"), obj.getString("Address"), userId, password, obj.getString("DateOfBirth"),
                        SignupActivity.getMobileIPAddress(), imei, obj.getString("MemberTypeID"), "", "");
                prefManager.setISLogined(true);
                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                // The finish() call below is what takes this screen off the back stack, so Back
                // from MainActivity does not return to login.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            } else {
                // Any Status other than "0" shows the server's Error Description and keeps the
                // typed values in place.
                Snackbar.make(findViewById(R.id.btn_login), obj.getString("Error Description"), Snackbar.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorHandler(VolleyError error, String tag) {
        hud.dismiss();
        Snackbar.make(findViewById(R.id.btn_login), tag, Snackbar.LENGTH_LONG).show();
    }
}
