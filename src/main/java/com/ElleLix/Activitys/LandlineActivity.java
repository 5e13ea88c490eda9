/*
 * Runs a landline bill payment screen. It loads the operator list, can check a promo code, can
 * fetch a bill, and submits a recharge request. On creation it reads the user's credentials and
 * builds a "GetOperators" request, then fills the operator and circle spinners from the reply and
 * preselects entries passed as intent extras. Each request goes through the inherited execute with
 * a tag. Its reply comes back through onResponseHandler or onErrorHandler, which routes it by that
 * tag. A picked contact can also fill the landline number once contact permission is granted.
 */
package com.ElleLix.Activitys;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives connectivity callbacks through ConnectivityReceiverListener. The server replies for
 * every tag it sends arrive in the two handler overrides below.
 */
public class LandlineActivity extends BaseActivity implements ConnectivityReceiver.ConnectivityReceiverListener {

    /**
     * Display names for the operator spinner. Index 0 always holds the "Select Operator"
     * placeholder, so spinner position p maps to operatorList entry p - 1.
     */
    public ArrayList<String> operatorlist = new ArrayList<>();
    /**
     * Parsed operator records, kept in the same order as the names after the placeholder.
     */
    public ArrayList<OperatorList> operatorList = new ArrayList<>();
    /**
     * Request code checked in onActivityResult when a picked contact comes back.
     */
    public static final int PICK_CONTACT = 1;
    /**
     * Shares the value 1 with PICK_CONTACT, but permission results arrive through a separate
     * callback, so the two do not collide.
     */
    private static final int PERMISSIONS_REQUEST_READ_CONTACT = 1;
    public static final String DATEPICKER_TAG = "datepicker";
    private KProgressHUD hud;
    private AVLoadingIndicatorView pdialog;
    private PrefManager prefManager;
    private String requestURL;
    private String UserID, customerName, Password, ipAddress, imeiNo, mobile;
    /**
     * Request bodies that are rebuilt each time a request is sent. The last one built is the one
     * referenced.
     */
    private JSONObject operatorParameter, landlineParams, obj, promoParams;
    private JSONArray arr;
    private Button btn_recharge, btn_promoApply, btn_BillFetch;
    /**
     * Form parameters reused for every request to requestURL, with the JSON body under the single
     * key "Request". Each action replaces the map before calling execute.
     */
    private HashMap<String, String> params;
    /**
     * promo stays null until a promo check returns Status "0".
     */
    private String aaccountNo, landlineNo, billAmount, uniqueID, cusName, cusMobile, promo;
    private MaterialSpinner operator, circule;
    /**
     * operatorId and circleId hold server IDs taken from the chosen spinner entries. operId and
     * cirId come from intent extras and default to 0; they drive preselection once operators load.
     */
    private int operatorId, circleId, operId, cirId;
    private TextInputEditText editLandlineNo, editBillAmount, editCusAccountNo, editLandlineSTD,
            editPromo, editConsumerName, editConsumerMobile;
    private TextView surchargeCommission;
    private LinearLayout btnBillFetch, moreLayout, infoLayout, surchargeLayout;
    private ImageView img;
    private SimpleDateFormat dateFormatter;
    /**
     * Only circleCode is initialised, to ""; the other strings start as null. In the bill fetch,
     * circleCode keeps the last chosen circle's code until another circle is chosen.
     */
    private String circleName, operatorName, rechargeNumber, rechargeAmt, operatorCode, circleCode = "";
    private boolean operatorFetch;
    /**
     * Holds the picked contact URI between onActivityResult and onRequestPermissionsResult, so the
     * contact can still be read after permission is granted.
     */
    private Uri contactData;
    String lastChar = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews, because every findViewById call depends on it.
        setContentView(R.layout.landline_layout);

        // bindViews also loads UserID, Password, ipAddress and imeiNo, which every request body
        // below reads. It must therefore run before any request is built.
        bindViews();
        btnCancel();

