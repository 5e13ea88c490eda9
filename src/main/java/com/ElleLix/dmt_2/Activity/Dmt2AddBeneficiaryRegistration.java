/*
 * Lets the user add a payee for the current remitter: it loads a bank list into a searchable
 * spinner, can verify the account with the server after the user accepts terms, and then posts the
 * beneficiary registration. Every call goes through the inherited execute as a POST to
 * AppController.domainDmt2, with one "Request" parameter holding a JSON string (MethodName,
 * UserID, Password, plus data) and a tag string. onResponseHandler routes each reply by that tag,
 * so tags and switch cases must match. Click handlers copy form values into fields that the reply
 * handlers later read.
 */
package com.ElleLix.dmt_2.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.view.Window;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ElleLix.Activitys.RegistrationVerify;
import com.ElleLix.Controller.AppController;
import com.ElleLix.R;
import com.ElleLix.Services.ConnectivityReceiver;
import com.ElleLix.Utils.BaseActivity;
import com.ElleLix.Utils.CustomEditText;
import com.ElleLix.Utils.DrawableClickListener;
import com.ElleLix.Utils.PrefManager;
import com.ElleLix.dmt_2.Model.BankListDMT2;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the connectivity listener so onResume can register this screen with AppController and
 * receive offline notices through onNetworkConnectionChanged.
 */
public class Dmt2AddBeneficiaryRegistration extends BaseActivity implements ConnectivityReceiver.ConnectivityReceiverListener {


    private Toolbar toolbar;
    /**
     * Inline spinner shown only while the bank list loads; the modal hud covers the later calls,
     * and every reply or error hides both.
     */
    private AVLoadingIndicatorView pdialog;
    private Context context;

    private TextView searchableText;
    private EditText edtBeneficiaryName, edtBeneficiaryIFSC, edtBeneficiaryAccount;
    private CustomEditText edtBeneficiaryMobile;
    /**
     * Snapshots of the form taken on Submit or Validate clicks; the verification request built in
     * the terms dialog reads these, not the live EditTexts, so edits made after Validate are not
     * sent.
     */
    private String beneficiaryMobile, beneficiaryAccount, beneficiaryIFSC, beneficiaryName;
    private Button btnSubmit, btnValidate;
    private PrefManager prefManager;
    /**
     * Credentials read from PrefManager in bindView and placed in every request body.
     */
    private String UserID, Password;
    private HashMap<String, String> params;
    private String requestURL;
    private String remitterId, beneficiaryId, uniqueID;
    private KProgressHUD hud;


    private SearchableSpinner bankName;
    /**
     * Holds the bank records in the same order as bankNameList minus its leading placeholder, so
     * spinner position p maps to bankList index p - 1.
     */
    private ArrayList<BankListDMT2.DataBean> bankList;
    private ArrayList<String> bankNameList;
    /**
     * Request code for the contact picker; it shares the value 1 with
     * PERMISSIONS_REQUEST_READ_CONTACT, which is fine because one is matched in onActivityResult
     * and the other in onRequestPermissionsResult.
     */
    public static final int PICK_CONTACT = 1;
    /**
     * Kept between onActivityResult and onRequestPermissionsResult so the picked contact can still
     * be read once permission is granted.
     */
    private Uri contactData;
    private static final int PERMISSIONS_REQUEST_READ_CONTACT = 1;
    private String terms = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bindView must run before anything else here because it assigns the views, the hud,
        // requestURL and the credentials that the listeners and the bank list request below rely
        // on.
        setContentView(R.layout.fragment_dmt_3_beneficiary_reg);

        bindView();
        btnCancel();

