/*
 * Takes a mobile number, operator, circle and amount for a prepaid or postpaid recharge, and sends
 * each step through the inherited execute call, whose reply returns to onResponseHandler tagged
 * with the key string given to that call. onCreate applies optional extras (plan, number, circle
 * id, operator id, amount), loads the operator list for the plan, and wires listeners for number
 * entry, plan switching, contact picking, offers, promo codes, bill fetch and the recharge itself.
 * In both spinners, index 0 is a prompt, so spinner index n is read as list entry n-1 throughout.
 * The circle and operator ids from the extras are only applied when the operator list reply
 * arrives. Amounts chosen in the plan browser, the offer screen or the bill dialog, and picked
 * contacts, flow back into the form fields.
 */
package com.ElleLix.Activitys;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ElleLix.Controller.AppController;
import com.ElleLix.Models.OperatorList;
import com.ElleLix.R;
import com.ElleLix.Services.ConnectivityReceiver;
import com.ElleLix.Tabview.TariffPlan;
import com.ElleLix.Utils.BaseActivity;
import com.ElleLix.Utils.CustomEditText;
import com.ElleLix.Utils.DialoInterfaceClickListner;
import com.ElleLix.Utils.DrawableClickListener;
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

public class MobileActivity extends BaseActivity implements ConnectivityReceiver.ConnectivityReceiverListener, DialoInterfaceClickListner {

    /**
     * Loading indicator shown only while the operator list is requested; every reply and every
     * error hides it again.
     */
    private AVLoadingIndicatorView pdialog;
    /**
     * Endpoint for the JSON method requests (operators, offers, promo code, recharge), set from
     * AppController.domainName in initViews.
     */
    private String requestURL;
    private CustomEditText mobileNumber;
    private TextView countryCode, txt_R_offer;
    private Button btn_promoApply;
    private Button btn_recharge;
    private TextInputEditText editPromo, editAmt;
    /**
     * Shared request body rebuilt before most execute calls. Each listener replaces it, so it
     * always holds the most recently built request.
     */
    private HashMap<String, String> params;
    private PrefManager prefManager;
    /**
     * UserID and Password come from the stored user details and go into every JSON request. promo
     * stays null until a "getPromoCode" reply sets it.
     */
    private String UserID, Password, mobileNo, amount, promo;
    /**
     * Single spinner dialog built in initViews and reused for every request; onResponseHandler and
     * onErrorHandler dismiss it.
     */
    private KProgressHUD hud;
    private Button fetch_browse;
    /**
     * Parse buffers reused by every reply branch; their contents are only meaningful inside the
     * branch that filled them.
     */
    private JSONArray arr;
    private JSONObject obj;
    /**
     * Operator and circle details filled from spinner picks, the number lookup or the extras, and
     * read when building requests or starting the plan browser.
     */
    private String operatorName, operatorCode, circleName;
    private int operatorId, circleId, circleCode;
    private JSONObject operatorParameter;
    private RadioGroup radioGroup;
    private RadioButton radioButtonPost;
    private MaterialSpinner operator, circule;
    private LinearLayout layout, surchargeLayout;
    private TextView surchargeCommission;
    /**
     * Spinner labels with the "Select Operator" prompt at index 0. Entry i of operatorList is
     * shown at index i+1 here and in the spinner.
     */
    public ArrayList<String> operatorlist = new ArrayList<>();
    public ArrayList<OperatorList> operatorList = new ArrayList<>();
    private Toolbar toolbar;
    /**
     * Ids taken from the extras; they stay 0 when an extra is absent, and are matched against the
     * lists once the operator reply arrives.
     */
    private int operId, cirId;
    private String rechargeNumber, rechargeAmount, type;
    private RadioButton radioButton;
    /**
     * Gates the number lookup in the watcher; nothing in this class assigns it, so it stays true.
     */
    private static Boolean operatorFetch = true;
    /**
     * Request code for the contact picker. Code 1 is shared by the plan browser and the offer
     * screen, whose results both fill the amount.
     */
    public final static int PICK_CONTACT = 2;
    /**
     * Kept so the contact can still be read after a permission request returns through
     * onRequestPermissionsResult.
     */
    private Uri contactData;
    private JSONObject promoParams;
    /**
     * A new random id for each recharge tap, sent as GUID, so two taps produce two different ids.
     */
    private String uniqueID;
    private String customerName, mobile, ipAddress, imeiNo;
    private JSONObject rechargeParameter;
    Utility utility;
    /**
     * Request code matched in onRequestPermissionsResult for the contacts permission.
     */
    private static final int PERMISSIONS_REQUEST_READ_CONTACT = 1;

