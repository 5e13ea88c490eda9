/*
 * Lets a user pay a gas bill. On creation it binds the views, reads an optional number, operator
 * and amount from the launching intent, and posts a GetOperators request whose reply fills the
 * operator spinner. Each request goes through the inherited execute with a flag string, and
 * onResponseHandler switches on that flag to parse the reply. An accepted promo code is kept in
 * promo and sent with the later RechargeRequest. A bill fetch opens a dialog whose callback writes
 * the fetched amount into the amount field. Spinner index 0 is a placeholder label, so spinner
 * position p always maps to operatorList.get(p - 1).
 */
package com.ElleLix.Activitys;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the connectivity listener in onResume, and receives replies in
 * onResponseHandler and onErrorHandler tagged with the flag string that was passed to execute.
 */
public class GASActivity extends BaseActivity implements ConnectivityReceiver.ConnectivityReceiverListener{

    /**
     * Inline loading indicator shown only for the operator request; the other requests show hud
     * instead, and both are hidden on every reply or error.
     */
    private AVLoadingIndicatorView pdialog;
    private TextInputEditText editCANo, editBillAmount, editBillNo, editConsumerName, editConsumerMobile, editPromo;
    private Button btn_proceed, btn_promoApply;
    private Toolbar toolbar;
    private ImageView img;
    private LinearLayout infoLayout, morLayout, surchargeLayout, btnBillFetch;
    private KProgressHUD hud;

    /**
     * Stays null until a GetPromoCode reply has status "0"; the recharge request sends an empty
     * string in that case.
     */
    private String promo;
    private String caNo;
    private String billNo;
    private String billAmount;
    /**
     * A new UUID is generated on each proceed click and sent as GUID, so two clicks produce two
     * different request identifiers.
     */
    private String uniqueID;
    private String requestURL;
    private String cusName;
    private String cusMobile;
    private String imeiNo;
    private String ipAddress;
    private String Password;
    private String UserID;
    private String mobile;
    private String customerName;
    private String operatorName;
    /**
     * Reused across requests; obj and arr are overwritten by each reply that is parsed.
     */
    private JSONObject gasParams, obj, promoParams, operatorParameter;
    private JSONArray arr;
    /**
     * Reassigned to a new map before each execute call in onCreate, proceed and promo apply.
     */
    private HashMap<String, String> params;
    private PrefManager prefManager;
    private TextView surchargeCommission;
    private MaterialSpinner gasOperator;

     /**
      * Spinner labels, with "Select Operator" at index 0; operatorList holds the models without a
      * placeholder, so label i + 1 matches model i (spinner position 3 gives operatorList.get(2)).
      */
     public ArrayList<String> operatorlist = new ArrayList<String>();
     public ArrayList<OperatorList> operatorList = new ArrayList<OperatorList>();

    /**
     * Values prefilled from the intent extras "number" and "amount".
     */
    private String rechargeNumber, rechargeAmt;

    public static final String DATEPICKER_TAG = "datepicker";

    private Button btn_billFetch;
    /**
     * Set by callBillFetch from the selected operator before the bill fetch request is built.
     */
    private String operatorCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews, because every findViewById depends on it.
        setContentView(R.layout.gas_layout);

        // bindViews must come first: the extras below write into the edit fields, and the operator
        // request at the end needs UserID and Password from preferences.
        bindViews();
        btnCancel();

        // this bundle contains recharge details
        Bundle extras = getIntent().getExtras();

        if (extras != null) {

            if (extras.containsKey("number")) {
                rechargeNumber = extras.getString("number");
                editCANo.setText(rechargeNumber);
                // Moves the cursor to the end of the prefilled text.
                editCANo.setSelection(rechargeNumber.length());
            }

            if (extras.containsKey("operator")) {
                // The operator cannot be selected yet because the spinner has no items; operId is
                // matched later, once the operator reply arrives. A non-numeric extra makes
                // parseInt throw.
                operId = Integer.parseInt(extras.getString("operator"));
            }

            if (extras.containsKey("amount")) {
                rechargeAmt = extras.getString("amount");
                editBillAmount.setText(rechargeAmt);
                editBillAmount.setSelection(rechargeAmt.length());
            }

        }

        // Shows or hides the bill fetch controls and wires both of them to callBillFetch.
        setBillFetch();

