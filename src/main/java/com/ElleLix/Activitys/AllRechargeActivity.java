/*
 * Lets the user pick an operator for the service type passed in the launching intent, then builds
 * one input field per biller parameter returned by the server, and finally posts a recharge
 * request built from those fields and the amount. Control runs from onCreate through bindViews
 * (views, stored credentials, progress HUD) and getOperator (spinner filled from
 * AppController.operatorLists). Choosing an operator calls getBillerInfo, which fills
 * beanArrayList and textInputEditTexts in matching order. getJsonWithValidate turns the current
 * field values into jsonRequest and jsonRequestArr, and both the bill fetch and the proceed button
 * read them. The network replies come back to onResponseHandler, keyed by the tag given to
 * execute.
 */
package com.ElleLix.Activitys;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.ElleLix.Controller.AppController;
import com.ElleLix.R;
import com.ElleLix.Services.ConnectivityReceiver;
import com.ElleLix.Utils.BaseActivity;
import com.ElleLix.Utils.DialoInterfaceClickListner;
import com.ElleLix.Utils.GPSTracker;
import com.ElleLix.Utils.PrefManager;
import com.ElleLix.Utils.Utility;
import com.ElleLix.WebService.CallApiService;
import com.ElleLix.WebService.Listner.GetBillerInfoRequestListner;
import com.ElleLix.WebService.ResponseBean.GetAllDataResponseBean;
import com.ElleLix.WebService.ResponseBean.GetBillerInfoResponseBean;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * onResponseHandler and onErrorHandler override base-class callbacks that receive the results of
 * execute, with the tag string choosing the branch.
 */
public class AllRechargeActivity extends BaseActivity implements ConnectivityReceiver.ConnectivityReceiverListener {

