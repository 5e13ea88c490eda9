/*
 * Submits a payment request for an operator of service type 25, chosen from the shared
 * AppController operator list, and can first fetch the bill to fill in the amount. onCreate binds
 * the views and reads the saved user details, then fills the spinner, then wires the two buttons.
 * The spinner, operatorList and operatorlist share one index, so a selected position reads the
 * matching operator bean. Both buttons copy the input fields into fields before validating. A
 * fetched bill amount is written back into the amount field, where the later payment request reads
 * it.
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
import android.widget.Toast;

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
 * Receives connectivity changes through ConnectivityReceiver once onResume registers this activity
 * with AppController.
 */
public class LoanEMIActivity extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener {

    /**
     * Searchable operator spinner whose positions match the indexes in operatorList and
     * operatorlist.
     */
    SearchableSpinner waterProvider;
    EditText editCANo, editBillAmount, editMobile, editEmail;
    TextView surchargeCommission;
    LinearLayout btnBillFetch;
    /**
     * Form parameters for the payment call; the whole JSON request travels as one string under the
     * key Request.
     */
    HashMap<String, String> params;
    JSONObject waterObj;
    private APIService apiService;
    private Context context;
    Button btnProceed;
    /**
     * Operator beans for this screen, in the same order as the names in operatorlist; both lists
     * grow only in getOperators.
     */
    public ArrayList<GetOperatorResponseBean.DataBean> operatorList = new ArrayList<>();
    public ArrayList<String> operatorlist = new ArrayList<>();
    int operatorId;
    /**
     * Snapshots of the input fields, refreshed at the start of each button click so the validators
     * read the latest text.
     */
    String billAmount, CANo, operatorCode, uniqueID, imeiNo, ipAddress;
    /**
     * Login and profile values loaded from PrefManager in bindViews; several of them go out with
     * every payment request.
     */
    String UserID, Password, customerName, mobile, email, cusMobile, cusEmail;
    /**
     * Progress overlay shown while a network call is pending and dismissed in both onResponse and
     * onFailure.
     */
    KProgressHUD hud;
    private PrefManager prefManager;
    LinearLayout surchargeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_emi);
        bindViews();

        // Runs after bindViews because it needs the bound spinner; 25 is compared against each
        // operator's service type ID.
        getOperators("25");

        btnProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    billAmount = editBillAmount.getText().toString().trim();
                    CANo = editCANo.getText().toString().trim();
                    cusEmail = editEmail.getText().toString().trim();
                    cusMobile = editMobile.getText().toString().trim();

                    // A negative position means no operator is selected, for example when none
                    // matched service type 25, and leads to the Select Operator snackbar below.
                    int mPosition = waterProvider.getSelectedItemPosition();

                    if (mPosition >= 0) {
                        // The CA number is checked before the amount, so with both blank only the
                        // CA field shows an error; each validator marks its own field.
                        if (!validateCANo()) {


                        } else {
                            if (!validateAmount()) {


                            } else {

                                // Spinner positions are operatorList indexes, the same as
                                // onItemSelected uses.
                                operatorId = operatorList.get(mPosition).getOperatorID();
                                operatorCode = operatorList.get(mPosition).getOperatorCode();
                                // A fresh UUID per tap gives each payment request its own GUID.
                                uniqueID = UUID.randomUUID().toString();

                                try {
                                    waterObj = new JSONObject();
                                    waterObj.put("UserID", UserID);
                                    waterObj.put("Password", Password);
                                    waterObj.put("Number", CANo);
                                    waterObj.put("Amount", billAmount);
                                    waterObj.put("Operator", operatorId);
                                    // Circle is always sent as 1, and the typed email and mobile
                                    // go out under the Cycle and Account keys; the logged-in
                                    // user's name and mobile fill the Customer fields.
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

                                    params = new HashMap<String, String>();
                                    try {
                                        waterObj.put("MethodName", "RechargeRequest");
                                        waterObj.put("GUID", uniqueID);

                                        params = new HashMap<String, String>();
                                        params.put("Request", waterObj.toString());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    hud.show();
                                    // The call is asynchronous; Retrofit on Android runs these
                                    // callbacks on the main thread, so they can update views and
                                    // dismiss the overlay directly.
                                    apiService.getRechargeReq(params).enqueue(new Callback<GetRechargeRequestResponseBean>() {
                                        @Override
                                        public void onResponse(Call<GetRechargeRequestResponseBean> call, Response<GetRechargeRequestResponseBean> response) {
                                            hud.dismiss();
                                            if (response != null) {
                                                // Any exception while reading the body, such as a
                                                // null status code, is swallowed with no message;
                                                // the overlay is already dismissed by then.
                                                try {
                                                    if (response.body() != null) {
                                                        // Only a TXN status code with data status 0 closes
                                                        // the screen; another data status shows its message
                                                        // and keeps the form, and any other status code
                                                        // shows the top-level status text. Example: TXN with
                                                        // data status 1 leaves the user on the form.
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
                                            showSeackBar(getResources().getString(R.string.server_error));
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        // Reached when the spinner reports a negative position.
                        Snackbar.make(findViewById(R.id.toolbar), "Select Operator", Snackbar.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        btnBillFetch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    billAmount = editBillAmount.getText().toString().trim();
                    CANo = editCANo.getText().toString().trim();
                    cusEmail = editEmail.getText().toString().trim();
                    cusMobile = editMobile.getText().toString().trim();
                    // Bill fetch needs the mobile number first, then an operator, then a CA
                    // number; the amount is not checked here because the fetch supplies it.
                    if (cusMobile == null || cusMobile.isEmpty()) {
                        Toast.makeText(context, "Enter Mobile No", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    int mPosition = waterProvider.getSelectedItemPosition();

                    if (mPosition >= 0) {

                        if (!validateCANo()) {

                        } else {
                            operatorCode = operatorList.get(mPosition).getOperatorCode();

                            HashMap<String, String> map = new HashMap<>();
                            map.put("memberid", "YOUR_MEMBER_ID");
                            map.put("pin", "YOUR_PIN");
                            // The CA number is sent both as number and as account, and the mobile
                            // as othervalue; the amount key always carries 10, whatever the user
                            // typed.
                            map.put("number", CANo);
                            map.put("operator", operatorCode);
                            map.put("amount", "10");
                            map.put("account", CANo);
                            map.put("format", "json");
                            map.put("othervalue", cusMobile);

                            hud.show();
                            // This request goes through RetrofitBuilderCyrus rather than the
                            // apiService built in bindViews, creating a new service instance on
                            // each tap.
                            RetrofitBuilderCyrus.getClientCyrus().create(APIService.class).getBillFetchNew(map).enqueue(new Callback<GetBillFetchResponseBean>() {
                                @Override
                                public void onResponse(Call<GetBillFetchResponseBean> call, Response<GetBillFetchResponseBean> response) {
                                    hud.dismiss();
                                    if (response != null) {
                                        try {
                                            if (response.body() != null) {
                                                // TXN and ERR responses that carry data both open
                                                // the details dialog, which also receives the status
                                                // text; any other code only shows a snackbar.
                                                if (response.body().getStatuscode().equals("TXN") || response.body().getStatuscode().equals("ERR")) {
                                                    if (response.body().getData() != null) {
                                                        Utility utility = new Utility(context);
                                                        // When the dialog reports a choice, its amount is
                                                        // written into the amount field, which the Proceed
                                                        // button then reads and validates.
                                                        utility.setDialogInterfaceClickListner(new DialoInterfaceClickListner() {
                                                            @Override
                                                            public void onclick(boolean isClick, String amount) {
                                                                editBillAmount.setText(amount);
                                                            }
                                                        });
                                                        utility.dialog_bill_fetchDetail1(response.body().getData(), response.body().getStatus(), LoanEMIActivity.this);
                                                    }
                                                } else {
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
                        Snackbar.make(findViewById(R.id.toolbar), "Select Operator", Snackbar.LENGTH_LONG).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Only rejects blank text; any non-empty string passes this check and is sent as the Amount.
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
     * Checks the CANo snapshot, not the live EditText, so it must run after a click has copied the
     * text; a blank value sets the error on the CA input.
     */
    private boolean validateCANo() {
        if (!TextUtils.isEmpty(CANo)) {
            return true;
        } else {
            editCANo.setError("Enter Consumer Account (CA) Number");
            return false;
        }
    }

    /**
     * Must run before getOperators and before any click: it binds the spinner that the operator
     * list fills, builds the overlay both requests show, and sets context, which the bill fetch
     * uses for its toast and dialog.
     */
    private void bindViews() {

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // getSupportActionBar is non-null here because setSupportActionBar was just called with
        // the layout's toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        hud = KProgressHUD.create(LoanEMIActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait...")
                .setMaxProgress(100);

        hud.setProgress(90);
        waterProvider = findViewById(R.id.water_provider);
        editCANo = findViewById(R.id.input_consumer_number);
        editBillAmount = findViewById(R.id.input_bill_amount);
        editEmail = findViewById(R.id.input_email_add);
        editMobile = findViewById(R.id.input_mobile_no);
        surchargeCommission = findViewById(R.id.surcharge_commision);
        surchargeLayout = findViewById(R.id.surcharge_layout);

        btnProceed = findViewById(R.id.waterrecharge);
        btnBillFetch = findViewById(R.id.bill_fetch);

        prefManager = new PrefManager(getApplicationContext());
        // Each value is read from the stored map by key; a missing key gives null, and org.json's
        // put with a null value removes that key from the payment request.
        HashMap<String, String> user = prefManager.getUserDetails();

        UserID = user.get("userId");
        Password = user.get("password");
        ipAddress = user.get("ipAddress");
        imeiNo = user.get("imeiNo");
        customerName = user.get("firstName");
        mobile = user.get("mobile");
        email = user.get("email");

        // The bill fetch button shows only when the app-wide billFetchRequests flag is set; the
        // flag is read once, when the screen is created.
        if (AppController.billFetchRequests) {
            btnBillFetch.setVisibility(View.VISIBLE);
        } else {
            btnBillFetch.setVisibility(View.GONE);
        }
        // Client for the payment request; bill fetch builds its own client instead.
        apiService = RetrofitBuilder.getClient().create(APIService.class);
        context = LoanEMIActivity.this;
    }

    @Override
    public void onResume() {
        super.onResume();
        // register connection status listener
        AppController.getInstance().setConnectivityListener(this);
        // Only a disconnected state is reported on resume, so the warning appears each time the
        // screen returns while offline; a working connection shows nothing.
        if (!ConnectivityReceiver.isConnected()) {
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
        }
    }

    /**
     * Called by the registered receiver on changes and by onResume; only the offline case shows a
     * snackbar, with its text recoloured white.
     */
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

    /**
     * Anchors every result message to the toolbar view, from which Snackbar finds the parent
     * layout to show in.
     */
    private void showSeackBar(String msg) {
        Snackbar snackbar = Snackbar
                .make(findViewById(R.id.toolbar), msg, Snackbar.LENGTH_LONG);

        snackbar.show();
    }

    /**
     * Filters the shared AppController.operatorLists1 by service type, appends matches to both
     * lists, then attaches a spinner adapter over the names. The lists are never cleared, so
     * calling this twice would append duplicates.
     */
    private void getOperators(String serviceID) {
        try {
            try {
                // Reads the shared list by index on each pass; if it shrinks mid-loop, the
                // IndexOutOfBoundsException ends the scan and keeps the matches found so far.
                for (int j = 0; j < AppController.operatorLists1.size(); j++) {
                    if (AppController.operatorLists1.get(j).getSeviceTypeID().equals(serviceID)) {
                        operatorList.add(AppController.operatorLists1.get(j));
                        operatorlist.add(AppController.operatorLists1.get(j).getOperatorName());
                    }
                }
            } catch (IndexOutOfBoundsException ex) {
            }

            if (operatorList != null && operatorlist != null) {
                waterProvider.setTitle("Select Operator");
                waterProvider.setPositiveButton("OK");
                // The adapter shows the names in operatorlist, so spinner position i maps to
                // operatorList.get(i).
                ArrayAdapter adapter = new ArrayAdapter<String>(this, R.layout.spinner_dropdown_item, R.id.dropdown_list, operatorlist);
                waterProvider.setAdapter(adapter);
                waterProvider.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1, int i, long id) {
                        // Item i is read from operatorList at i.
                        if (i >= 0) {
                            String description = operatorList.get(i).getDescription();
                            String[] separated = description.split(":");
                            Log.d("Surcharge", separated[0]);

                            // The match needs the exact text before the first colon, trailing
                            // space included. Example: a description "Surcharge : 5" splits into
                            // "Surcharge " and " 5", so the surcharge row shows the full
                            // description; "Surcharge: 5" would hide the row.
                            if (separated[0].equals("Surcharge ")) {
                                surchargeLayout.setVisibility(View.VISIBLE);
                                surchargeCommission.setText(description);
                            } else {
                                surchargeLayout.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
