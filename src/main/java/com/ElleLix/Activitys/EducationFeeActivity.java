/*
 * Runs the education fee payment screen: it lists operators of service type "26" from the app-wide
 * operator list, can fetch a bill, and submits a payment request. onCreate calls bindViews to bind
 * views, read the saved user profile and build the main Retrofit client, then fills the searchable
 * spinner through getOperators and wires two buttons. The proceed button validates the inputs and
 * posts a JSON "RechargeRequest" wrapped in one "Request" parameter. The bill-fetch button calls a
 * second client and writes an amount picked in a dialog back into the amount field. Both paths
 * share the fields filled from the inputs on each tap and one progress HUD.
 */
package com.ElleLix.Activitys;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ElleLix.Controller.AppController;
import com.ElleLix.R;
import com.ElleLix.Services.ConnectivityReceiver;
import com.ElleLix.Utils.DialoInterfaceClickListner;
import com.ElleLix.Utils.PrefManager;
import com.ElleLix.Utils.Utility;
import com.ElleLix.WebService.APIService;
import com.ElleLix.WebService.ResponseBean.GetBillFetchResponseBean;
import com.ElleLix.WebService.ResponseBean.GetOperatorResponseBean;
import com.ElleLix.WebService.ResponseBean.GetRechargeRequestResponseBean;
import com.ElleLix.WebService.RetrofitBuilder;
import com.ElleLix.WebService.RetrofitBuilderCyrus;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Also receives connectivity changes from AppController while resumed, so it can warn about going
 * offline.
 */
