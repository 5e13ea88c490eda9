/*
 * Screen for requesting a data card recharge. On creation it reads the session user from stored
 * preferences, prefills number, amount, circle and operator from intent extras, and posts a
 * GetOperators request. Every server reply comes back through onResponseHandler, keyed by the flag
 * string passed to execute: "getOperator", "getPromoCode" or "rechargeReq". The operator reply
 * fills both spinners, applies any preselected circle and operator, and attaches selection
 * listeners. Once both are chosen, browserplan shows a tariff-plan link, and the amount picked on
 * that screen returns through onActivityResult. The recharge button checks the inputs and posts a
 * RechargeRequest using the ids, promo code and device details gathered earlier.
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

import com.ElleLix.Controller.AppController;
import com.ElleLix.Models.OperatorList;
import com.ElleLix.R;
import com.ElleLix.Services.ConnectivityReceiver;
import com.ElleLix.Tabview.TariffPlanDataCard;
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

public class DatacardActivity extends BaseActivity implements ConnectivityReceiver.ConnectivityReceiverListener {

    private static Boolean operatorFetch = true;
    private String ipAddress, imeiNo, requestURL;
    private int operatorId, circleId;
    private String promo;
    private Button btn_promoApply, btn_recharge;
    private KProgressHUD hud;
    private AVLoadingIndicatorView pdialog;
    private MaterialSpinner operator, circule;
    private String rechargeAmt;
    private TextInputEditText editPromo;
    private TextInputEditText editDataCardNo, editRechargeAmt;
    private Toolbar toolbar;
    /**
     * JSON bodies for each request; obj holds whichever response element is being read at the
     * moment.
     */
    private JSONObject promoParams, operatorParameter, datacardParams, obj;
    private PrefManager prefManager;
    private String UserID;
    private String Password, customerName, mobile;
    /**
     * Form parameters for the next execute call; each request wraps its JSON string under the
     * single key "Request".
     */
    private HashMap<String, String> params;
    private String rechargeNumber, rechargeAmount;
    private String operatorName, circleName, operatorCode, dataCardNo, uniqueID;
    private JSONArray arr;

    /**
     * Spinner labels: index 0 is the "Select Operator" placeholder, so label i+1 belongs to
     * operatorList entry i, because both lists grow together only for entries whose status is "0".
     */
    public ArrayList<String> operatorlist = new ArrayList<>();
    public ArrayList<OperatorList> operatorList = new ArrayList<>();
    private LinearLayout layout, surchargeLayout;
    /**
     * Both must be true before browserplan shows the tariff-plan link; they are only ever set to
     * true.
     */
    private boolean operatorFlag, circleFlag;
    /**
     * cirId and operId come from intent extras and are used only to preselect the spinners after
     * operators load; circleCode is what gets sent to the tariff screen.
     */
    private int cirId, circleCode;
    private int operId;
    private TextView surchargeCommission;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.datacard_layout);
        // Must run first, since it binds the views the extras are written into and loads UserID,
        // Password and requestURL, which the operator request built at the end of this method
        // reads.
        bindViews();
        btnCancel();
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            if (extras.containsKey("number")) {
                rechargeNumber = extras.getString("number");
                editDataCardNo.setText(rechargeNumber);
                // The cursor is placed at the end of the prefilled text, for example position 10
                // for a ten-character number.
                editDataCardNo.setSelection(rechargeNumber.length());
            }
            if (extras.containsKey("circle")) {
                String circleCode = extras.getString("circle");
                // Integer.parseInt throws NumberFormatException if the extra is not a plain
                // integer string, for example "12a".
                cirId = Integer.parseInt(circleCode);
            }
            if (extras.containsKey("operator")) {
                String operatorCODE = extras.getString("operator");
                operId = Integer.parseInt(operatorCODE);
            }
            if (extras.containsKey("amount")) {

                rechargeAmt = extras.getString("amount");
                editRechargeAmt.setText(rechargeAmt);
                editRechargeAmt.setSelection(rechargeAmt.length());

            }
        }

        // The promo code is sent as entered, after trimming. It only takes effect in promo once
        // the server answers with status "0".
        btn_promoApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String pcode = editPromo.getText().toString().trim();

                try {
                    promoParams = new JSONObject();
                    promoParams.put("MethodName", "GetPromoCode");
                    promoParams.put("UserID", UserID);
                    promoParams.put("Password", Password);
                    promoParams.put("PromoCode", pcode);

                    // If building the JSON fails, params may still hold the previous request's
                    // map, and that map is what gets posted.
                    params = new HashMap<String, String>();
                    params.put("Request", promoParams.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                //http send method call URl
                hud.show();
                execute(Request.Method.POST, requestURL, params, "getPromoCode");
            }
        });

        // The checks run in a fixed order (number, operator, circle, amount), and the first one
        // that fails is the only message shown.
        btn_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dataCardNo = editDataCardNo.getText().toString().trim();
                rechargeAmount = editRechargeAmt.getText().toString().trim();

                // Spinner index 0 is the placeholder, so a non-zero index is required and index
                // minus one maps to the list entry; for example, index 2 picks
                // operatorList.get(1).
                int operatorPos = operator.getSelectedIndex();
                int circulePos = circule.getSelectedIndex();

                if (editDataCardNo.length() > 0) {
                    if (operatorPos != 0) {
                        if (circulePos != 0) {
                            if (validateAmount()) {
                                operatorId = operatorList.get(operatorPos - 1).getOperatorID();
                                // The circle id is taken from the shared AppController list, which
                                // uses the same placeholder offset as the operator spinner.
                                circleId = AppController.circleListClass.get(circulePos - 1).getCircleID();

                                // A fresh GUID is made for each tap, so every submission carries
                                // its own identifier.
                                uniqueID = UUID.randomUUID().toString();
                                datacardParams = new JSONObject();
                                try {
                                    datacardParams.put("MethodName", "RechargeRequest");
                                    datacardParams.put("UserID", UserID);
                                    datacardParams.put("Password", Password);
                                    datacardParams.put("Number", dataCardNo);
                                    datacardParams.put("Amount", rechargeAmount);
                                    datacardParams.put("Operator", operatorId);
                                    datacardParams.put("Circle", circleId);
                                    datacardParams.put("CANumber", "");
                                    datacardParams.put("Cycle", "");
                                    datacardParams.put("DueDate", "");
                                    datacardParams.put("Account", "");
                                    datacardParams.put("IPAddress", ipAddress);
                                    datacardParams.put("IMEINumber", imeiNo);
                                    datacardParams.put("CustomerName", customerName);
                                    datacardParams.put("CustomerMobile", mobile);
                                    datacardParams.put("CoupanCodeStr", "");
                                    datacardParams.put("CoupanAmount", "0");
                                    // Concatenating with "" turns a null promo into the text
                                    // "null", which is what is sent when no promo code has been
                                    // accepted.
                                    datacardParams.put("PromoCode", promo + "");
                                    datacardParams.put("GUID", uniqueID);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                params = new HashMap<String, String>();
                                params.put("Request", datacardParams.toString());

                                // The request is sent only while connected; otherwise the tap does
                                // nothing and shows no message.
                                if (ConnectivityReceiver.isConnected()) {
                                    hud.show();
                                    execute(Request.Method.POST, requestURL, params, "rechargeReq");
                                }
                            }
                        } else {
                            Snackbar.make(findViewById(R.id.toolbar), "Select Circle Name", Snackbar.LENGTH_LONG).show();
                        }

                    } else {
                        Snackbar.make(findViewById(R.id.toolbar), "Select Operator Name", Snackbar.LENGTH_LONG).show();
                    }
                } else {
                    editDataCardNo.setError("Enter Valid Data Card number");
                }
            }
        });


        //load the operator data from the server
        try {
            operatorParameter = new JSONObject();
            operatorParameter.put("UserID", UserID);
            operatorParameter.put("Password", Password);
            // Service type 3 selects the operators returned for this screen.
            operatorParameter.put("ServiceTypeID", 3);
            operatorParameter.put("MethodName", "GetOperators");
            params = new HashMap<String, String>();
            params.put("Request", operatorParameter.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The inline loading indicator is hidden again in both the response and the error handler.
        pdialog.setVisibility(View.VISIBLE);
        execute(Request.Method.POST, requestURL, params, "getOperator");
    }

    //recharge validation
    private boolean validateAmount() {
        // rechargeAmount is read from the amount field by the recharge click handler just before
        // this check, so the check sees the trimmed text.
        if (!TextUtils.isEmpty(rechargeAmount)) {
            return true;
        } else {
            editRechargeAmt.setError("Amount can't be blank");
            return false;
        }
    }


    /**
     * Cancel button click
     */
    private void btnCancel() {
        // Cancel and the toolbar navigation icon both just finish the activity.
        Button btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void bindViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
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

        pdialog = (AVLoadingIndicatorView) findViewById(R.id.pbMainProgresss);
        // A shared spinner dialog is shown before promo and recharge requests and dismissed in
        // both handlers.
        hud = KProgressHUD.create(DatacardActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait....")
                .setMaxProgress(100);
        hud.setProgress(90);

        surchargeCommission = (TextView) findViewById(R.id.surcharge_commision);
        surchargeLayout = (LinearLayout) findViewById(R.id.surcharge_layout);
        layout = (LinearLayout) findViewById(R.id.tariffplan);
        operator = (MaterialSpinner) findViewById(R.id.operator_name);
        circule = (MaterialSpinner) findViewById(R.id.circule_name);
        editDataCardNo = findViewById(R.id.input_datacard_number);
        editRechargeAmt = findViewById(R.id.input_amount);
        editPromo = findViewById(R.id.promo_code);
        btn_promoApply = findViewById(R.id.promo_check);
        btn_recharge = findViewById(R.id.datacardrecharge);

        // session manager
        prefManager = new PrefManager(getApplicationContext());
        // Every request in this screen posts to this single endpoint and is told apart by its
        // MethodName field.
        requestURL = AppController.domainName;
        // The session values are read once here; they are fixed at creation and are not refreshed
        // on resume.
        HashMap<String, String> user = prefManager.getUserDetails();
        UserID = user.get("userId");
        Password = user.get("password");
        customerName = user.get("firstName");
        mobile = user.get("mobile");
        ipAddress = user.get("ipAddress");
        imeiNo = user.get("imeiNo");
    }

    @Override
    public void onResume() {
        super.onResume();

        // register connection status listener
        AppController.getInstance().setConnectivityListener(this);
        // Only the offline case is reported right away; after that, changes come through the
        // listener registered just above.
        if (!ConnectivityReceiver.isConnected()) {
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
        }
        // The session is checked on every resume, including the return from the tariff-plan
        // screen.
        Utility.getInstance().checkValidSesscion(DatacardActivity.this);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only the disconnected state shows a message; a reconnect is silent.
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
    public void onResponseHandler(String response, String flag) {
        // Both progress views are cleared first, whichever request answered.
        hud.dismiss();
        pdialog.setVisibility(View.GONE);
        switch (flag) {
            case "getOperator":
                try {
                    arr = new JSONArray(response);
                    // The placeholder is added before any operator, which keeps the index offset
                    // used by both spinners.
                    operatorlist.add("Select Operator");
                    for (int j = 0; j < arr.length(); j++) {
                        obj = arr.getJSONObject(j);
                        // Each array element carries its own Status; "0" adds the operator, and
                        // any other value shows that element's error text but keeps going through
                        // the rest of the array.
                        if (obj.getString("Status").equals("0")) {
                            OperatorList operatorDetail = new OperatorList();
                            operatorDetail.setOperatorID(obj.getInt("OperatorID"));
                            operatorDetail.setOeratorCode(obj.getString("OperatorCode"));
                            operatorDetail.setOperatorName(obj.getString("OperatorName"));
                            operatorDetail.setOperatorDesc(obj.getString("Description"));

                            operatorList.add(operatorDetail);
                            operatorlist.add(obj.getString("OperatorName"));
                        } else {
                            Snackbar.make(findViewById(R.id.toolbar), obj.getString("Error Description"), Snackbar.LENGTH_LONG).show();
                        }
                    }
                    operator.setItems(operatorlist);
                    circule.setItems(AppController.circleList);

                    // Finds the circle whose id matches the extra and selects spinner index k+1 to
                    // skip the placeholder; if no id matches, nothing is selected and circleCode
                    // keeps its old value.
                    for (int k = 0; k < AppController.circleListClass.size(); k++) {
                        if (cirId == AppController.circleListClass.get(k).getCircleID()) {
                            circule.setSelectedIndex(k + 1);
                            circleName = AppController.circleListClass.get(k).getCircleName();
                            circleCode = Integer.parseInt(AppController.circleListClass.get(k).getCircleCode());
                            break;
                        }
                    }
                    // Does the same for the operator. This preselection does not fill in the
                    // surcharge display, which the operator listener handles.
                    for (int k = 0; k < operatorList.size(); k++) {
                        if (operId == operatorList.get(k).getOperatorID()) {
                            operator.setSelectedIndex(k + 1);
                            operatorName = operatorList.get(k).getOperatorName();
                            operatorCode = operatorList.get(k).getOperatorCode();
                            break;
                        }
                    }

                    // If both preselections matched, the flags are set directly so the tariff-plan
                    // link appears without any user selection.
                    if (circule.getSelectedIndex() > 0 && operator.getSelectedIndex() > 0) {
                        circleFlag = true;
                        operatorFlag = true;
                        browserplan();
                    }

                    // The listeners are attached after the preselection, so the setSelectedIndex
                    // calls above set values directly instead of going through this handler.
                    circule.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {


                            if (position != 0) {
                                circleFlag = true;
                                // browserplan only registers a click handler that reads the fields
                                // when clicked, so assigning circleCode and circleName after this
                                // call still reaches the tariff screen.
                                browserplan();
                                // The parsed circle code, as the preselection path stores it.
                                circleCode = Integer.parseInt(AppController.circleListClass.get(position - 1).getCircleCode());
                                circleName = AppController.circleListClass.get(position - 1).getCircleName();
                            }
                        }
                    });

                    operator.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {

                            if (position != 0) {
                                operatorFlag = true;
                                browserplan();
                                operatorCode = operatorList.get(position - 1).getOperatorCode();
                                operatorName = operatorList.get(position - 1).getOperatorName();
                                // The surcharge check splits the description on ":"; for
                                // "Surcharge : 1%", part 0 is "Surcharge " with a trailing space,
                                // which matches and shows the full description, while any other
                                // prefix hides the layout.
                                String[] separated = operatorList.get(position - 1).getOperatorDesc().split(":");

                                Log.d("Surcharge", separated[0]);
                                if (separated[0].equals("Surcharge ")) {
                                    surchargeLayout.setVisibility(View.VISIBLE);
                                    surchargeCommission.setText(operatorList.get(position - 1).getOperatorDesc());
                                } else {
                                    surchargeLayout.setVisibility(View.GONE);
                                }
                            }
                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case "getPromoCode":
                try {
                    arr = new JSONArray(response);
                    for (int j = 0; j < arr.length(); j++) {
                        obj = arr.getJSONObject(j);
                        if (obj.getString("Status").equals("0")) {
                            // The promo is taken from the field at response time, so text edited
                            // while the request was in flight is what gets stored.
                            promo = editPromo.getText().toString();
                            Snackbar.make(findViewById(R.id.toolbar), obj.getString("Description"), Snackbar.LENGTH_LONG).show();

                        } else {
                            Snackbar.make(findViewById(R.id.toolbar), obj.getString("Error Description"), Snackbar.LENGTH_LONG).show();
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case "rechargeReq":
                try {
                    arr = new JSONArray(response);
                    for (int j = 0; j < arr.length(); j++) {
                        obj = arr.getJSONObject(j);
                        // A status of "0" shows the server description and closes the screen; any
                        // other status keeps the form open with the error text.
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
        }
    }

    @Override
    public void onErrorHandler(VolleyError error, String flag) {
        hud.dismiss();
        pdialog.setVisibility(View.GONE);
        // The snackbar shows the request flag, such as "rechargeReq", and not the contents of the
        // VolleyError.
        Snackbar.make(findViewById(R.id.toolbar), flag, Snackbar.LENGTH_LONG).show();
    }

    /**
     * This is called from the preselection path and from both spinner listeners; it only changes
     * anything once both flags are true.
     */
    public void browserplan() {

        if (operatorFlag && circleFlag) {
            layout.setVisibility(View.VISIBLE);
            // Request code 1 here is the same value onActivityResult checks to recognise the
            // returning plan choice.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(DatacardActivity.this, TariffPlanDataCard.class);
                    in.putExtra("operatorCode", operatorCode);
                    in.putExtra("circleCode", circleCode);
                    in.putExtra("circleName", circleName);
                    in.putExtra("operatorName", operatorName);
                    startActivityForResult(in, 1);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            });
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with RESULT_OK from the tariff screen changes the amount; a cancelled or
        // different result leaves the field as it was.
        if ((requestCode == 1) && (resultCode == RESULT_OK)) {
            // The chosen plan's amount comes back under the extra key "Recharge Amount" and
            // replaces the amount field text.
            String message = data.getStringExtra("Recharge Amount");
            editRechargeAmt.setText(message);
        }
    }
}
