/*
 * Lets the user register a money-transfer beneficiary and, as an option, verify the bank account
 * first. On start it asks the server for the bank list and fills the searchable spinner. Submit
 * sends an add-beneficiary request built from the form. Validate fetches terms, shows them in a
 * dialog, and on OK sends an account-verification request that can fill in the holder's name.
 * Every request posts one JSON string to the same endpoint, and onResponseHandler tells replies
 * apart by matching the tag strings given to execute.
 */
package com.ElleLix.dmtNew.Activity;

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

import com.ElleLix.Controller.AppController;
import com.ElleLix.R;
import com.ElleLix.Services.ConnectivityReceiver;
import com.ElleLix.Utils.BaseActivity;
import com.ElleLix.Utils.CustomEditText;
import com.ElleLix.Utils.DrawableClickListener;
import com.ElleLix.Utils.PrefManager;
import com.ElleLix.dmtNew.Model.DmtNewBankList;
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

import org.json.JSONException;
import org.json.JSONObject;

public class DmtNewAddBeneficiaryRegistration extends BaseActivity implements ConnectivityReceiver.ConnectivityReceiverListener {

    /**
     * Both request codes equal 1 but never clash, since one is checked only in
     * onRequestPermissionsResult and the other only in onActivityResult.
     */
    private static final int PERMISSIONS_REQUEST_READ_CONTACT = 1;
    public static final int PICK_CONTACT = 1;
    private Button btnSubmit, btnValidate;
    private EditText edtBeneficiaryName, edtBeneficiaryAccount, edtBeneficiaryIFSC;
    private CustomEditText edtBeneficiaryMobile;
    private String beneficiaryName, beneficiaryAccount, beneficiaryIFSC, remitterId;
    private String terms = "";
    private String UserID, Password, requestURL, beneficiaryMobile, beneficiaryId, uniqueID;
    private Context context;
    private SearchableSpinner bankName;
    /**
     * Holds the bank entries behind the spinner, shifted by one: spinner position p maps to
     * bankList index p - 1, because position 0 is the placeholder.
     */
    private ArrayList<DmtNewBankList.DataBean> bankList;
    /**
     * Spinner labels: the placeholder at index 0, then one bank name per bankList entry in the
     * same order.
     */
    private ArrayList<String> bankNameList;
    private PrefManager prefManager;
    /**
     * Reused for both the bank-list and terms requests; each call replaces it with a new map
     * before posting.
     */
    private HashMap<String, String> params;
    /**
     * Inline indicator used only for the first bank-list load, while hud covers user-started
     * requests; both handlers hide both, whichever is showing.
     */
    private AVLoadingIndicatorView pdialog;
    private KProgressHUD hud;
    /**
     * Kept in a field so the picked contact can still be read after a permission prompt returns in
     * onRequestPermissionsResult.
     */
    private Uri contactData;
    private Toolbar toolbar;
    private TextView searchableText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dmt_new_fragment_beneficiary_reg);
        // bindView has to run first because it loads UserID, Password, requestURL and hud, which
        // the bank-list request below and every click handler depend on.
        bindView();
        btnCancel();
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Fields are checked in order (account, IFSC, name, mobile), and only the first
                // empty one gets an error; a request is sent only when all four are filled.
                beneficiaryAccount = edtBeneficiaryAccount.getText().toString().trim();
                if (!TextUtils.isEmpty(beneficiaryAccount)) {
                    beneficiaryIFSC = edtBeneficiaryIFSC.getText().toString().trim();
                    if (!TextUtils.isEmpty(beneficiaryIFSC)) {
                        beneficiaryName = edtBeneficiaryName.getText().toString();
                        if (!TextUtils.isEmpty(beneficiaryName)) {
                            beneficiaryMobile = edtBeneficiaryMobile.getText().toString().trim();
                            if (!TextUtils.isEmpty(beneficiaryMobile)) {
                                beneficiaryMobile = edtBeneficiaryMobile.getText().toString().trim();

                                // This reads AppController.remitterDetail, which must already be
                                // set by an earlier screen or this click throws.
                                remitterId = AppController.remitterDetail.getId();

                                // Position 0 is the placeholder, so any value above zero is a real
                                // bank; for example, position 3 picks bankList.get(2).
                                int bankPos = bankName.getSelectedItemPosition();
                                if (bankPos > 0) {
                                    String bankNameStr = bankList.get(bankPos - 1).getBankname();
                                } else {
                                    Toast.makeText(DmtNewAddBeneficiaryRegistration.this, "Select Bank", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                // The bank id sent to the server drops its last two characters
                                String bankId = bankList.get(bankPos - 1).getBank_id().substring(0, bankList.get((bankPos - 1)).getBank_id().length() - 2);
                                // The request carries the remitter's mobile from
                                // AppController.remittorMobile alongside the typed beneficiary
                                // fields and the trimmed bank id.
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    uniqueID = UUID.randomUUID().toString();
                                    jsonObject.put("MethodName", "addbeneficiary");
                                    jsonObject.put("UserID", UserID);
                                    jsonObject.put("Password", Password);
                                    jsonObject.put("CustomerMobileNo", AppController.remittorMobile);
                                    jsonObject.put("Name", beneficiaryName);
                                    jsonObject.put("MobileNo", beneficiaryMobile);
                                    jsonObject.put("AccountNo", beneficiaryAccount);
                                    jsonObject.put("IFSC", beneficiaryIFSC);
                                    jsonObject.put("BankId", bankId);

                                    HashMap<String, String> requestParams = new HashMap<>();
                                    // The server expects the whole JSON object as a string under
                                    // the single form key "Request".
                                    requestParams.put("Request", jsonObject.toString());
                                    // The HUD stays up until onResponseHandler or onErrorHandler
                                    // dismisses it.
                                    hud.show();
                                    // The tag "BeneficiaryRegistration" is matched in
                                    // onResponseHandler and sends the reply to the add-beneficiary
                                    // branch.
                                    execute(Request.Method.POST, requestURL, requestParams, "BeneficiaryRegistration");
                                } catch (JSONException e) {
                                    e.printStackTrace();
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

        edtBeneficiaryMobile.setDrawableClickListener(new DrawableClickListener() {
            @Override
            public void onClick(DrawablePosition target) {
                // Only the right-hand drawable opens the contact picker; the chosen contact comes
                // back through onActivityResult with PICK_CONTACT.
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
        //send json request
        try {

            // The bank list is requested once per creation; until it arrives the spinner has no
            // adapter and Submit can't get past the bank check.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("MethodName", "banklist");
            jsonObject.put("UserID", UserID);
            jsonObject.put("Password", Password);
            params = new HashMap<>();
            params.put("Request", jsonObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        pdialog.setVisibility(View.VISIBLE);
        execute(Request.Method.POST, requestURL, params, "getBankDetails");


    }

    private void btnCancel() {
        // Closes the screen without sending anything.
        Button btnbeneficiaryCancel = findViewById(R.id.btn_cancel);

        btnbeneficiaryCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void bindView() {


        context = this;

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar's back arrow closes the screen the same way the Cancel button does.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // setSupportActionBar was just called, so getSupportActionBar returns the toolbar's action
        // bar here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        edtBeneficiaryName = (EditText) findViewById(R.id.input_beneficiary_name);
        edtBeneficiaryAccount = (EditText) findViewById(R.id.input_beneficiary_account);
        edtBeneficiaryIFSC = (EditText) findViewById(R.id.input_beneficiary_ifsc);
        edtBeneficiaryMobile = findViewById(R.id.input_mobile_number);

        bankName = (SearchableSpinner) findViewById(R.id.bank_name);


        btnSubmit = (Button) findViewById(R.id.btnAddBeneficiaryReg);
        btnValidate = (Button) findViewById(R.id.btnValidate);
        prefManager = new PrefManager(this);
        // One endpoint serves every call; the "MethodName" field in the JSON picks the operation.
        requestURL = AppController.domainDmtNew;
        pdialog = (AVLoadingIndicatorView) findViewById(R.id.pbMainProgresss);

        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100);
        hud.setProgress(90);
        // Credentials stored by PrefManager are copied into fields and sent in every request body.
        HashMap<String, String> user = prefManager.getUserDetails();

        UserID = user.get("userId");
        Password = user.get("password");

        btnValidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Validation checks account, IFSC and mobile but not name or bank, because the
                // name can come back from verification and the bank is checked after the terms
                // dialog.
                beneficiaryAccount = edtBeneficiaryAccount.getText().toString().trim();
                if (!TextUtils.isEmpty(beneficiaryAccount)) {
                    beneficiaryIFSC = edtBeneficiaryIFSC.getText().toString().trim();
                    if (!TextUtils.isEmpty(beneficiaryIFSC)) {

                        beneficiaryMobile = edtBeneficiaryMobile.getText().toString().trim();
                        if (!TextUtils.isEmpty(beneficiaryMobile)) {

                            remitterId = AppController.remitterDetail.getId();
                            // Verification takes two round trips: first the terms text, then,
                            // after the user accepts, the actual account check.
                            CallAPITermsCondition();


                        } else {

                            edtBeneficiaryMobile.setError("Enter Beneficiary Mobile Number");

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
     * Fetches the verification terms; the reply is handled in onResponseHandler case 2, which
     * builds the consent dialog.
     */
    private void CallAPITermsCondition() {
        //send json request
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("MethodName", "GetVerificationTerms");
            jsonObject.put("UserID", UserID);
            jsonObject.put("Password", Password);

            params = new HashMap<>();
            params.put("Request", jsonObject.toString());
            hud.show();
            execute(Request.Method.POST, requestURL, params, "getVerificationTerms");


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private boolean validateIFSC() {
        // Checks the beneficiaryIFSC field as last read by a click handler, not the EditText's
        // current text.
        if (!TextUtils.isEmpty(beneficiaryIFSC)) {
            return true;
        }
        edtBeneficiaryIFSC.setError("Enter Beneficiary IFSC Code");
        return false;
    }


    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection is reported; a restored connection shows nothing.
        if (!isConnected) {
            Snackbar snackbar = Snackbar
                    .make(findViewById(R.id.toolbar), "Device Not ! Connected to Internet", Snackbar.LENGTH_LONG);

            View sbView = snackbar.getView();
            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        }
    }

    @Override
    public void onResponseHandler(String response, String successBody) {
        // Both progress indicators are hidden first, whatever the request was, so no reply leaves
        // a spinner stuck.
        hud.dismiss();
        pdialog.setVisibility(View.GONE);
        Log.d("Response String", response);
        // An unknown tag leaves -1, which matches no case in the second switch, so the reply is
        // only logged.
        int functionCode = -1;
        switch (successBody) {
            case "BeneficiaryRegistration":
                functionCode = 0;
                break;

            case "getBankDetails":
                functionCode = 1;
                break;

            case "getVerificationTerms":
                functionCode = 2;
                break;


            case "BeneficiaryAccountVerification":
                functionCode = 3;
                break;

        }
        switch (functionCode) {


            case 0:
                try {
                    // Success needs both statuscode "TXN" and STS_CODE "001" in the first element
                    // of the data array; only then does the screen close, and otherwise the server
                    // message is shown and the form stays.
                    JSONObject mainObject = new JSONObject(response);
                    String requestStatus = mainObject.getString("statuscode");
                    if (requestStatus.equals("TXN")) {
                        JSONObject dataArray = mainObject.getJSONArray("data").getJSONObject(0);
                        if (dataArray.getString("STS_CODE").equalsIgnoreCase("001")) {
                            Toast.makeText(DmtNewAddBeneficiaryRegistration.this, dataArray.getString("MESSAGE"), Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(DmtNewAddBeneficiaryRegistration.this, dataArray.getString("MESSAGE"), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(DmtNewAddBeneficiaryRegistration.this, mainObject.getString("status"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case 1:
                try {
                    JSONObject mainObject = new JSONObject(response);

                    // Both lists are rebuilt on every reply, so a non-TXN reply leaves the spinner
                    // holding only the placeholder.
                    bankList = new ArrayList<>();
                    bankNameList = new ArrayList<>();
                    bankNameList.add("Select Bank Name");
                    if (mainObject.getString("statuscode").equals("TXN")) {
                        DmtNewBankList bankListObj = new Gson().fromJson(response, DmtNewBankList.class);
                        // The data is parsed a second time with Gson into the model, and names are
                        // copied in bankList order so label i + 1 matches bankList index i.
                        if (!bankListObj.getData().isEmpty()) {
                            bankList.clear();
                            bankList.addAll(bankListObj.getData());
                        }
                        for (int i = 0; i < bankList.size(); i++) {
                            bankNameList.add(bankListObj.getData().get(i).getBankname());
                        }
                    }
                    bankName.setTitle("Select Bank Name");
                    bankName.setPositiveButton("OK");
                    ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner_dropdown_item, R.id.dropdown_list, bankNameList);
                    bankName.setAdapter(spinnerArrayAdapter);
                    bankName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            if (i != 0) {
                                if (bankList.get(i - 1).getMasterifsc() != null && !bankList.get(i - 1).getMasterifsc().equalsIgnoreCase("") && !bankList.get(i - 1).getMasterifsc().isEmpty()) {
                                    edtBeneficiaryIFSC.setText(bankList.get(i - 1).getMasterifsc());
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
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case 2:
                try {
                    JSONObject mainObject = new JSONObject(response);

                    // The dialog and its buttons are built before the status check, but the dialog
                    // is only shown when statuscode is "TXN".
                    final Dialog dialog = new Dialog(DmtNewAddBeneficiaryRegistration.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.ifsc_verified_alert);
                    final WebView webView = (WebView) dialog.findViewById(R.id.webView);
                    Button btnOk = dialog.findViewById(R.id.btnOk);
                    Button btnCancel = dialog.findViewById(R.id.btnCancel);

                    btnOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The bank check is done again here because the Validate click did not
                            // require a selection; with none, the user gets a toast and no request
                            // is sent.
                            dialog.dismiss();

                            //send json request
                            try {
                                uniqueID = UUID.randomUUID().toString();

                                int bankPos = bankName.getSelectedItemPosition();
                                if (bankPos > 0) {
                                    String bankNameStr = bankList.get(bankPos - 1).getBankname();
                                } else {
                                    Toast.makeText(DmtNewAddBeneficiaryRegistration.this, "Select Bank", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                String bankID1 = bankList.get((bankPos - 1)).getBank_id().substring(0, bankList.get((bankPos - 1)).getBank_id().length() - 2);


                                JSONObject jsonObject = new JSONObject();

                                jsonObject.put("MethodName", "beneficiaryaccount_verification");
                                jsonObject.put("UserID", UserID);
                                jsonObject.put("Password", Password);

                                // Account and IFSC come from the values captured at the Validate
                                // click, so edits made while the dialog was open are not sent.
                                jsonObject.put("beneficiaryAccount", beneficiaryAccount);
                                jsonObject.put("beneficiaryIFSC", beneficiaryIFSC);
                                jsonObject.put("CustomerMobileNo", AppController.remittorMobile);

                                HashMap<String, String> requestParams = new HashMap<>();
                                requestParams.put("Request", jsonObject.toString());

                                hud.show();

                                execute(Request.Method.POST, requestURL, requestParams, "BeneficiaryAccountVerification");

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        }
                    });

                    btnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Declining the terms closes the whole screen; the visibility changes
                            // just before finish are not seen afterwards.
                            dialog.dismiss();
                            edtBeneficiaryName.setVisibility(View.VISIBLE);
                            edtBeneficiaryMobile.setVisibility(View.VISIBLE);
                            btnSubmit.setVisibility(View.VISIBLE);
                            DmtNewAddBeneficiaryRegistration.this.finish();
                        }
                    });

                    webView.getSettings().setJavaScriptEnabled(true);

                    if (mainObject.getString("statuscode").equals("TXN")) {
                        JSONObject dataArray = mainObject.getJSONObject("data");

                        // Curly single quotes (U+2018 and U+2019) are removed from the terms text
                        // before it goes into HTML.
                        String str_terms = dataArray.getString("termname").replace("\u2018", "").replace("\u2019", "");
                        String str_terms_html = "";

                        // Terms are separated by '$'
                        String[] split = str_terms.split("\\$");
                        Log.d("String Split", String.valueOf(split.length));
                        for (String s : split) {
                            Log.d("String Split", s);

                            // Each chunk adds its own full html wrapper, and loadData runs again
                            // every time with the growing string; for "A$B" the first load shows A
                            // and the second shows A followed by B, so the last load holds all
                            // chunks.
                            str_terms_html += "<html><body><div style=\"text-align:justify\">" + s + "<br/><br/></ul></div></body></html>";
                            webView.loadData(str_terms_html, "text/html", "UTF-8");
                        }
                        dialog.show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case 3:
               /* Validate bank ac */
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Status codes handled: "TXN" with VERIFIED fills the name field and shows it,
                    // "TXN" otherwise shows the data status, "ERR" shows a toast, and "IAN" marks
                    // the account field and opens an alert; any other code does nothing.
                    if (jsonObject.getString("statuscode").equals("TXN")) {
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        if (dataObject.getString("verification_status").equalsIgnoreCase("VERIFIED")) {

                            edtBeneficiaryName.setText(dataObject.getString("benename"));
                            Toast.makeText(this, dataObject.getString("benename"), Toast.LENGTH_SHORT).show();
                            showDialogM(dataObject.getString("benename"));

                        } else {
                            Toast.makeText(this, dataObject.getString("status"), Toast.LENGTH_SHORT).show();
                        }

                    } else if (jsonObject.getString("statuscode").equals("ERR")) {
                        Toast.makeText(this, jsonObject.getString("status"), Toast.LENGTH_SHORT).show();

                    } else if (jsonObject.getString("statuscode").equalsIgnoreCase("IAN")) {

                        // The error goes on the account field and is also shown in a dialog, whose
                        // Ok button only closes it.
                        edtBeneficiaryAccount.setError(jsonObject.getString("status"));

                        AlertDialog.Builder builder = new AlertDialog.Builder(DmtNewAddBeneficiaryRegistration.this);
                        builder.setMessage(jsonObject.getString("status"));
                        builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        AlertDialog dialog = builder.show();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

        }
    }

    private void showDialogM(String beneficiaryNameST) {
        // Shows the verified holder name in a plain alert whose Ok button only closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(DmtNewAddBeneficiaryRegistration.this);
        builder.setMessage(beneficiaryNameST);
        builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {


            }
        });
        AlertDialog dialog = builder.show();
    }

    @Override
    public void onErrorHandler(VolleyError error, String errorBody) {
        // Any network failure hides both indicators and shows one generic timeout toast, whatever
        // the request was.
        hud.dismiss();
        pdialog.setVisibility(View.GONE);

        Toast.makeText(this, "Connection Timeout Error !Connect After Some Time", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result is acted on only for the contact-picker code when the user actually picked a
        // contact.
        if (requestCode == PICK_CONTACT && resultCode == Activity.RESULT_OK) {

            contactData = data.getData();
            // READ_CONTACTS is requested only after a pick; if it is granted later,
            // onRequestPermissionsResult reads the stored contactData.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, PERMISSIONS_REQUEST_READ_CONTACT);
            } else {
                getContact(contactData);
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSIONS_REQUEST_READ_CONTACT) {
            // A denied or cancelled prompt, or an empty grant array, leaves the mobile field
            // unchanged.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getContact(contactData);
            }
        }
    }

    private void getContact(Uri contactData) {
        String number = "";
        Cursor c = getContentResolver().query(contactData, null, null, null, null);
        // The first row of the picked contact gives its _ID, and the phone table is searched only
        // if HAS_PHONE_NUMBER is "1".
        if (c.moveToFirst()) {
            String id = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
            String hasNumber = c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
            if (hasNumber.equalsIgnoreCase("1")) {
                // The contact id is joined straight into the selection text, and only the first
                // phone row found is used.
                Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null, null);
                phones.moveToFirst();
                // "data1" is the column that holds the phone number for phone rows; the "+91"
                // prefix, dashes and spaces are then removed, so "+91 12-34" becomes "1234".
                number = phones.getString(phones.getColumnIndex("data1"));
                number = number.replace("+91", "");
                number = number.replace("-", "");
                number = number.replace(" ", "");
                edtBeneficiaryMobile.setText(number);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The listener is registered again on every resume, and an offline state is reported at
        // once, since the receiver would only report later changes.
        AppController.getInstance().setConnectivityListener(this);
        if (!ConnectivityReceiver.isConnected()) {
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
        }
    }
}