    /**
     * Builds the form and applies extras before listeners are attached. The postpaid radio is
     * checked before the radio listener exists, so it does not reset the fields or request
     * operators twice. The number is filled before the text watcher exists, so an incoming number
     * does not start a lookup.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_layout);
        // Must run first: everything below uses the views, the progress dialog and the stored
        // credentials that initViews sets up.
        initViews();
        btnCancel();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // "post" selects postpaid and loads service type 2; any other plan value loads service
            // type 1 and labels the button "Browse Plans". Without a "plan" extra no operator list
            // is requested here.
            if (bundle.containsKey("plan")) {
                type = bundle.getString("plan");
                if (type.equals("post")) {
                    radioButtonPost.setChecked(true);
                    // The bill fetch flag only decides whether the plan/bill row is visible for
                    // postpaid.
                    if (AppController.billFetchRequests) {
                        layout.setVisibility(View.VISIBLE);
                        fetch_browse.setText("Fetch Bill");
                    } else {
                        layout.setVisibility(View.GONE);
                    }
                    getOperator(2);
                } else {
                    fetch_browse.setText("Browse Plans");
                    getOperator(1);
                }
            }
            // The cursor is placed after the last digit so the user can keep editing.
            if (bundle.containsKey("mobile")) {
                rechargeNumber = bundle.getString("mobile");
                mobileNumber.setText(rechargeNumber);
                mobileNumber.setSelection(rechargeNumber.length());
            }
            // The extras hold these ids as strings, so they are parsed here; a non-numeric value
            // throws NumberFormatException.
            if (bundle.containsKey("circle")) {
                cirId = Integer.parseInt(bundle.getString("circle"));
            }
            if (bundle.containsKey("operator")) {
                operId = Integer.parseInt(bundle.getString("operator"));

            }
            if (bundle.containsKey("amount")) {
                rechargeAmount = bundle.getString("amount");
                editAmt.setText(rechargeAmount);
                editAmt.setSelection(rechargeAmount.length());
            }
        }
        // Runs after every edit; only a prepaid number of exactly 10 characters triggers the
        // operator and circle lookup.
        mobileNumber.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                int selectedId = radioGroup.getCheckedRadioButtonId();
                // The checked button is read by id from the group each time, so the check follows
                // the current plan choice.
                radioButton = (RadioButton) findViewById(selectedId);
                // Look up operator and circle once a full prepaid number is entered
                if (s.length() == 10 && operatorFetch && radioButton.getText().toString().equals("Prepaid")) {
                    // Dismissed when the "findOpeCir" reply or an error comes back.
                    hud.show();
                    mobileNo = mobileNumber.getText().toString().trim();
                    // The trimmed number is placed in the query string of a GET request; the reply
                    // is parsed under the "findOpeCir" key.
                    String requestUrl = AppController.host("https://cyrusrecharge.in") + "/API/CyrusOperatorFatchAPI.aspx?APIID=YOUR_API_ID&PASSWORD=YOUR_API_PASSWORD&MOBILENUMBER=" + mobileNo + "&FORMAT=JSON/XML";
                    // Encodes spaces so the URL stays valid when the number contains inner spaces.
                    requestUrl = requestUrl.replace(" ", "%20");
                    execute(Request.Method.GET, requestUrl, params, "findOpeCir");
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // Attaches the plan/bill row and button listeners; both route to callBillFetch.
        setBillFetchDetail();

        // Switching plan clears number, amount and promo fields and resets both spinners to the
        // prompt before reloading operators. Clearing the number fires the watcher with length 0,
        // so no lookup starts.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {

                    // Both branches label the button "Fetch Bill"; the bill fetch flag only
                    // controls whether the row is visible.
                    case R.id.radioPost:
                        layout.setVisibility(View.VISIBLE);
                        surchargeLayout.setVisibility(View.GONE);
                        mobileNumber.setText("");
                        editAmt.setText("");
                        editPromo.setText("");
                        operator.setSelectedIndex(0);
                        circule.setSelectedIndex(0);
                        if (AppController.billFetchRequests) {
                            fetch_browse.setText("Fetch Bill");
                            layout.setVisibility(View.VISIBLE);
                        } else {
                            fetch_browse.setText("Fetch Bill");
                            layout.setVisibility(View.GONE);
                        }
                        getOperator(2);
                        break;
                    // Prepaid re-enables the amount field and always shows the plan row with
                    // "Browse Plans".
                    case R.id.radioPre:
                        mobileNumber.setText("");
                        surchargeLayout.setVisibility(View.GONE);
                        editAmt.setText("");
                        editPromo.setText("");
                        operator.setSelectedIndex(0);
                        circule.setSelectedIndex(0);
                        editAmt.setEnabled(true);
                        fetch_browse.setText("Browse Plans");
                        layout.setVisibility(View.VISIBLE);
                        getOperator(1);
                        break;
                }
            }
        });

        // Only the right-hand icon opens the contact picker; its result comes back to
        // onActivityResult under PICK_CONTACT.
        mobileNumber.setDrawableClickListener(new DrawableClickListener() {
            @Override
            public void onClick(DrawablePosition target) {
                switch (target) {
                    case RIGHT:
                        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                        startActivityForResult(intent, PICK_CONTACT);
                        break;

                    default:
                        break;
                }
            }
        });

        // Needs a 10-character number and a selected operator, checked in that order, before
        // posting a GetRoffer request.
        txt_R_offer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = operator.getSelectedIndex();
                String mobNumber = mobileNumber.getText().toString().trim();
                if (mobNumber != null && !mobNumber.isEmpty() && (mobNumber.length() == 10)) {
                    if (pos != 0) {
                        // Spinner index pos maps to operatorList entry pos-1, because index 0 is
                        // the prompt.
                        operatorName = operatorList.get(pos - 1).getOperatorName();
                        operatorCode = operatorList.get(pos - 1).getOperatorCode();
                        operatorId = operatorList.get(pos - 1).getOperatorID();

                        try {
                            promoParams = new JSONObject();
                            promoParams.put("MethodName", "GetRoffer");
                            promoParams.put("UserID", UserID);
                            promoParams.put("Password", Password);
                            promoParams.put("OperatorID", operatorId);
                            promoParams.put("OperatorCode", operatorCode);
                            promoParams.put("Number", mobNumber);

                            params = new HashMap<>();
                            params.put("Request", promoParams.toString());

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        hud.show();
                        execute(Request.Method.POST, requestURL, params, "getRoffer");
                    } else {
                        showSnackBar("Select Operator");
                    }
                } else {
                    showSnackBar("Enter Valid Mobile No");
                }
            }
        });

        // Posts whatever code is typed, empty included. The reply, not this tap, decides what
        // promo holds for the next recharge.
        btn_promoApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                hud.show();
                execute(Request.Method.POST, requestURL, params, "getPromoCode");
            }
        });

        // Checks run in order number, operator, circle, amount; the first failure shows its
        // message and nothing is sent.
        btn_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mobileNo = mobileNumber.getText().toString().trim();
                amount = editAmt.getText().toString().trim();
                int ope = operator.getSelectedIndex();
                int cir = circule.getSelectedIndex();
                if (validateMobile()) {
                    if (ope != 0) {
                        if (cir != 0) {
                            if (validateAmount()) {
                                operatorId = operatorList.get(ope - 1).getOperatorID();
                                // Circle ids come from the shared AppController list, which feeds
                                // the circle spinner in the same order.
                                circleId = AppController.circleListClass.get(cir - 1).getCircleID();
                                uniqueID = UUID.randomUUID().toString();
                                try {
                                    rechargeParameter = new JSONObject();
                                    rechargeParameter.put("MethodName", "RechargeRequest");
                                    rechargeParameter.put("UserID", UserID);
                                    rechargeParameter.put("Password", Password);
                                    rechargeParameter.put("Number", mobileNo);
                                    rechargeParameter.put("Amount", amount);
                                    rechargeParameter.put("Operator", operatorId);
                                    rechargeParameter.put("Circle", circleId);
                                    rechargeParameter.put("CANumber", "");
                                    rechargeParameter.put("Cycle", "");
                                    rechargeParameter.put("DueDate", "");
                                    rechargeParameter.put("Account", "");
                                    // Device and customer details come from the stored user
                                    // details loaded in initViews.
                                    rechargeParameter.put("IPAddress", ipAddress);
                                    rechargeParameter.put("IMEINumber", imeiNo);
                                    rechargeParameter.put("CustomerName", customerName);
                                    rechargeParameter.put("CustomerMobile", mobile);
                                    rechargeParameter.put("CoupanCodeStr", "");
                                    rechargeParameter.put("CoupanAmount", "0");
                                    // promo is set only by a "getPromoCode" reply: to the entered
                                    // code on status "0", or to an empty string otherwise. Before
                                    // any reply an empty value is sent.
                                    rechargeParameter.put("PromoCode", promo == null ? "" : promo);
                                    rechargeParameter.put("GUID", uniqueID);
                                    params = new HashMap<>();
                                    params.put("Request", rechargeParameter.toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                hud.show();
                                // A successful "rechargeReq" reply shows its description and
                                // closes the activity.
                                execute(Request.Method.POST, requestURL, params, "rechargeReq");
                            }
                        } else {
                            Snackbar.make(findViewById(R.id.toolbar), "Select Circle Name", Snackbar.LENGTH_LONG).show();
                        }
                    } else {
                        Snackbar.make(findViewById(R.id.toolbar), "Select Operator Name", Snackbar.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    /**
     * Tapping the row and tapping the button do the same thing, so the row works as a larger touch
     * target.
     */
    private void setBillFetchDetail() {

        layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                callBillFetch();
            }
        });

        fetch_browse.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                callBillFetch();
            }
        });

    }

    /**
     * The button label picks the mode: "Browse Plans" opens the plan browser and "Fetch Bill"
     * requests the bill. Both checks run one after the other, but a label can match only one of
     * them.
     */
    private void callBillFetch() {
        mobileNo = mobileNumber.getText().toString().trim();
        // Because of the && order, the number is validated, and an error shown, only in browse
        // mode.
        if (fetch_browse.getText().toString().trim().equalsIgnoreCase("Browse Plans") && validateMobile()) {
            int ope = operator.getSelectedIndex();
            int cir = circule.getSelectedIndex();
            // Index 0, or anything below it, means only the prompt is selected.
            if (ope <= 0) {
                Toast.makeText(this, "Select Operator", Toast.LENGTH_SHORT).show();
                return;
            } else if (cir <= 0) {
                Toast.makeText(this, "Select Circle", Toast.LENGTH_SHORT).show();
                return;
            } else {
                operatorCode = operatorList.get(ope - 1).getOperatorCode();
                operatorName = operatorList.get(ope - 1).getOperatorName();
                // circleName is set from the circle code here, not the circle name. The code must
                // be a numeric string, because parseInt throws on anything else.
                circleName = AppController.circleListClass.get(cir - 1).getCircleCode();
                circleCode = Integer.parseInt(AppController.circleListClass.get(cir - 1).getCircleCode());

                Intent intent = new Intent(MobileActivity.this, TariffPlan.class);
                intent.putExtra("operatorCode", operatorCode);
                intent.putExtra("circleCode", circleCode);
                intent.putExtra("operatorName", operatorName);
                intent.putExtra("circleName", circleName);
                intent.putExtra("mobile", mobileNo);
                // Request code 1: onActivityResult copies the returned "Recharge Amount" extra
                // into the amount field.
                startActivityForResult(intent, 1);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        }

        // Only runs when bill fetch is enabled, even if the label reads "Fetch Bill".
        if (fetch_browse.getText().toString().trim().equalsIgnoreCase("Fetch Bill") && AppController.billFetchRequests) {
            mobileNo = mobileNumber.getText().toString().trim();
            amount = editAmt.getText().toString().trim();
            int ope = operator.getSelectedIndex();
            int cir = circule.getSelectedIndex();
            if (validateMobile()) {
                if (ope != 0) {
                    operatorCode = operatorList.get(ope - 1).getOperatorCode();
                    // Sent as a form-style map to AppController.billFetchUrl, not as a JSON
                    // "Request" field. The circle spinner index is sent as text, e.g. index 3
                    // becomes "3".
                    HashMap<String, String> fetchBillRequest = new HashMap<>();
                    fetchBillRequest.put("memberid", "YOUR_MEMBER_ID");
                    fetchBillRequest.put("pin", "YOUR_PIN");
                    fetchBillRequest.put("number", mobileNo);
                    fetchBillRequest.put("operator", operatorCode);
                    fetchBillRequest.put("amount", "10");
                    fetchBillRequest.put("account", "");
                    fetchBillRequest.put("format", "json");
                    fetchBillRequest.put("othervalue", "" + cir);
                    hud.show();
                    // The reply is handled under "billFetchReq", where a dialog shows the bill
                    // details.
                    execute(Request.Method.POST, AppController.billFetchUrl, fetchBillRequest, "billFetchReq");
                } else {
                    Snackbar.make(findViewById(R.id.toolbar), "Select Operator Name", Snackbar.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Reads the amount field, so callers must refresh it from editAmt first. Only emptiness is
     * checked, so "0" passes.
     */
    private boolean validateAmount() {
        if (!TextUtils.isEmpty(amount)) {
            return true;
        } else {
            editAmt.setError("Amount can't be blank");
            return false;
        }
    }

    /**
     * Reads mobileNo, so callers must refresh it first. isGlobalPhoneNumber checks the characters,
     * not the length, so "123" passes.
     */
    private boolean validateMobile() {
        if (!TextUtils.isEmpty(mobileNo) && PhoneNumberUtils.isGlobalPhoneNumber(mobileNo)) {
            return true;
        } else {
            mobileNumber.setError("Not a Valid Mobile Number");
            return false;
        }
    }

    /**
     * Cancel closes the activity without sending anything.
     */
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
     * Binds views, sets up the toolbar back arrow to close the activity, builds the shared
     * progress dialog and loads the stored credentials and device details that later requests
     * send.
     */
    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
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
        pdialog = findViewById(R.id.pbMainProgresss);
        editAmt = findViewById(R.id.input_amount);
        editPromo = findViewById(R.id.promo_code);
        operator = findViewById(R.id.operator_name);
        circule = findViewById(R.id.circule_name);
        layout = findViewById(R.id.tariffplan);
        surchargeLayout = findViewById(R.id.surcharge_layout);
        surchargeCommission = findViewById(R.id.surcharge_commision);
        radioGroup = findViewById(R.id.radioGroup);
        radioButtonPost = findViewById(R.id.radioPost);
        countryCode = findViewById(R.id.country_code);
        mobileNumber = findViewById(R.id.input_mobile_number);
        btn_promoApply = findViewById(R.id.promo_check);
        btn_recharge = findViewById(R.id.mobilerecharge);
        prefManager = new PrefManager(getApplicationContext());
        // Every JSON method request posts to this one address; the request body's MethodName picks
        // the operation.
        requestURL = AppController.domainName;

        txt_R_offer = (TextView) findViewById(R.id.txt_r_offer);
        fetch_browse = findViewById(R.id.browse_fetchBill);

        // Built once and reused; each request shows it and each reply or error dismisses it.
        hud = KProgressHUD.create(MobileActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100);
        hud.setProgress(90);

        // Values are read by key from the stored user details; a missing key leaves the field
        // null.
        HashMap<String, String> user = prefManager.getUserDetails();
        UserID = user.get("userId");
        Password = user.get("password");
        customerName = user.get("firstName");
        mobile = user.get("mobile");
        ipAddress = user.get("ipAddress");
        imeiNo = user.get("imeiNo");
    }


    /**
     * Posts GetOperators with the given service type: 1 for prepaid and 2 for postpaid at the call
     * sites. It uses the inline indicator rather than the spinner dialog, and the reply rebuilds
     * the operator spinner under "getOperator".
     */
    private void getOperator(int serviceType) {
        try {
            operatorParameter = new JSONObject();
            operatorParameter.put("MethodName", "GetOperators");
            operatorParameter.put("UserID", UserID);
            operatorParameter.put("Password", Password);
            operatorParameter.put("ServiceTypeID", serviceType);

            params = new HashMap<>();
            params.put("Request", operatorParameter.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        pdialog.setVisibility(View.VISIBLE);
        execute(Request.Method.POST, requestURL, params, "getOperator");
    }

    /**
     * Re-registers this activity as the connectivity listener on each resume. It reports only when
     * the device is offline, then checks that the session is still valid.
     */
    @Override
    public void onResume() {
        super.onResume();
        AppController.getInstance().setConnectivityListener(this);
        if (!ConnectivityReceiver.isConnected()) {
            // Always false inside this branch, so the offline message is shown.
            boolean isConnected = ConnectivityReceiver.isConnected();
            onNetworkConnectionChanged(isConnected);
        }
        Utility.getInstance().checkValidSesscion(this);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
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
    public void onResponseHandler(String result, String key) {
        Log.d("Response String", result);
        hud.dismiss();
        pdialog.setVisibility(View.GONE);
        switch (key) {
            // A single object is expected, and Status "0" means success. The loops do not break,
            // so the last match wins; e.g. a match at operatorList index 2 selects spinner index
            // 3.
            case "findOpeCir":
                try {
                    obj = new JSONObject(result);
                    if (obj.getString("Status").equals("0")) {
                        operatorCode = obj.getString("OperatorCode");
                        circleCode = obj.getInt("CircleCode");
                        for (int index = 0; index < operatorList.size(); index++) {
                            if (operatorCode.equals(operatorList.get(index).getOperatorCode())) {
                                operator.setSelectedIndex(index + 1);
                                operatorName = operatorList.get(index).getOperatorName();
                            }
                        }
                        for (int i = 0; i < AppController.circleListClass.size(); i++) {
                            // The reply's CircleCode is compared against the circle codes.
                            if (String.valueOf(circleCode).equals(AppController.circleListClass.get(i).getCircleCode())) {
                                circule.setSelectedIndex(i + 1);
                                circleName = AppController.circleListClass.get(i).getCircleName();
                            }
                        }
                        // The plan/bill row is shown only when prepaid is checked at the time the
                        // reply arrives.
                        radioButton = (RadioButton) findViewById(radioGroup.getCheckedRadioButtonId());
                        String selectedPlanText = radioButton.getText().toString();
                        if (selectedPlanText.equals("Prepaid")) {
                            layout.setVisibility(View.VISIBLE);
                        } else {
                            layout.setVisibility(View.GONE);
                        }
                    } else {
                        Snackbar.make(findViewById(R.id.toolbar), obj.getString("ErrorDescription"), Snackbar.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Both lists are cleared first, so a reload after a plan switch replaces the old
            // operators. Entries without Status "0" are reported and skipped, which keeps labels
            // and models aligned at offset 1.
            case "getOperator":
                operatorList.clear();
                operatorlist.clear();
                try {
                    arr = new JSONArray(result);
                    operatorlist.add("Select Operator");
                    for (int i = 0; i < arr.length(); i++) {
                        obj = arr.getJSONObject(i);
                        if (obj.getString("Status").equals("0")) {
                            OperatorList list = new OperatorList();
                            list.setOperatorID(obj.getInt("OperatorID"));
                            list.setOeratorCode(obj.getString("OperatorCode"));
                            list.setOperatorName(obj.getString("OperatorName"));
                            list.setOperatorDesc(obj.getString("Description"));
                            operatorList.add(list);
                            operatorlist.add(obj.getString("OperatorName"));
                        } else {
                            Snackbar.make(findViewById(R.id.toolbar), obj.getString("Error Description"), Snackbar.LENGTH_LONG).show();
                        }
                    }
                    operator.setItems(operatorlist);
                    circule.setItems(AppController.circleList);
                    // Preselects the circle and operator passed in the extras. With no extras, the
                    // ids stay 0 and only an entry whose id is 0 would match.
                    for (int i = 0; i < AppController.circleListClass.size(); i++) {
                        if (cirId == AppController.circleListClass.get(i).getCircleID()) {
                            circule.setSelectedIndex(i + 1);
                            circleName = AppController.circleListClass.get(i).getCircleName();
                            circleCode = Integer.parseInt(AppController.circleListClass.get(i).getCircleCode());
                            break;
                        }
                    }
                    for (int i = 0; i < operatorList.size(); i++) {
                        if (operId == operatorList.get(i).getOperatorID()) {
                            operator.setSelectedIndex(i + 1);
                            operatorName = operatorList.get(i).getOperatorName();
                            operatorCode = operatorList.get(i).getOperatorCode();
                            break;
                        }
                    }

                    // Installed again with each reload. The surcharge row is shown when the text
                    // before the first colon is exactly "Surcharge " with its trailing space, e.g.
                    // "Surcharge : 2%" gives "Surcharge ".
                    operator.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {

                        @Override
                        public void onItemSelected(MaterialSpinner material, int position, long id, Object item) {
                            if (position != 0) {
                                String surcharge = operatorList.get(position - 1).getOperatorDesc();
                                String[] parts = surcharge.split(":");
                                Log.d("Surcharge", parts[0]);
                                if (parts[0].equals("Surcharge ")) {
                                    surchargeLayout.setVisibility(View.VISIBLE);
                                    surchargeCommission.setText(surcharge);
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

            // Each entry sets promo in turn, so the last entry decides whether the typed code is
            // kept or cleared for the next recharge.
            case "getPromoCode":
                try {
                    arr = new JSONArray(result);
                    for (int i = 0; i < arr.length(); i++) {
                        obj = arr.getJSONObject(i);
                        if (obj.getString("Status").equals("0")) {
                            promo = editPromo.getText().toString().trim();
                            Snackbar.make(findViewById(R.id.toolbar), obj.getString("Description"), Snackbar.LENGTH_LONG).show();
                        } else {
                            promo = "";
                            Snackbar.make(findViewById(R.id.toolbar), obj.getString("Error Description"), Snackbar.LENGTH_LONG).show();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            // Status "0" shows the description and closes the activity; any other status shows the
            // error and keeps the form for another try.
            case "rechargeReq":
                try {
                    arr = new JSONArray(result);
                    for (int i = 0; i < arr.length(); i++) {

                        obj = arr.getJSONObject(i);
                        if (obj.getString("Status").equals("0")) {
                            Toast.makeText(MobileActivity.this, obj.getString("Description"), Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Snackbar.make(findViewById(R.id.toolbar), obj.getString("Error Description"), Snackbar.LENGTH_LONG).show();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case "getRoffer":
                try {
                    arr = new JSONArray(result);
                    for (int i = 0; i < arr.length(); i++) {
                        obj = arr.getJSONObject(i);
                        if (obj.getString("Status").equals("0")) {
                            Intent intent = new Intent(MobileActivity.this, RofferActivity.class);
                            // The whole reply array is passed on, not just the matching entry. It
                            // is started once, for the first successful entry.
                            intent.putExtra("response", result);
                            startActivityForResult(intent, 1);
                            break;
                        } else {
                            Snackbar.make(findViewById(R.id.toolbar), obj.getString("Error Description"), Snackbar.LENGTH_LONG).show();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            // The local obj shadows the field. The dialog's listener fills the amount whatever
            // isClicked holds, unlike this activity's own onclick.
            case "billFetchReq":
                try {
                    JSONObject obj = new JSONObject(result);
                    Utility utility = new Utility(getApplicationContext());
                    utility.setDialogInterfaceClickListner(new DialoInterfaceClickListner() {
                        @Override
                        public void onclick(boolean isClicked, String amount) {
                            editAmt.setText(amount);
                        }
                    });
                    utility.dialog_bill_fetchDetail(obj, MobileActivity.this);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
        }
    }

    /**
     * The message shown is the request key itself, e.g. "rechargeReq", not the Volley error text.
     */
    @Override
    public void onErrorHandler(VolleyError error, String key) {
        hud.dismiss();
        pdialog.setVisibility(View.GONE);
        Snackbar.make(findViewById(R.id.toolbar), key, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Code 1 covers both the plan browser and the offer screen; on RESULT_OK either one is
     * expected to return the amount under "Recharge Amount".
     */
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        if (reqCode == 1) {
            if (resultCode == RESULT_OK) {
                String amount = data.getStringExtra("Recharge Amount");
                editAmt.setText(amount);
            }
        } else if (reqCode == PICK_CONTACT) {
            if (resultCode == RESULT_OK) {
                contactData = data.getData();
                // Without the contacts permission the read is deferred; the stored contactData is
                // used once the permission is granted.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, PERMISSIONS_REQUEST_READ_CONTACT);
                } else {
                    getContact(contactData);
                }
            }
        }
    }

    /**
     * Reads the saved contact only when the first requested permission was granted; a denial
     * leaves the number field unchanged.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == PERMISSIONS_REQUEST_READ_CONTACT) {
            //if user allow permission than display contact
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getContact(contactData);
            }
        }
    }

    /**
     * Reads the picked contact, then the first phone row for its id, and strips "+91", dashes and
     * spaces. For example "+91 12345-67890" becomes "1234567890", whose 10 characters start the
     * lookup in prepaid mode through the watcher.
     */
    private void getContact(Uri contactdata) {

        Cursor cursor = getContentResolver().query(contactdata, null, null, null, null);
        if (cursor.moveToFirst()) {
            String id = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
            String hasPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
            String phoneNo = null;
            String phoneNumber = null;
            if (hasPhone.equalsIgnoreCase("1")) {
                Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
                phones.moveToFirst();
                // "data1" is the phone number column of the phone data rows.
                phoneNo = phones.getString(phones.getColumnIndex("data1"));
                phoneNumber = phoneNo.replace("+91", "");
                phoneNumber = phoneNumber.replace("-", "");
                phoneNumber = phoneNumber.replace(" ", "");
                mobileNumber.setText(phoneNumber.trim());
            }
        }
    }


    /**
     * Callback from the bill detail dialog interface; the amount is copied only when isClicked is
     * true.
     */
    @Override
    public void onclick(boolean isClicked, String amount) {
        if (isClicked) {
            editAmt.setText(amount);
        }
    }

    /**
     * All snackbars here attach to the toolbar view.
     */
    private void showSnackBar(String message) {
        Snackbar.make(findViewById(R.id.toolbar), message, Snackbar.LENGTH_LONG).show();
    }
}
