/*
 * Drives a DTH recharge screen: it loads the operator list, lets the user look up customer details
 * or offers for a card number, checks a promo code, and sends a recharge request. Every server
 * call goes through execute with a string tag, and onResponseHandler branches on that same tag to
 * handle the reply. The activity fields are shared between the click listeners and the response
 * handler, so the order of calls matters: session values and views are loaded in bindViews first,
 * and the operator list must arrive before any operator-dependent button can do anything. Plan and
 * offer screens are started for a result under request code 1, and the amount they return is
 * written into the amount field.
 */
package com.ElleLix.Activitys;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.ElleLix.Controller.AppController;
import com.ElleLix.Models.OperatorList;
import com.ElleLix.R;
import com.ElleLix.Services.ConnectivityReceiver;
import com.ElleLix.Tabview.TariffPlan;
import com.ElleLix.Tabview.TariffPlanDTH;
import com.ElleLix.Utils.BaseActivity;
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
 * Shows a connectivity warning through the ConnectivityReceiver listener, and gets its network
 * replies through the onResponseHandler and onErrorHandler overrides.
 */
public class DTHActivity extends BaseActivity implements ConnectivityReceiver.ConnectivityReceiverListener {

    private Button btn_recharge, btn_promoApply;
    private JSONArray arr;
    /**
     * Request bodies are built fresh into these fields before each call; promoParams is reused as
     * the body for the promo, customer-info and offer lookups.
     */
    private JSONObject obj, operatorParameter, promoParams, dthRechParams;
    /**
     * Form map that is sent to execute. It is replaced before each request and carries the JSON
     * body under the single key "Request".
     */
    private HashMap<String, String> params;
    private AVLoadingIndicatorView pdialog;
    private MaterialSpinner operator, circule;
    /**
     * Spinner labels. Index 0 is the "Select Operator" placeholder, so label i matches
     * operatorList entry i - 1.
     */
    public ArrayList<String> operatorlist = new ArrayList<>();
    public ArrayList<OperatorList> operatorList = new ArrayList<>();
    private TextInputEditText editDthNo, editRechargeAmt, editPromo;
    private LinearLayout layout, surchargeLayout;
    private TextView surchargeCommission;

    /**
     * promo holds the last code the server accepted and is sent with the recharge. operatorCode
     * and operatorName follow the current spinner choice.
     */
    private String operatorCode, rechargeNumber, rechargeAmt, dthNo, rechargeAmount, promo, uniqueID;
    private KProgressHUD hud;
    /**
     * operId is the operator ID passed in through the intent. It stays 0 when none is given, so no
     * operator is preselected.
     */
    private int circleId, cirId, operId, circleCode, operatorId;
    private boolean operatorFlag, circleFlag;
    private static Boolean operatorFetch = true;
    private String requestURL, customerName, mobile, ipAddress, imeiNo;

    private PrefManager prefManager;
    private String UserID, Password, circleName, operatorName;
    private Toolbar toolbar;

