/*
 * Lets the user pay an electricity bill: it loads operators from the server into a spinner, can
 * prefill number, operator and amount from intent extras, and sends promo checks, bill-fetch
 * queries and the payment request. bindViews must run first in onCreate, because it sets the
 * views, the stored user credentials and the base URL that every later request uses. Each request
 * goes through the inherited execute with a tag string, and onResponseHandler or onErrorHandler
 * receives that same tag to choose how to handle the reply. The spinner position minus one indexes
 * operatorList, so the placeholder entry must stay at position zero. Shared fields such as params,
 * promo and the values read from the form are overwritten by each action.
 */
package com.ElleLix.Activitys;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.ElleLix.Controller.AppController;
import com.ElleLix.Models.OperatorList;
import com.ElleLix.R;
import com.ElleLix.Services.ConnectivityReceiver;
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

public class ElectricityActivity extends BaseActivity implements ConnectivityReceiver.ConnectivityReceiverListener {

    /**
     * Spinner labels. Index 0 is the "Select Operator" placeholder, so each later label matches
     * the operatorList entry one index lower.
     */
    public ArrayList<String> operatorlist = new ArrayList<>();
    /**
     * Operator records parsed from the GetOperators reply, in the same order as their names in
     * operatorlist. The proceed and bill-fetch handlers read entry (spinner index - 1).
     */
    public ArrayList<OperatorList> operatorList = new ArrayList<>();

    /**
     * Inline loading indicator, shown only while the operator list loads; both reply handlers hide
     * it.
     */
    private AVLoadingIndicatorView pdialog;

    private MaterialSpinner electricityOperator;

    private TextInputEditText editCANo, editBillAmount, getEditConsumerMobile, editConsumerName, editPromo, editCycleUnitNo;

    private TextView surchargeCommission;
    private LinearLayout surchargeLayout;

    private JSONObject electricityParams;
    private JSONObject promoParams;

    private PrefManager prefManager;

    /**
     * The form values are reread from the inputs on each proceed or bill-fetch tap. The user
     * values are filled once from PrefManager in bindViews.
     */
    private String CANo, customerName, billAmount, processCycle, billUnitNo, cusName, cusMobile, mobile, ipAddress, imeiNo, Password, UserID;

    /**
     * Blocking progress dialog shown before promo, recharge and bill-fetch requests, and dismissed
     * by whichever handler receives the reply.
     */
    private KProgressHUD hud;
    private Button btn_proceed, btn_promoApply, btn_billFetch;

    private String requestUrl;
    /**
     * promo holds the last code the server accepted. It stays null until a GetPromoCode reply with
     * Status "0" arrives.
     */
    private String operatorCode, uniqueID, promo;
    private String operatorName;

    private int operatorId;

    private Toolbar toolbar;

    public static final String DATEPICKER_TAG = "datepicker";

    private JSONObject operatorParameter;
    private boolean operatorFetch;
    /**
     * Shared request map. Each action replaces it with a new map whose single "Request" entry
     * holds the JSON body as a string.
     */
    private HashMap<String, String> params;
    /**
     * Base server address from AppController.domainName, set in bindViews and used for every
     * request except bill fetch.
     */
    private String requestURL;
    private ImageView img;
    private LinearLayout infoLayout, morLayout;

    private String rechargeNumber, rechargeAmt;
    /**
     * Operator ID from the intent. It stays 0 when no "operator" extra is given, and it is matched
     * against operatorList once the operators arrive.
     */
    private int operId;

    private LinearLayout btnBillFetch;