        // Extras arrive as strings. "circle" and "operator" go through Integer.parseInt, which
        // throws NumberFormatException on non-numeric text.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            if (b.containsKey("number")) {
                rechargeNumber = b.getString("number");
                editLandlineNo.setText(rechargeNumber);
                // Places the cursor at the end of the prefilled number.
                editLandlineNo.setSelection(rechargeNumber.length());
            }
            if (b.containsKey("circle"))
                cirId = Integer.parseInt(b.getString("circle"));
            if (b.containsKey("operator"))
                operId = Integer.parseInt(b.getString("operator"));
            if (b.containsKey("amount")) {
                rechargeAmt = b.getString("amount");
                editBillAmount.setText(rechargeAmt);
                editBillAmount.setSelection(rechargeAmt.length());
            }

        }

        // Must follow bindViews, since it attaches a listener to btn_BillFetch, which bindViews
        // looks up.
        setBillFetchRequest();

        operator.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                // Position 0 is the placeholder. Choosing it leaves the surcharge row in whatever
                // state it already had.
                if (position != 0) {
                    String Description = operatorList.get(position - 1).getOperatorDesc();
                    // The row shows only when the text before the first colon is exactly
                    // "Surcharge " with its trailing space. For example, "Surcharge : 5" splits to
                    // "Surcharge " and is shown, while "Surcharge: 5" splits to "Surcharge" and
                    // hides the row.
                    String[] sEmailSplit = Description.split(":");
                    Log.d("Surcharge", sEmailSplit[0]);
                    if (sEmailSplit[0].equals("Surcharge ")) {
                        surchargeLayout.setVisibility(View.VISIBLE);
                        surchargeCommission.setText(Description);
                    } else {
                        surchargeLayout.setVisibility(View.GONE);
                    }
                }
            }
        });

        btn_promoApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The code is read again from the box when a successful reply arrives, and only
                // then stored in promo.
                String promCode = editPromo.getText().toString().trim();
                try {
                    promoParams = new JSONObject();
                    promoParams.put("MethodName", "GetPromoCode");
                    promoParams.put("UserID", UserID);
                    promoParams.put("Password", Password);
                    promoParams.put("PromoCode", promCode);

                    params = new HashMap<>();
                    params.put("Request", promoParams.toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The HUD is dismissed in both onResponseHandler and onErrorHandler, whichever one
                // the tag's reply reaches.
                hud.show();
                execute(Request.Method.POST, requestURL, params, "getPromoCode");
            }
        });

        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the extra-details section and flips the arrow to match.
                if (infoLayout.getVisibility() == View.GONE) {
                    img.setImageResource(R.drawable.ic_up_arrow);
                    infoLayout.setVisibility(View.VISIBLE);
                } else {
                    img.setImageResource(R.drawable.ic_down_arrow);
                    infoLayout.setVisibility(View.GONE);
                }
            }
        });



        btn_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String landlineNumberSTD = editLandlineSTD.getText().toString().trim();
                String landlineNumber = editLandlineNo.getText().toString().trim();
                // STD code and number are joined with a dash. For example, "022" and "2345678"
                // become "022-2345678".
                landlineNo = landlineNumberSTD + "-" + landlineNumber;
                billAmount = editBillAmount.getText().toString().trim();
                aaccountNo = editCusAccountNo.getText().toString().trim();

                cusName = editConsumerName.getText().toString().trim();
                cusMobile = editConsumerMobile.getText().toString().trim();

                // Index 0 on either spinner is the placeholder, so both checks reject an unchosen
                // entry and show a snackbar.
                int operatorIndex = operator.getSelectedIndex();
                int circleIndex = circule.getSelectedIndex();
                if (operatorIndex != 0) {
                    if (circleIndex != 0) {
                        // The && chain stops at the first failure, so only that field gets an
                        // error message. Later fields are not checked until it is corrected.
                        if (validateLandlineNo() && validateAccountNo() && validateAmount()) {
                            operatorId = operatorList.get(operatorIndex - 1).getOperatorID();
                            // Circles use the same one-position offset as operators. Spinner index
                            // i reads AppController.circleListClass entry i - 1.
                            circleId = AppController.circleListClass.get(circleIndex - 1).getCircleID();
                            // A fresh GUID is made on every tap, so each submission carries a new
                            // identifier.
                            uniqueID = UUID.randomUUID().toString();

                            try {
                                landlineParams = new JSONObject();
                                landlineParams.put("MethodName", "RechargeRequest");
                                landlineParams.put("UserID", UserID);
                                landlineParams.put("Password", Password);
                                landlineParams.put("Number", landlineNo);
                                landlineParams.put("Amount", billAmount);
                                landlineParams.put("Operator", operatorId);
                                landlineParams.put("Circle", circleId);
                                landlineParams.put("CANumber", aaccountNo);
                                // Cycle and DueDate are sent empty, and the account number goes
                                // under both CANumber and Account.
                                landlineParams.put("Cycle", "");
                                landlineParams.put("DueDate", "");
                                landlineParams.put("Account", aaccountNo);
                                landlineParams.put("IPAddress", ipAddress);
                                landlineParams.put("IMEINumber", imeiNo);
                                landlineParams.put("CustomerName", cusName);
                                landlineParams.put("CustomerMobile", cusMobile);
                                landlineParams.put("CoupanCodeStr", "");
                                landlineParams.put("CoupanAmount", "0");
                                // An empty value is sent when no promo code has been accepted;
                                // promo is set only after a promo check returns Status "0".
                                landlineParams.put("PromoCode", promo == null ? "" : promo);
                                landlineParams.put("GUID", uniqueID);

                                params = new HashMap<>();
                                params.put("Request", landlineParams.toString());
                                hud.show();
                                // The reply is routed as reqCode 2, which closes the screen when
                                // Status is "0".
                                execute(Request.Method.POST, requestURL, params, "rechargeReq");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    } else {
                        Snackbar.make(findViewById(R.id.toolbar), "Select Circle Name", Snackbar.LENGTH_SHORT).show();
                    }
                } else {
                    Snackbar.make(findViewById(R.id.toolbar), "Select Operator Name", Snackbar.LENGTH_SHORT).show();
                }
            }
        });

        // Builds the operator-list request with service type 6. It runs once per creation, after
        // all listeners are attached.
        try {
            operatorParameter = new JSONObject();
            operatorParameter.put("UserID", UserID);
            operatorParameter.put("Password", Password);
            operatorParameter.put("ServiceTypeID", 6);
            operatorParameter.put("MethodName", "GetOperators");

            params = new HashMap<>();
            params.put("Request", operatorParameter.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The operator load uses the inline indicator rather than the HUD. Both are hidden in
        // either handler.
        pdialog.setVisibility(View.VISIBLE);
        execute(Request.Method.POST, requestURL, params, "getOperator");


    }

    private void btnCancel() {
        // The cancel button simply closes the screen, the same as the toolbar navigation.
        Button btnCancel = findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    private void setBillFetchRequest() {
        // Looks up the same STD field that bindViews already bound.
        editLandlineSTD = (TextInputEditText) findViewById(R.id.input_landline_numberSTD);
        btnBillFetch = (LinearLayout) findViewById(R.id.linearBillFetch);

        // The fetch-bill row is shown only when AppController.billFetchRequests is true. Both the
        // row and the button inside it trigger the same fetch.
        if (AppController.billFetchRequests)
            btnBillFetch.setVisibility(View.VISIBLE);
        else
            btnBillFetch.setVisibility(View.GONE);

        btn_BillFetch.setOnClickListener(new View.OnClickListener() {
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

    /**
     * Validates the number and account but not the amount. The operator is required while the
     * circle is optional. It then posts form fields, including a fixed amount of "10", to
     * AppController.billFetchUrl rather than requestURL.
     */
    private void callBillFetch() {
        String landlineNumberSTD = editLandlineSTD.getText().toString().trim();
        String landlineNumber = editLandlineNo.getText().toString().trim();
        landlineNo = landlineNumberSTD + "-" + landlineNumber;
        billAmount = editBillAmount.getText().toString().trim();
        aaccountNo = editCusAccountNo.getText().toString().trim();

        cusName = editConsumerName.getText().toString().trim();
        cusMobile = editConsumerMobile.getText().toString().trim();

        // These locals shadow the fields of the same name and hold spinner indexes, not server
        // IDs.
        int operatorId = operator.getSelectedIndex();
        int circleId = circule.getSelectedIndex();

        if (operatorId != 0) {
            if (validateLandlineNo() && validateAccountNo() ) {
                operatorCode = operatorList.get(operatorId - 1).getOperatorCode();
                // With no circle chosen, circleCode is not reset. It stays "" or keeps the code
                // from an earlier fetch.
                if (circleId != 0) {
                    circleCode = AppController.circleListClass.get(circleId - 1).getCircleCode();
                }

                HashMap<String, String> banParams = new HashMap<String, String>();
                banParams.put("memberid", "YOUR_MEMBER_ID");
                banParams.put("pin", "YOUR_PIN");
                banParams.put("number", landlineNo);
                banParams.put("operator", operatorCode);
                banParams.put("amount", "10");
                banParams.put("account", aaccountNo);
                banParams.put("format", "json");
                banParams.put("othervalue", "" + circleCode);

                hud.show();
                // The reply is parsed as a single JSONObject in case 3, unlike the array replies
                // of the other tags.
                execute(Request.Method.POST, AppController.billFetchUrl, banParams, "billFetchReq");
            }
        } else {
            Snackbar.make(findViewById(R.id.toolbar), "Select Operator Name", Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * billAmount must be read from its field before this is called. Both click handlers do so.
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
     * A dash at either end means the STD part or the number was blank. For example, "-2345678" and
     * "022-" fail, while "022-2345678" passes.
     */
    private boolean validateLandlineNo() {
        if (!landlineNo.startsWith("-") && !landlineNo.endsWith("-")) {
            return true;
        } else {
            editLandlineNo.setError("Enter Valid Landline number with code");
            return false;
        }

    }

    /**
     * An empty account number puts the error on the account field and stops the chain.
     */
    private boolean validateAccountNo() {
        if (!TextUtils.isEmpty(aaccountNo)) {
            return true;
        } else {
            editCusAccountNo.setError("Enter Valid Account number");
            return false;
        }
    }


    private void bindViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // setSupportActionBar must come before getSupportActionBar, so the calls below receive
        // this toolbar's action bar.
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
        // The HUD is created once here and reused by every request that shows it.
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100);
        hud.setProgress(90);

        operator = (MaterialSpinner) findViewById(R.id.landline_operator);
        circule = (MaterialSpinner) findViewById(R.id.circule_name);
        editLandlineNo = (TextInputEditText) findViewById(R.id.input_landline_number);
        editLandlineSTD = (TextInputEditText) findViewById(R.id.input_landline_numberSTD);
        btn_BillFetch = (Button) findViewById(R.id.browse_fetchBill);
        editCusAccountNo = (TextInputEditText) findViewById(R.id.input_customer_number);
        editBillAmount = (TextInputEditText) findViewById(R.id.input_bill_amount);
        editPromo = (TextInputEditText) findViewById(R.id.promo_code);
        surchargeCommission = (TextView) findViewById(R.id.surcharge_commision);
        surchargeLayout = (LinearLayout) findViewById(R.id.surcharge_layout);

        editConsumerName = (TextInputEditText) findViewById(R.id.input_cus_name);
        editConsumerMobile = (TextInputEditText) findViewById(R.id.input_cus_mobile);


        btn_promoApply = (Button) findViewById(R.id.promo_check);
        btn_recharge = (Button) findViewById(R.id.landline_recharge);

        img = (ImageView) findViewById(R.id.arrow_layout);
        infoLayout = (LinearLayout) findViewById(R.id.info_layout);
        moreLayout = (LinearLayout) findViewById(R.id.mor_option);


        // Credentials and device details come from the user map stored by PrefManager. The keys
        // used are userId, password, firstName, mobile, ipAddress and imeiNo.
        prefManager = new PrefManager(getApplicationContext());
        requestURL = AppController.domainName;
        HashMap<String, String> hashMap = prefManager.getUserDetails();
        UserID = hashMap.get("userId");
        Password = hashMap.get("password");
        customerName = hashMap.get("firstName");
        mobile = hashMap.get("mobile");
        ipAddress = hashMap.get("ipAddress");
        imeiNo = hashMap.get("imeiNo");

    }


    @Override
    public void onResume() {
        super.onResume();
        // Registers this screen as the connectivity listener on each resume. A disconnected state
        // is reported immediately, and the session is then checked.
        AppController.getInstance().setConnectivityListener(this);
        if (!ConnectivityReceiver.isConnected())
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());

        Utility.getInstance().checkValidSesscion(this);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a loss of connection is reported, as a snackbar with white text. Nothing is shown
        // on reconnect.
        if (!isConnected) {
            Snackbar snackbar = Snackbar
                    .make(findViewById(R.id.toolbar), "Device Nowt! Connected to Internet", Snackbar.LENGTH_SHORT);
            View sbView = snackbar.getView();
            TextView textView = sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        }
    }

    @Override
    public void onResponseHandler(String response, String apiTag) {
        Log.e("Response String", response);
        hud.dismiss();
        pdialog.setVisibility(View.GONE);
        // An unrecognised tag leaves reqCode at -1. No case then runs, though both progress
        // indicators are still hidden.
        int reqCode = -1;
        switch (apiTag) {
            case "getPromoCode":
                reqCode = 1;
                break;
            case "getOperator":
                reqCode = 0;
                break;
            case "rechargeReq":
                reqCode = 2;
                break;
            case "billFetchReq":
                reqCode = 3;
                break;
        }

        switch (reqCode) {
            case 0:
                try {
                    arr = new JSONArray(response);
                    // Entries are appended without clearing first. Each entry with Status "0"
                    // becomes both a model and a spinner name; any other entry shows its "Error
                    // Description".
                    operatorlist.add("Select Operator");
                    for (int i = 0; i < arr.length(); i++) {
                        obj = arr.getJSONObject(i);
                        if (obj.getString("Status").equals("0")) {
                            OperatorList operatorList1 = new OperatorList();
                            operatorList1.setOperatorID(obj.getInt("OperatorID"));
                            operatorList1.setOeratorCode(obj.getString("OperatorCode"));
                            operatorList1.setOperatorName(obj.getString("OperatorName"));
                            operatorList1.setOperatorDesc(obj.getString("Description"));
                            operatorList.add(operatorList1);

                            operatorlist.add(obj.getString("OperatorName"));
                        } else {
                            Snackbar.make(findViewById(R.id.toolbar), obj.getString("Error Description"), Snackbar.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

                // Items must be set before the preselection loops, since setSelectedIndex refers
                // to positions in these lists.
                operator.setItems(operatorlist);
                circule.setItems(AppController.circleList);

                // Matches the cirId extra against circle IDs and adds one for the placeholder. For
                // example, a cirId found at list index 2 selects spinner index 3. With no match,
                // the selection is left unchanged.
                for (int i = 0; i < AppController.circleListClass.size(); i++) {
                    if (cirId == AppController.circleListClass.get(i).getCircleID()) {
                        circule.setSelectedIndex(i + 1);
                        circleName = AppController.circleListClass.get(i).getCircleName();
                        break;
                    }
                }

                // Applies the same match to operId against the loaded operator records.
                for (int i = 0; i < operatorList.size(); i++) {
                    if (operId == operatorList.get(i).getOperatorID()) {
                        operator.setSelectedIndex(i + 1);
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
                            // promo is set only on Status "0", from the box's current text. Any
                            // other status shows the error and leaves promo unchanged.
                            promo = editPromo.getText().toString().trim();
                            Snackbar.make(findViewById(R.id.toolbar), obj.getString("Description"), Snackbar.LENGTH_SHORT).show();
                        } else {
                            Snackbar.make(findViewById(R.id.toolbar), obj.getString("Error Description"), Snackbar.LENGTH_SHORT).show();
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
                        // A successful recharge shows the server's description and closes the
                        // screen. Failures stay on screen with the error text.
                        if (obj.getString("Status").equals("0")) {
                            Toast.makeText(this, obj.getString("Description"), Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Snackbar.make(findViewById(R.id.toolbar), obj.getString("Error Description"), Snackbar.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case 3:
                try {
                    JSONObject object = new JSONObject(response);
                    // Hands the fetched bill to a Utility dialog. Its callback writes the returned
                    // amount into the bill amount field.
                    Utility utility = new Utility(LandlineActivity.this);
                    utility.setDialogInterfaceClickListner(new DialoInterfaceClickListner() {
                        @Override
                        public void onclick(boolean value, String amount) {
                            editBillAmount.setText(amount);
                        }
                    });
                    utility.dialog_bill_fetchDetail(object, LandlineActivity.this);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    @Override
    public void onErrorHandler(VolleyError error, String apiTag) {
        hud.dismiss();
        pdialog.setVisibility(View.GONE);
        // The snackbar text is the request tag itself, for example "rechargeReq".
        Snackbar.make(findViewById(R.id.toolbar), apiTag, Snackbar.LENGTH_SHORT).show();
    }


    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // Only the contact-pick result is handled. If contact permission is missing, reading is
        // deferred until the permission result arrives.
        switch (reqCode) {
            case (PICK_CONTACT):
                if (resultCode == Activity.RESULT_OK) {
                    contactData = data.getData();
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.READ_CONTACTS},
                                PERMISSIONS_REQUEST_READ_CONTACT);

                    } else {
                        getContact(contactData);
                    }
                }
                break;

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSIONS_REQUEST_READ_CONTACT:
                // grantResults is empty when the permission dialog was cancelled
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Reads the contact URI saved earlier in onActivityResult.
                    getContact(contactData);
                }
                break;
        }
    }


    /**
     * Looks up the picked contact. If it has a number, it queries phone rows by contact ID and
     * takes the first row's "data1" value. It strips "+91", dashes and spaces, then writes the
     * result into the number field, not the STD field.
     */
    private void getContact(Uri contactData1) {
        Cursor c = getContentResolver().query(contactData1, null, null, null, null);
        if (c.moveToFirst()) {
            String id = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
            String hasNumber = c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
            // HAS_PHONE_NUMBER is compared as the string "1"; any other value leaves the field
            // untouched.
            if (hasNumber.equalsIgnoreCase("1")) {
                Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
                phones.moveToFirst();
                String cNumber = phones.getString(phones.getColumnIndex("data1"));
                // For example, "+91 22-2345 678" becomes " 22-2345 678", then " 222345 678", then
                // "222345678".
                String originalNumber = cNumber.replace("+91", "");
                String origNumber = originalNumber.replace("-", "");
                String orgiNumber = origNumber.replace(" ", "");

                editLandlineNo.setText(orgiNumber);
            }
        }

    }
}