        // Checks fields in a fixed order (account, IFSC, name, mobile, then bank) and stops at the
        // first failure, setting an error only on that field.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                beneficiaryAccount = edtBeneficiaryAccount.getText().toString().trim();
                if (!TextUtils.isEmpty(beneficiaryAccount)) {
                    beneficiaryIFSC = edtBeneficiaryIFSC.getText().toString().trim();
                    if (!TextUtils.isEmpty(beneficiaryIFSC)) {

                        // The name is not trimmed, unlike the other fields, so a name of only
                        // spaces passes the empty check and is sent as typed.
                        beneficiaryName = edtBeneficiaryName.getText().toString();
                        if (!TextUtils.isEmpty(beneficiaryName)) {

                            beneficiaryMobile = edtBeneficiaryMobile.getText().toString().trim();
                            if (!TextUtils.isEmpty(beneficiaryMobile)) {
                                beneficiaryMobile = edtBeneficiaryMobile.getText().toString().trim();
                                remitterId = AppController.remitterDetail.getId();
                                int selectedPosition = bankName.getSelectedItemPosition();
                                // Position 0 is the "Select Bank Name" placeholder, so only a real
                                // bank passes; position 3, for example, reads bankList.get(2).
                                if (selectedPosition > 0) {
                                    String bankName = bankList.get(selectedPosition - 1).getBankname();
                                    // Drops the last two characters of the bank's id before
                                    // sending it, so a bank_id of "123401" is sent as "1234"; an
                                    // id shorter than two characters would make substring throw.
                                    String bankId = bankList.get(selectedPosition - 1).getBank_id().substring(0, bankList.get(selectedPosition - 1).getBank_id().length() - 2);

                                    JSONObject jsonObject = new JSONObject();
                                    try {
                                        uniqueID = UUID.randomUUID().toString();
                                        jsonObject.put("MethodName", "addbeneficiary");
                                        jsonObject.put("UserID", UserID);
                                        jsonObject.put("Password", Password);
                                        // The customer number comes from
                                        // AppController.remittorMobile, while MobileNo is the
                                        // beneficiary number typed or picked on this screen.
                                        jsonObject.put("CustomerMobileNo", AppController.remittorMobile);
                                        jsonObject.put("Name", beneficiaryName);
                                        jsonObject.put("MobileNo", beneficiaryMobile);
                                        jsonObject.put("AccountNo", beneficiaryAccount);
                                        jsonObject.put("IFSC", beneficiaryIFSC);
                                        jsonObject.put("BankId", bankId);

                                        HashMap<String, String> requestParams = new HashMap<>();
                                        requestParams.put("Request", jsonObject.toString());

                                        hud.show();
                                        // The reply arrives in onResponseHandler case 0, which
                                        // closes the screen only when both the outer statuscode
                                        // and the inner STS_CODE report success.
                                        execute(Request.Method.POST, requestURL, requestParams, "BeneficiaryRegistration");

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    Toast.makeText(Dmt2AddBeneficiaryRegistration.this, "Select Bank", Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                edtBeneficiaryMobile.setError("Enter Beneficiary Mobile Number");
                            }
                        } else {
                            edtBeneficiaryName.setError("Enter Beneficiary Name");
                        }
                    } else {
                        edtBeneficiaryIFSC.setError("Enter Beneficiary Bank Branch IFSC Code");
                    }
                } else {
                    edtBeneficiaryAccount.setError("Enter Beneficiary Bank Account Number");
                }
            }
        });

        // Tapping the right-hand drawable of the mobile field opens the system contact picker; the
        // result comes back through onActivityResult with PICK_CONTACT.
        edtBeneficiaryMobile.setDrawableClickListener(new DrawableClickListener() {
            @Override
            public void onClick(DrawablePosition target) {
                switch (target) {
                    default:
                        break;
                    case RIGHT:
                        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                        startActivityForResult(intent, PICK_CONTACT);
                        break;
                }
            }
        });

        // The bank list is requested once per creation; until its reply fills bankList in case 2,
        // the spinner has no adapter and bank-based steps cannot proceed.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("MethodName", "banklist");
            jsonObject.put("UserID", UserID);
            jsonObject.put("Password", Password);

            params = new HashMap<>();
            params.put("Request", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Shows the inline loader instead of the hud for this first call; onResponseHandler and
        // onErrorHandler hide it.
        pdialog.setVisibility(View.VISIBLE);
        execute(Request.Method.POST, requestURL, params, "getBankDetails");

    }