        gasOperator.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {

                // Position 0 is the placeholder label and has no model behind it.
                if (position != 0) {
                    String description = operatorList.get(position - 1).getOperatorDesc();
                    String del = ":"; // The delimiter

                    // Splitting on ":" keeps the space before the colon, so a description such as
                    // "Surcharge : 2%" gives desc[0] "Surcharge ", which is what the check below
                    // compares. A description without a colon yields the whole string as desc[0].
                    String[] desc = description.split(del);
                    Log.d("Surcharge", desc[0]);

                    if (desc[0].equals("Surcharge ")) {
                        surchargeLayout.setVisibility(View.VISIBLE);
                        surchargeCommission.setText(description);
                    } else {
                        // Any description whose first part differs hides the surcharge row.
                        surchargeLayout.setVisibility(View.GONE);
                    }

                }

            }
        });

        btn_proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fields are read again on each click, so edits made after a bill fetch are picked
                // up.
                billNo = editBillNo.getText().toString().trim();
                billAmount = editBillAmount.getText().toString().trim();
                caNo = editCANo.getText().toString().trim();
                cusName = editConsumerName.getText().toString().trim();
                cusMobile = editConsumerMobile.getText().toString().trim();

                int gasPosition = gasOperator.getSelectedIndex();

                // Checks run in the order operator, CA number, bill number, amount. Because &&
                // short-circuits, the amount error appears only after the bill number is filled.
                if (gasPosition != 0) {
                    if (!TextUtils.isEmpty(caNo)) {
                        if (validateBillNo() && validateAmount()) {
                            int operatorIdNo = operatorList.get(gasPosition - 1).getOperatorID();
                            uniqueID = UUID.randomUUID().toString();
                            try {
                                gasParams = new JSONObject();
                                gasParams.put("MethodName", "RechargeRequest" );
                                gasParams.put("UserID", UserID);
                                gasParams.put("Password", Password);
                                gasParams.put("Number", caNo);
                                gasParams.put("Amount", billAmount);
                                gasParams.put("Operator", operatorIdNo);
                                // Circle is fixed at "1", Number and CANumber both carry the CA
                                // number, and Account carries the bill group number.
                                gasParams.put("Circle", "1");
                                gasParams.put("CANumber", caNo);
                                gasParams.put("Cycle", "");
                                gasParams.put("DueDate", "");
                                gasParams.put("Account", billNo);
                                gasParams.put("IPAddress", ipAddress);
                                gasParams.put("IMEINumber", imeiNo);
                                gasParams.put("CustomerName", cusName);
                                gasParams.put("CustomerMobile", cusMobile);
                                gasParams.put("CoupanCodeStr", "");
                                gasParams.put("CoupanAmount", "0");
                                // A promo is included only if an earlier apply succeeded;
                                // otherwise an empty string is sent.
                                gasParams.put("PromoCode", promo == null ? "" : promo);
                                gasParams.put("GUID", uniqueID);

                                params = new HashMap<>();
                                // The whole JSON object travels as a single form field named
                                // "Request", the same wrapping that the operator and promo
                                // requests use.
                                params.put("Request", gasParams.toString());

                                // hud is dismissed in onResponseHandler or onErrorHandler.
                                hud.show();
                                execute(Request.Method.POST, requestURL, params, "rechargeReq");

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    } else {
                        editCANo.setError("Enter Consumer Account (CA) Number");
                    }

                } else {
                    Snackbar.make(findViewById(R.id.toolbar), "Select Operator", Snackbar.LENGTH_LONG).show();
                }
            }
        });

        btn_promoApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The code is sent as typed, even when empty; the server reply decides whether it
                // is accepted.
                String promoText = editPromo.getText().toString().trim();

                try {
                    promoParams = new JSONObject();
                    promoParams.put("MethodName", "GetPromoCode");
                    promoParams.put("UserID", UserID);
                    promoParams.put("Password", Password);
                    promoParams.put("PromoCode", promoText);

                    params = new HashMap<>();
                    params.put("Request", promoParams.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                hud.show();
                execute(Request.Method.POST, requestURL, params, "getPromoCode");
            }
        });

        // Bound here rather than in bindViews; the click listener below toggles the extra info
        // panel and swaps the arrow icon to match.
        img = findViewById(R.id.arrow_layout);
        infoLayout = findViewById(R.id.info_layout);
        morLayout = findViewById(R.id.mor_option);


        morLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (infoLayout.getVisibility() == View.GONE) {
                    img.setImageResource(R.drawable.ic_up_arrow);
                    infoLayout.setVisibility(View.VISIBLE);
                } else {
                    img.setImageResource(R.drawable.ic_down_arrow);
                    infoLayout.setVisibility(View.GONE);
                }
            }
        });

       try {
            operatorParameter = new JSONObject();

            // This request runs once per onCreate; its reply goes to case 0, which builds both
            // operator lists.
            operatorParameter.put("UserID", UserID);
            operatorParameter.put("Password", Password);
            operatorParameter.put("ServiceTypeID", 8);
            operatorParameter.put("MethodName", "GetOperators");


            params = new HashMap<>();
            params.put("Request", operatorParameter.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Uses the inline indicator rather than hud while the operator list loads.
        pdialog.setVisibility(View.VISIBLE);
        execute(Request.Method.POST, requestURL, params, "getOperators");

    }

    private void setBillFetch() {
        btnBillFetch = (LinearLayout) findViewById(R.id.linearBillFetch);
        btn_billFetch = (Button) findViewById(R.id.browse_fetchBill);

        // AppController.billFetchRequests decides whether the bill fetch controls are visible at
        // all.
        if (AppController.billFetchRequests) {
            btnBillFetch.setVisibility(View.VISIBLE);
        } else {
            btnBillFetch.setVisibility(View.GONE);
        }

        btn_billFetch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBillFetch();
            }
        });

        // The layout and the button inside it both trigger the same fetch, so a tap on either area
        // works.
        btnBillFetch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBillFetch();
            }
        });
    }

    /**
     * Requires an operator and a CA number. It posts plain form fields to
     * AppController.billFetchUrl, not the "Request" JSON wrapper, and identifies the operator by
     * its code rather than its numeric ID.
     */
    private void callBillFetch() {
        billNo = editBillNo.getText().toString().trim();
        billAmount = editBillAmount.getText().toString().trim();
        caNo = editCANo.getText().toString().trim();
        cusName = editConsumerName.getText().toString().trim();
        cusMobile = editConsumerMobile.getText().toString().trim();

        int gasPosition = gasOperator.getSelectedIndex();
        if (gasPosition != 0) {
            if (caNo.length() > 0) {
                operatorCode = operatorList.get(gasPosition - 1).getOperatorCode();

                HashMap<String, String> bParams = new HashMap<>();
                bParams.put("memberid", "YOUR_MEMBER_ID");
                bParams.put("pin", "YOUR_PIN");
                bParams.put("number", caNo);
                bParams.put("operator", operatorCode);
                // The amount is sent as a fixed "10"; the real amount comes back in the reply and
                // is written into the field by the dialog callback in case 3.
                bParams.put("amount", "10");
                bParams.put("account", billNo);
                bParams.put("format", "json");
                bParams.put("othervalue", "");

                hud.show();
                execute(Request.Method.POST, AppController.billFetchUrl, bParams, "billFetchReq");
            } else {
                editCANo.setError("Enter Consumer Account (CA) Number");
            }
        } else {
            Snackbar.make(findViewById(R.id.toolbar), "Select Electricity Operator", Snackbar.LENGTH_LONG).show();
        }
    }


    /**
     * Only checks that the field is non-empty, so text such as "0" passes.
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
     * Uses the billNo value read by the caller, not the field's current text.
     */
    private boolean validateBillNo() {
        if (!TextUtils.isEmpty(billNo)) {
            return true;
        } else {
            editBillNo.setError("Enter Bill Group Number");
            return false;
        }
    }

    /**
     * Besides binding views, it loads the request URL and the user credentials and details from
     * PrefManager into fields that every request reads.
     */
    private void bindViews() {

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // setSupportActionBar above is what gives getSupportActionBar a value here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        pdialog = findViewById(R.id.pbMainProgresss);

        // progress loading dialog
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100);
        hud.setProgress(90);

        editPromo = findViewById(R.id.promo_code);
        editCANo = findViewById(R.id.input_consumer_number);
        editBillAmount = findViewById(R.id.input_bill_amount);
        editBillNo = findViewById(R.id.input_bill_no);
        editConsumerName = findViewById(R.id.input_cus_name);
        editConsumerMobile = findViewById(R.id.input_cus_mobile);

        surchargeCommission = findViewById(R.id.surcharge_commision);
        surchargeLayout = findViewById(R.id.surcharge_layout);

        gasOperator = (MaterialSpinner) findViewById(R.id.gas_provider);

        btn_proceed = findViewById(R.id.btn_gas);
        btn_promoApply = findViewById(R.id.promo_check);

        prefManager = new PrefManager(getApplicationContext());

        // Operators, promo and recharge requests go to this URL; the bill fetch uses
        // AppController.billFetchUrl.
        requestURL = AppController.domainName;
        HashMap<String, String> userDetails = prefManager.getUserDetails();

        UserID = userDetails.get("userId");
        Password = userDetails.get("password");
        customerName = userDetails.get("firstName");
        mobile = userDetails.get("mobile");
        ipAddress = userDetails.get("ipAddress");
        imeiNo = userDetails.get("imeiNo");
    }


    private void btnCancel() {
        Button btn_cancel = (Button) findViewById(R.id.btn_cancel);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                finish();
            }
        });
    }

    // Showing the status in Snackbar
    @Override
    public void onResume() {
        // The listener is registered on every resume, and the current state is reported at once
        // only when the device is offline.
        super.onResume();

        // register connection status listener
        AppController.getInstance().setConnectivityListener(this);
        if (!ConnectivityReceiver.isConnected()) {
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
        }
        Utility.getInstance().checkValidSesscion(this);

    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only the offline state shows a message; regaining a connection shows nothing.
        if (!isConnected) {
            Snackbar snackbar = Snackbar
                    .make(findViewById(R.id.toolbar), "Device Now ! Connected to Internet", Snackbar.LENGTH_LONG);
            View sbView = snackbar.getView();
            TextView textView = sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        }
    }

    /**
     * Stays 0 when no "operator" extra was given, so the preselect loop in case 0 matches only an
     * operator whose ID is 0.
     */
    private int operId;

    @Override
    public void onResponseHandler(String response, String flag) {
        Log.d("Response String", response);
        hud.dismiss();
        // Both indicators are cleared for every flag, whichever one was shown.
        pdialog.setVisibility(View.GONE);

        // Maps the flag to a case number; an unrecognised flag leaves -1, and no case below runs.
        int callApi = -1;

        switch (flag) {
            case "getPromoCode":
                callApi = 1;
                break;
            case "getOperators":
                callApi = 0;
                break;
            case "rechargeReq":
                callApi = 2;
                break;
            case "billFetchReq":
                callApi = 3;
                break;
        }

        switch (callApi) {
            case 0:
                try {
                    arr = new JSONArray(response);

                    // Gas Operators from the API response
                    operatorlist.add("Select Operator");

                    for (int i = 0; i < arr.length(); i++) {
                        obj = arr.getJSONObject(i);

                        // Status "0" marks a usable operator row; any other row shows its error
                        // text and the loop continues.
                        if (obj.getString("Status").equals("0")) {

                            OperatorList operators = new OperatorList();
                            operators.setOperatorID(obj.getInt("OperatorID"));
                            operators.setOeratorCode(obj.getString("OperatorCode"));
                            operators.setOperatorName(obj.getString("OperatorName"));
                            operators.setOperatorDesc(obj.getString("Description"));

                            operatorList.add(operators);
                            operatorlist.add(obj.getString("OperatorName"));

                        } else {
                            Snackbar.make(findViewById(R.id.toolbar), obj.getString("Error Description"), Snackbar.LENGTH_LONG).show();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Runs even after a JSONException, so the spinner gets whatever labels were added
                // before parsing stopped.
                gasOperator.setItems(operatorlist);

                for (int i = 0; i < operatorList.size(); i++) {
                    if (operId == operatorList.get(i).getOperatorID()) {

                        // The +1 skips the placeholder; for example, a match at operatorList index
                        // 0 selects spinner position 1.
                        gasOperator.setSelectedIndex(i + 1);
                        operatorName = operatorList.get(i).getOperatorName();
                        break;
                    }
                }

                break;
            case 1:
                try {
                    arr = new JSONArray(response);

                    for (int i = 0; i < arr.length(); i++) {
                        obj = arr.getJSONObject(i);

                        if (obj.getString("Status").equals("0")) {

                            // Stores the field's text at reply time, which can differ from the
                            // text that was sent if it was edited in between.
                            promo = editPromo.getText().toString().trim();
                            Snackbar.make(findViewById(R.id.toolbar), obj.getString("Description"), Snackbar.LENGTH_LONG).show();
                        } else {
                            Snackbar.make(findViewById(R.id.toolbar), obj.getString("Error Description"), Snackbar.LENGTH_LONG).show();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case 2:
                try {
                    arr = new JSONArray(response);

                    for (int i = 0; i < arr.length(); i++) {
                        obj = arr.getJSONObject(i);

                        if (obj.getString("Status").equals("0")) {

                            Toast.makeText(this, obj.getString("Description"), Toast.LENGTH_SHORT).show();
                            // A successful recharge closes the screen after the toast.
                            finish();

                        } else {
                            Snackbar.make(findViewById(R.id.toolbar), obj.getString("Error Description"), Snackbar.LENGTH_LONG).show();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case 3:
                JSONObject jsonDetails = null;
                try {
                    // Unlike the other replies, the bill fetch reply is parsed as a single JSON
                    // object.
                    jsonDetails = new JSONObject(response);
                    Utility common = new Utility(this);

                    common.setDialogInterfaceClickListner(new DialoInterfaceClickListner() {
                        @Override
                        public void onclick(boolean status, String amount) {

                            // The status argument is ignored; only the amount returned by the
                            // dialog is used.
                            editBillAmount.setText(amount);

                        }
                    });

                    common.dialog_bill_fetchDetail(jsonDetails, this);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onErrorHandler(VolleyError error, String flag) {
        hud.dismiss();
        pdialog.setVisibility(View.GONE);
        // The message shown is the flag string itself, for example "rechargeReq", not the error
        // text.
        Snackbar.make(findViewById(R.id.toolbar), flag, Snackbar.LENGTH_LONG).show();
    }
}
