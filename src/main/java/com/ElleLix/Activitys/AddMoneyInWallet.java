/*
 * Wallet top-up screen. It shows the balance held in AppController.walletAmount and loads the
 * user's id, password, IP address, name, mobile and email from PrefManager. The add button only
 * shows a Toast, while cancel and toolbar back both close the screen. onResponseHandler turns a
 * successful server reply into a parameter map, passes it to PayTMPaymentGatewayActivity and
 * closes this screen. Failures show the server's error text or the request tag.
 */
package com.ElleLix.Activitys;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.ElleLix.Controller.AppController;
import com.ElleLix.PayTMGateway.PayTMPaymentGatewayActivity;
import com.ElleLix.R;
import com.ElleLix.Services.ConnectivityReceiver;
import com.ElleLix.Utils.BaseActivity;
import com.ElleLix.Utils.PrefManager;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddMoneyInWallet extends BaseActivity implements ConnectivityReceiver.ConnectivityReceiverListener {

    private Toolbar toolbar;
    private TextView walletAmount;
    private TextInputEditText addMoneyEdit;
    private Button btnAddMoney;
    private JSONObject walletParams;
    private KProgressHUD hud;
    private PrefManager prefManager;
    private HashMap<String,String> params;
    private String ipAddress,requestURL;
    private String Password;
    private String UserID;
    /**
     * Filled by bindViews from the stored user details and forwarded to the gateway activity.
     */
    private String mobile,customerName,email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_money_wallet);
        // Must run before the click listener is attached, because btnAddMoney is bound inside
        // bindViews.
        bindViews();
        btnCancel();

        btnAddMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getApplicationContext(), "Cooming Soon....!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Wires the layout's cancel button to close the screen, with the same effect as toolbar back.
     */
    private void btnCancel(){
        Button buttonCancel = findViewById(R.id.btn_cancel);

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void bindViews() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        addMoneyEdit = findViewById(R.id.input_amount);
        walletAmount = findViewById(R.id.walletAmount);
        btnAddMoney = findViewById(R.id.addMoneyInWallet);


        // Read once here, so a later change to AppController.walletAmount does not show until the
        // screen is created again.
        walletAmount.setText(String.valueOf(AppController.walletAmount));

        prefManager = new PrefManager(getApplicationContext());

        requestURL = AppController.domainName;

        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait...")
                .setMaxProgress(100);
        hud.setProgress(90);

        // Each key must match what PrefManager stores; HashMap.get gives null for a missing key.
        HashMap<String,String> hashMap = prefManager.getUserDetails();
        UserID = hashMap.get("userId");
        Password = hashMap.get("password");
        ipAddress = hashMap.get("ipAddress");
        customerName = hashMap.get("firstName");
        mobile = hashMap.get("mobile");
        email = hashMap.get("email");

    }

    @Override
    public void onResponseHandler(String response, String type) {
        hud.dismiss();
        Log.d("AddMoneyRequest" , response);
        try {
            JSONObject jsonObject = new JSONArray(response).getJSONObject(0);
            if(jsonObject.getString("Status").equals("0")) {

                String netAmount, transactionId, checkSum, customerId;
                netAmount = jsonObject.getString("NetAmount");
                transactionId = jsonObject.getString("TransactionID");
                checkSum = jsonObject.getString("checksum");
                customerId = jsonObject.getString("CUST_ID");

                HashMap<String, String> params = new HashMap<>();
                // Fixed values for the wallet case: operator and circle are left empty and type is
                // "wallet".
                params.put("optr", "");
                params.put("circle", "");
                params.put("amount", netAmount);
                params.put("mobileno", mobile);
                params.put("type", "wallet");
                params.put("transId", transactionId);
                params.put("userid", UserID);
                params.put("Email", email);
                params.put("name", customerName);
                params.put("profile_code", "10");
                params.put("checksum", checkSum);
                params.put("CUST_ID", customerId);

                Intent intent = new Intent(AddMoneyInWallet.this, PayTMPaymentGatewayActivity.class);
                // HashMap is Serializable, so the whole map travels as one extra under the key
                // "map".
                intent.putExtra("map", params);
                startActivity(intent);
                // Finishing here means returning from the gateway skips this screen.
                finish();
            }else{
                Snackbar.make(findViewById(R.id.toolbar), jsonObject.getString("Error Description"), Snackbar.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorHandler(VolleyError error, String type) {
        hud.dismiss();
        Toast.makeText(this, type, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResume() {
        // Registers for connectivity changes and warns at once if already offline; unlike the
        // history screen, no session check runs here.
        super.onResume();
        // register connection status listener
        AppController.getInstance().setConnectivityListener(this);
        if (!ConnectivityReceiver.isConnected()) {
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Warns only when the connection is lost, using white Snackbar text.
        if (!isConnected) {
            Snackbar snackbar = Snackbar
                    .make(findViewById(R.id.toolbar), "Device Not ! Connected to Internet", Snackbar.LENGTH_LONG);

            // Changing message text color
            TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        }
    }
}
