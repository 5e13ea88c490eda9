/*
 * Lets a signed-in user ask for funds to be added: the user picks a source bank, a destination
 * bank and a payment mode, enters an amount, and the screen posts an AddFundRequest. On creation
 * it sends two lookups, GetBankNames and GetBankDetails, through the inherited execute method,
 * each tagged with a string. onResponseHandler switches on that tag to fill the bank spinners,
 * show the payee's bank details, or report the submit result and close the screen. A progress HUD
 * is shown before each request, and either the response handler or the error handler dismisses it.
 * Spinner position 0 holds a placeholder, so a bank at spinner position p is read from bankerList
 * at p minus one.
 */
package com.ElleLix.Activitys;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.ElleLix.Controller.AppController;
import com.ElleLix.Models.BankNameList;
import com.ElleLix.R;
import com.ElleLix.Services.ConnectivityReceiver;
import com.ElleLix.Utils.BaseActivity;
import com.ElleLix.Utils.PrefManager;
import com.ElleLix.Utils.Utility;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the connectivity, click and date-set callbacks itself. Its own click callback serves
 * only the cheque-date field; the submit and cancel buttons have separate anonymous listeners.
 */
public class AddFundRequest extends BaseActivity
        implements
        ConnectivityReceiver.ConnectivityReceiverListener,
        View.OnClickListener, DatePickerDialog.OnDateSetListener {

    private Toolbar toolbar;
    /**
     * editChequeOrDDNo and editChequeDate serve every payment mode; only their hints change with
     * the selected mode.
     */
    private TextInputEditText editAmount, editPaymentProof, editChequeOrDDNo, editChequeDate, editRemark;
    private MaterialSpinner paymentMode;
    SearchableSpinner fromBankName, toBankName;
    private PrefManager prefManager;
    private Button btn_AddFund;
    /**
     * Holds only the banks whose entry came back with Status "0", in response order. The two name
     * lists receive the same entries after their placeholders, which keeps the indices aligned.
     */
    private List<BankNameList> bankerList = new ArrayList<>();
    /**
     * The field values are read from the text boxes on each submit click, and validateAmount
     * checks amount. UserID and Password are set once in initViews and go into every request body.
     */
    private String requestURL, UserID, Password, amount, payProof, remark, chequeOrDDNo, chequeDate;
    /**
     * Shared by all three requests; each request builder replaces it with a new map before calling
     * execute.
     */
    private HashMap<String, String> params;
    /**
     * Reused by onResponseHandler for the current array element; the submit listener declares its
     * own local obj instead.
     */
    private JSONObject obj;
    /**
     * paymodelist is created in onCreate. It fills the payment spinner and is also used to look up
     * the chosen label by index.
     */
    public ArrayList<String> paymodelist, frombankNameListVal = new ArrayList<String>(), tobankNameListVal = new ArrayList<String>();
    private JSONArray arr;
    private TextView input_name, input_bankName, input_ifscCode, input_bank_account;
    private KProgressHUD hud;
    /**
     * Fragment tag under which the date dialog is shown.
     */
    public static final String DATEPICKER_TAG = "datepicker";
    private DatePickerDialog datePickerDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_fund_req);

        // initViews must run first, because setDateTimeField and the submit listener read
        // editChequeDate, btn_AddFund, hud and the stored credentials that it assigns.
        initViews();
        btnCancel();
        setDateTimeField();

        // Index 0 is a placeholder. Once setItems runs in the getBankName reply, the indices match
        // the MaterialSpinner positions, so index 2 yields "Cheque".
        paymodelist = new ArrayList<>();

        paymodelist.add("Select Payment Mode");
        paymodelist.add("Cash");
        paymodelist.add("Cheque");
        paymodelist.add("Demand Draft");
        paymodelist.add("Net Banking");
        paymodelist.add("Online");

        btn_AddFund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                amount = editAmount.getText().toString().trim();
                payProof = editPaymentProof.getText().toString().trim();
                remark = editRemark.getText().toString().trim();
                chequeOrDDNo = editChequeOrDDNo.getText().toString().trim();
                chequeDate = editChequeDate.getText().toString().trim();

                String FromBankName, ToBankName, PaymodeVal;

                // Spinner positions count the placeholder, so position 0 means nothing has been
                // chosen.
                int formBank = fromBankName.getSelectedItemPosition();
                int toBank = toBankName.getSelectedItemPosition();
                int payMode = paymentMode.getSelectedIndex();

                // Checks run in order: from bank, to bank, payment mode, then amount. The first
                // failing check shows its message and nothing is sent.
                if (formBank != 0) {
                    // Example: position 3 is the third bank, read from bankerList index 2.
                    FromBankName = bankerList.get(formBank - 1).getBankName();

                    if (toBank != 0) {
                        ToBankName = bankerList.get(toBank - 1).getBankName();

                        if (payMode != 0) {
                            // paymodelist keeps its placeholder, so the spinner index is used
                            // directly without subtracting one.
                            PaymodeVal = paymodelist.get(payMode);

                            if (validateAmount()) {
                                try {
                                    // Payment proof, number, date and remark are optional and are
                                    // sent as typed, even when blank.
                                    JSONObject obj = new JSONObject();
                                    obj.put("MethodName", "AddFundRequest");
                                    obj.put("UserID", UserID);
                                    obj.put("Password", Password);
                                    obj.put("FromBankName", FromBankName);
                                    obj.put("ToBankName", ToBankName);
                                    obj.put("PaymentMode", PaymodeVal);
                                    obj.put("Amount", amount);
                                    obj.put("PaymentProof", payProof);
                                    obj.put("ChequeOrDDNumber", chequeOrDDNo);
                                    obj.put("ChequeDate", chequeDate);
                                    obj.put("Remark", remark);
                                    obj.put("Rcode", "");

                                    params = new HashMap<String, String>();
                                    params.put("Request", obj.toString());

                                    // The HUD stays up until onResponseHandler or onErrorHandler
                                    // dismisses it.
                                    hud.show();
                                    execute(Request.Method.POST, requestURL, params, "AddFundReq");

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            Snackbar.make(findViewById(R.id.toolbar), "Select Payment Mode", Snackbar.LENGTH_LONG).show();
                        }
                    } else {
                        Snackbar.make(findViewById(R.id.toolbar), "Select To Bank Name", Snackbar.LENGTH_LONG).show();
                    }
                } else {
                    Snackbar.make(findViewById(R.id.toolbar), "Select From Bank Name", Snackbar.LENGTH_LONG).show();
                }
            }
        });

        // The two lookups go out one after the other with the same credentials. The tag passed to
        // execute is what onResponseHandler switches on to tell the replies apart.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("MethodName", "GetBankNames");
            jsonObject.put("UserID", UserID);
            jsonObject.put("Password", Password);

            params = new HashMap<>();
            params.put("Request", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        hud.show();
        execute(Request.Method.POST, requestURL, params, "getBankName");

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("MethodName", "GetBankDetails");
            jsonObject.put("UserID", UserID);
            jsonObject.put("Password", Password);

            params = new HashMap<>();
            params.put("Request", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        hud.show();
        execute(Request.Method.POST, requestURL, params, "getBankDetails");

    }

    /**
     * Builds the dialog once, preset to today's date, and routes taps on the date field to this
     * activity's onClick.
     */
    public void setDateTimeField() {
        editChequeDate.setOnClickListener(this);

        Calendar newCalendar = Calendar.getInstance();
        datePickerDialog = DatePickerDialog.newInstance(this,
                newCalendar.get(Calendar.YEAR),
                newCalendar.get(Calendar.MONTH),
                newCalendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Closes the screen without sending anything.
     */
    private void btnCancel() {
        Button btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Reads the amount captured at click time. Only emptiness is checked, so any non-blank text
     * passes and is sent as typed.
     */
    private boolean validateAmount() {
        if (!TextUtils.isEmpty(amount)) {
            return true;
        } else {
            editAmount.setError("Amount can't be blank");
            return false;
        }
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A single HUD instance is reused for every request.
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait...")
                .setMaxProgress(100);
        hud.setProgress(90);

        fromBankName = (SearchableSpinner) findViewById(R.id.formBank);
        toBankName = (SearchableSpinner) findViewById(R.id.toBank);
        paymentMode = (MaterialSpinner) findViewById(R.id.payMode);
        editAmount = (TextInputEditText) findViewById(R.id.input_amount);
        editPaymentProof = (TextInputEditText) findViewById(R.id.input_paymentProof);
        editChequeOrDDNo = (TextInputEditText) findViewById(R.id.input_chequq_ddNo);
        editChequeDate = (TextInputEditText) findViewById(R.id.input_chequeDate);
        editRemark = (TextInputEditText) findViewById(R.id.input_remark);
        btn_AddFund = (Button) findViewById(R.id.add_fund);
        prefManager = new PrefManager(getApplicationContext());
        requestURL = AppController.domainName;

        input_name = (TextView) findViewById(R.id.input_name);
        input_bankName = (TextView) findViewById(R.id.input_bankName);
        input_ifscCode = (TextView) findViewById(R.id.input_ifscCode);
        input_bank_account = (TextView) findViewById(R.id.input_bank_account);

        // Credentials are read once at creation and reused for every request this screen makes.
        HashMap<String, String> data = prefManager.getUserDetails();
        UserID = data.get("userId");
        Password = data.get("password");

        // These defaults match the placeholder position and the online-style modes.
        editChequeOrDDNo.setHint("Transaction ID");
        editChequeDate.setHint("Transaction Date");

        paymentMode.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {

                // Positions follow paymodelist order. Positions 0, 4 and 5 share the transaction
                // labels; 1 is cash receipt, 2 is cheque and 3 is demand draft.
                if (position == 0) {
                    editChequeOrDDNo.setHint("Transaction ID");
                    editChequeDate.setHint("Transaction Date");
                } else if (position == 1) {
                    editChequeOrDDNo.setHint("Receipt Number");
                    editChequeDate.setHint("Payment Date");
                } else if (position == 2) {
                    editChequeOrDDNo.setHint("Cheque Number");
                    editChequeDate.setHint("Cheque Date");
                } else if (position == 3) {
                    editChequeOrDDNo.setHint("DD Number");
                    editChequeDate.setHint("DD Date");
                } else if (position == 4) {
                    editChequeOrDDNo.setHint("Transaction ID");
                    editChequeDate.setHint("Transaction Date");
                } else {
                    editChequeOrDDNo.setHint("Transaction ID");
                    editChequeDate.setHint("Transaction Date");
                }
            }
        });
    }

    @Override
    public void onResume() {
        // On every resume this activity registers itself as the connectivity listener. An
        // already-offline device is reported at once instead of waiting for a change, and then the
        // session check runs.
        super.onResume();

        AppController.getInstance().setConnectivityListener(this);
        if (!ConnectivityReceiver.isConnected()) {
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
        }
        Utility.getInstance().checkValidSesscion(this);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection is reported; regaining it shows nothing.
        if (!isConnected) {
            Snackbar snackbar = Snackbar.make(findViewById(R.id.toolbar), "Device Not ! Connected to Internet", Snackbar.LENGTH_LONG);
            View sbView = snackbar.getView();
            // Recolours the message through the Material snackbar_text view so it reads white on
            // the snackbar background.
            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the date field is registered with this listener, so other views fall through with
        // no effect.
        if (v == editChequeDate) {
            // The year range is applied each time, just before the dialog is shown.
            datePickerDialog.setYearRange(1985, 2028);
            datePickerDialog.show(getFragmentManager(), DATEPICKER_TAG);
        }

    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        Log.d("View Type", view.toString());
        // monthOfYear is zero-based, hence the plus one. Day 5 with monthOfYear 2 gives "5/3/"
        // followed by the year, with no zero padding.
        String date = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
        // Text is set only for the dialog built in setDateTimeField.
        if (view == datePickerDialog) {
            editChequeDate.setText(date);
        }
    }

    @Override
    public void onResponseHandler(String response, String hashCode) {
        // The HUD is dismissed before parsing, so it closes even when the reply is malformed.
        hud.dismiss();

        try {
            // Each reply is expected to be a JSON array of objects carrying Status. A parse
            // failure is caught below, printed, and leaves the screen unchanged.
            arr = new JSONArray(response);

            switch (hashCode) {

                case "AddFundReq":
                    // Either outcome shows a toast and closes the screen. Status "0" carries its
                    // text in Description; any other status carries it in "Error Description".
                    for (int i = 0; i < arr.length(); i++) {
                        obj = arr.getJSONObject(i);
                        String status = obj.getString("Status");
                        if (status.equals("0")) {
                            Toast.makeText(this, obj.getString("Description"), Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(this, obj.getString("Error Description"), Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                    break;

                case "getBankName":
                    // The placeholder entries must stay at index 0 so spinner positions map to bankerList
                    frombankNameListVal.add("Select From Bank Name");
                    tobankNameListVal.add("Select To Bank Name");

                    // Only entries with Status "0" are added, and always to all three lists
                    // together. Any other status shows its error and is skipped, so spinner
                    // positions stay aligned with bankerList.
                    for (int i = 0; i < arr.length(); i++) {
                        obj = arr.getJSONObject(i);
                        String status = obj.getString("Status");
                        if (status.equals("0")) {
                            BankNameList bank = new BankNameList();
                            bank.setBankMasterId(obj.getInt("BankerMasterID"));
                            bank.setBankName(obj.getString("BankerMasterName"));

                            bankerList.add(bank);
                            frombankNameListVal.add(obj.getString("BankerMasterName"));
                            tobankNameListVal.add(obj.getString("BankerMasterName"));
                        } else {
                            Snackbar.make(findViewById(R.id.toolbar), obj.getString("Error Description"), Snackbar.LENGTH_LONG).show();
                        }
                    }

                    // Both adapters wrap the lists built above with the same dropdown layout.
                    ArrayAdapter<String> frombankName = new ArrayAdapter<String>(this, R.layout.spinner_dropdown_item, R.id.dropdown_list, frombankNameListVal);
                    fromBankName.setAdapter(frombankName);


                    ArrayAdapter<String> toBankNameListVal = new ArrayAdapter<String>(this, R.layout.spinner_dropdown_item, R.id.dropdown_list, tobankNameListVal);
                    toBankName.setAdapter(toBankNameListVal);

                    // The payment-mode spinner is filled only here, so it stays empty until the
                    // bank names arrive.
                    paymentMode.setItems(paymodelist);
                    break;

                case "getBankDetails":

                    for (int i = 0; i < arr.length(); i++) {
                        obj = arr.getJSONObject(i);
                        String status = obj.getString("Status");
                        if (status.equals("0")) {

                            // Description holds a JSON array encoded as a string, so it is parsed
                            // a second time. Only its first element is displayed.
                            String description = obj.getString("Description");
                            JSONArray detailsArr = new JSONArray(description);
                            JSONObject bankDetailsObj = detailsArr.getJSONObject(0);

                            input_name.setText("Name : " + bankDetailsObj.getString("MemberName"));
                            input_bankName.setText("Bank Name : " + bankDetailsObj.getString("BankerMasterName"));
                            input_ifscCode.setText("IFSC Code : " + bankDetailsObj.getString("IFSCCode"));
                            input_bank_account.setText("Bank Account : " + bankDetailsObj.getString("AccountNumber"));
                        } else {
                            Snackbar.make(findViewById(R.id.toolbar), obj.getString("Error Description"), Snackbar.LENGTH_LONG).show();
                        }
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorHandler(VolleyError error, String errorMessage) {
        // Dismisses the HUD and shows the message supplied by the base class; the request is not
        // retried.
        hud.dismiss();

        Snackbar.make(findViewById(R.id.toolbar), errorMessage, Snackbar.LENGTH_LONG).show();
    }
}
