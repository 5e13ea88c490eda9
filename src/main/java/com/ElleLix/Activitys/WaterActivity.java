/*
 * Lets the user pay a water bill: on start it asks the server for the water operators and fills
 * the spinner with them, and the Proceed button sends a recharge request for the chosen operator,
 * consumer number and amount. The two bill-fetch buttons send a separate request whose reply opens
 * a dialog that can write the amount back into the amount field. Every request passes a tag to
 * execute, and onResponseHandler switches on that same tag to parse the reply. The spinner labels
 * and the operator models are kept in parallel lists, offset by one for the placeholder. The
 * progress HUD is shown before each request and dismissed in both handlers.
 */
package com.ElleLix.Activitys;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.ElleLix.Controller.AppController;
import com.ElleLix.Models.OperatorList;
import com.ElleLix.R;
import com.ElleLix.Services.ConnectivityReceiver;
import com.ElleLix.Utils.BaseActivity;
import com.ElleLix.Utils.DialoInterfaceClickListner;
import com.ElleLix.Utils.PrefManager;
import com.ElleLix.Utils.Utility;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WaterActivity extends BaseActivity implements ConnectivityReceiver.ConnectivityReceiverListener {
    Button btnProceed,btn_billFet;
    /**
     * btnBillFetch is a layout whose visibility follows AppController.billFetchRequests, while
     * btn_billFet is always wired; both call callBillFetch.
     */
    LinearLayout surchargeLayout,btnBillFetch;
    MaterialSpinner waterProvider;
    EditText editCANo, editEmail,  editBillAmount;
    EditText editMobile;
    TextView  surchargeCommission;
    String ipAddress,uniqueID,imeiNo;
    String UserID, Password,customerName,mobile;
    KProgressHUD hud;

    /**
     * Spinner labels: index 0 is always the "Select Operator" placeholder, and each later entry
     * matches operatorList at one index lower.
     */
    public ArrayList<String> operatorlist = new ArrayList<String>();
    /**
     * Holds only operators whose Status was "0", in the same order as their labels in
     * operatorlist.
     */
    public ArrayList<OperatorList> operatorList = new ArrayList<>();

    int operatorId;
    /**
     * Filled from the input fields at click time so that validateCANo and validateAmount can read
     * them without arguments.
     */
    String billAmount,CANo,cusEmail,cusMobile,operatorCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water);
        // Must run before the request below, because it sets hud and loads UserID and Password
        // from preferences; otherwise hud.show() would throw and the credentials would be null.
        bindViews();
        btnCancel();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("UserID", UserID);
            jsonObject.put("Password", Password);
            jsonObject.put("ServiceTypeID", 12);
            jsonObject.put("MethodName", "GetOperators");

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("Request", jsonObject.toString());


            hud.show();
            // The "getOperators" tag is the case onResponseHandler uses to fill the spinner.
            execute(Request.Method.POST, AppController.domainName, params, "getOperators");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        btnProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                billAmount = editBillAmount.getText().toString().trim();
                CANo = editCANo.getText().toString().trim();
                cusEmail = editEmail.getText().toString().trim();
                cusMobile = editMobile.getText().toString().trim();
                int operatorPos = waterProvider.getSelectedIndex();
                // Index 0 is the placeholder, so nothing is sent until a real operator is picked.
                if (operatorPos != 0) {
                    // The && short-circuits: while the CA number is blank, validateAmount is not
                    // called and only the CA error is shown.
                    if (validateCANo() && validateAmount() ) {
                        // Shifts past the placeholder. For example, spinner index 2 reads
                        // operatorList.get(1), the second operator with Status "0".
                        operatorId = operatorList.get(operatorPos - 1).getOperatorID();
                        operatorCode = operatorList.get(operatorPos - 1).getOperatorCode();

                        // A new GUID is made on every tap, so each Proceed press sends a distinct
                        // id.
                        uniqueID = UUID.randomUUID().toString();
                        try {
                            JSONObject jsonObject1 = new JSONObject();
                            jsonObject1.put("MethodName", "RechargeRequest");
                            jsonObject1.put("UserID", UserID);
                            jsonObject1.put("Password", Password);
                            jsonObject1.put("Number", CANo);
                            jsonObject1.put("Amount", billAmount);
                            jsonObject1.put("Operator", operatorId);
                            jsonObject1.put("Circle", "1");
                            jsonObject1.put("CANumber", "");
                            // The email field goes out as "Cycle" and the mobile field as
                            // "Account", the same values callBillFetch sends as "othervalue" and
                            // "account".
                            jsonObject1.put("Cycle", cusEmail);
                            jsonObject1.put("DueDate", "");
                            jsonObject1.put("Account",cusMobile);
                            jsonObject1.put("IPAddress", ipAddress);
                            jsonObject1.put("IMEINumber", imeiNo);
                            jsonObject1.put("CustomerName", customerName);
                            // This is the logged-in user's mobile from preferences, not the mobile
                            // typed into editMobile.
                            jsonObject1.put("CustomerMobile", mobile);
                            jsonObject1.put("CoupanCodeStr","");
                            jsonObject1.put("CoupanAmount", "0");
                            jsonObject1.put("PromoCode", "");
                            jsonObject1.put("GUID",uniqueID);

                            HashMap<String, String> params = new HashMap<String, String>();
                            params.put("Request", jsonObject1.toString());


                            hud.show();
                            // The reply arrives under "rechargeReq", and on success the activity
                            // closes.
                            execute(Request.Method.POST, AppController.domainName, params, "rechargeReq");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                } else {
                    Snackbar.make(findViewById(R.id.toolbar), "Select Water Operator", Snackbar.LENGTH_LONG).show();
                }
            }
        });

        btnBillFetch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBillFetch();
            }
        });
        btn_billFet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBillFetch();
            }
        });
    }

    /**
     * Needs only an operator and a CA number, not an amount. It sends fixed member, pin and amount
     * values as separate form fields to billFetchUrl, rather than one JSON "Request" field, and
     * the amount comes back through the dialog.
     */
    private void callBillFetch() {
        billAmount = editBillAmount.getText().toString().trim();
        CANo = editCANo.getText().toString().trim();
        cusEmail = editEmail.getText().toString().trim();
        cusMobile = editMobile.getText().toString().trim();
        int operatorPos = waterProvider.getSelectedIndex();
        if (operatorPos != 0) {
            if (validateCANo() ) {
                // Uses the same one-index offset from the placeholder as the Proceed handler.
                operatorCode = operatorList.get(operatorPos - 1).getOperatorCode();


                HashMap<String, String> params = new HashMap<String, String>();
                params.put("memberid", "YOUR_MEMBER_ID");
                params.put("pin", "YOUR_PIN");
                params.put("number", CANo);
                params.put("operator", operatorCode);
                params.put("amount", "10");
                params.put("account", cusMobile);
                params.put("format", "json");
                params.put("othervalue", cusEmail);



                hud.show();
                // Handled under "billFetchReq", which parses the reply as a single JSON object and
                // not an array.
                execute(Request.Method.POST, AppController.billFetchUrl, params, "billFetchReq");

            }

        } else {
            Snackbar.make(findViewById(R.id.toolbar), "Select Water Operator", Snackbar.LENGTH_LONG).show();
        }
    }


    /**
     * Reads the billAmount member, so callers must assign it from the field first. Whitespace-only
     * input is already blank after trim.
     */
    private boolean validateAmount() {
        if (!TextUtils.isEmpty(billAmount)) {
            return true;
        } else {
            editBillAmount.setError("Amount can't be blank");
            return false;
        }
    }


    /**
     * Reads the CANo member, set from the trimmed field by the caller, and marks the field with an
     * error when it is empty.
     */
    private boolean validateCANo() {
        if (!TextUtils.isEmpty(CANo)){
          return true;
        }else{
            editCANo.setError("Enter Consumer Account (CA) Number");
            return false;
        }

    }


    /**
     * Cancel ends the activity with no confirmation and without waiting for any pending request.
     */
    private void btnCancel() {

        Button btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    private void bindViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // A spinning indeterminate HUD shared by all three requests.
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait...")
                .setMaxProgress(100);
        hud.setProgress(90);
        waterProvider = (MaterialSpinner) findViewById(R.id.water_provider);
        editCANo = (TextInputEditText) findViewById(R.id.input_consumer_number);
        editBillAmount = (TextInputEditText) findViewById(R.id.input_bill_amount);
        editEmail = (EditText) findViewById(R.id.input_email_add);
        editMobile = (TextInputEditText) findViewById(R.id.input_mobile_no);

        surchargeCommission = (TextView) findViewById(R.id.surcharge_commision);
        surchargeLayout = (LinearLayout) findViewById(R.id.surcharge_layout);
        btnProceed = (Button) findViewById(R.id.waterrecharge);
        btnBillFetch = findViewById(R.id.bill_fetch);


        // Reads the session values sent with the requests; any key missing from the returned map
        // leaves its field null.
        PrefManager pref = new PrefManager(getApplicationContext());
        HashMap<String, String> user = pref.getUserDetails();
        UserID = user.get("userId");
        Password = user.get("password");
        ipAddress =  user.get("ipAddress");
        imeiNo =  user.get("imeiNo");
        customerName =  user.get("firstName");
        mobile =  user.get("mobile");
        btn_billFet = findViewById(R.id.browse_fetchBill);
        // Only the btnBillFetch layout is hidden here; btn_billFet keeps its layout visibility.
        if (AppController.billFetchRequests) {
            btnBillFetch.setVisibility(View.VISIBLE);
        }else {
            btnBillFetch.setVisibility(View.GONE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers this activity for connectivity changes while it is in the foreground.
        AppController.getInstance().setConnectivityListener(this);
        // Reports only the offline state on resume; when the device is connected nothing is shown.
        if (!ConnectivityReceiver.isConnected()) {
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
        }
        // Runs on every resume, including the return from the bill-fetch dialog.
        Utility.getInstance().checkValidSesscion(this);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection is reported; a restored connection shows nothing.
        if (!isConnected) {
            Snackbar snackbar = Snackbar
                    .make(findViewById(R.id.toolbar), "Device Not ! Connected to Internet", Snackbar.LENGTH_LONG);
            View sbView = snackbar.getView();
            TextView textView = sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        }
    }

    @Override
    public void onResponseHandler(String response, String requestType) {
        // Dismissed before parsing, so a JSON error still clears the HUD.
        hud.dismiss();
        Log.e("Response String", response);
        switch (requestType) {
            case "getOperators":

                try {
                    // If the reply is not a JSON array, the exception skips the placeholder too,
                    // the list stays empty and the spinner is not set.
                    JSONArray jsonArray = new JSONArray(response);
                    // Added before the loop so that operator names start at index 1.
                    operatorlist.add("Select Operator");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);

                        // Entries with any other Status go into neither list, so the two lists
                        // stay aligned. Each failing entry shows its own snackbar, and later
                        // snackbars replace earlier ones.
                        if (obj.getString("Status").equals("0")) {
                            OperatorList opd = new OperatorList();
                            opd.setOperatorID(obj.getInt("OperatorID"));
                            opd.setOeratorCode(obj.getString("OperatorCode"));
                            opd.setOperatorName(obj.getString("OperatorName"));
                            opd.setOperatorDesc(obj.getString("Description"));
                            operatorList.add(opd);

                            operatorlist.add(obj.getString("OperatorName"));
                        } else {
                            Snackbar.make(findViewById(R.id.toolbar), obj.getString("Error Description"), Snackbar.LENGTH_LONG).show();
                        }


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (!operatorlist.isEmpty()) {
                    waterProvider.setItems(operatorlist);
                }


                break;
            case "rechargeReq":
                try {
                    JSONArray jsonRechResponse = new JSONArray(response);

                    for (int i = 0; i < jsonRechResponse.length(); i++) {
                        JSONObject obj = jsonRechResponse.getJSONObject(i);

                        // The first entry with Status "0" shows its description and finishes the
                        // activity.
                        if (obj.getString("Status").equals("0")) {
                            Toast.makeText(this, obj.getString("Description"), Toast.LENGTH_SHORT).show();
                            finish();

                        } else {
                            Snackbar.make(findViewById(R.id.toolbar), obj.getString("Error Description"), Snackbar.LENGTH_LONG).show();
                        }


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case "billFetchReq":
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Utility utility = new Utility(WaterActivity.this);
                    // The dialog's flag is ignored; the amount it returns is written into the
                    // amount field for the user to submit with Proceed.
                    utility.setDialogInterfaceClickListner(new DialoInterfaceClickListner() {
                        @Override
                        public void onclick(boolean flag, String amount) {
                            editBillAmount.setText(amount);

                        }
                    });
                    utility.dialog_bill_fetchDetail(jsonObject,WaterActivity.this);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onErrorHandler(VolleyError error, String requestType) {
        // Every failed request gets the same generic message, whatever its tag.
        hud.dismiss();
        Log.e("Volley Error", error.toString());
        Snackbar.make(findViewById(R.id.toolbar), "Something went wrong, please try again", Snackbar.LENGTH_LONG).show();
    }
}