    CardView cardCustomerDetail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dth_layout);

        // Must run before the extras are read, because it binds editDthNo and editRechargeAmt,
        // loads UserID and Password from the session, and sets requestURL, all of which are used
        // below.
        bindViews();
        btnCancel();

        Bundle extra = getIntent().getExtras();

        if (extra != null) {
            if (extra.containsKey("number")) {
                rechargeNumber = extra.getString("number");
                editDthNo.setText(rechargeNumber);
                // Puts the cursor after the prefilled number.
                editDthNo.setSelection(rechargeNumber.length());
            }
            if (extra.containsKey("operator")) {
                // parseInt throws NumberFormatException if this extra is not a plain integer. The
                // value is only used later, when the operator response arrives and picks the
                // matching spinner entry.
                operId = Integer.parseInt(extra.getString("operator"));

            }
            if (extra.containsKey("amount")) {
                rechargeAmt = extra.getString("amount");
                editRechargeAmt.setText(rechargeAmt);
                editRechargeAmt.setSelection(rechargeAmt.length());
            }
        }
        btn_promoApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The trimmed code is sent even when it is empty. The server's reply is handled
                // under the "getPromoCode" tag.
                String promoCode = editPromo.getText().toString().trim();
                try {
                    promoParams = new JSONObject();
                    promoParams.put("MethodName", "GetPromoCode");
                    promoParams.put("UserID", UserID);
                    promoParams.put("Password", Password);
                    promoParams.put("PromoCode", promoCode);
                    params = new HashMap<>();
                    params.put("Request", promoParams.toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The HUD stays up until onResponseHandler or onErrorHandler dismisses it.
                hud.show();
                execute(Request.Method.POST, requestURL, params, "getPromoCode");
            }
        });
        btn_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dthNo = editDthNo.getText().toString().trim();
                rechargeAmount = editRechargeAmt.getText().toString().trim();
                // Index 0 is the placeholder, so a value of 0 means no operator has been chosen.
                int operatorIn = operator.getSelectedIndex();
                if (editDthNo.length() > 0) {
                    if (operatorIn != 0) {
                        // validateAmount reads rechargeAmount, which is why that field is assigned
                        // just above.
                        if (validateAmount()) {
                            // Spinner index n maps to list entry n - 1. For example, choosing the
                            // third label (index 3) uses operatorList.get(2).
                            operatorId = operatorList.get(operatorIn - 1).getOperatorID();
                            dthRechParams = new JSONObject();
                            // A new random GUID is made on every tap, so each submission carries
                            // its own identifier.
                            uniqueID = UUID.randomUUID().toString();
                            try {
                                dthRechParams.put("MethodName", "RechargeRequest");
                                dthRechParams.put("UserID", UserID);
                                dthRechParams.put("Password", Password);
                                dthRechParams.put("Number", dthNo);
                                dthRechParams.put("Amount", rechargeAmount);
                                dthRechParams.put("Operator", operatorId);
                                // The circle is fixed at 19. browserplan passes the same value as
                                // circleCode.
                                dthRechParams.put("Circle", 19);
                                // The bill-related fields and the coupon are sent blank, with a
                                // coupon amount of "0"; this screen never fills them.
                                dthRechParams.put("CANumber", "");
                                dthRechParams.put("Cycle", "");
                                dthRechParams.put("DueDate", "");
                                dthRechParams.put("Account", "");
                                dthRechParams.put("IPAddress", ipAddress);
                                dthRechParams.put("IMEINumber", imeiNo);
                                dthRechParams.put("CustomerName", customerName);
                                dthRechParams.put("CustomerMobile", mobile);
                                dthRechParams.put("CoupanCodeStr", "");
                                dthRechParams.put("CoupanAmount", "0");
                                // An empty value is sent when no promo code has been accepted.
                                // promo is set only after a promo check succeeds, and it
                                // keeps that value even if the promo field is edited later.
                                dthRechParams.put("PromoCode", promo == null ? "" : promo);
                                dthRechParams.put("GUID", uniqueID);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Replaces the shared map so that no earlier request body is sent by
                            // mistake.
                            params = new HashMap<>();
                            params.put("Request", dthRechParams.toString());
                            hud.show();
                            execute(Request.Method.POST, requestURL, params, "rechargeReq");

                        }
                    } else {
                        Snackbar.make(findViewById(R.id.toolbar), "Select Operator Name", Snackbar.LENGTH_LONG).show();
                    }
                } else {
                    editDthNo.setError("Enter Valid DTH Card number");
                }
            }
        });


        // The operator list is requested as soon as the screen is created. Its reply fills the
        // spinner under the "getOperator" tag.
        try {
            operatorParameter = new JSONObject();
            operatorParameter.put("UserID", UserID);
            operatorParameter.put("Password", Password);
            operatorParameter.put("ServiceTypeID", 5);
            operatorParameter.put("MethodName", "GetOperators");
            params = new HashMap<>();
            params.put("Request", operatorParameter.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The inline indicator is hidden again by whichever handler receives the reply.
        pdialog.setVisibility(View.VISIBLE);
        execute(Request.Method.POST, requestURL, params, "getOperator");
        // Until an operator is chosen, this opens TariffPlan with operatorCode, which may still be
        // null at this point. browserplan replaces this listener with one that opens
        // TariffPlanDTH.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DTHActivity.this, TariffPlan.class);
                intent.putExtra("operatorCode", operatorCode);
                startActivity(intent);
                DTHActivity.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });


        cardCustomerDetail = (CardView) findViewById(R.id.cardViewCustomerDetail);
        Button rofferButton = (Button) findViewById(R.id.txt_r_offer);
        Button buttontwo = (Button) findViewById(R.id.txtCustomerDeatil);
        // Looks up customer details for the entered number. The reply is shown in
        // cardCustomerDetail by case 3 of onResponseHandler.
        buttontwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int operatorIn = operator.getSelectedIndex();
                String No = editDthNo.getText().toString().trim();

                // Needs at least two characters after trimming. trim never returns null, so the
                // null test never fails.
                if (No != null && !No.isEmpty() && No.length() > 1) {
                    if (operatorIn != 0) {
                        // Updates the shared operator fields, which browserplan and later requests
                        // also read.
                        operatorName = operatorList.get(operatorIn - 1).getOperatorName();
                        operatorCode = operatorList.get(operatorIn - 1).getOperatorCode();
                        operatorId = operatorList.get(operatorIn - 1).getOperatorID();

                        try {
                            promoParams = new JSONObject();
                            promoParams.put("MethodName", "GetDTHINFO");
                            promoParams.put("UserID", UserID);
                            promoParams.put("Password", Password);
                            promoParams.put("OperatorID", operatorId);
                            promoParams.put("OperatorCode", operatorCode);
                            promoParams.put("Number", No);

                            params = new HashMap<>();
                            params.put("Request", promoParams.toString());

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        hud.show();
                        execute(Request.Method.POST, requestURL, params, "getDTHINFO");
                    } else {
                        Snackbar.make(findViewById(R.id.toolbar), "Select Operator", Snackbar.LENGTH_LONG).show();
                    }
                } else {
                    Snackbar.make(findViewById(R.id.toolbar), "Enter Valid DTH No", Snackbar.LENGTH_LONG).show();
                }
            }
        });
        // Asks for offers for the entered number and operator. A successful reply opens
        // RofferActivity from case 4.
        rofferButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int operatorIn = operator.getSelectedIndex();
                String No = editDthNo.getText().toString().trim();

                if (No != null && !No.isEmpty() && No.length() > 1) {
                    if (operatorIn != 0) {
                        operatorName = operatorList.get(operatorIn - 1).getOperatorName();
                        operatorCode = operatorList.get(operatorIn - 1).getOperatorCode();
                        operatorId = operatorList.get(operatorIn - 1).getOperatorID();

                        try {
                            promoParams = new JSONObject();
                            promoParams.put("MethodName", "GetRoffer");
                            promoParams.put("UserID", UserID);
                            promoParams.put("Password", Password);
                            promoParams.put("OperatorID", operatorId);
                            promoParams.put("OperatorCode", operatorCode);
                            promoParams.put("Number", No);

                            params = new HashMap<>();
                            params.put("Request", promoParams.toString());

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        hud.show();
                        execute(Request.Method.POST, requestURL, params, "getRoffer");
                    } else {
                        Snackbar.make(findViewById(R.id.toolbar), "Select Operator", Snackbar.LENGTH_LONG).show();
                    }
                } else {
                    Snackbar.make(findViewById(R.id.toolbar), "Enter Valid DTH No", Snackbar.LENGTH_LONG).show();
                }
            }
        });
    }


    /**
     * Only checks that the amount is non-empty; any other text passes. When it is empty, the field
     * shows an error and the method returns false.
     */
    private boolean validateAmount() {
        if (!TextUtils.isEmpty(rechargeAmount)) {
            return true;
        } else {
            editRechargeAmt.setError("Amount can't be blank");
        }
        return false;
    }

    /**
     * Binds the views, sets up the toolbar and progress HUD, and copies the user's session values
     * into fields that are used for every request.
     */
    private void bindViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // getSupportActionBar is non-null here only because setSupportActionBar was called just
        // before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Every request in this screen posts to this one endpoint. The MethodName inside the JSON
        // body tells the calls apart.
        requestURL = AppController.domainName;
        pdialog = (AVLoadingIndicatorView) findViewById(R.id.pbMainProgresss);
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100);
        // The HUD uses the indeterminate spinner style, so this progress value is not shown as a
        // bar.
        hud.setProgress(90);
        surchargeCommission = (TextView) findViewById(R.id.surcharge_commision);
        surchargeLayout = (LinearLayout) findViewById(R.id.surcharge_layout);
        operator = (MaterialSpinner) findViewById(R.id.operator_name);
        circule = (MaterialSpinner) findViewById(R.id.circule_name);
        editDthNo = (TextInputEditText) findViewById(R.id.input_dth_number);
        editRechargeAmt = (TextInputEditText) findViewById(R.id.input_amount);
        editPromo = (TextInputEditText) findViewById(R.id.promo_code);

        layout = (LinearLayout) findViewById(R.id.tariffplan);
        btn_recharge = (Button) findViewById(R.id.dthrecharge);
        btn_promoApply = (Button) findViewById(R.id.promo_check);


        //Getting data from Session
        prefManager = new PrefManager(getApplicationContext());
        // Keys missing from the stored session come back as null, and those nulls are then put
        // into the request JSON as they are.
        HashMap<String, String> user = prefManager.getUserDetails();
        UserID = user.get("userId");
        Password = user.get("password");
        customerName = user.get("firstName");
        mobile = user.get("mobile");
        ipAddress = user.get("ipAddress");
        imeiNo = user.get("imeiNo");
    }

    /**
     * Closes the screen, the same as the toolbar's back arrow.
     */
    private void btnCancel() {
        Button btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // register connection status listener
        AppController.getInstance().setConnectivityListener(this);

        // The listener is only called directly when the device is offline, so resuming while
        // online shows nothing.
        if (!ConnectivityReceiver.isConnected()) {
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
        }

        // Runs on every resume, so the session is checked again each time the user returns to this
        // screen.
        Utility.getInstance().checkValidSesscion(this /* Activity context */);

    }


    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only the disconnected case is handled. Regaining the connection does not retry a failed
        // request.
        if (!isConnected) {
            Snackbar snackbar = Snackbar
                    .make(findViewById(R.id.toolbar), "Device Not ! Connected to Internet", Snackbar.LENGTH_LONG);

            // Changing message text color
            View sbView = snackbar.getView();
            // snackbar_text is the message view inside the Material Snackbar layout. Its colour is
            // forced to white for contrast.
            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        }
    }


    @Override
    public void onResponseHandler(String response, String requestNo) {
        // Both indicators are cleared before the tag is examined, so they go away even for an
        // unknown tag.
        hud.dismiss();
        pdialog.setVisibility(View.GONE);

        // Maps each tag passed to execute onto a case number. Any other tag stays at -1 and falls
        // to the default case, which does nothing.
        int requestNumber = -1;
        if (requestNo.equals("getOperator")) {
            requestNumber = 0;
        } else if (requestNo.equals("getPromoCode")) {
            requestNumber = 1;
        } else if (requestNo.equals("rechargeReq")) {
            requestNumber = 2;
        } else if (requestNo.equals("getDTHINFO")) {
            requestNumber = 3;
        } else if (requestNo.equals("getRoffer")) {
            requestNumber = 4;
        }
        switch (requestNumber) {
            case 0:

                try {
                    arr = new JSONArray(response);
                    // The placeholder is added before the parsed operators so that label indices
                    // stay one ahead of operatorList.
                    operatorlist.add("Select Operator");
                    for (int i = 0; i < arr.length(); i++) {

                        obj = arr.getJSONObject(i);
                        // Each array entry is checked on its own. An entry with Status "0" becomes
                        // an operator, and any other entry shows its error text.
                        if (obj.getString("Status").equals("0")) {
                            OperatorList op = new OperatorList();
                            op.setOperatorID(obj.getInt("OperatorID"));
                            op.setOeratorCode(obj.getString("OperatorCode"));
                            op.setOperatorName(obj.getString("OperatorName"));
                            op.setOperatorDesc(obj.getString("Description"));
                            operatorList.add(op);
                            operatorlist.add(obj.getString("OperatorName"));
                        } else {
                            Snackbar.make(findViewById(R.id.toolbar), obj.getString("Error Description"), Snackbar.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Runs even when parsing failed part-way, so the spinner shows whatever entries
                // were collected before the JSONException.
                operator.setItems(operatorlist);
                // Preselects the operator from the intent. For example, if operId 7 matches
                // operatorList.get(2), spinner index 3 is selected. With no match, nothing
                // changes.
                for (int i = 0; i < operatorList.size(); i++) {
                    if (operId == operatorList.get(i).getOperatorID()) {
                        operator.setSelectedIndex(i + 1);
                        operatorName = operatorList.get(i).getOperatorName();
                        operatorCode = operatorList.get(i).getOperatorCode();
                        break;
                    }

                }

                // Shows the plan link straight away for a preselected operator. The surcharge row
                // is only updated by the selection listener below.
                if (operator.getSelectedIndex() > 0) {
                    operatorFlag = true;
                    browserplan();
                }

                operator.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                        if (position != 0) {
                            operatorFlag = true;
                            operatorCode = operatorList.get(position - 1).getOperatorCode();
                            operatorName = operatorList.get(position - 1).getOperatorName();
                            String surcharge = operatorList.get(position - 1).getOperatorDesc();
                            // The description is split on ":" and the first part must equal
                            // "Surcharge " with its trailing space. For example, "Surcharge : 2%"
                            // shows the row, while "Surcharge: 2%" hides it.
                            String[] separated = surcharge.split(":");
                            Log.d("Surcharge", separated[0]);
                            if (separated[0].equals("Surcharge ")) {
                                surchargeLayout.setVisibility(View.VISIBLE);
                                surchargeCommission.setText(surcharge);
                            } else {
                                surchargeLayout.setVisibility(View.GONE);
                            }

                            browserplan();
                        }
                    }
                });
                break;

            // Handles the promo reply. On success the code is read from the field again, at the
            // time the reply arrives, and kept in promo.
            case 1:
                try {
                    arr = new JSONArray(response);
                    for (int i = 0; i < arr.length(); i++) {

                        obj = arr.getJSONObject(i);
                        if (obj.getString("Status").equals("0")) {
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
            // Handles the recharge reply. A success shows the server's description and closes the
            // screen.
            case 2:
                try {
                    arr = new JSONArray(response);
                    for (int i = 0; i < arr.length(); i++) {

                        obj = arr.getJSONObject(i);
                        if (obj.getString("Status").equals("0")) {
                            Toast.makeText(DTHActivity.this, obj.getString("Description"), Toast.LENGTH_SHORT).show();
                            DTHActivity.this.finish();
                        } else {
                            Snackbar.make(findViewById(R.id.toolbar), obj.getString("Error Description"), Snackbar.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Handles customer details. Only the first object of the Description array is used. A
            // missing key throws JSONException, which leaves the card visible but only partly
            // filled.
            case 3:
                try {
                    arr = new JSONArray(response);
                    for (int i = 0; i < arr.length(); i++) {

                        obj = arr.getJSONObject(i);
                        if (obj.getString("Status").equals("0")) {

                            cardCustomerDetail.setVisibility(View.VISIBLE);
                            JSONArray customerDetailArray = obj.getJSONArray("Description");

                            JSONObject customerDetail = customerDetailArray.getJSONObject(0);

                            TextView m_recharge = (TextView) findViewById(R.id.montholyRecharge);
                            TextView n_rechaarge = (TextView) findViewById(R.id.nextReghare);
                            TextView status = (TextView) findViewById(R.id.status);
                            TextView planName = (TextView) findViewById(R.id.planName);
                            TextView balance = (TextView) findViewById(R.id.balance);
                            // This local variable hides the customerName field, which holds the
                            // session name used in recharge requests.
                            TextView customerName = (TextView) findViewById(R.id.customerName);

                            m_recharge.setText("Monthly Recharge : " + customerDetail.getString("MonthlyRecharge"));
                            n_rechaarge.setText("Next Recharge Date : " + customerDetail.getString("NextRechargeDate"));
                            status.setText("Status : " + customerDetail.getString("status"));

                            balance.setText("Balance : " + customerDetail.getString("Balance"));
                            planName.setText("Plan Name : " + customerDetail.getString("planname"));
                            customerName.setText("Customer Name : " + customerDetail.getString("customerName"));


                        } else {
                            Snackbar.make(findViewById(R.id.toolbar), obj.getString("Error Description"), Snackbar.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Handles offers. The whole raw response is passed to RofferActivity, which is started
            // under request code 1, the same code used by the plan screen.
            case 4:
                try {
                    arr = new JSONArray(response);
                    for (int i = 0; i < arr.length(); i++) {

                        obj = arr.getJSONObject(i);
                        if (obj.getString("Status").equals("0")) {

                                Intent intent = new Intent(this, RofferActivity.class);
                                intent.putExtra("response", response);
                                startActivityForResult(intent, 1);

                        } else {
                            Snackbar.make(findViewById(R.id.toolbar), obj.getString("Error Description"), Snackbar.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onErrorHandler(VolleyError error, String requestName) {
        hud.dismiss();
        pdialog.setVisibility(View.GONE);
        Snackbar.make(findViewById(R.id.toolbar), requestName, Snackbar.LENGTH_LONG).show();
    }


    /**
     * Shows the plan link once an operator is chosen and points it at TariffPlanDTH with the
     * current operator code and name. It is called again on each selection, so the listener always
     * reads the latest fields.
     */
    public void browserplan() {
        if (operatorFlag) {
            layout.setVisibility(View.VISIBLE);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(DTHActivity.this, TariffPlanDTH.class);
                    intent.putExtra("operatorCode", operatorCode);
                    // The same fixed circle value that the recharge request sends.
                    intent.putExtra("circleCode", 19);
                    intent.putExtra("operatorName", operatorName);
                    startActivityForResult(intent, 1);
                }
            });
        } else {

            layout.setVisibility(View.GONE);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    String result = data.getStringExtra("Recharge Amount");
                    editRechargeAmt.setText(result);
                }
                break;
        }
    }
}