    /**
     * Both this button and the toolbar back arrow just finish the activity without sending
     * anything.
     */
    private void btnCancel() {
        Button btn_cancel=(Button)findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dmt2AddBeneficiaryRegistration.this.finish();
            }
        });
    }

    private void bindView() {
        context = Dmt2AddBeneficiaryRegistration.this;
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dmt2AddBeneficiaryRegistration.this.finish();
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        edtBeneficiaryName = (EditText) findViewById(R.id.input_beneficiary_name);
        edtBeneficiaryAccount = (EditText) findViewById(R.id.input_beneficiary_account);
        edtBeneficiaryIFSC = (EditText) findViewById(R.id.input_beneficiary_ifsc);
        searchableText = (TextView) findViewById(R.id.dropdown_list);
        edtBeneficiaryMobile = (CustomEditText) findViewById(R.id.input_mobile_number);
        bankName = (SearchableSpinner) findViewById(R.id.bank_name);
        btnSubmit = (Button) findViewById(R.id.btnAddBeneficiaryReg);
        btnValidate = (Button) findViewById(R.id.btnValidate);
        // All requests use requestURL, so changing AppController.domainDmt2 redirects every call
        // made by this screen.
        prefManager = new PrefManager(this);
        requestURL = AppController.domainDmt2;
        pdialog = (AVLoadingIndicatorView) findViewById(R.id.pbMainProgresss);
        // One hud instance is reused: it is shown before each request and dismissed at the top of
        // both response handlers.
        hud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("Please wait").setMaxProgress(100);
        hud.setProgress(90);
        // The map keys userId and password must match what PrefManager stores; a missing key
        // leaves the value null in every request.
        HashMap<String, String> user = prefManager.getUserDetails();
        UserID = user.get("userId");
        Password = user.get("password");

        // Runs the same field checks as Submit except the bank selection, then asks the server for
        // the verification terms; the bank is checked only when the user accepts those terms.
        btnValidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                beneficiaryAccount = edtBeneficiaryAccount.getText().toString().trim();
                if (!TextUtils.isEmpty(beneficiaryAccount)) {
                    beneficiaryIFSC = edtBeneficiaryIFSC.getText().toString().trim();
                    if (!TextUtils.isEmpty(beneficiaryIFSC)) {

                        beneficiaryName = edtBeneficiaryName.getText().toString();
                        if (!TextUtils.isEmpty(beneficiaryName)) {

                            beneficiaryMobile = edtBeneficiaryMobile.getText().toString().trim();
                            if (!TextUtils.isEmpty(beneficiaryMobile)) {
                                // remitterId is refreshed here as on Submit but is not placed in
                                // any request built in this class.
                                remitterId = AppController.remitterDetail.getId();
                                CallAPITermsCondition();

                            } else {
                                edtBeneficiaryMobile.setError("Enter Beneficiary Mobile Number");
                            }
                        } else {
                            edtBeneficiaryName.setError("Enter Beneficiary Name");
                        }
                    } else {
                        edtBeneficiaryIFSC.setError("Enter Beneficiary Bank Branch IFSC Code");
                    }
                } else {
                    edtBeneficiaryAccount.setError("Enter Beneficiary Bank Account Number");
                }
            }
        });

    }

    /**
     * Sends GetVerificationTerms; the reply is handled in case 3, which builds and shows the terms
     * dialog whose OK button triggers account verification.
     */
    private void CallAPITermsCondition() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("MethodName", "GetVerificationTerms");
            jsonObject.put("UserID", UserID);
            jsonObject.put("Password", Password);
            params = new HashMap<>();
            params.put("Request", jsonObject.toString());
            Log.d("Verified IFSC Code", "GetVerificationTerms");
            hud.show();
            execute(Request.Method.POST, requestURL, params, "getVerificationTerms");
        } catch (
                JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Checks the stored beneficiaryIFSC snapshot, not the EditText text, so it reflects the value
     * captured at the last Submit or Validate click.
     */
    private boolean validateIFSC() {
        if (!TextUtils.isEmpty(beneficiaryIFSC)) {
            return true;
        } else {
            edtBeneficiaryIFSC.setError("Enter Beneficiary IFSC Code");
        }
        return false;
    }

    /**
     * Reacts only to loss of connection; regaining it shows nothing.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected) {
            Snackbar snackbar = Snackbar
                    .make(findViewById(R.id.toolbar), "Device Not ! Connected to Internet", Snackbar.LENGTH_LONG);

            View sbView = snackbar.getView();
            // The snackbar's own text view is looked up by the Material id so its text colour can
            // be forced to white.
            TextView textView = sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        }
    }

    @Override
    public void onResponseHandler(String response, String responseType) {
        // Both loaders are hidden first, whatever the reply, so an unknown tag or a parse failure
        // still leaves the screen usable.
        hud.dismiss();
        pdialog.setVisibility(View.GONE);
        Log.d("Response String", response);
        // Maps tag strings to numbers; a tag not listed keeps -1 and falls through the second
        // switch with no action.
        int REQUEST_TYPE = -1;
        switch (responseType) {
            case "BeneficiaryRegistration":
                REQUEST_TYPE = 0;
                break;
            case "sendotpverifyBen":
                REQUEST_TYPE = 1;
                break;
            case "getBankDetails":
                REQUEST_TYPE = 2;
                break;
            case "getVerificationTerms":
                REQUEST_TYPE = 3;
                break;
            case "BeneficiaryAccountVerification":
                REQUEST_TYPE = 4;
                break;
        }
        switch (REQUEST_TYPE) {
            case 0:
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A reply counts as a success only when statuscode is exactly "TXN" and the
                    // first entry of data has STS_CODE "001"; the message is shown either way, but
                    // only success closes the screen.
                    if (jsonObject.getString("statuscode").equals("TXN")) {
                        JSONObject jsnObject = jsonObject.getJSONArray("data").getJSONObject(0);
                        if (jsnObject.getString("STS_CODE").equalsIgnoreCase("001")) {
                            Toast.makeText(this, jsnObject.getString("MESSAGE"), Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(this, jsnObject.getString("MESSAGE"), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, jsonObject.getString("status"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case 1:
                //SendOTP
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("statuscode").equals("TXN")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        JSONObject jsonObjectdata = jsonArray.getJSONObject(0);
                        // Any StatusCode other than "000" opens RegistrationVerify with the
                        // account and mobile as extras and closes this screen; a "000" reply does
                        // nothing visible.
                        if (!jsonObjectdata.getString("StatusCode").equalsIgnoreCase("000")) {
                            Intent intent = new Intent(context, RegistrationVerify.class);
                            intent.putExtra("BeneAccountNum", beneficiaryAccount);
                            intent.putExtra("BeneMobile", beneficiaryMobile);
                            intent.putExtra("Verify", "VerifyNow1");
                            intent.putExtra("verifyType", "Beneficiry");
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            context.startActivity(intent);
                            finish();
                            Toast.makeText(context, jsonObjectdata.getString("Message"), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        JSONObject jsonObjectdata = jsonArray.getJSONObject(0);
                        Toast.makeText(context, jsonObjectdata.getString("Message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case 2:
                try {
                    JSONObject jsnObject = new JSONObject(response);
                    // The lists are rebuilt on every reply, and the placeholder is always added
                    // first so the position - 1 mapping holds; if statuscode is not "TXN" the
                    // spinner shows only the placeholder.
                    bankList = new ArrayList<>();
                    bankNameList = new ArrayList<>();
                    bankNameList.add("Select Bank Name");
                    if (jsnObject.getString("statuscode").equals("TXN")) {
                        BankListDMT2 bankListDMT2 = new Gson().fromJson(response, BankListDMT2.class);
                        if (!bankListDMT2.getData().isEmpty()) {
                            bankList.clear();
                            bankList.addAll(bankListDMT2.getData());
                        }
                        // Loops over bankList's size while reading from the parsed data; both hold
                        // the same records because bankList was filled from that data just above.
                        for (int i = 0; i < bankList.size(); i++) {
                            bankNameList.add(bankListDMT2.getData().get(i).getBankname());
                        }
                    }
                    bankName.setTitle("Select Bank Name");
                    bankName.setPositiveButton("OK");
                    ArrayAdapter<String> bankListAdapter = new ArrayAdapter<>(Dmt2AddBeneficiaryRegistration.this, R.layout.spinner_dropdown_item, R.id.dropdown_list, bankNameList);
                    bankName.setAdapter(bankListAdapter);
                    bankName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // When the chosen bank has a non-empty master IFSC, the field is
                            // filled with it and locked; otherwise, or when the placeholder is
                            // chosen, the field is unlocked and cleared so the user types the
                            // IFSC.
                            if (position != 0) {
                                if (bankList.get(position - 1).getMasterifsc() != null && !bankList.get(position - 1).getMasterifsc().equalsIgnoreCase("") && !bankList.get(position - 1).getMasterifsc().isEmpty()) {
                                    edtBeneficiaryIFSC.setText(bankList.get(position - 1).getMasterifsc());
                                    edtBeneficiaryIFSC.setEnabled(false);
                                    edtBeneficiaryIFSC.setClickable(false);
                                } else {
                                    edtBeneficiaryIFSC.setEnabled(true);
                                    edtBeneficiaryIFSC.setClickable(true);
                                    edtBeneficiaryIFSC.setText("");
                                }
                            } else {
                                edtBeneficiaryIFSC.setEnabled(true);
                                edtBeneficiaryIFSC.setClickable(true);
                                edtBeneficiaryIFSC.setText("");
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

                } catch (
                        JSONException e) {
                    e.printStackTrace();
                }
                break;

            case 3:
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A fresh dialog is built for every terms reply; it is shown only when
                    // statuscode is "TXN", so any other reply closes the hud without a visible
                    // message.
                    final Dialog dialog = new Dialog(Dmt2AddBeneficiaryRegistration.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.ifsc_verified_alert);
                    WebView webView = (WebView) dialog.findViewById(R.id.webView);
                    Button btnOk= (Button) dialog.findViewById(R.id.btnOk);
                    Button btnCancel= (Button) dialog.findViewById(R.id.btnCancel);

                    btnOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            uniqueID = UUID.randomUUID().toString();
                            // The bank must be selected before verification, although the bank id
                            // computed here is not placed in the verification request.
                            int selectedPosition = bankName.getSelectedItemPosition();
                            if (selectedPosition > 0) {
                                String bankName = bankList.get(selectedPosition - 1).getBankname();
                                String bankId = bankList.get(selectedPosition - 1).getBank_id().substring(0, bankList.get(selectedPosition - 1).getBank_id().length() - 2);
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("MethodName", "beneficiaryaccount_verification");
                                    jsonObject.put("UserID", UserID);
                                    jsonObject.put("Password", Password);
                                    jsonObject.put("beneficiaryAccount", beneficiaryAccount);
                                    jsonObject.put("beneficiaryIFSC", beneficiaryIFSC);
                                    // The beneficiary mobile is sent under the key
                                    // CustomerMobileNo for this call, unlike the registration
                                    // request which uses the remitter's number for that key.
                                    jsonObject.put("CustomerMobileNo", beneficiaryMobile);

                                    HashMap<String, String> requestParams = new HashMap<>();
                                    requestParams.put("Request", jsonObject.toString());
                                    Log.d("request url", requestURL);
                                    hud.show();
                                    // The reply is handled in case 4, which on a verified account
                                    // puts the returned holder name into the name field.
                                    execute(Request.Method.POST, requestURL, requestParams, "BeneficiaryAccountVerification");

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                Toast.makeText(Dmt2AddBeneficiaryRegistration.this, "Select Bank", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    btnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Declining the terms restores the name, mobile and submit views and
                            // then closes the whole screen, so the user must reopen it to
                            // register.
                            dialog.dismiss();
                            edtBeneficiaryName .setVisibility(View.VISIBLE);
                            edtBeneficiaryMobile.setVisibility(View.VISIBLE);
                            btnSubmit.setVisibility(View.VISIBLE);
                            Dmt2AddBeneficiaryRegistration.this.finish();

                        }
                    });
                    webView.getSettings().setJavaScriptEnabled(true);

                    //Terms Condition
                    if (jsonObject.getString("statuscode").equals("TXN")) {
                        JSONObject jsonObjectTerms = jsonObject.getJSONObject("data");
                        // Curly single quotes are stripped from the terms text before it is split
                        // on "$" into separate passages.
                        String termsString = jsonObjectTerms.getString("termname").replace("\u2018", "").replace("\u2019", "");
                        String terms = "";
                        String[] items = termsString.split("\\$");
                        Log.d("String Split", String.valueOf(items.length));
                        // Each passage is wrapped in its own HTML block and appended, and the
                        // WebView reloads after every append; with "A$B" the final load shows both
                        // blocks, A then B.
                        for (String item : items) {
                            Log.d("String Split", item);
                            terms = terms + "<html><body><div style=\"text-align:justify\">" + item + "<br/><br/></ul></div></body></html>";
                            webView.loadData(terms, "text/html", "UTF-8");
                        }

                        dialog.show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case 4:
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Handles three statuscode values: "TXN" checks verification_status, "ERR"
                    // toasts the status text, and "IAN" marks the account field and shows an
                    // alert; any other code shows nothing.
                    if (jsonObject.getString("statuscode").equals("TXN")) {
                        JSONObject jsnObject = jsonObject.getJSONObject("data");
                        // Only a "VERIFIED" status fills the name; any other status leaves the
                        // typed name unchanged and toasts the data's own status text.
                        if (jsnObject.getString("verification_status").equalsIgnoreCase("VERIFIED")) {
                            edtBeneficiaryName.setText(jsnObject.getString("benename"));
                            Toast.makeText(this, jsnObject.getString("benename"), Toast.LENGTH_SHORT).show();
                            showDialogM(jsnObject.getString("benename"));
                        } else {
                            Toast.makeText(this, jsnObject.getString("status"), Toast.LENGTH_SHORT).show();
                        }
                    }else if(jsonObject.getString("statuscode").equals("ERR")) {
                            Toast.makeText(this, jsonObject.getString("status"), Toast.LENGTH_SHORT).show();

                    }else if(jsonObject.getString("statuscode").equalsIgnoreCase("IAN")) {
                            // The status text is shown both as the account field error and in an
                            // alert so it stays visible after the toast-free dialog is closed.
                            edtBeneficiaryAccount.setError(jsonObject.getString("status"));
                            AlertDialog.Builder builder = new AlertDialog.Builder(Dmt2AddBeneficiaryRegistration.this);
                            builder.setMessage(jsonObject.getString("status"));
                            builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                            builder.show();

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Shows a one-button alert; the empty listener relies on AlertDialog closing itself when a
     * button is pressed.
     */
    private void showDialogM(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(Dmt2AddBeneficiaryRegistration.this);
        builder.setMessage(message);
        builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        builder.show();
    }

    @Override
    public void onErrorHandler(VolleyError error, String responseType) {
        hud.dismiss();
        pdialog.setVisibility(View.GONE);
        // Every network failure, whatever the request tag, gives the same timeout message and
        // leaves the form as it was so the user can retry.
        Toast.makeText(this, "Connection Timeout Error !Connect After Some Time", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored; the permission is checked only
        // after a contact is chosen, since reading its details needs READ_CONTACTS.
        if (requestCode == PICK_CONTACT && resultCode == Activity.RESULT_OK) {
            contactData = data.getData();
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, PERMISSIONS_REQUEST_READ_CONTACT);
            } else {
                getContact(contactData);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSIONS_REQUEST_READ_CONTACT:
                // Reads only the first result because exactly one permission is requested; a
                // denial leaves the mobile field unchanged.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getContact(contactData);
                }
                break;
        }
    }

    private void getContact(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        // An empty cursor means no contact row and nothing is filled in.
        if (cursor.moveToFirst()) {
            String id = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
            String hasPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

            // Contacts without a phone number are skipped; otherwise only the first phone row for
            // that contact id is used.
            if (hasPhone.equalsIgnoreCase("1")) {
                Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null, null);
                phones.moveToFirst();
                String number = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                // Strips the "+91" prefix, hyphens and spaces, so "+91 12345-67890" becomes
                // "1234567890"; other characters such as brackets are kept.
                String phone = number.replace("+91", "");
                phone = phone.replace("-", "");
                phone = phone.replace(" ", "");
                edtBeneficiaryMobile.setText(phone);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers this screen for connectivity changes each time it comes to the front.
        AppController.getInstance().setConnectivityListener(this);
        // Calls the handler directly when already offline so the snackbar appears at resume
        // instead of waiting for a later change.
        if (!ConnectivityReceiver.isConnected()) {
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
        }
    }

    /**
     * Requests an OTP to the remitter's mobile; the reply is tagged "sendotpverifyBen" and handled
     * in case 1, which opens the verification screen.
     */
    private void CallAPISendOTP() {
        hud.show();
        try {
//            sending otp verify request on API
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("MethodName", "sendotpverify");
            jsonObject.put("UserID", UserID);
            jsonObject.put("Password", Password);
            jsonObject.put("Mobile", AppController.remittorMobile);
            HashMap<String, String> requestParams = new HashMap<>();
            requestParams.put("Request", jsonObject.toString());
            // A new hud replaces the field after the old one was shown, so the dismiss in the
            // response handlers acts on this new instance.
            hud = KProgressHUD.create(context)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("Please wait...")
                    .setMaxProgress(100);
            hud.setProgress(90);
            execute(Request.Method.POST, AppController.domainDmt2, requestParams, "sendotpverifyBen");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