    private PrefManager prefManager;
    private KProgressHUD hud;
    /**
     * Set from AppController.domainName in bindViews and used only as the target of the recharge
     * POST.
     */
    private String requestURL;
    private String ipAddress;
    private String imeiNo;
    /**
     * Rebuilt on every proceed click; getBillerInfo declares a local of the same name, so it never
     * touches this field.
     */
    private JSONObject electricityParams;
    /**
     * Shared by the bill-fetch and recharge requests and replaced with a new map before each one.
     */
    private HashMap<String, String> params;
    private String UserID;
    private String Password;
    private String billAmount;
    private String promo;
    /**
     * A new random UUID is made on every proceed click, even when validation then fails, so each
     * attempt sends a distinct GUID.
     */
    private String uniqueID;
    /**
     * Shape is {"Request": [{"Key": name, "Value": value}, ...]}, rebuilt by getJsonWithValidate
     * before each request reads it.
     */
    JSONObject jsonRequest;
    /**
     * Entries follow beanArrayList order; the recharge reads index 0 as Number, 1 as Cycle and 2
     * as DueDate.
     */
    JSONArray jsonRequestArr;
    TextView customer_info;
    MaterialSpinner spinOperator, spinCircle;
    LinearLayout linearLayouteditText;
    private TextInputEditText editBillAmount;
    /**
     * Holds the most recently created dynamic field; it is overwritten on each pass of the build
     * loop in getBillerInfo.
     */
    EditText editText;
    private String customerName, mobile;
    public ArrayList<String> operatorlist = new ArrayList<>();
    TextView btn_billFetch;
    private Button btn_proceed;
    private String operatorCode, circleCode = "";
    /**
     * Index i is the input for beanArrayList entry i; validation depends on the two lists staying
     * the same length and order.
     */
    private ArrayList<EditText> textInputEditTexts = new ArrayList<>();
    public static final String DATEPICKER_TAG = "datepicker";
    private DatePickerDialog fromDatePickerDialog;
    /**
     * Null until biller info succeeds, and set back to null on every spinner selection, so
     * validation fails until fields for the new operator arrive.
     */
    List<GetBillerInfoResponseBean.DataBean> beanArrayList = null;
    /**
     * Parsed in bindViews only when the extra exists; getOperator parses the same extra again on
     * its own.
     */
    int serviceTypeid = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_recharge_layout);
        // bindViews must run first because getOperator and the listener below dereference
        // spinOperator, linearLayouteditText and btn_proceed.
        bindViews();
        getOperator();
        btnCancel();
        btn_proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captured here because validateAmount reads the field value, not the view.
                billAmount = editBillAmount.getText().toString().trim();
                GPSTracker gpsTracker = new GPSTracker(AllRechargeActivity.this);
                // With location tracking off, nothing is validated or sent; the user only sees the
                // settings prompt.
                if (gpsTracker.getIsGPSTrackingEnabled()) {
                    String lat = String.valueOf(gpsTracker.latitude);
                    String lng = String.valueOf(gpsTracker.longitude);
                    String deviceID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                    electricityParams = new JSONObject();
                    uniqueID = UUID.randomUUID().toString();
                    // Field validation runs first and short-circuits, so an amount error appears
                    // only after every parameter field passes.
                    if (getJsonWithValidate() && validateAmount()) {
                        try {
                            if (!editBillAmount.getText().toString().isEmpty() && editBillAmount.getText().toString().trim().length() > 0) {
                                electricityParams.put("MethodName", "RechargeRequest");
                                electricityParams.put("UserID", UserID);
                                electricityParams.put("Password", Password);
                                // The first biller parameter's value is sent as the Number.
                                electricityParams.put("Number", jsonRequestArr.getJSONObject(0).getString("Value"));
                                electricityParams.put("Amount", billAmount);
                                // Spinner row 0 is the "Select Operator" placeholder, so row 3
                                // maps to operatorList.get(2); with row 0 selected beanArrayList
                                // is null and validation has already failed.
                                electricityParams.put("Operator", operatorList.get(spinOperator.getSelectedIndex() - 1).getOperatorID());
                                electricityParams.put("Circle", "1");
                                electricityParams.put("CANumber", "");
                                // Optional trailing parameters fall back to empty strings, e.g. a
                                // biller with two parameters sends its second value as Cycle and
                                // "" as DueDate.
                                electricityParams.put("Cycle", jsonRequestArr.length() > 1 ? jsonRequestArr.getJSONObject(1).getString("Value") : "");
                                electricityParams.put("DueDate", jsonRequestArr.length() > 2 ? jsonRequestArr.getJSONObject(2).getString("Value") : "");
                                electricityParams.put("Account", "");
                                electricityParams.put("IPAddress", ipAddress);
                                electricityParams.put("IMEINumber", imeiNo);
                                electricityParams.put("CustomerName", "");
                                electricityParams.put("CustomerMobile", "");
                                electricityParams.put("CoupanCodeStr", "");
                                electricityParams.put("CoupanAmount", "0");
                                // promo is not assigned anywhere in this class, so this sends ""
                                // unless it is set elsewhere.
                                electricityParams.put("PromoCode", promo == null ? "" : promo);
                                electricityParams.put("GUID", uniqueID);
                                electricityParams.put("DeviceID", deviceID);
                                electricityParams.put("lat", lat);
                                electricityParams.put("lng", lng);
                                // Nests the whole jsonRequest object, so every parameter,
                                // including the one sent as Number, appears again under
                                // other_param.
                                electricityParams.put("other_param", jsonRequest);

                                params = new HashMap<String, String>();
                                // The whole payload is serialized into the single form field
                                // "Request".
                                params.put("Request", electricityParams.toString());

                                // Dismissed in onResponseHandler or onErrorHandler when execute
                                // reports back.
                                hud.show();
                                execute(Request.Method.POST, requestURL, params, "rechargeReq");

                            } else {
                                showSnackBar("Enter Amount");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    gpsTracker.showSettingsAlert();
                }
            }
        });
    }

    /**
     * Reads the billAmount field captured in the click handler; an empty value puts an error on
     * the amount input and returns false.
     */
    private boolean validateAmount() {
        if (!TextUtils.isEmpty(billAmount)) {
            return true;
        } else {
            editBillAmount.setError("Amount can't be blank");
        }
        return false;
    }

    /**
     * Operators for the current service, where spinner row i+1 corresponds to index i here.
     */
    private List<GetAllDataResponseBean.DataBean.OperatorsBean> operatorList = new ArrayList<>();

    private void getOperator() {
        operatorList.clear();
        List<String> operatorListIndexing = new ArrayList<>();
        operatorListIndexing.add("Select Operator");
        // Integer.parseInt throws if the ServiceID extra is missing or not numeric, so the
        // launching intent must carry it as a numeric string.
        int serviceId = Integer.parseInt(getIntent().getStringExtra("ServiceID"));
        // A null or empty global list leaves only the placeholder row, so no operator can be
        // chosen.
        if (AppController.operatorLists != null && AppController.operatorLists.size() > 0) {
            for (GetAllDataResponseBean.DataBean.OperatorsBean operatorTypeBean : AppController.operatorLists) {
                if (operatorTypeBean.getSeviceTypeID() == serviceId) {
                    operatorList.add(operatorTypeBean);
                    operatorListIndexing.add(operatorTypeBean.getOperatorName());
                }
            }
        }

        spinOperator.setItems(operatorListIndexing);
        spinOperator.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                // Every selection, even the placeholder, drops the old fields and definitions so
                // stale inputs can't be validated against another operator's rules.
                linearLayouteditText.removeAllViews();
                beanArrayList = null;
                textInputEditTexts = new ArrayList<>();
                if (position > 0) {
                    // Biller info is keyed by OperatorCode, while the recharge sends the same
                    // operator's OperatorID.
                    getBillerInfo(operatorList.get(position - 1).getOperatorCode());
                }
            }
        });
    }

    /**
     * Needs a selected operator and valid parameter fields; it sends get_billfetch with a fixed
     * amount of "10" and the parameter JSON, and the reply arrives under the "billFetchReq" tag.
     */
    private void callBillFetch() {
        if (spinOperator.getSelectedIndex() > 0) {
            try {
                if (getJsonWithValidate()) {
                    params = new HashMap<String, String>();
                    params.put("Memberid", "YOUR_MEMBER_ID");
                    params.put("Pin", "YOUR_PIN");
                    params.put("Methodname", "get_billfetch");
                    params.put("Operator", operatorList.get(spinOperator.getSelectedIndex() - 1).getOperatorCode());
                    params.put("amount", "10");
                    params.put("account", "");
                    params.put("Format", "json");
                    params.put("RequestData", jsonRequest.toString());
                    hud.show();
                    // This endpoint comes from AppController.host, separate from requestURL used
                    // by the recharge.
                    execute(Request.Method.POST, AppController.host("https://cyrusrecharge.in") + "/api/BillFetch_Cyrus_BA.aspx", params, "billFetchReq");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(AllRechargeActivity.this, "Select Operator", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Walks the definitions and inputs in parallel and upper-cases each value. An optional field
     * is added even when empty or not matching. The first failing required field gets "Enter Valid
     * <name>" and the method returns false at once, leaving jsonRequest without its "Request" key.
     * For example, with two required fields where the first fails its regex, the second is never
     * checked.
     */
    private boolean getJsonWithValidate() {
        jsonRequest = new JSONObject();
        try {
            jsonRequestArr = new JSONArray();
            if (beanArrayList != null && beanArrayList.size() > 0) {
                for (int i = 0; i < beanArrayList.size(); i++) {
                    if (validateEdit(textInputEditTexts.get(i).getText().toString(), beanArrayList.get(i).getRegEx()) || (beanArrayList.get(i).isIsOptional())) {
                        JSONObject jsonObjectChild = new JSONObject();
                        jsonObjectChild.put("Key", beanArrayList.get(i).getParamName());
                        jsonObjectChild.put("Value", textInputEditTexts.get(i).getText().toString().toUpperCase());
                        jsonRequestArr.put(jsonObjectChild);
                    } else {
                        textInputEditTexts.get(i).setError("Enter Valid " + beanArrayList.get(i).getParamName());
                        return false;
                    }
                }
                jsonRequest.put("Request", jsonRequestArr);
            } else {
                // No definitions (no operator chosen, or biller info not loaded) counts as
                // invalid.
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Both the cancel button and the toolbar navigation just close the activity without any
     * request.
     */
    private void btnCancel() {
        Button btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AllRechargeActivity.this.finish();
            }
        });
    }

    private Toolbar toolbar;
    TextView toolbar_title;

    private void bindViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AllRechargeActivity.this.finish();
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The recharge endpoint is read once here; bill fetch builds its own URL.
        requestURL = AppController.domainName;
        customer_info = (TextView) findViewById(R.id.customer_info);
        spinOperator = (MaterialSpinner) findViewById(R.id.spinOperator);
        spinCircle = (MaterialSpinner) findViewById(R.id.spinCircle);

        // Created but not shown; each network call shows it and the matching callback dismisses
        // it.
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait...")
                .setMaxProgress(100);
        hud.setProgress(90);
        linearLayouteditText = (LinearLayout) findViewById(R.id.editTextContainer);
        editBillAmount = (TextInputEditText) findViewById(R.id.input_bill_amount);
        btn_proceed = (Button) findViewById(R.id.electricityrecharge);

        btn_billFetch = (TextView) findViewById(R.id.browse_fetchBill);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        btn_billFetch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBillFetch();
            }
        });

        // Credentials and device details from saved preferences are reused by the biller-info,
        // bill-fetch and recharge requests.
        prefManager = new PrefManager(this.getApplicationContext());
        HashMap<String, String> profile = prefManager.getUserDetails();
        UserID = profile.get("userId");
        Password = profile.get("password");
        customerName = profile.get("firstName");
        mobile = profile.get("mobile");
        ipAddress = profile.get("ipAddress");
        imeiNo = profile.get("imeiNo");
        Bundle bundle = getIntent().getExtras();
        // The toolbar title is set only when ServiceID is present; otherwise it keeps the layout's
        // text.
        if (bundle != null) {
            if (bundle.containsKey("ServiceID")) {
                serviceTypeid = Integer.parseInt(bundle.getString("ServiceID"));
                toolbar_title.setText(getIntent().getStringExtra("serviceName"));
            }
        }
    }

    /**
     * Posts a biller_info request through CallApiService for one operator code. On a "TXN" status
     * it creates one EditText per returned parameter, in order, and adds each to the container.
     * Any other status shows the server's status text.
     */
    private void getBillerInfo(String Opcode) {
        JSONObject electricityParams = new JSONObject();
        try {
            electricityParams.put("MethodName", "biller_info");
            electricityParams.put("UserID", UserID);
            electricityParams.put("Password", Password);
            electricityParams.put("Opcode", Opcode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("Request", electricityParams.toString());
        hud.show();
        CallApiService.getInstance().Call_BillerInfo(params, new GetBillerInfoRequestListner() {
            @Override
            public void onSuccess(Call<GetBillerInfoResponseBean> call, Response<GetBillerInfoResponseBean> response) {
                hud.dismiss();
                // A missing response, body or status code only dismisses the HUD, leaving no
                // fields, so validation keeps failing.
                if (response != null && response.body() != null && response.body().getStatuscode() != null) {
                    if (response.body().getStatuscode().equalsIgnoreCase("TXN")) {
                        // Both lists are replaced together so their indices stay aligned with the
                        // fields added below.
                        textInputEditTexts = new ArrayList<>();
                        beanArrayList = new ArrayList<>();
                        beanArrayList = response.body().getData();
                        if (beanArrayList != null && beanArrayList.size() > 0) {
                            for (final GetBillerInfoResponseBean.DataBean paramsBean : beanArrayList) {
                                editText = new EditText(AllRechargeActivity.this);
                                // Final copy for the click listener, because the editText field is
                                // reassigned on the next loop pass.
                                final EditText dateEditText = editText;
                                textInputEditTexts.add(editText);
                                editText.setHint(paramsBean.getParamName());
                                setEditTextAttributes(editText);
                                editText.setAllCaps(true);
                                if (paramsBean.getDataType().equalsIgnoreCase("NUMERIC")) {
                                    editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                                } else {
                                    editText.setInputType(InputType.TYPE_CLASS_TEXT);
                                }
                                // A parameter whose name contains "yyyy" in any case is treated as
                                // a date; turning focus off keeps the keyboard closed so a click
                                // opens the picker instead.
                                if (paramsBean.getParamName().toLowerCase().contains("YYYY".toLowerCase())) {
                                    editText.setEnabled(true);
                                    editText.setClickable(true);
                                    editText.setFocusable(false);
                                    editText.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            setDateTimeField(dateEditText, paramsBean);
                                        }
                                    });
                                }
                                // MaxLength arrives as a string; null or empty means no limit,
                                // otherwise Integer.parseInt must succeed. setFilters replaces any
                                // filters already on the field.
                                if (paramsBean.getMaxLength() != null && !paramsBean.getMaxLength().isEmpty()) {
                                    int maxLength = Integer.parseInt(paramsBean.getMaxLength());
                                    editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                                }
                                if (linearLayouteditText != null)
                                    linearLayouteditText.addView(editText);
                            }
                        }
                    } else {
                        Snackbar.make(findViewById(R.id.toolbar), response.body().getStatus(), Snackbar.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<GetBillerInfoResponseBean> call, Throwable t) {
                hud.dismiss();
                // A transport failure shows the throwable's message; no fields are built.
                showSnackBar(t.getMessage());
            }
        });
    }

    /**
     * The listener is registered again on every resume; being offline is reported at once, and the
     * session check runs each time.
     */
    @Override
    public void onResume() {
        super.onResume();
        AppController.getInstance().setConnectivityListener(this);
        if (!ConnectivityReceiver.isConnected()) {
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
        }
        Utility.getInstance().checkValidSesscion(this);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only the offline state is shown; regaining a connection is silent.
        if (!isConnected) {
            String message = "Device Not ! Connected to Internet";
            int color = Color.WHITE;
            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);
            View sbView = snackbar.getView();
            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(color);
            snackbar.show();
        }
    }

    @Override
    public void onResponseHandler(String response, String tag) {
        // Every tag dismisses the HUD first, including the "getbbpsdetails" case, which does
        // nothing else.
        hud.dismiss();
        switch (tag) {
            case "getbbpsdetails":

                break;
            case "rechargeReq":
                try {
                    // The reply must be a JSON array. Each element with Status "0" shows its
                    // Description and closes the screen, and any other status shows its "Error
                    // Description". For example, [{"Status":"0","Description":"Success"}] shows a
                    // toast and finishes.
                    JSONArray jsonArray = new JSONArray(response);
                    JSONObject jsonObject;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject.getString("Status").equals("0")) {
                            Toast.makeText(AllRechargeActivity.this, jsonObject.getString("Description"), Toast.LENGTH_SHORT).show();
                            AllRechargeActivity.this.finish();
                        } else {
                            Snackbar.make(findViewById(R.id.toolbar), jsonObject.getString("Error Description"), Snackbar.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "billFetchReq":
                try {
                    // The reply must be a JSON object; a parse error is only printed and no dialog
                    // opens.
                    final JSONObject jsonObject = new JSONObject(response);
                    Utility utility = new Utility(AllRechargeActivity.this);

                    utility.setDialogInterfaceClickListner(new DialoInterfaceClickListner() {
                        @Override
                        public void onclick(boolean isFlag, String message) {
                            // The dialog's message becomes the amount, and the user can still edit
                            // it before pressing proceed.
                            editBillAmount.setText(message);
                        }
                    });
                    utility.dialog_bill_fetchDetail(jsonObject, AllRechargeActivity.this);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    /**
     * Derives a date pattern from the parameter name between the first "(" and the last character,
     * e.g. "Due Date(DD-MM-YYYY)" gives "DD-MM-YYYY", then "dd-MM-yyyy". This assumes the name
     * ends with ")"; without "(", indexOf gives -1, so the whole name minus its last character is
     * used.
     */
    private void setDateTimeField(final EditText editText, GetBillerInfoResponseBean.DataBean paramsBean) {

        final String strDateFormat = paramsBean.getParamName().substring(paramsBean.getParamName().indexOf("(") + 1, paramsBean.getParamName().length() - 1).replace("DD", "dd").replace("YYYY", "yyyy");
        Calendar newCalendar = Calendar.getInstance();

        fromDatePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                try {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(strDateFormat);
                    // The picker's month is zero-based, so index 2 becomes 3. The components are
                    // joined into a fixed MM/dd/yyyy string and parsed, then reformatted with the
                    // derived pattern.
                    Date date = new SimpleDateFormat("MM/dd/yyyy", Locale.UK).parse((monthOfYear + 1) + "/" + dayOfMonth + "/" + year);
                    String parsedDate = simpleDateFormat.format(date);
                    editText.setText(parsedDate);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        fromDatePickerDialog.show(getFragmentManager(), "");
    }

    /**
     * An empty regex accepts any value; otherwise matches() needs the whole value to fit. For
     * example, "12345" fails [0-9]{10}. The pattern is compiled before the empty check, so regx
     * must not be null.
     */
    private boolean validateEdit(String value, String regx) {
        Pattern pattern = Pattern.compile(regx);
        return regx.isEmpty() || pattern.matcher(value).matches();
    }

    /**
     * Gives each dynamic field full width, a 16dp top margin and the edt_text style.
     */
    private void setEditTextAttributes(EditText editText) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, convertDpToPixel(16), 0, 0);
        editText.setLayoutParams(params);
        editText.setLayoutParams(params);
        editText.setTextAppearance(AllRechargeActivity.this, R.style.edt_text);
        editText.setEnabled(true);
        editText.setFocusable(true);
    }

    private int convertDpToPixel(float dp) {
        // Scales by system density over the 160 dpi baseline, e.g. densityDpi 480 gives 16dp × 3 =
        // 48 px; Math.round handles fractional densities.
        int pixel = Math.round(dp * ((float) Resources.getSystem().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT));
        return pixel;
    }

    @Override
    public void onErrorHandler(VolleyError error, String tag) {
        hud.dismiss();
        // Shows the request tag, such as "rechargeReq", rather than the VolleyError's message.
        Snackbar.make(findViewById(android.R.id.content), tag, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Anchored to the content root so it works before or without the toolbar.
     */
    private void showSnackBar(String message) {
        Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
    }
}
