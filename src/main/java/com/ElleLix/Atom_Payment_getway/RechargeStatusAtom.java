/*
 * Asks the server for the outcome of a payment-gateway transaction and shows it. onCreate first
 * calls bindViews, which sets up the toolbar and views, reads amount, transid, type and f_code
 * from the launching Intent, loads the stored mobile and password, and makes a fresh GUID. Only
 * then does onCreate build the JSON request from those fields and POST it as a form parameter
 * named Request while the progress HUD is showing. The BaseActivity callbacks onResponseHandler
 * and onErrorHandler dismiss the HUD, and a successful reply fills in mobile, amount, type and
 * status. A button returns to MainActivity, and a Snackbar warns whenever the connection is lost.
 */
package com.ElleLix.Atom_Payment_getway;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ElleLix.Activitys.MainActivity;
import com.ElleLix.Controller.AppController;
import com.ElleLix.R;
import com.ElleLix.Services.ConnectivityReceiver;
import com.ElleLix.Utils.BaseActivity;
import com.ElleLix.Utils.PrefManager;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.HashMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RechargeStatusAtom extends BaseActivity implements ConnectivityReceiver.ConnectivityReceiverListener {

    private TextView mobileNoEdit, netAmountEdit, transType, transStatus;
    /**
     * Request inputs filled by bindViews. status holds the text picked from the last object of the
     * reply.
     */
    private String userId, Password, netAmount, status, GUID, f_code;
    private JSONObject paramsValue;
    private KProgressHUD hud;
    private HashMap<String, String> hashMap;
    private PrefManager prefManager;
    private String transId, Type;
    private Button btnStatus;
    private Toolbar toolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recharge_status);
        // bindViews must run before the request is built, because it sets Type, userId, Password,
        // transId, GUID and hud.
        bindViews();

        try {

            paramsValue = new JSONObject();
            // Type comes from the type extra. "wallet" in any letter case, such as "Wallet", asks
            // for a wallet top-up status; anything else, including a missing extra, asks for a
            // recharge status.
            if ("wallet".equalsIgnoreCase(Type)) {
                paramsValue.put("MethodName", "AddMoneyINWalletStatus");

            } else {
                paramsValue.put("MethodName", "RechargeRequestViaPGStatus");
            }

            paramsValue.put("UserID", userId);
            paramsValue.put("Password", Password);
            paramsValue.put("TransactionID", transId);
            paramsValue.put("GUID", GUID);

            // This local map shadows the hashMap field, which still holds the stored user details.
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("Request", paramsValue.toString());
            Log.d("RechargeReqViaPGStatus", "TransactionID: " + transId);

            // The HUD stays up until onResponseHandler or onErrorHandler dismisses it.
            hud.show();
            // The same tag is sent for both method names.
            execute(Request.Method.POST, AppController.domainName, hashMap, "RechargeRequestViaPGStatus");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        btnStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(RechargeStatusAtom.this, MainActivity.class);
                // Goes back to MainActivity and finishes this screen, so pressing Back does not
                // return to the status page.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                finish();

            }
        });
    }

    private void bindViews() {
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getSupportActionBar().setTitle("Transaction Status" );
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        mobileNoEdit = findViewById(R.id.mobile_number);
        netAmountEdit = findViewById(R.id.trans_amount);
        transType = findViewById(R.id.trans_type);
        transStatus = findViewById(R.id.trans_status);
        btnStatus = findViewById(R.id.walletStatus);

        prefManager = new PrefManager(getApplicationContext());

        // Created here so that it exists before onCreate calls show.
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait...")
                .setMaxProgress(100);


        hud.setProgress(90);
        Bundle bundle = getIntent().getExtras();
        // Each extra is read only if present. A missing one leaves its field null, and setText
        // later shows that as empty text.
        if (bundle != null) {
            if (bundle.containsKey("amount")) {
                netAmount = bundle.getString("amount");


            }
            if (bundle.containsKey("transid")) {
                transId = bundle.getString("transid");


            }
            if (bundle.containsKey("type")) {
                Type = bundle.getString("type");


            }
            if (bundle.containsKey("f_code")) {
                f_code = bundle.getString("f_code");

            }
        }
        hashMap = prefManager.getUserDetails();
        userId = hashMap.get("mobile");
        Password = hashMap.get("password");

        // A new random GUID is made on every onCreate, so a recreated activity sends a fresh
        // request with a different GUID.
        GUID = UUID.randomUUID().toString();
    }


    @Override
    public void onResponseHandler(String result, String mTAG) {
        hud.dismiss();
        Log.d("Recharge status", result);
        try {
            // The reply is a JSON array. For each object, a Status of "0" takes Description and
            // any other value takes Error Description, and the last object wins. For example,
            // [{"Status":"1","Error Description":"Pending"}] shows Pending, while an empty array
            // leaves status unchanged. getString also turns a numeric 0 into "0".
            JSONArray jsonArray = new JSONArray(result);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (jsonObject.getString("Status").equals("0")) {
                    status = jsonObject.getString("Description");
                } else {
                    status = jsonObject.getString("Error Description");
                }
            }
            mobileNoEdit.setText(userId);
            netAmountEdit.setText(netAmount);
            transType.setText(Type);
            transStatus.setText(status);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onErrorHandler(VolleyError volleyError, String mTAG) {
        // The error is only logged, and the views stay as they are.
        hud.dismiss();
        Log.e("Volley Error", volleyError.toString());

    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers this activity for connectivity changes and reports an already-offline state at
        // once.
        AppController.getInstance().setConnectivityListener(this);
        if (!ConnectivityReceiver.isConnected()) {
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

        // Only a lost connection is shown; reconnecting shows nothing.
        if (!isConnected) {
            Snackbar snakebar = Snackbar
                    .make(findViewById(R.id.trans_type), "Device Not ! Connected to Internet" , Snackbar.LENGTH_LONG);

            // snackbar_text is the Material Snackbar's message view, and its text is turned red.
            TextView textView = snakebar.getView().findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.RED);
            snakebar.show();
        }

    }

}
