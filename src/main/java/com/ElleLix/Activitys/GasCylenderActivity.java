/*
 * Provides a bill-payment screen for operators whose service type ID is "27". It loads the
 * matching operators from the app-wide list into a searchable spinner, can fetch bill details from
 * a second service, and sends a recharge request. bindViews must run before getOperators and
 * before either button is used, because it sets the views, the progress HUD, the stored user
 * credentials and apiService. Both click handlers copy the form into shared fields before
 * validating, and the validators read those fields rather than the views. The bill-fetch dialog
 * writes the amount into the amount box, which the proceed button later reads.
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
 * AppController receives this activity as its connectivity listener in onResume, so
 * onNetworkConnectionChanged is called when network state is reported.
 */
public class GasCylenderActivity extends AppCompatActivity
        implements ConnectivityReceiver.ConnectivityReceiverListener {
    LinearLayout btnBillFetch;
    /**
     * CANo, billAmount, cusEmail and cusMobile are copied from the form on each click.
     * customerName, mobile and email come from the stored user details, not from the form.
     */
    String CANo, billAmount, email, mobile, operatorCode, customerName, cusMobile, cusEmail;
    EditText editMobile, editEmail;
    EditText editCANo, editBillAmount;
    Button btnProceed;
    SearchableSpinner waterProvider;
    /**
     * operatorlist holds the display names and operatorList holds the matching beans. Both are
     * filled together in getOperators, so a spinner position indexes the same operator in each.
     */
    public ArrayList<String> operatorlist = new ArrayList<>();
    public ArrayList<GetOperatorResponseBean.DataBean> operatorList = new ArrayList<>();
    private PrefManager prefManager;
    private APIService apiService;
    private Context context;
    KProgressHUD hud;
    /**
     * UserID, Password, imeiNo and ipAddress are set once in bindViews. uniqueID is replaced on
     * every proceed tap.
     */
    String UserID, Password, imeiNo, ipAddress, uniqueID;
    JSONObject waterObj;
    HashMap<String, String> params;
    int operatorId;
    TextView surchargeCommission;
    LinearLayout surchargeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gas_cylender);
        // Must come first: getOperators needs waterProvider, and the listeners set below need the
        // bound views and apiService.
        bindViews();
        // Only operators whose service type ID equals "27" are listed.
        getOperators("27");
        btnProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The fields are refreshed before validation because validateCANo and
                    // validateAmount check these fields, not the EditTexts.
                    billAmount = editBillAmount.getText().toString().trim();
                    CANo = editCANo.getText().toString().trim();
                    cusEmail = editEmail.getText().toString().trim();
                    cusMobile = editMobile.getText().toString().trim();

                    // Returns -1 when nothing is selected, for example when no operator matched
                    // type "27". That case falls through to the "Select Operator" snackbar.
                    final int position = waterProvider.getSelectedItemPosition();
                    if (position >= 0) {
                        if (validateCANo() && validateAmount()) {
                            operatorId = operatorList.get(position).getOperatorID();
                            operatorCode = operatorList.get(position).getOperatorCode();
                            // A new random GUID is made per tap, so two taps send two requests
                            // with different GUIDs.
                            uniqueID = UUID.randomUUID().toString();
                            try {
                                waterObj = new JSONObject();

                                waterObj.put("UserID", UserID);
                                waterObj.put("Password", Password);
                                waterObj.put("Number", CANo);
                                waterObj.put("Amount", billAmount);
                                waterObj.put("Operator", operatorId);
                                // Circle is fixed at "1". The email box text goes under Cycle and
                                // the mobile box text under Account. CustomerName and
                                // CustomerMobile come from the logged-in user's stored profile.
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
                                params = new HashMap<>();

                                try {
                                    waterObj.put("MethodName", "RechargeRequest");
                                    waterObj.put("GUID", uniqueID);
                                    params = new HashMap<>();
                                    // The whole JSON object is sent as one string under the single
                                    // form key "Request".
                                    params.put("Request", waterObj.toString());

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // The HUD is shown before the call is queued. Both onResponse and
                                // onFailure dismiss it.
                                hud.show();
                                apiService.getRechargeReq(params).enqueue(new Callback<GetRechargeRequestResponseBean>() {
                                    @Override
                                    public void onResponse(Call<GetRechargeRequestResponseBean> call, Response<GetRechargeRequestResponseBean> response) {
                                        hud.dismiss();
                                        if (response != null) {
                                            try {
                                                if (response.body() != null) {
                                                    // Success requires Statuscode "TXN" and a data
                                                    // status of "0". The message is shown and the screen
                                                    // closes. Any other data status shows the message
                                                    // and keeps the form. With "TXN" but null data,
                                                    // nothing is shown.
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
                                                        // For any Statuscode other than "TXN", the top-level
                                                        // status text is shown instead of a data message.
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
                                        // Reached on network or parsing failure. A generic
                                        // server-error string is shown and the form stays open.
                                        showSeackBar(getResources().getString(R.string.server_error));
                                    }
                                });
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        Snackbar.make(findViewById(R.id.toolbar), "Select Operator", Snackbar.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Bill fetch needs only an operator and a consumer number. The amount box is not validated
        // here.
        btnBillFetch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    billAmount = editBillAmount.getText().toString().trim();
                    CANo = editCANo.getText().toString().trim();
                    cusEmail = editEmail.getText().toString().trim();
                    cusMobile = editMobile.getText().toString().trim();
                    int position = waterProvider.getSelectedItemPosition();
                    if (position >= 0) {
                        if (validateCANo()) {
                            operatorCode = operatorList.get(position).getOperatorCode();
                            HashMap<String, String> map = new HashMap<>();
                            // The member ID and PIN are fixed strings. The consumer number is sent
                            // as number, account and othervalue, and the amount is fixed at "10".
                            map.put("memberid", "YOUR_MEMBER_ID");
                            map.put("pin", "YOUR_PIN");
                            map.put("number", CANo);
                            map.put("operator", operatorCode);
                            map.put("amount", "10");
                            map.put("account", CANo);
                            map.put("format", "json");
                            map.put("othervalue", CANo);
                            hud.show();
                            // Builds a separate Retrofit client on each tap, distinct from
                            // apiService, which bindViews created.
                            APIService api = RetrofitBuilderCyrus.getClientCyrus().create(APIService.class);
                            api.getBillFetchNew(map).enqueue(new Callback<GetBillFetchResponseBean>() {
                                @Override
                                public void onResponse(Call<GetBillFetchResponseBean> call, Response<GetBillFetchResponseBean> response) {
                                    hud.dismiss();
                                    if (response != null) {
                                        try {
                                            if (response.body() != null) {
                                                // Both "TXN" and "ERR" open the detail dialog when
                                                // data is present, so an "ERR" reply with data still
                                                // shows its details alongside the status text.
                                                if (response.body().getStatuscode().equals("TXN") || response.body().getStatuscode().equals("ERR")) {
                                                    if (response.body().getData() != null) {
                                                        Utility utility = new Utility(context);
                                                        utility.setDialogInterfaceClickListner(new DialoInterfaceClickListner() {
                                                            @Override
                                                            public void onclick(boolean isBillFetch, String amount) {
                                                                // Puts the amount chosen in the dialog into the
                                                                // amount box, ready for the proceed button. The
                                                                // isBillFetch flag is not used.
                                                                editBillAmount.setText(amount);
                                                            }
                                                        });
                                                        utility.dialog_bill_fetchDetail1(response.body().getData(), response.body().getStatus(),
                                                                GasCylenderActivity.this);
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
     * Checks emptiness only: "0" or "abc" both pass, so any further amount checks are left to the
     * server.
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
     * Returns false and marks the consumer-number box with an error when the trimmed CANo is
     * empty.
     */
    private boolean validateCANo() {
        if (TextUtils.isEmpty(CANo)) {
            editCANo.setError("Enter Customer Mobile Number");
            return false;
        } else {
            return true;
        }

    }

    private void bindViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // getSupportActionBar is non-null here because setSupportActionBar was just called with
        // the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait...")
                .setMaxProgress(100);
        // Sets progress to 90 of 100, but the indeterminate spinner style shows no progress value.
        hud.setProgress(90);
        waterProvider = (SearchableSpinner) findViewById(R.id.water_provider);
        editCANo = (TextInputEditText) findViewById(R.id.input_consumer_number);
        editBillAmount = (TextInputEditText) findViewById(R.id.input_bill_amount);
        editEmail = (EditText) findViewById(R.id.input_email_add);
        editMobile = (TextInputEditText) findViewById(R.id.input_mobile_no);
        surchargeCommission=(TextView)findViewById(R.id.surcharge_commision);
        surchargeLayout=(LinearLayout)findViewById(R.id.surcharge_layout);
        btnProceed = (Button) findViewById(R.id.waterrecharge);
        btnBillFetch = (LinearLayout) findViewById(R.id.bill_fetch);
        prefManager = new PrefManager(getApplicationContext());
        // Reads the keys userId, password, ipAddress, imeiNo, firstName, mobile and email. A
        // missing key gives null, which would then be put into the request JSON.
        HashMap<String, String> user = prefManager.getUserDetails();
        UserID = user.get("userId");
        Password = user.get("password");
        ipAddress = user.get("ipAddress");
        imeiNo = user.get("imeiNo");
        customerName = user.get("firstName");
        mobile = user.get("mobile");
        email = user.get("email");

        // The static AppController.billFetchRequests flag is read only once, at creation. Changing
        // it later does not update an open screen.
        if (AppController.billFetchRequests) {
            btnBillFetch.setVisibility(View.VISIBLE);
        } else {

            btnBillFetch.setVisibility(View.GONE);
        }

        apiService =
                RetrofitBuilder.getClient().create(APIService.class);
        // Stored for the Utility built inside the bill-fetch callback, where this would refer to
        // the anonymous callback instead.
        context = this;
    }

    @Override
    public void onResume() {
        super.onResume();
        // register connection status listener
        AppController.getInstance().setConnectivityListener(this);
        // Only reports when offline, always passing false, so the warning snackbar appears on each
        // resume without a connection.
        if (!ConnectivityReceiver.isConnected()) {
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
        }

    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected) {

            Snackbar snackbar = Snackbar.make(findViewById(R.id.toolbar),
                    "Device Not ! Connected to Internet", Snackbar.LENGTH_LONG);
            View sbView = snackbar.getView();
            // Looks up the Material snackbar_text view inside the snackbar to turn its text white.
            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();

        }
    }


    private void showSeackBar(String msg) {
        Snackbar.make(findViewById(R.id.toolbar), msg, Snackbar.LENGTH_LONG).show();

    }

    /**
     * Fills both operator lists from AppController.operatorLists1, keeping its order and skipping
     * entries whose service type ID differs from id. It then binds the spinner and its selection
     * listener.
     */
    private void getOperators(String id) {

        try {
            try {
                // Each call appends to the lists without clearing them, so calling it twice would
                // duplicate entries.
                for (int i = 0; i < AppController.operatorLists1.size(); i++) {
                    if (AppController.operatorLists1.get(i).getSeviceTypeID().equals(id)) {
                        operatorList.add(AppController.operatorLists1.get(i));
                        operatorlist.add(AppController.operatorLists1.get(i).getOperatorName());
                    }
                }
            } catch (IndexOutOfBoundsException e) {
            }

            // Both lists are created at declaration and never reassigned, so this check does not
            // skip binding. An empty list gives an empty spinner.
            if (operatorList != null && operatorlist != null) {


                waterProvider.setTitle("Select Operator");
                waterProvider.setPositiveButton("OK");
                ArrayAdapter<String> dataAdapter3 = new ArrayAdapter<String>(this,
                        R.layout.spinner_dropdown_item, R.id.dropdown_list, operatorlist);
                waterProvider.setAdapter(dataAdapter3);
                waterProvider.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1,
                                               int position, long arg3) {
                        // The operator at the position is read; its description is then split on
                        // ':' to find a surcharge label.
                        if (position >= 0) {
                            String text = operatorList.get(position).getDescription();
                            // Without a ':', split returns the whole description as the only
                            // element, so splitText[0] always exists.
                            String[] splitText=text.split(":");
                            Log.d("Surcharge",splitText[0]);

                            // The label must be exactly "Surcharge " with a trailing space.
                            // "Surcharge : 2%" shows the layout, while "Surcharge: 2%" hides it.
                            if(splitText[0].equals("Surcharge ")){
                                surchargeLayout.setVisibility(View.VISIBLE);
                                // Shows the whole description, not just the part after the colon.
                                surchargeCommission.setText(text);
                            }else {
                                surchargeLayout.setVisibility(View.GONE);
                            }

                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0)

                    {
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

}
