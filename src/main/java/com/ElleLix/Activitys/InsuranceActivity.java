/*
 * Drives a screen for paying an insurance premium: the user picks a provider, enters policy
 * number, date of birth, amount and customer details, then submits a recharge request to the
 * server. Every network call goes through execute with a request tag, and the reply comes back
 * into onResponseHandler, which switches on that same tag ("getOperator", "getPromoCode",
 * "rechargeReq", "billFetchReq"). The provider list is loaded once at the end of onCreate and
 * fills two lists kept in step: spinner labels and operator models. A validated promo code and a
 * fetched bill amount are stored in fields or form inputs, and the later submit reads them from
 * there.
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
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for connectivity changes, for taps on the date-of-birth field and for
 * the date the picker returns.
 */
public class InsuranceActivity extends BaseActivity
        implements ConnectivityReceiver.ConnectivityReceiverListener,View.OnClickListener , DatePickerDialog.OnDateSetListener{
    /**
     * Spinner labels; index 0 is always the "Select Operator" placeholder, so each label sits one
     * slot after its model in operatorList.
     */
    public ArrayList<String> operatorlist = new ArrayList<>();
    /**
     * Operator models in spinner order, minus the placeholder; spinner position p maps to
     * operatorList.get(p - 1).
     */
    public ArrayList<OperatorList> operatorList = new ArrayList<>();
    private TextInputEditText editPolicyNo, editPolicyAmount, editDOB, editPromo,editConsumerName, editConsumerMobile;
    private TextView surchargeCommission;
    private Button btn_proceed,btn_promoApply,btn_billFetch;
    private MaterialSpinner insuranceOperator;
    private JSONObject insuranceParams,operatorParameter,obj,promoParams;
    private LinearLayout surchargeLayout,btnBillFetch;
    /**
     * Shared request map that each action replaces just before calling execute, so it only holds
     * the latest request's values.
     */
    private HashMap<String, String> params;
    private AVLoadingIndicatorView pdialog;
    private ImageView img;
    private LinearLayout infoLayout,moreLayout;
    private Toolbar toolbar;
    private PrefManager prefManager;
    /**
     * operId comes from the launching intent and is only used to preselect a provider; operatorId
     * is resolved from the spinner at submit time.
     */
    private int operatorId,operId;
    private boolean operatorFetch = false;
    private KProgressHUD hud;
    private JSONArray arr;
    /**
     * UserID, Password and requestURL are filled in bindViews and are sent with every server
     * request.
     */
    private String insuranceNo,amount,insuranceDOB, UserID, Password, requestURL;
    /**
     * promo stays null until a promo check succeeds; the submit then sends an empty string in its
     * place.
     */
    private String uniqueID, customerName, mobile, IMEI_No_KeyStr,IP_Address_KeyStr, operatorCode, promo;
    private String rechargeNumber,rechargeAmt,cusName, cusMobile;
    private DatePickerDialog datePickerDialog;
    public static final String DATEPICKER_TAG = "datepicker";
    private String operatorName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // bindViews must run before the extras are read, because it binds the inputs that the
        // extras prefill.
        setContentView(R.layout.insurance_layout);
        bindViews();

        btnCancel();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("number")) {
                rechargeNumber = bundle.getString("number");
                editPolicyNo.setText(rechargeNumber);
                editPolicyNo.setSelection(rechargeNumber.length());
            }
            if (bundle.containsKey("operator")) {
                // The "operator" extra must be a numeric string, or Integer.parseInt throws.
                operId=Integer.parseInt(bundle.getString("operator"));
            }
            if (bundle.containsKey("amount")) {
                rechargeAmt = bundle.getString("amount");
                editPolicyAmount.setText(rechargeAmt);
                editPolicyAmount.setSelection(rechargeAmt.length());
            }
        }
        setDateTimeField();
        setBillFetch();

        // Reads all inputs fresh on each tap, so edits made after a promo check or bill fetch are
        // the values sent.
        btn_proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                insuranceNo = editPolicyNo.getText().toString().trim();
                amount = editPolicyAmount.getText().toString().trim();
                insuranceDOB = editDOB.getText().toString().trim();
                cusName =editConsumerName.getText().toString().trim();
                cusMobile =editConsumerMobile.getText().toString().trim();
                final int position = insuranceOperator.getSelectedIndex();
                // Position 0 is the placeholder, so nothing is sent until a real provider is
                // chosen.
                if (!(position == 0)) {
                    // && stops at the first empty field, so only that field shows an error on a
                    // given tap.
                    if (validatePolicyNo() && validateDOB() && validatePolicyAmount()) {
                        // With the placeholder taking slot 0, spinner position 3 selects
                        // operatorList index 2.
                        operatorId = operatorList.get(position - 1).getOperatorID();
                        // Each submit gets a new random GUID, so two taps produce two distinct
                        // requests.
                        uniqueID = UUID.randomUUID().toString();
                        try {
                            insuranceParams = new JSONObject();
                            insuranceParams.put("MethodName", "RechargeRequest");
                            insuranceParams.put("UserID", UserID);
                            insuranceParams.put("Password", Password);
                            insuranceParams.put("Number", insuranceNo);
                            insuranceParams.put("Amount", amount);
                            insuranceParams.put("Operator", operatorId);
                            insuranceParams.put("Circle", "1");
                            insuranceParams.put("CANumber", "");
                            insuranceParams.put("Cycle", "");
                            insuranceParams.put("DueDate", "");
                            // The date of birth travels in the Account field; this request has no
                            // separate DOB key.
                            insuranceParams.put("Account", insuranceDOB);
                            insuranceParams.put("IPAddress", IP_Address_KeyStr);
                            insuranceParams.put("IMEINumber", IMEI_No_KeyStr);
                            insuranceParams.put("CustomerName", cusName);
                            insuranceParams.put("CustomerMobile", cusMobile);
                            insuranceParams.put("CoupanCodeStr", "");
                            insuranceParams.put("CoupanAmount", "0");
                            insuranceParams.put("PromoCode", promo == null ? "" : promo);
                            insuranceParams.put("GUID", uniqueID);

                            params = new HashMap<>();

                            // The whole JSON body is sent as a string under the single form key
                            // "Request"; the promo and operator calls do the same.
                            params.put("Request", insuranceParams.toString());
                            hud.show();
                            execute(Request.Method.POST, requestURL, params, "rechargeReq");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                } else {
                    Snackbar.make(findViewById(R.id.toolbar), "Select Operator", Snackbar.LENGTH_LONG).show();
                }
            }
        });

        btn_promoApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code sent is the current text, but promo is only stored when the server
                // answers with status "0".
                String promocode = editPromo.getText().toString().trim();
                try {
                    promoParams = new JSONObject();
                    promoParams.put("MethodName", "GetPromoCode");
                    promoParams.put("UserID", UserID);
                    promoParams.put("Password", Password);
                    promoParams.put("PromoCode", promocode);

                    params = new HashMap<>();
                    params.put("Request", promoParams.toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                hud.show();
                execute(Request.Method.POST, requestURL, params, "getPromoCode");
            }
        });

        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Expands or collapses the extra-info section and swaps the arrow icon to match.
                if (infoLayout.getVisibility()==View.GONE){
                    img.setImageResource(R.drawable.ic_up_arrow);
                    infoLayout.setVisibility(View.VISIBLE);
                }else {
                    img.setImageResource(R.drawable.ic_down_arrow);
                    infoLayout.setVisibility(View.GONE);
                }
            }
        });

        // Provider loading runs last in onCreate, once the credentials from bindViews and the
        // prefilled operId are in place for the reply handler.
        try {
            operatorParameter = new JSONObject();
            operatorParameter.put("UserID", UserID);
            operatorParameter.put("Password", Password);
            operatorParameter.put("ServiceTypeID", 9);
            operatorParameter.put("MethodName", "GetOperators");

            params = new HashMap<>();
            params.put("Request", operatorParameter.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The first load shows the inline indicator instead of the HUD; onResponseHandler and
        // onErrorHandler hide both.
        pdialog.setVisibility(View.VISIBLE);
        execute(Request.Method.POST, requestURL, params, "getOperator");
    }

    private void setBillFetch() {

        btnBillFetch = findViewById(R.id.tariffplan);
        btn_billFetch = findViewById(R.id.browse_fetchBill);
        // Whether bill fetch appears at all depends only on the AppController.billFetchRequests
        // flag.
        if (AppController.billFetchRequests) {
            btnBillFetch.setVisibility(View.VISIBLE);
        } else {
            btnBillFetch.setVisibility(View.GONE);
        }
        // The button and its enclosing layout both start the same bill fetch, so a tap on either
        // area works.
        btn_billFetch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBillFetch();
            }
        });

        btnBillFetch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBillFetch();
            }
        });
    }

    private void callBillFetch() {
        insuranceNo = editPolicyNo.getText().toString().trim();
        amount = editPolicyAmount.getText().toString().trim();
        insuranceDOB = editDOB.getText().toString().trim();
        cusName = editConsumerName.getText().toString().trim();
        cusMobile = editConsumerMobile.getText().toString().trim();

        int position = insuranceOperator.getSelectedIndex();
        if (!(position == 0)) {
            // Only the policy number is required here; the date of birth is sent as "othervalue"
            // even when it is empty.
            if (validatePolicyNo()) {
                // The bill service is sent the provider's code, while the recharge request sends
                // its numeric ID.
                operatorCode = operatorList.get(position - 1).getOperatorCode();

                HashMap<String, String> param = new HashMap<>();

                param.put("memberid", "YOUR_MEMBER_ID");
                param.put("pin", "YOUR_PIN");
                param.put("number", insuranceNo);
                param.put("operator", operatorCode);
                param.put("amount", "10");
                param.put("account", "");
                param.put("format", "json");
                param.put("othervalue", insuranceDOB);

                hud.show();

                // Goes to AppController.billFetchUrl, not requestURL, and uses plain form fields
                // instead of a JSON "Request" body.
                execute(Request.Method.POST, AppController.billFetchUrl, param, "billFetchReq");

            }
        } else {
            Snackbar.make(findViewById(R.id.toolbar), "Select Operator", Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Each validator checks the field value last read into its backing string, not the live input,
     * and marks the input with an error when that value is empty.
     */
    private boolean validatePolicyAmount() {
        if (!TextUtils.isEmpty(amount)) {
            return true;
        } else {
            editPolicyAmount.setError("Enter Policy Amount");
            return false;
        }
    }

    private boolean validateDOB() {
        if (!TextUtils.isEmpty(insuranceDOB)) {
            return true;
        } else {
            editDOB.setError("Enter DOB");
            return false;
        }
    }

    private boolean validatePolicyNo() {
        if (!TextUtils.isEmpty(insuranceNo)) {
            return true;
        } else {
            editPolicyNo.setError("Enter Valid Policy Number");
            return false;
        }
    }

    private void btnCancel() {
        Button btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Binds the views, sets up the toolbar back arrow to close the screen, builds the shared HUD
     * and loads stored user details into the fields used by every request.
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
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        pdialog = (AVLoadingIndicatorView) findViewById(R.id.pbMainProgresss);

        // One HUD instance serves every request; it is shown before execute and dismissed on any
        // response or error.
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100);
        hud.setProgress(90);

        editPromo = (TextInputEditText) findViewById(R.id.promo_code);
        editPolicyNo = (TextInputEditText) findViewById(R.id.input_consumer_number);
        editPolicyAmount = (TextInputEditText) findViewById(R.id.input_policy_amount);
        editDOB = (TextInputEditText) findViewById(R.id.input_dob);
        editConsumerName = (TextInputEditText) findViewById(R.id.input_cus_name);
        editConsumerMobile = (TextInputEditText) findViewById(R.id.input_cus_mobile);
        surchargeCommission = (TextView) findViewById(R.id.surcharge_commision);
        surchargeLayout = (LinearLayout) findViewById(R.id.surcharge_layout);
        insuranceOperator = (MaterialSpinner) findViewById(R.id.insurance_provider);
        btn_proceed = (Button) findViewById(R.id.btn_insurance);
        btn_promoApply = (Button) findViewById(R.id.promo_check);
        img=findViewById(R.id.arrow_layout);
        infoLayout=findViewById(R.id.info_layout);
        moreLayout=findViewById(R.id.more_option);
        requestURL = AppController.domainName;

        prefManager = new PrefManager(getApplicationContext());
        // Credentials and device identifiers come from PrefManager once per onCreate and are not
        // refreshed later.
        HashMap<String, String> getuserDetails = prefManager.getUserDetails();
        UserID = getuserDetails.get("userId");
        Password = getuserDetails.get("password");
        customerName = getuserDetails.get("firstName");
        mobile = getuserDetails.get("mobile");
        IP_Address_KeyStr = getuserDetails.get("ipAddress");
        IMEI_No_KeyStr = getuserDetails.get("imeiNo");

    }

    @Override
    public void onResume() {
        super.onResume();
        // register connection status listener
        AppController.getInstance().setConnectivityListener(this);

        // Reports only the disconnected state, since onNetworkConnectionChanged shows nothing when
        // connected.
        if (!ConnectivityReceiver.isConnected()) {
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
        }
        // Checks on every resume that the stored session is still valid.
        Utility.getInstance().checkValidSesscion(this);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected) {
            Snackbar snackbar = Snackbar.make(findViewById(R.id.toolbar), "Device Not ! Connected to Internet", Snackbar.LENGTH_LONG);

            // Changing message text color
            View sbView = snackbar.getView();
            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);

            snackbar.show();
        }
    }

    @Override
    public void onResponseHandler(String response, String requestTag) {

        Log.e("response", response);
        // Both indicators are cleared whatever the tag, so any reply ends the loading state.
        hud.dismiss();
        pdialog.setVisibility(View.GONE);
        switch (requestTag) {
            case "getOperator":
                try {
                    arr = new JSONArray(response);
                    // The placeholder is added before parsing, which keeps operatorlist one entry
                    // ahead of operatorList.
                    operatorlist.add("Select Operator");
                    for (int i = 0; i < arr.length(); i++) {
                        obj = arr.getJSONObject(i);
                        // Only entries with Status "0" are added, and always to both lists at
                        // once, so the position offset holds; other entries show their error text
                        // instead.
                        if (obj.getString("Status").equals("0")) {
                            OperatorList operatorResponse = new OperatorList();
                            operatorResponse.setOperatorID(obj.getInt("OperatorID"));
                            operatorResponse.setOeratorCode(obj.getString("OperatorCode"));
                            operatorResponse.setOperatorName(obj.getString("OperatorName"));
                            operatorResponse.setOperatorDesc(obj.getString("Description"));
                            operatorList.add(operatorResponse);
                            operatorlist.add(obj.getString("OperatorName"));
                        } else {
                            Snackbar.make(findViewById(R.id.toolbar), obj.getString("Error Description"), Snackbar.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                insuranceOperator.setItems(operatorlist);
                // Preselects the provider passed in the intent: a match at model index i selects
                // spinner index i + 1 and records its name.
                for(int i=0;i<operatorList.size();i++){
                    if (operId ==operatorList.get(i).getOperatorID()) {
                        insuranceOperator.setSelectedIndex(i+1);
                        operatorName = operatorList.get(i).getOperatorName();
                        break;
                    }
                }

                insuranceOperator.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                        // Selecting the placeholder leaves the surcharge row as it was.
                        if (!(position==0)) {
                            String operatorsurc = operatorList.get(position - 1).getOperatorDesc();
                            // The surcharge row shows only when the text before the first colon is
                            // exactly "Surcharge " with its trailing space, e.g. "Surcharge : 5"
                            // splits to "Surcharge " and matches, while "Surcharge: 5" does not.
                            String[] parts = operatorsurc.split(":");
                            Log.d("Surcharge", parts[0]);
                            if (parts[0].equals("Surcharge ")) {
                                surchargeLayout.setVisibility(View.VISIBLE);
                                surchargeCommission.setText(operatorsurc);
                            } else {
                                surchargeLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                });
                break;


            case "getPromoCode":
                try {
                    arr = new JSONArray(response);
                    for (int i = 0; i < arr.length(); i++) {
                        obj = arr.getJSONObject(i);
                        if (obj.getString("Status").equals("0")) {
                            // Stores the code as it reads when the reply arrives, and the next
                            // submit sends it as PromoCode.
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

            case "rechargeReq":
                try {
                    arr = new JSONArray(response);
                    for (int i = 0; i < arr.length(); i++) {
                        obj = arr.getJSONObject(i);
                        // Status "0" means the recharge was accepted: show the description and
                        // close the screen.
                        if (obj.getString("Status").equals("0")) {
                            Toast.makeText(InsuranceActivity.this, obj.getString("Description"), Toast.LENGTH_SHORT).show();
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
                    // A bill-fetch reply is a single JSON object, not an array like the other
                    // replies.
                    JSONObject obj = new JSONObject(response);
                    Utility untils = new Utility(InsuranceActivity.this);
                    untils.setDialogInterfaceClickListner(new DialoInterfaceClickListner() {
                        @Override
                        public void onclick(boolean falg, String status) {
                            // The value chosen in the bill dialog becomes the policy amount, so
                            // the next submit sends the fetched amount.
                            editPolicyAmount.setText(status);
                        }
                    });
                    untils.dialog_bill_fetchDetail(obj, InsuranceActivity.this);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onErrorHandler(VolleyError error, String message) {
        // Failures only clear the indicators and show the message; no request is retried.
        hud.dismiss();
        pdialog.setVisibility(View.GONE);
        Snackbar.make(findViewById(R.id.toolbar), message, Snackbar.LENGTH_LONG).show();
    }

    public void setDateTimeField() {
        // The DOB field opens the picker through this activity's onClick rather than by typing.
        editDOB.setOnClickListener(this);

        // The picker opens on today's date.
        Calendar newCalendar = Calendar.getInstance();
        datePickerDialog = DatePickerDialog.newInstance(this, newCalendar.get(Calendar.YEAR),
                newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

    }

    @Override
    public void onClick(View view) {
        if (view == editDOB) {
            // The year range is set just before each show, so it applies every time the dialog
            // opens.
            datePickerDialog.setYearRange(1900, 2028);
            datePickerDialog.show(getFragmentManager(), DATEPICKER_TAG);
        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, so 5 March 1990 arrives as (1990, 2, 5) and becomes
        // "5-3-1990", with no zero padding.
        String date = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
        // Only the dialog this activity created may write into the DOB field.
        if (view == datePickerDialog) {
            editDOB.setText(date);
        }
    }
}