public class EducationFeeActivity extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener {
    LinearLayout surchargeLayout,btnBillFetch;
    TextView surchargeCommission;
    private APIService apiService;
    SearchableSpinner waterProvider;
    EditText editBillAmount,editMobile,editEmail;
    EditText editCANo;
    Button btnProceed;
    /**
     * Profile values are set once in bindViews; the input values (CANo, billAmount, cusEmail,
     * cusMobile) are overwritten on every button tap.
     */
    String UserID, Password, ipAddress, imeiNo, customerName, mobile, email,CANo, billAmount,cusMobile;
    String operatorCode,cusEmail;
    int operatorId;
    private Context context;
    private PrefManager prefManager;
    KProgressHUD hud;
    /**
     * Rebuilt from scratch on each proceed tap, so no key from an earlier attempt carries over.
     */
    JSONObject waterObj;
    HashMap<String, String> params;
    /**
     * Parallel to operatorList: getOperators appends a name here and its bean there in the same
     * step, so index i in both lists is the same operator.
     */
    public ArrayList<String> operatorlist = new ArrayList<>();
    public ArrayList<GetOperatorResponseBean.DataBean> operatorList = new ArrayList<>();
    /**
     * A fresh UUID on each submit, sent as "GUID"; tapping proceed twice sends two requests with
     * different GUIDs.
     */
    String uniqueID;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_education_fee);

        bindViews();
        // Must run after bindViews, because it fills waterProvider and reads the shared operator
        // list; only operators whose service type ID equals "26" are kept.
        getOperators("26");
        btnProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The trimmed inputs go into fields before validation because validateCANo and
                    // validateAmount read these fields, not the views.
                    billAmount = editBillAmount.getText().toString().trim();
                    CANo = editCANo.getText().toString().trim();
                    cusEmail = editEmail.getText().toString().trim();
                    cusMobile = editMobile.getText().toString().trim();
                    int position = waterProvider.getSelectedItemPosition();
                    // getSelectedItemPosition returns -1 when nothing is selected, for example
                    // when no operator matched, which leads to the "Select Operator" snackbar
                    // below.
                    if (position >= 0) {
                        // The && short-circuits, so a blank consumer number is flagged and the
                        // amount is not checked until it is filled.
                        if (validateCANo() && validateAmount()) {
                            // The list has no placeholder row, so the spinner position is the
                            // operator's index, as in the selection listener and the bill fetch.
                            operatorId = operatorList.get(position).getOperatorID();
                            operatorCode = operatorList.get(position).getOperatorCode();
                            uniqueID = UUID.randomUUID().toString();
                            try {
                                // "Number" carries the consumer number, "Cycle" the email text and
                                // "Account" the mobile input, while CustomerName and
                                // CustomerMobile come from the stored profile. In org.json a null
                                // profile value passed to put removes that key instead of sending
                                // null.
                                waterObj = new JSONObject();
                                waterObj.put("UserID", UserID);
                                waterObj.put("Password", Password);
                                waterObj.put("Number", CANo);
                                waterObj.put("Amount", billAmount);
                                waterObj.put("Operator", operatorId);
                                waterObj.put("Circle", "1");
                                waterObj.put("CANumber", "");
                                waterObj.put("Cycle", cusEmail);
                                waterObj.put("DueDate", "");
                                waterObj.put("Account", cusMobile);
                                waterObj.put("IPAddress", ipAddress);
                                waterObj.put("IMEINumber", imeiNo);
                                waterObj.put("CustomerName", customerName);
                                waterObj.put("CustomerMobile", mobile);
                                waterObj.put("CoupanCodeStr", "");
                                waterObj.put("CoupanAmount", "0");
                                waterObj.put("PromoCode", "");
                                // The whole JSON object is serialised into a single "Request" form
                                // entry; MethodName and GUID are added last, just before
                                // serialising.
                                params = new HashMap<>();
                                try {
                                    waterObj.put("MethodName", "RechargeRequest");
                                    waterObj.put("GUID", uniqueID);
                                    params = new HashMap<>();
                                    params.put("Request", waterObj.toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // Shown before enqueue and dismissed first in both callbacks, so
                                // every outcome hides it.
                                hud.show();
                                apiService.getRechargeReq(params)
                                        .enqueue(new Callback<GetRechargeRequestResponseBean>() {
                                            @Override
                                            public void onResponse(Call<GetRechargeRequestResponseBean> call, Response<GetRechargeRequestResponseBean> response) {
                                                hud.dismiss();
                                                if (response != null) {
                                                    try {
                                                        if (response.body() != null) {
                                                            // Only statuscode "TXN" with data status "0" closes
                                                            // the screen. Any other data status shows its
                                                            // message and keeps the form for another try; a
                                                            // non-"TXN" code shows the top-level status text.
                                                            if (response.body().getStatuscode().equals("TXN")) {
                                                                if (response.body().getData() != null) {
                                                                    if (response.body().getData().getStatus().equals("0")) {
                                                                        showSeackBar(response.body().getData().getMessage());
                                                                        finish();
                                                                    } else {
                                                                        showSeackBar(response.body().getData().getMessage());
                                                                    }
                                                                }

                                                            } else {
                                                                showSeackBar(response.body().getStatus());
                                                            }

                                                        }
                                                    } catch (Exception e) {

                                                    }

                                                }

                                            }

                                            @Override
                                            public void onFailure(Call<GetRechargeRequestResponseBean> call, Throwable t) {
                                                hud.dismiss();
                                                // Network and parse errors both end here with the
                                                // generic server_error string.
                                                showSeackBar(getResources().getString(R.string.server_error));
                                            }
                                        });

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // Reached when the spinner has no selection (position -1).
                        Snackbar snackbar = Snackbar
                                .make(findViewById(R.id.toolbar), "Select Operator", Snackbar.LENGTH_LONG);
                        snackbar.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        btnBillFetch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // Reads the same inputs as proceed, but only the consumer number is required,
                    // since the fetched bill supplies the amount.
                    billAmount = editBillAmount.getText().toString().trim();
                    CANo = editCANo.getText().toString().trim();
                    cusEmail = editEmail.getText().toString().trim();
                    cusMobile = editMobile.getText().toString().trim();
                    int position = waterProvider.getSelectedItemPosition();
                    if (position >= 0) {
                        if (validateCANo()) {
                            // Same index rule as proceed: the spinner position indexes
                            // operatorList directly.
                            operatorCode = operatorList.get(position).getOperatorCode();

                            // This local map shadows the params field, so a bill fetch never
                            // changes the map used by proceed.
                            HashMap<String, String> params = new HashMap<>();
                            params.put("memberid", "YOUR_MEMBER_ID");
                            params.put("pin", "YOUR_PIN");
                            // The consumer number is sent three times, as "number", "account" and
                            // "othervalue", with a fixed "amount" of "10".
                            params.put("number", CANo);
                            params.put("operator",operatorCode);
                            params.put("amount", "10");
                            params.put("account",CANo);
                            params.put("format", "json");
                            params.put("othervalue",CANo);
                            hud.show();
                            // Uses a separate client built by RetrofitBuilderCyrus on each tap,
                            // not the apiService field set up in bindViews.
                            RetrofitBuilderCyrus.getClientCyrus().create(APIService.class).getBillFetchNew(params).enqueue(new Callback<GetBillFetchResponseBean>() {
                                @Override
                                public void onResponse(Call<GetBillFetchResponseBean> call, Response<GetBillFetchResponseBean> response) {
                                    hud.dismiss();
                                    if (response != null) {
                                        try {
                                            if (response.body() != null) {

                                                // Both "TXN" and "ERR" open the bill detail dialog
                                                // when data is present; other codes show the status
                                                // text, and null data shows nothing beyond
                                                // dismissing the HUD.
                                                if (response.body().getStatuscode().equals("TXN") || response.body().getStatuscode().equals("ERR")) {
                                                    if (response.body().getData() != null) {
                                                        // context was set to this activity in bindViews. The
                                                        // listener is registered before the dialog is shown,
                                                        // and its value becomes the bill amount the user can
                                                        // then submit with proceed.
                                                        Utility utility = new Utility(context);
                                                        utility.setDialogInterfaceClickListner(new DialoInterfaceClickListner() {
                                                            @Override
                                                            public void onclick(boolean isSuccess, String value) {
                                                                // The amount field is set whatever isSuccess holds.
                                                                editBillAmount.setText(value);

                                                            }
                                                        });
                                                        utility.dialog_bill_fetchDetail1(response.body().getData(), response.body().getStatus(), EducationFeeActivity.this);
                                                    }
                                                    }else{
                                                    showSeackBar(response.body().getStatus());
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<GetBillFetchResponseBean> call, Throwable t) {
                                    hud.dismiss();
                                    showSeackBar(getResources().getString(R.string.server_error));
                                }
                            });

                        }
                    } else {
                        Snackbar snackbar = Snackbar
                                .make(findViewById(R.id.toolbar), "Select Operator", Snackbar.LENGTH_LONG);
                        snackbar.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


    }

    /**
     * Only checks for blank text; any non-blank text, such as "0" or letters, passes and is sent
     * as it is.
     */
    private boolean validateAmount() {
        if (TextUtils.isEmpty(billAmount)) {
            editBillAmount.setError("Amount can't be blank");
            return false;
        } else {
            return true;
        }

    }

    /**
     * Returns false and sets an inline error on the consumer number field when CANo is blank.
     */
    private boolean validateCANo() {
        if (TextUtils.isEmpty(CANo)) {
            editCANo.setError("Enter Customer Mobile Number");

            return false;
        } else {
            return true;
        }
    }



    /**
     * Must run after setContentView and before getOperators and the button listeners, all of which
     * use the views and fields assigned here.
     */
    private void bindViews() {
        //setting toolbar methods
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar's up arrow closes this screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // One HUD instance is reused by both the proceed and the bill-fetch requests.
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait...")
                .setMaxProgress(100);
        hud.setProgress(90);
        waterProvider = (SearchableSpinner) findViewById(R.id.water_provider);
        editCANo = (TextInputEditText) findViewById(R.id.input_consumer_number);
        editBillAmount = (TextInputEditText) findViewById(R.id.input_bill_amount);
        editEmail = (EditText) findViewById(R.id.input_email_add);
        editMobile = (TextInputEditText) findViewById(R.id.input_mobile_no);
        surchargeCommission = (TextView) findViewById(R.id.surcharge_commision);
        surchargeLayout = (LinearLayout) findViewById(R.id.surcharge_layout);
        btnProceed = (Button) findViewById(R.id.waterrecharge);
        btnBillFetch = (LinearLayout) findViewById(R.id.bill_fetch);
        prefManager = new PrefManager(getApplicationContext());
        // Each value is looked up by key in the map from PrefManager; a missing key gives null.
        HashMap<String, String> userDetail = prefManager.getUserDetails();
        UserID = userDetail.get("userId");
        Password =userDetail.get("password");
        ipAddress = userDetail.get("ipAddress");
        imeiNo = userDetail.get("imeiNo");
        customerName = userDetail.get("firstName");
        mobile = userDetail.get("mobile");
        email = userDetail.get("email");

        // The flag is read only once, at creation, so a later change shows or hides the bill-fetch
        // button only when the screen is created again.
        if (AppController.billFetchRequests){
            btnBillFetch.setVisibility(View.VISIBLE);
        }else{
            btnBillFetch.setVisibility(View.GONE);
        }


        //hitting retrofit methods
        apiService = RetrofitBuilder.getClient().create(APIService.class);

        // Kept for the Utility dialog built inside the bill-fetch callback.
        context = this;


    }


    // Method to manually check connection status
    @Override
    public void onResume() {
        super.onResume();

        // register connection status listener
        AppController.getInstance().setConnectivityListener(this);
        // When already offline on resume, the handler is called directly, with false here, so the
        // warning appears without waiting for a change event.
        if (!ConnectivityReceiver.isConnected()) {
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());

        }
    }


    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection shows a snackbar; reconnecting shows nothing.
        if (!isConnected) {
            Snackbar snackbar = Snackbar
                    .make(findViewById(R.id.toolbar), "Device Not ! Connected to Internet", Snackbar.LENGTH_LONG);
            View view = snackbar.getView();
            // snackbar_text is the Material Snackbar's message view, recoloured white here.
            TextView textView = view.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        }

    }


    /**
     * Anchored to the toolbar with LENGTH_LONG; used for server messages and failure text.
     */
    private void showSeackBar(String msg) {
        Snackbar snackbar = Snackbar
                .make(findViewById(R.id.toolbar), msg, Snackbar.LENGTH_LONG);
        snackbar.show();
    }


    /**
     * Appends matching operators to both lists; the lists are never cleared, so a second call
     * would add duplicates and shift nothing but the list length.
     */
    private void getOperators(String type) {
        try {
            try {
                for (int i = 0; i < AppController.operatorLists1.size(); i++) {

                    // An operator is kept only when getSeviceTypeID equals type exactly as a
                    // string.
                    if (AppController.operatorLists1.get(i).getSeviceTypeID().equals(type)) {
                        operatorList.add(AppController.operatorLists1.get(i));
                        operatorlist.add(AppController.operatorLists1.get(i).getOperatorName());
                    }
                }
            }catch (IndexOutOfBoundsException e){

            }

            if (operatorList != null && operatorlist != null) {
                waterProvider.setTitle("Select Operator");
                waterProvider.setPositiveButton("OK");
                // The adapter shows the names from operatorlist, so spinner positions line up with
                // operatorList; an empty list leaves the spinner with no selection.
                ArrayAdapter adp1 = new ArrayAdapter(this, R.layout.spinner_dropdown_item, R.id.dropdown_list, operatorlist);
                waterProvider.setAdapter(adp1);

                waterProvider.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // The position is the operator's index in operatorList.
                        if (position >= 0) {
                            // Splits the description on ":". For example "Surcharge : 5" gives
                            // ["Surcharge ", " 5"], whose first part matches "Surcharge " with its
                            // trailing space, so the layout shows the full description.
                            // "Surcharge: 5" gives "Surcharge", which does not match, so the
                            // layout is hidden.
                            String name = operatorList.get(position).getDescription();
                            String surcharge[] = name.split(":");
                            // Logs the part before the first ":", or the whole description when it
                            // has no colon.
                            Log.d("Surcharge", surcharge[0]);
                            if (surcharge[0].equals("Surcharge ")) {
                                surchargeLayout.setVisibility(View.VISIBLE);
                                surchargeCommission.setText(name);

                            } else {
                                surchargeLayout.setVisibility(View.GONE);

                            }

                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