    private CustomEditText editProcessingCycle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.electricity_layout);

        // Must come first: the code below uses the views, UserID, Password and requestURL that
        // bindViews assigns.
        bindViews();

        btnCancel();

        /**
         * Prefill number, operator and amount passed in the intent
         */
        Bundle extras = getIntent().getExtras();
        // Each key is optional. setSelection puts the cursor after the prefilled text, and a
        // non-numeric "operator" extra makes Integer.parseInt throw.
        if (extras != null) {

            if (extras.containsKey("number")) {
                rechargeNumber = extras.getString("number");
                editCANo.setText(rechargeNumber);
                editCANo.setSelection(rechargeNumber.length());
            }
            if (extras.containsKey("operator")) {
                String stroprId = extras.getString("operator");
                operId = Integer.parseInt(stroprId);
            }
            if (extras.containsKey("amount")) {
                rechargeAmt = extras.getString("amount");
                editBillAmount.setText(rechargeAmt);
                editBillAmount.setSelection(rechargeAmt.length());
            }
        }
        setBillFetch();
        // Only a tap on the right-hand drawable of the processing-cycle field opens the info
        // popup; taps on other positions are ignored.
        editProcessingCycle.setDrawableClickListener(new DrawableClickListener() {
            @Override
            public void onClick(DrawablePosition target) {
                switch (target) {
                    case RIGHT:
                        initiatePopupWindow();
                        break;
                    default:
                        break;
                }
            }
        });

        btn_proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Values are read fresh on every tap, so edits made after an earlier attempt are
                // used.
                billUnitNo = editCycleUnitNo.getText().toString().trim();
                billAmount = editBillAmount.getText().toString().trim();
                processCycle = editProcessingCycle.getText().toString().trim();
                CANo = editCANo.getText().toString().trim();
                cusName = editConsumerName.getText().toString().trim();
                cusMobile = getEditConsumerMobile.getText().toString().trim();

                int code = electricityOperator.getSelectedIndex();

                // Checks run in order: an operator other than the placeholder, a non-empty CA
                // number, then a non-empty amount. The first failure shows its message and nothing
                // is sent.
                if (code != 0) {
                    if (CANo.length() > 0) {
                        if (validateAmount()) {
                            // Because of the placeholder, spinner index 3 reads
                            // operatorList.get(2).
                            operatorId = operatorList.get(code - 1).getOperatorID();
                            // Each tap makes a new random GUID, so two taps send two distinct
                            // request IDs.
                            uniqueID = UUID.randomUUID().toString();

                            try {
                                electricityParams = new JSONObject();
                                electricityParams.put("MethodName", "RechargeRequest");
                                electricityParams.put("UserID", UserID);
                                electricityParams.put("Password", Password);
                                electricityParams.put("Number", CANo);
                                electricityParams.put("Amount", billAmount);
                                electricityParams.put("Operator", operatorId);
                                // Circle is fixed at "1", and the coupon fields are always sent
                                // empty or zero from this screen.
                                electricityParams.put("Circle", "1");
                                electricityParams.put("CANumber", "");
                                // The unit number goes out as Cycle and the processing-cycle text
                                // as DueDate.
                                electricityParams.put("Cycle", billUnitNo);
                                electricityParams.put("DueDate", processCycle);
                                electricityParams.put("Account", "");
                                electricityParams.put("IPAddress", ipAddress);
                                electricityParams.put("IMEINumber", imeiNo);
                                electricityParams.put("CustomerName", cusName);
                                electricityParams.put("CustomerMobile", cusMobile);
                                electricityParams.put("CoupanCodeStr", "");
                                electricityParams.put("CoupanAmount", "0");
                                // An empty value is sent when no promo code has been accepted;
                                // promo is only set after a successful
                                // promo reply.
                                electricityParams.put("PromoCode", promo == null ? "" : promo);
                                electricityParams.put("GUID", uniqueID);

                                params = new HashMap<>();
                                params.put("Request", electricityParams.toString());
                                // The reply comes back under the "rechargeReq" tag, and that
                                // handler dismisses hud.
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
                    Snackbar.make(findViewById(R.id.toolbar), "Select Electricity Operator", Snackbar.LENGTH_LONG).show();
                }
            }
        });

        btn_promoApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The code is sent exactly as typed, even if empty. Only a successful
                // "getPromoCode" reply stores it in promo.
                String pomoCode = editPromo.getText().toString().trim();

                try {
                    promoParams = new JSONObject();
                    promoParams.put("MethodName", "GetPromoCode");
                    promoParams.put("UserID", UserID);
                    promoParams.put("Password", Password);
                    promoParams.put("PromoCode", pomoCode);
                    params = new HashMap<>();
                    params.put("Request", promoParams.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                hud.show();
                execute(Request.Method.POST, requestURL, params, "getPromoCode");
            }
        });


        /**
         * Information Layout
         */
        img = (ImageView) findViewById(R.id.arrow_layout);
        // Tapping the "more" row toggles the info section between shown and hidden and swaps the
        // arrow icon to match.
        infoLayout = (LinearLayout) findViewById(R.id.info_layout);
        morLayout = (LinearLayout) findViewById(R.id.mor_option);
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

        /**
         * Code here to fetch the operators Api call
         */
        try {
            // UserID and Password are already set here because bindViews ran at the top of
            // onCreate.
            operatorParameter = new JSONObject();
            operatorParameter.put("UserID", UserID);
            operatorParameter.put("Password", Password);
            operatorParameter.put("ServiceTypeID", 7);
            operatorParameter.put("MethodName", "GetOperators");
            params = new HashMap<>();
            params.put("Request", operatorParameter.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This first load uses the inline indicator instead of hud. Its "getOperators" reply fills
        // both operator lists and the spinner.
        pdialog.setVisibility(View.VISIBLE);
        execute(Request.Method.POST, requestURL, params, "getOperators");

    }

    /**
     * Shows the bill-fetch row only when AppController.billFetchRequests is true. The row and the
     * separate fetch button both call callBillFetchAPI.
     */
    private void setBillFetch() {

        btnBillFetch = (LinearLayout) findViewById(R.id.linearBillFetch);

        if (AppController.billFetchRequests) {
            btnBillFetch.setVisibility(View.VISIBLE);
        } else {
            btnBillFetch.setVisibility(View.GONE);
        }

        btnBillFetch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBillFetchAPI();
            }
        });
        // btn_billFetch gets its listener whatever the flag says.
        btn_billFetch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBillFetchAPI();
            }
        });

    }

    /**
     * Checks the operator and CA number like the proceed button, but not the amount. It then posts
     * a form to AppController.billFetchUrl instead of requestURL, identifying the operator by its
     * code rather than its numeric ID.
     */
    private void callBillFetchAPI() {
        billUnitNo = editCycleUnitNo.getText().toString().trim();
        billAmount = editBillAmount.getText().toString().trim();
        processCycle = editProcessingCycle.getText().toString().trim();
        CANo = editCANo.getText().toString().trim();
        cusName = editConsumerName.getText().toString().trim();
        cusMobile = getEditConsumerMobile.getText().toString().trim();

        int code = electricityOperator.getSelectedIndex();

        if (code != 0) {
            if (CANo.length() > 0) {

                operatorCode = operatorList.get(code - 1).getOperatorCode();
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("memberid", "YOUR_MEMBER_ID");
                hashMap.put("pin", "YOUR_PIN");
                hashMap.put("number", CANo);
                hashMap.put("operator", operatorCode);
                // This request sends a fixed amount. The bill amount shown to the user comes back
                // through the fetch dialog's callback.
                hashMap.put("amount", "10");
                hashMap.put("account", "");
                hashMap.put("format", "json");
                // The processing cycle wins when it is filled. For example, cycle "05" and unit
                // "12" send othervalue "05", while an empty cycle sends "12".
                if (!processCycle.isEmpty()) {
                    hashMap.put("othervalue", processCycle);
                } else {
                    hashMap.put("othervalue", billUnitNo);
                }
                hud.show();
                // The reply arrives under "billFetchReq". Unlike the other replies, it is parsed
                // as a single JSON object, not an array.
                execute(Request.Method.POST, AppController.billFetchUrl, hashMap, "billFetchReq");

            } else {
                editCANo.setError("Enter Consumer Account (CA) Number");
            }

        } else {
            Snackbar.make(findViewById(R.id.toolbar), "Select Electricity Operator", Snackbar.LENGTH_LONG).show();
        }

    }

    /**
     * Inflates the popup layout and shows it centred over mainLayout. The last constructor
     * argument makes it focusable, so it takes input while open.
     */
    private void initiatePopupWindow() {

        try {
            LinearLayout viewGroup = (LinearLayout) findViewById(R.id.mainLayout);
            final LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View popupView = layoutInflater.inflate(R.layout.popup, null);
            final PopupWindow popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
            popupWindow.showAtLocation(viewGroup, Gravity.CENTER, 0, 0);

            // Dismiss the popup on any touch
            popupView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    popupWindow.dismiss();
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only checks that billAmount is non-empty, so a value such as "0" passes. Call it only after
     * billAmount has been read from the field.
     */
    private boolean validateAmount() {
        if (!TextUtils.isEmpty(billAmount)) {
            return true;
        } else {
            editBillAmount.setError("Amount can't be blank");
            return false;
        }
    }

    private void btnCancel() {
        // Cancel closes the screen without sending anything.
        Button btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void bindViews() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The toolbar's navigation icon closes the screen, the same as Cancel.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // getSupportActionBar returns the toolbar here only because setSupportActionBar ran just
        // above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        requestURL = AppController.domainName;

        pdialog = (AVLoadingIndicatorView) findViewById(R.id.pbMainProgresss);

        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait...")
                .setMaxProgress(100);

        hud.setProgress(90);

        electricityOperator = (MaterialSpinner) findViewById(R.id.electricity_provider);
        editPromo = (TextInputEditText) findViewById(R.id.promo_code);
        editCANo = (TextInputEditText) findViewById(R.id.input_consumer_number);
        editBillAmount = (TextInputEditText) findViewById(R.id.input_bill_amount);
        editProcessingCycle = (CustomEditText) findViewById(R.id.input_processing_cycle);
        editCycleUnitNo = (TextInputEditText) findViewById(R.id.input_unitno);
        editConsumerName = (TextInputEditText) findViewById(R.id.input_cus_name);
        getEditConsumerMobile = (TextInputEditText) findViewById(R.id.input_cus_mobile);

        surchargeCommission = (TextView) findViewById(R.id.surcharge_commision);
        surchargeLayout = (LinearLayout) findViewById(R.id.surcharge_layout);

        btn_proceed = (Button) findViewById(R.id.electricityrecharge);
        btn_promoApply = (Button) findViewById(R.id.promo_check);
        btn_billFetch = (Button) findViewById(R.id.browse_fetchBill);

        // Credentials and device details are copied once from PrefManager. Every server request
        // body reuses UserID and Password, and the recharge body also sends ipAddress and imeiNo.
        prefManager = new PrefManager(getApplicationContext());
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

        // Registers this activity for connectivity changes on every resume. If the device is
        // already offline, the warning shows at once instead of waiting for a change.
        AppController.getInstance().setConnectivityListener(this);

        if (!ConnectivityReceiver.isConnected()) {
            this.onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
        }
        // The session is checked again each time the screen comes back to the foreground.
        Utility.getInstance().checkValidSesscion(this);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only the disconnected case shows anything; reconnecting is silent.
        if (!isConnected) {
            Snackbar snackbar = Snackbar.make(findViewById(R.id.toolbar), "Device Not ! Connected to Internet", Snackbar.LENGTH_LONG);
            // Finds the snackbar's own text view to make the warning text white.
            TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        }
    }

    @Override
    public void onResponseHandler(String response, String type) {
        // Both indicators are cleared first, whichever request this reply belongs to.
        hud.dismiss();
        pdialog.setVisibility(View.GONE);
        // check starts at 4, so a tag not listed below matches no case and the reply is ignored
        // after clearing the indicators.
        int check = 4;
        Log.e("Response String", response);
        switch (type) {
            case "getOperators":
                check = 0;
                break;
            case "getPromoCode":
                check = 1;
                break;
            case "rechargeReq":
                check = 2;
                break;
            case "billFetchReq":
                check = 3;
                break;
        }

        switch (check) {
            case 0:
                try {
                    // The reply is an array of objects, each with a Status. Only "0" entries
                    // become operators, and the others show their error description, so both lists
                    // grow together and stay aligned.
                    JSONArray jsonArray = new JSONArray(response);
                    // The placeholder is added before the names, so it always sits at spinner
                    // index 0.
                    operatorlist.add("Select Operator");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject.getString("Status").equals("0")) {
                            /**
                             * Code here to add the Operators IN OperatorList and  Operatorlist(for using Spinners)
                             */
                            OperatorList operObj = new OperatorList();
                            operObj.setOperatorID(jsonObject.getInt("OperatorID"));
                            operObj.setOeratorCode(jsonObject.getString("OperatorCode"));
                            operObj.setOperatorName(jsonObject.getString("OperatorName"));
                            operObj.setOperatorDesc(jsonObject.getString("Description"));

                            operatorList.add(operObj);

                            operatorlist.add(jsonObject.getString("OperatorName"));
                        } else {
                            Snackbar.make(findViewById(R.id.toolbar), jsonObject.getString("Error Description"), Snackbar.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs even if parsing stopped early, so the spinner shows whatever entries were
                // added before the exception.
                electricityOperator.setItems(operatorlist);

                /**
                 * Code to Auto fill SpinnerOperator
                 */
                for (int y = 0; y < operatorList.size(); y++) {
                    if (operId == operatorList.get(y).getOperatorID()) {
                        electricityOperator.setSelectedIndex(y + 1);
                        operatorName = operatorList.get(y).getOperatorName();
                        break;
                    }
                }

                /**
                 * Show surcharge and processing cycle depending on the selected operator
                 */
                electricityOperator.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                        if (position != 0) {
                            String descriptionlist = operatorList.get(position - 1).getOperatorDesc();
                            // A description such as "Surcharge : 2%" splits to "Surcharge " with a
                            // trailing space, which the comparison below requires. Any other
                            // leading text hides the surcharge row.
                            String[] split = descriptionlist.split(":");
                            Log.d("Surcharge", split[0]);
                            if (split[0].equals("Surcharge ")) {
                                surchargeLayout.setVisibility(View.VISIBLE);
                                surchargeCommission.setText(descriptionlist);
                            } else {
                                surchargeLayout.setVisibility(View.GONE);
                            }

                            // The processing-cycle field is shown only for operator code "MSEDCL".
                            // It is hidden for every other operator and for the placeholder.
                            if (operatorList.get(position - 1).getOperatorCode().equals("MSEDCL")) {
                                editProcessingCycle.setVisibility(View.VISIBLE);
                            } else {
                                editProcessingCycle.setVisibility(View.GONE);
                            }

                        } else {
                            editProcessingCycle.setVisibility(View.GONE);
                        }
                    }

                });

                break;
            case 1:
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject.getString("Status").equals("0")) {
                            // promo is read from the field when the reply arrives, so the proceed
                            // request later sends the text present at that moment.
                            promo = editPromo.getText().toString().trim();
                            Snackbar.make(findViewById(R.id.toolbar), jsonObject.getString("Description"), Snackbar.LENGTH_LONG).show();
                        } else {
                            Snackbar.make(findViewById(R.id.toolbar), jsonObject.getString("Error Description"), Snackbar.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // On success the screen shows the server's description and closes. On
                        // failure the form stays filled so the user can retry.
                        if (jsonObject.getString("Status").equals("0")) {
                            Toast.makeText(ElectricityActivity.this, jsonObject.getString("Description"), Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Snackbar.make(findViewById(R.id.toolbar), jsonObject.getString("Error Description"), Snackbar.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The Utility dialog shows the fetched details. Its callback writes amt into
                    // the amount field, so a later proceed sends the fetched amount.
                    Utility obj = new Utility(ElectricityActivity.this);
                    obj.setDialogInterfaceClickListner(new DialoInterfaceClickListner() {
                        @Override
                        public void onclick(boolean isClicked, String amt) {
                            editBillAmount.setText(amt);
                        }

                    });

                    obj.dialog_bill_fetchDetail(jsonObject, ElectricityActivity.this);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    @Override
    public void onErrorHandler(VolleyError error, String type) {
        // Clears both indicators like a normal reply, then shows the request's tag string as the
        // message.
        hud.dismiss();
        pdialog.setVisibility(View.GONE);
        Snackbar.make(findViewById(R.id.toolbar), type, Snackbar.LENGTH_LONG).show();
    }

}
