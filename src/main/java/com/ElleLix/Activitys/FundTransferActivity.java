/*
 * Sends money to the member identified by a mobile number. It checks the two fields, posts a
 * "WalletTransfer" request with the saved credentials and closes when the server reports success.
 * The credentials are read once in onCreate and reused on every tap. A progress HUD is shown just
 * before each post and dismissed by whichever handler answers. The mobile field may already hold
 * the "content" extra when the screen opens.
 */
package com.ElleLix.Activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.ElleLix.Controller.AppController;
import com.ElleLix.R;
import com.ElleLix.Utils.BaseActivity;
import com.ElleLix.Utils.PrefManager;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Moves money from the member's wallet to another member's wallet, found by mobile number. The
 * extra "content" fills the number when it comes from a scanned QR code.
 */
public class FundTransferActivity extends BaseActivity {

    private TextInputEditText editMobile, editAmount;
    /**
     * Copied from PrefManager's saved user map once, when the screen opens; a key missing from
     * that map leaves the value null.
     */
    private String UserID, Password;
    private KProgressHUD hud;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fund_transfer);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        editMobile = findViewById(R.id.input_mobile);
        editAmount = findViewById(R.id.input_amount);
        if (getIntent().getStringExtra("content") != null) {
            // Any non-null extra is placed as is, including text that is not a phone number; it is
            // checked only when transfer is tapped.
            editMobile.setText(getIntent().getStringExtra("content"));
        }
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait...")
                .setMaxProgress(100);
        HashMap<String, String> userDetails = new PrefManager(getApplicationContext()).getUserDetails();
        UserID = userDetails.get("userId");
        Password = userDetails.get("password");

        ((Button) findViewById(R.id.btn_transfer)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String mobile = editMobile.getText().toString().trim();
                String amount = editAmount.getText().toString().trim();
                // Only the trimmed length is checked, not that the characters are digits, so
                // "98765 4321" is ten characters and passes.
                if (mobile.length() != 10) {
                    editMobile.setError("Enter Valid Mobile Number");
                } else if (TextUtils.isEmpty(amount)) {
                    editAmount.setError("Amount can't be blank");
                } else {
                    HashMap<String, String> params = new HashMap<>();
                    try {
                        JSONObject transferParam = new JSONObject();
                        transferParam.put("MethodName", "WalletTransfer");
                        transferParam.put("UserID", UserID);
                        transferParam.put("Password", Password);
                        transferParam.put("Mobile", mobile);
                        transferParam.put("Amount", amount);
                        params.put("Request", transferParam.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    hud.show();
                    // The tag "WalletTransfer" is used only by the error Snackbar;
                    // onResponseHandler does not read it.
                    execute(Request.Method.POST, AppController.domainName, params, "WalletTransfer");
                }
            }
        });
    }

    @Override
    public void onResponseHandler(String response, String tag) {
        hud.dismiss();
        try {
            // Only the first array element is read. An empty array or a missing key throws
            // JSONException, which is printed, so the HUD closes with no message shown.
            JSONObject obj = new JSONArray(response).getJSONObject(0);
            // Status "0" shows the server's Description and closes the screen; any other value
            // keeps both fields filled for another try.
            if (obj.getString("Status").equals("0")) {
                Toast.makeText(this, obj.getString("Description"), Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Snackbar.make(findViewById(R.id.toolbar), obj.getString("Error Description"), Snackbar.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorHandler(VolleyError error, String tag) {
        hud.dismiss();
        Snackbar.make(findViewById(R.id.toolbar), tag, Snackbar.LENGTH_LONG).show();
    }
}
