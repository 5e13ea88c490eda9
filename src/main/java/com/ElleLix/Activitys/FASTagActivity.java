/*
 * Activity that sends a bill-payment recharge request for an operator of service type "23".
 * onCreate binds the views, loads the logged-in user's details from PrefManager, and copies the
 * matching operators from the cached AppController.operatorLists1 into two parallel lists that
 * feed a searchable spinner. The optional bill-fetch button posts the account number through the
 * RetrofitBuilderCyrus client and opens a dialog that can write the fetched amount back into the
 * amount field. The proceed button wraps a JSON RechargeRequest with a fresh GUID in a single
 * "Request" parameter, posts it through the RetrofitBuilder client, and closes the screen when the
 * returned data status is "0".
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

public class FASTagActivity extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener {

    /**
     * Filled from the selected operator bean on each proceed press and sent as the "Operator"
     * value.
     */
    int operatorId;
    String operatorCode;
    /**
     * Re-read from the input fields at the start of each button click; validateAmount and
     * validateCANo check these fields rather than the views, so they must be refreshed before
     * validating.
     */
    String billAmount, CANo, cusEmail,cusMobile;
    EditText editBillAmount, editEmail;
    private Context context;
    EditText editCANo;
    EditText editMobile;
    HashMap<String, String> params;

    /**
     * Rebuilt on every proceed press; its string form becomes the only entry of params.
     */
    JSONObject waterObj;
    TextView surchargeCommission;
    LinearLayout surchargeLayout;
    /**
     * All but uniqueID are loaded once in bindViews from PrefManager's user map, where a missing
     * key gives null; uniqueID is regenerated for each proceed press.
     */
    String ipAddress, Password, UserID, imeiNo, customerName, mobile, email,uniqueID;
    Button btnProceed;
    LinearLayout btnBillFetch;
    private APIService apiService;
    /**
     * Operator names shown by the spinner adapter, in the same order as operatorList.
     */
    public ArrayList<String> operatorlist = new ArrayList<String>();

    /**
     * Operator beans kept index-aligned with operatorlist, so a spinner position picks the bean
     * behind the shown name.
     */
    public ArrayList<GetOperatorResponseBean.DataBean> operatorList = new ArrayList<>();
    private PrefManager prefManager;

    /**
     * One progress dialog shared by both requests; each callback dismisses it.
     */
    KProgressHUD hud;
    SearchableSpinner waterProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fastag);
        // Must run before getOperators, which sets the adapter on the spinner that bindViews looks
        // up, and before the listeners below, which use btnProceed and btnBillFetch.
        bindViews();
        // "23" is the service type ID that getOperators filters the cached operators on.
        getOperators("23");
        btnProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    billAmount = editBillAmount.getText().toString().trim();
                    CANo = editCANo.getText().toString().trim();
                    cusEmail = editEmail.getText().toString().trim();
                    cusMobile = editMobile.getText().toString().trim();
                    // getSelectedItemPosition returns AdapterView.INVALID_POSITION (-1) when
                    // nothing is selected, which leads to the "Select Operator" snackbar below.
                    int j = waterProvider.getSelectedItemPosition();
                    if (j >= 0) {
                        // The && short-circuits, so a blank account number shows only its own
                        // error and the amount is not checked.
                        if (validateCANo() && validateAmount()) {
                            // The list has no placeholder row, so position j is entry j.
                            operatorId = operatorList.get(j).getOperatorID();
                            operatorCode = operatorList.get(j).getOperatorCode();
                            // A new random GUID is made per press, so two presses send two
                            // distinct GUIDs.
                            uniqueID=UUID.randomUUID().toString();
                            try {
                                // Field mapping as sent: "Number" is the account input, "Cycle"
                                // carries the email field, "Account" carries the mobile field,
                                // "Circle" is fixed at "1", and the coupon fields are blank with
                                // amount "0".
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
                                params = new HashMap<>();
                                waterObj.put("MethodName", "RechargeRequest");
                                waterObj.put("GUID",uniqueID);
                                // params is replaced here, so the request carries only the
                                // "Request" key holding the JSON text.
                                params = new HashMap<>();
                                params.put("Request", waterObj.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Shown before enqueue and dismissed first thing in both callbacks.
                            hud.show();
                            apiService.getRechargeReq(params).enqueue(new Callback<GetRechargeRequestResponseBean>() {
                                @Override
                                public void onResponse(Call<GetRechargeRequestResponseBean> call, Response<GetRechargeRequestResponseBean> response) {
                                    hud.dismiss();
                                    try {
                                        if (response != null && response.body() != null) {
                                                // Success needs two levels: statuscode "TXN" and
                                                // then data status "0". A TXN with any other data
                                                // status only shows the message and keeps the screen
                                                // open.
                                                if (response.body().getStatuscode().equals("TXN")) {
                                                    if (response.body().getData() != null) {
                                                        if (response.body().getData().getStatus().equals("0")) {
                                                            showSeackBar(response.body().getData().getMessage());
                                                            // The message snackbar is shown and the activity
                                                            // closes straight away.
                                                            finish();
                                                        } else {
                                                            showSeackBar(response.body().getData().getMessage());
                                                        }
                                                    }
                                                } else {
                                                    // A non-TXN status code shows the top-level status
                                                    // text.
                                                    showSeackBar(response.body().getStatus());
                                                }
                                           
                                        }
                                    } catch (Exception e) {
                                        // Any exception while reading the body, such as a null
                                        // status code, is dropped without a message.
                                        return;
                                    }
                                }

                                @Override
                                public void onFailure(Call<GetRechargeRequestResponseBean> call, Throwable t) {
                                    // Network failure only hides the progress dialog; no message
                                    // is shown here, unlike the bill-fetch failure.
                                    hud.dismiss();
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
        btnBillFetch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    billAmount = editBillAmount.getText().toString().trim();
                    CANo = editCANo.getText().toString().trim();
                    cusEmail = editEmail.getText().toString().trim();
                    cusMobile = editMobile.getText().toString().trim();
                    // Bill fetch needs the mobile number before anything else; the toast uses
                    // context, which bindViews assigns.
                    if (cusMobile ==null || cusMobile.isEmpty()){
                        Toast.makeText(context, "Enter Mobile No", Toast.LENGTH_SHORT).show();
                    }else{

                        int j = waterProvider.getSelectedItemPosition();
                    if (j >= 0) {
                        // Unlike proceed, only the account number is checked, because the amount
                        // is what the fetch supplies.
                        if (validateCANo()) {
                            // Bill fetch indexes operatorList with the spinner position, as the
                            // proceed button does.
                            operatorCode = operatorList.get(j).getOperatorCode();
                            // A local map that shadows the params field, so a fetch does not
                            // change what proceed sends.
                            HashMap<String, String> params = new HashMap<>();
                            params.put("memberid", "YOUR_MEMBER_ID");
                            params.put("pin", "YOUR_PIN");
                            params.put("number", CANo);
                            params.put("operator", operatorCode);
                            // The request sends a fixed amount of "10", repeats the account number
                            // as "account", and passes the mobile field as "othervalue".
                            params.put("amount", "10");
                            params.put("account", CANo);
                            params.put("format","json");
                            params.put("othervalue", cusMobile);
                            hud.show();
                            // A new APIService is created from the RetrofitBuilderCyrus client on
                            // every fetch, separate from the apiService used for proceed.
                            RetrofitBuilderCyrus.getClientCyrus().create(APIService.class).getBillFetchNew(params).enqueue(new Callback<GetBillFetchResponseBean>() {
                                @Override
                                public void onResponse(Call<GetBillFetchResponseBean> call, Response<GetBillFetchResponseBean> response) {
                                    hud.dismiss();
                                    if (response != null) {
                                        try {
                                            if (response.body() != null) {
                                                // Both "TXN" and "ERR" open the detail dialog when
                                                // data is present, passing the status text along;
                                                // any other code only shows the status in a
                                                // snackbar.
                                                if (response.body().getStatuscode().equals("TXN") || response.body().getStatuscode().equals("ERR")) {
                                                    if (response.body().getData() != null) {
                                                        Utility utility = new Utility(context);
                                                        // The dialog reports back through this listener;
                                                        // only getAmount is used, and it fills the amount
                                                        // field that proceed later reads.
                                                        utility.setDialogInterfaceClickListner(new DialoInterfaceClickListner() {
                                                            @Override
                                                            public void onclick(boolean getBack, String getAmount) {
                                                                editBillAmount.setText(getAmount);
                                                            }
                                                        });
                                                        utility.dialog_bill_fetchDetail1(response.body().getData(), response.body().getStatus(), FASTagActivity.this);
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
                                    // Failure shows the server_error string resource.
                                    showSeackBar(getResources().getString(R.string.server_error));
                                }
                            });
                        }
                    } else {
                        Snackbar.make(findViewById(R.id.toolbar), "Select Operator", Snackbar.LENGTH_LONG).show();
                    }}
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Only emptiness is checked; values such as "0" or non-numeric text pass.
     */
    private boolean validateAmount() {
        if (TextUtils.isEmpty(billAmount)) {
            editBillAmount.setError("Amount can't be blank");
            return false;
        }
        return true;
    }

    /**
     * Only emptiness is checked; on failure the error text is set on the account field itself.
     */
    private boolean validateCANo() {
        if (TextUtils.isEmpty(CANo)) {
            editCANo.setError("Enter Consumer Account (CA) Number");
            return false;
        }
        return true;
    }

    private void bindViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar's navigation icon closes the activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Indeterminate spinner style, so the progress value set next is not what the user sees
        // advance.
        hud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("Please wait...").setMaxProgress(100);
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
        // Keys read from the map: userId, password, ipAddress, imeiNo, firstName, mobile and
        // email.
        HashMap<String, String> user = prefManager.getUserDetails();
        UserID = user.get("userId");
        Password = user.get("password");
        ipAddress = user.get("ipAddress");
        imeiNo = user.get("imeiNo");
        customerName = user.get("firstName");
        mobile = user.get("mobile");
        email = user.get("email");

        // The static AppController.billFetchRequests flag alone decides whether the fetch button
        // appears.
        if (AppController.billFetchRequests) {
            btnBillFetch.setVisibility(View.VISIBLE);
        } else {
            btnBillFetch.setVisibility(View.GONE);
        }
        // This client serves only the proceed request.
        apiService = RetrofitBuilder.getClient().create(APIService.class);
        // Assigned last; the bill-fetch toast and the Utility dialog depend on it.
        context = this;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Registered again on every resume, so this activity receives connectivity changes while
        // it is in front.
        AppController.getInstance().setConnectivityListener(this);
        // Only the disconnected case is reported on resume; connectivity is read a second time for
        // the value passed on.
        if (!ConnectivityReceiver.isConnected())
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Reconnection produces no message; only loss of connectivity shows the snackbar.
        if (!isConnected) {
            Snackbar snackbar = Snackbar
                    .make(findViewById(R.id.toolbar), "Device Not ! Connected to Internet", Snackbar.LENGTH_LONG);
            View sbView = snackbar.getView();
            // snackbar_text is the Material Snackbar's message TextView, coloured white here.
            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        }
    }

    private void showSeackBar(String message) {
        // Every message is anchored to the toolbar view, as the other snackbars in this activity
        // are.
        Snackbar.make(findViewById(R.id.toolbar), message, Snackbar.LENGTH_LONG).show();
    }

    private void getOperators(String id) {
        try {
            try {
                // Each cached operator whose getSeviceTypeID equals id adds its bean and its name
                // together, keeping the lists aligned. For example, cache [A(23), B(5), C(23)]
                // with id "23" gives beans [A, C] and names [A, C], so spinner position 1 is C.
                for (int i = 0; i < AppController.operatorLists1.size(); i++) {
                    if (AppController.operatorLists1.get(i).getSeviceTypeID().equals(id)) {
                        operatorList.add(AppController.operatorLists1.get(i));
                        operatorlist.add(AppController.operatorLists1.get(i).getOperatorName());
                    }
                }
            } catch (IndexOutOfBoundsException ex) {
            }
            // Both lists are created at declaration, so the adapter is set even when no operator
            // matched and the spinner is empty.
            if (operatorList != null && operatorlist!= null) {
                waterProvider.setTitle("Select Operator");
                waterProvider.setPositiveButton("OK");
                // The adapter shows operatorlist through the dropdown_list TextView of the
                // spinner_dropdown_item layout.
                ArrayAdapter<String> aa = new ArrayAdapter<String>(this, R.layout.spinner_dropdown_item, R.id.dropdown_list, operatorlist);
                waterProvider.setAdapter(aa);
                waterProvider.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // Entry i is read, the same entry used when proceeding.
                        if (i >= 0) {
                            // The description is split on ':' and the first piece is compared with
                            // "Surcharge " including its trailing space. For example, "Surcharge :
                            // 2%" gives "Surcharge ", so the layout shows the whole description;
                            // "Commission: 1%" gives "Commission", so the layout is hidden.
                            String data = operatorList.get(i).getDescription();
                            String[] ttt = data.split(":");
                            Log.d("Surcharge", ttt[0]);
                            if (ttt[0].equals("Surcharge ")) {
                                surchargeLayout.setVisibility(View.VISIBLE);
                                surchargeCommission.setText(data);
                            } else {
                                surchargeLayout.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });
            }
        } catch (Exception e) {
            // Any other failure while building the list or the adapter is printed, and the spinner
            // may then have no adapter.
            e.printStackTrace();
        }
    }
}
