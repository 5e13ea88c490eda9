/*
 * Collects a beneficiary's bank account, IFSC, name, mobile and bank, then either verifies the
 * account or registers the beneficiary. Each request is a JSON object holding a MethodName and the
 * stored user credentials, placed under a "Request" key and posted through execute to the single
 * AppController.domainDmt3 endpoint with a tag. Replies come back to onResponseHandler, and errors
 * to onErrorHandler, with that tag, which picks the next step. Verification runs terms request,
 * terms dialog, verification request, result dialog. Registration runs register request and, on an
 * "NV" status, an OTP request that opens RegistrationVerify. Both paths need a bank chosen from
 * the spinner that onCreate fills.
 */
package com.ElleLix.New_update;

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
import com.ElleLix.Models.BankListDMT3;
import com.ElleLix.R;
import com.ElleLix.Services.ConnectivityReceiver;
import com.ElleLix.Utils.BaseActivity;
import com.ElleLix.Utils.CustomEditText;
import com.ElleLix.Utils.DrawableClickListener;
import com.ElleLix.Utils.PrefManager;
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

/**
 * Implements the connectivity listener so onResume can register it with AppController and warn
 * when the device is offline.
 */
public class Dmt3AddBeneficiaryRegistration extends BaseActivity implements ConnectivityReceiver.ConnectivityReceiverListener {
    private EditText edtBeneficiaryName,edtBeneficiaryAccount;
    private EditText edtBeneficiaryIFSC;
    /**
     * Beneficiary values are read from the form when a button is clicked and kept here because
     * later response handlers reuse them; for example, the OTP step passes beneficiaryAccount and
     * beneficiaryMobile to RegistrationVerify. UserID and Password come from PrefManager in
     * bindView and go into every request.
     */
    private String  UserID, Password,beneficiaryAccount,beneficiaryIFSC,beneficiaryMobile,beneficiaryName,remitterId,beneficiaryId,uniqueID;
    private Button btnSubmit,btnValidate;
    private CustomEditText edtBeneficiaryMobile;
    private PrefManager prefManager;
    private KProgressHUD hud;
    /**
     * Parameters for the bank list and terms requests; the submit and verification handlers build
     * their own local maps instead.
     */
    private HashMap<String, String> params;
    /**
     * Accumulates the HTML shown in the terms dialog and is reset to empty each time terms arrive.
     */
    private String requestURL,terms="";;
    private AVLoadingIndicatorView pdialog;
    private Context context;
    private SearchableSpinner bankName;
    private TextView searchableText;
    /**
     * bankList holds the bank records and bankNameList the spinner labels. bankNameList has an
     * extra placeholder at index 0, so spinner position p maps to bankList index p - 1; for
     * example, position 3 is bankList.get(2).
     */
    private ArrayList<BankListDMT3.DataBean> bankList;
    private ArrayList<String> bankNameList;
    /**
     * Both codes are 1 but do not clash: PICK_CONTACT is matched in onActivityResult and
     * PERMISSIONS_REQUEST_READ_CONTACT in onRequestPermissionsResult.
     */
    private static final int PERMISSIONS_REQUEST_READ_CONTACT = 1;
    public static final int PICK_CONTACT = 1;
    /**
     * The picked contact URI is kept across the permission request so onRequestPermissionsResult
     * can still read it after the user grants access.
     */
    private Uri contactData;
    private Toolbar toolbar;
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_dmt_3_beneficiary_reg);
        // bindView must run before the bank request at the end of onCreate, because it sets
        // requestURL, both progress views and the UserID and Password placed in the request JSON.
        bindView();
        btnCancel();
        // Submit checks the fields in the order account, IFSC, name, mobile, and stops at the
        // first empty one by setting an error on it. The name is not trimmed, so a name made only
        // of spaces passes the check.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                beneficiaryAccount = edtBeneficiaryAccount.getText().toString().trim();
                if(!TextUtils.isEmpty(beneficiaryAccount)){
                    beneficiaryIFSC = edtBeneficiaryIFSC.getText().toString().trim();
                    if(!TextUtils.isEmpty(beneficiaryIFSC)){
                        beneficiaryName = edtBeneficiaryName.getText().toString();
                        if(!TextUtils.isEmpty(beneficiaryName)){
                            beneficiaryMobile = edtBeneficiaryMobile.getText().toString().trim();
                            if(!TextUtils.isEmpty(beneficiaryMobile)){
                                beneficiaryMobile = edtBeneficiaryMobile.getText().toString().trim();
                                remitterId = AppController.remitterDetail.getId();

                                // Position 0 is the placeholder label, so only a real bank
                                // selection passes. A spinner with no adapter also fails this
                                // check.
                                int pos = bankName.getSelectedItemPosition();
                                if (pos > 0) {
                                    String bankName1 = "";
                                    String IfscCode = "";
                                    bankName1 = bankList.get(pos - 1).getBankname();
                                    // The BankId sent is the bank's id with its last two
                                    // characters dropped; for example, an eight-character id gives
                                    // its first six. An id shorter than two characters makes
                                    // substring throw.
                                    IfscCode = bankList.get(pos - 1).getBankid().substring(0, bankList.get(pos - 1).getBankid().length() - 2);
                                    JSONObject jsonObject = new JSONObject();
                                    try {
                                        // A new random GUID is made for each submission, so every
                                        // tap sends a distinct request id.
                                        uniqueID = UUID.randomUUID().toString();
                                        jsonObject.put("MethodName", "addbeneficiaryaccount");
                                        jsonObject.put("UserID", UserID);
                                        jsonObject.put("Password", Password);
                                        jsonObject.put("RemitterID", remitterId);
                                        jsonObject.put("BeneMobile", beneficiaryMobile);
                                        jsonObject.put("BeneName", beneficiaryName);
                                        jsonObject.put("Mobile", AppController.dataBeanX3.getCustmobile());
                                        jsonObject.put("Account", beneficiaryAccount);
                                        jsonObject.put("IFSC", beneficiaryIFSC);
                                        jsonObject.put("GUID", uniqueID);
                                        jsonObject.put("BankId", IfscCode);
                                        jsonObject.put("BankName", bankName1);

                                        HashMap<String, String> params = new HashMap<>();
                                        params.put("Request", jsonObject.toString());
                                        hud.show();
                                        // The "BeneficiaryRegistration" tag routes the reply to
                                        // the matching case in onResponseHandler. The hud shown
                                        // just before is dismissed there or in onErrorHandler.
                                        execute(Request.Method.POST, requestURL, params, "BeneficiaryRegistration");
                                    }catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }else {
                                    Toast.makeText(Dmt3AddBeneficiaryRegistration.this, "Select Bank", Toast.LENGTH_SHORT).show();
                                }
                            }else {
                                edtBeneficiaryMobile.setError("Enter Beneficiary Mobile Number");
                            }
                        }else {
                            edtBeneficiaryName.setError("Enter Beneficiary Name");
                        }
                    }else {
                        edtBeneficiaryIFSC.setError("Enter Beneficiary Bank Branch IFSC Code");
                    }
                }else {
                    edtBeneficiaryAccount.setError("Enter Beneficiary Bank Account Number");
                }
            }
        });

        // Tapping the right-hand drawable of the mobile field opens the system contact picker, and
        // the result arrives in onActivityResult under PICK_CONTACT. Taps on other drawable
        // positions do nothing.
        edtBeneficiaryMobile.setDrawableClickListener(new DrawableClickListener() {
            @Override
            public void onClick(DrawablePosition target) {
                switch (target) {
                    case RIGHT:
                        Intent intent = new Intent(Intent.ACTION_PICK,
                                ContactsContract.Contacts.CONTENT_URI);
                        startActivityForResult(intent, PICK_CONTACT);
                        break;
                    default:
                        break;
                }
            }
        });

        // Bank list request tagged "getBankDetails"; its reply fills the spinner used by both the
        // submit and validate paths.
        try{
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("MethodName", "banklist");
            jsonObject.put("UserID", UserID);
            jsonObject.put("Password", Password);
            jsonObject.put("Mobile", AppController.dataBeanX3.getCustmobile());


             params = new HashMap<>();
            params.put("Request", jsonObject.toString());
        }catch (JSONException e) {
            e.printStackTrace();
        }

        // This request is marked by the inline loading indicator rather than the hud;
        // onResponseHandler hides it on any reply.
        pdialog.setVisibility(View.VISIBLE);
        execute(Request.Method.POST, requestURL, params, "getBankDetails");
    }

    /**
     * Wires the cancel button to close the screen without sending anything.
     */
    private void btnCancel() {
        Button btn=(Button)findViewById(R.id.btn_cancel);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Besides finding the views, reads the stored credentials, creates the shared hud and attaches
     * the validate handler, so it must run before any request is built.
     */
    private void bindView(){
        context = this;
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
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
        bankName =(SearchableSpinner)findViewById(R.id.bank_name);
        btnSubmit = (Button) findViewById(R.id.btnAddBeneficiaryReg);
        btnValidate = (Button) findViewById(R.id.btnValidate);
        prefManager = new PrefManager(this);
        // Every request on this screen goes to this one endpoint, and the server operation is
        // chosen by MethodName in the JSON.
        requestURL = AppController.domainDmt3;
        pdialog = (AVLoadingIndicatorView)findViewById(R.id.pbMainProgresss);
        // Shared modal progress dialog, shown before every request except the bank list.
        // CallAPISendOTP replaces this instance with a new one.
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100);
        hud.setProgress(90);
        HashMap<String, String> user = prefManager.getUserDetails();
        UserID = user.get("userId");
        Password = user.get("password");

        // Validate uses the same field checks as submit but does not check the bank here. It first
        // fetches terms through CallAPITermsCondition, and the bank is checked later by the terms
        // dialog's OK button.
        btnValidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                beneficiaryAccount = edtBeneficiaryAccount.getText().toString().trim();
                if(!TextUtils.isEmpty(beneficiaryAccount)){
                    beneficiaryIFSC = edtBeneficiaryIFSC.getText().toString().trim();
                    if(!TextUtils.isEmpty(beneficiaryIFSC)){
                        beneficiaryName = edtBeneficiaryName.getText().toString();
                        if(!TextUtils.isEmpty(beneficiaryName)){
                            beneficiaryMobile = edtBeneficiaryMobile.getText().toString().trim();
                            if(!TextUtils.isEmpty(beneficiaryMobile)){
                                remitterId = AppController.remitterDetail.getId();
                                CallAPITermsCondition();

                            }else {
                                edtBeneficiaryMobile.setError("Enter Beneficiary Mobile Number");
                            }
                        }else {
                            edtBeneficiaryName.setError("Enter Beneficiary Name");
                        }
                    }else {
                        edtBeneficiaryIFSC.setError("Enter Beneficiary Bank Branch IFSC Code");
                    }
                }else {
                    edtBeneficiaryAccount.setError("Enter Beneficiary Bank Account Number");
                }
            }
        });
    }
    /**
     * Requests the verification terms text. The reply, tagged "getVerificationTerms", builds the
     * terms dialog whose OK button sends the actual account verification. Overwrites the shared
     * params field.
     */
    private void CallAPITermsCondition() {
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("MethodName", "GetVerificationTerms");
            jsonObject.put("UserID", UserID);
            jsonObject.put("Password", Password);

            params = new HashMap<>();
            params.put("Request", jsonObject.toString());
            hud.show();
            execute(Request.Method.POST, requestURL, params, "getVerificationTerms");

        }catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private boolean validateIFSC(){
        if(!TextUtils.isEmpty(beneficiaryIFSC)){
            return true;
        }
        edtBeneficiaryIFSC.setError("Enter Beneficiary IFSC Code");
        return false;
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection is reported; regaining it shows nothing.
        if (!isConnected) {
            // The snackbar is anchored to the toolbar, and its text view is recoloured white.
            Snackbar snackbarin=Snackbar.make(findViewById(R.id.toolbar),"Device Not ! Connected to Internet", Snackbar.LENGTH_LONG);
            View sbView = snackbarin.getView();
            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbarin.show();
        }
    }

    @Override
    public void onResponseHandler(String response, String apiName) {
        // Both progress indicators are cleared before dispatching on the tag, so any reply ends
        // the loading state even if parsing fails later.
        hud.dismiss();
        pdialog.setVisibility(View.GONE);
        Log.d("Response String", response);

        switch (apiName){
            // Registration reply: an outer "statuscode" of "TXN" means the result is in the "data"
            // object. An inner code of "000" only shows the message and keeps the screen open,
            // while any other inner code shows the message and then reads Data[0].status.
            case "BeneficiaryRegistration":
                try{
                    JSONObject jsonObject = new JSONObject(response);
                    if(jsonObject.getString("statuscode").equals("TXN")){
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        if(!jsonObject1.getString("statuscode").equalsIgnoreCase("000")){

                            Toast.makeText(Dmt3AddBeneficiaryRegistration.this, jsonObject1.getString("message"), Toast.LENGTH_SHORT).show();
                            JSONObject jsonObject2 = jsonObject1.getJSONArray("Data").getJSONObject(0);
                            // Status "NV" starts the OTP step through CallAPISendOTP; any other
                            // status closes the screen.
                            if(jsonObject2.getString("status").equalsIgnoreCase("NV")){
                                CallAPISendOTP();
                            }else {
                                finish();
                            }
                        }else {
                            Toast.makeText(Dmt3AddBeneficiaryRegistration.this, jsonObject1.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        // A reply whose outer code is not "TXN" shows the outer "status" text.
                        Toast.makeText(Dmt3AddBeneficiaryRegistration.this, jsonObject.getString("status"), Toast.LENGTH_SHORT).show();
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // OTP reply: here "data" is an array and the inner keys are "StatusCode" and
            // "Message". An inner code other than "000" opens RegistrationVerify with the account
            // and mobile from the last submission and closes this screen, while "000" does
            // nothing.
            case "sendotpverifyBen":
                try{
                    JSONObject jsonObject = new JSONObject(response);
                    if(jsonObject.getString("statuscode").equals("TXN")){
                        JSONObject jsonObject1 = jsonObject.getJSONArray("data").getJSONObject(0);
                        if(!jsonObject1.getString("StatusCode").equalsIgnoreCase("000")){

                            Intent intent = new Intent(context, RegistrationVerify.class);
                            intent.putExtra("BeneAccountNum", beneficiaryAccount);
                            intent.putExtra("BeneMobile", beneficiaryMobile);
                            intent.putExtra("Verify","VerifyNow1");
                            intent.putExtra("verifyType","Beneficiry");
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            context.startActivity(intent);
                            finish();
                            Toast.makeText(context, jsonObject1.getString("Message"), Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        JSONObject jsonObject1 = jsonObject.getJSONArray("data").getJSONObject(0);
                        Toast.makeText(context, jsonObject1.getString("Message"), Toast.LENGTH_SHORT).show();
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Verification reply: with "TXN" and an inner code other than "000", Data[0].benename
            // is written into the name field and shown in a dialog; with "000",
            // Data[0].messagetext is shown instead. "ERR" shows the status and closes the screen,
            // "IAN" marks the account field and shows an alert, and any other outer code is
            // ignored.
            case "BeneficiaryAccountVerification":
                   try {
                       JSONObject jsonObject = new JSONObject(response);
                       if(jsonObject.getString("statuscode").equals("TXN")){
                           JSONObject jsonObject1 = jsonObject.getJSONObject("data");

                               if(!jsonObject1.getString("statuscode").equalsIgnoreCase("000")){
                                   JSONObject jsonObject2 = jsonObject1.getJSONArray("Data").getJSONObject(0);
                                   edtBeneficiaryName.setText(jsonObject2.getString("benename"));
                                   Toast.makeText(Dmt3AddBeneficiaryRegistration.this, jsonObject2.getString("messagetext"), Toast.LENGTH_SHORT).show();
                                   showDialogM(jsonObject2.getString("benename"));
                               }else {
                                   JSONObject jsonObject2 = jsonObject1.getJSONArray("Data").getJSONObject(0);
                                   Toast.makeText(Dmt3AddBeneficiaryRegistration.this, jsonObject2.getString("messagetext"), Toast.LENGTH_SHORT).show();
                                   showDialogM(jsonObject2.getString("messagetext"));
                               }


                       }else if(jsonObject.getString("statuscode").equals("ERR")){
                           Toast.makeText(Dmt3AddBeneficiaryRegistration.this, jsonObject.getString("status"), Toast.LENGTH_SHORT).show();
                           finish();
                       }else if(jsonObject.getString("statuscode").equalsIgnoreCase("IAN")){
                           edtBeneficiaryAccount.setError(jsonObject.getString("status"));
                           AlertDialog.Builder alert = new AlertDialog.Builder(Dmt3AddBeneficiaryRegistration.this);
                           alert.setMessage(jsonObject.getString("status"));
                           // The Ok button only closes the alert, leaving the form open so the
                           // account can be corrected.
                           alert.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                               @Override
                               public void onClick(DialogInterface arg0, int arg1) {

                               }
                           });
                           alert.show();
                       }
                   } catch (JSONException e) {
                       e.printStackTrace();
                   }
                break;
            // Bank list reply: both lists are rebuilt from scratch with the placeholder first. A
            // reply that is not "TXN" leaves the spinner with only the placeholder, so no bank can
            // pass the position check.
            case "getBankDetails":
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    bankList = new ArrayList<>();
                    bankNameList = new ArrayList<>();
                    bankNameList.add("Select Bank Name");
                    if (jsonObject.getString("statuscode").equals("TXN")) {
                        BankListDMT3 bankListDMT3 = new Gson().fromJson(response, BankListDMT3.class);
                        if (!bankListDMT3.getData().isEmpty()) {
                            bankList.clear();
                            bankList.addAll(bankListDMT3.getData());
                        }
                        // Names are added in the same order as bankList, which keeps the offset of
                        // one between the two lists.
                        for (int i = 0; i < bankList.size(); i++) {
                            bankNameList.add(bankListDMT3.getData().get(i).getBankname());
                        }
                    }
                    bankName.setTitle("Select Bank Name");
                    bankName.setPositiveButton("OK");
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(Dmt3AddBeneficiaryRegistration.this, R.layout.spinner_dropdown_item, R.id.dropdown_list, bankNameList);
                    bankName.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Terms reply: builds a custom dialog with a WebView and shows it only when the outer
            // code is "TXN"; otherwise nothing appears and the flow stops here.
            case "getVerificationTerms":
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Dialog alertDialog = new Dialog(Dmt3AddBeneficiaryRegistration.this);
                    alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    alertDialog.setContentView(R.layout.ifsc_verified_alert);
                    WebView webView = (WebView) alertDialog.findViewById(R.id.webView);
                    Button btnOk = (Button) alertDialog.findViewById(R.id.btnOk);
                    Button btnCancel = (Button) alertDialog.findViewById(R.id.btnCancel);
                    btnOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // OK dismisses the dialog and sends the verification request with the
                            // values captured when Validate was clicked, not the current field
                            // contents.
                            alertDialog.dismiss();
                            uniqueID = UUID.randomUUID().toString();

                            //Bank Name and Bank Id
                            int pos = bankName.getSelectedItemPosition();
                            if (pos > 0) {
                                String bankName1 = "";
                                String IfscCode = "";
                                bankName1 = bankList.get(pos - 1).getBankname();
                                // Same BankId rule as on submit: the bank id's last two characters
                                // are dropped.
                                IfscCode = bankList.get(pos - 1).getBankid().substring(0, bankList.get(pos - 1).getBankid().length() - 2);
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("MethodName", "beneficiaryaccount_verification");
                                    jsonObject.put("UserID", UserID);
                                    jsonObject.put("Password", Password);

                                    jsonObject.put("UserID", UserID);
                                    jsonObject.put("Password", Password);
                                    jsonObject.put("RemitterID", remitterId);
                                    jsonObject.put("BeneName", beneficiaryName);
                                    jsonObject.put("BeneMobile", beneficiaryMobile);
                                    jsonObject.put("RemitterMobile", AppController.dataBeanX3.getCustmobile());
                                    jsonObject.put("Account", beneficiaryAccount);
                                    jsonObject.put("IFSC", beneficiaryIFSC);
                                    jsonObject.put("GUID", uniqueID);
                                    jsonObject.put("BankId", IfscCode);
                                    jsonObject.put("BankName", bankName1);

                                    HashMap<String, String> params = new HashMap<>();
                                    params.put("Request", jsonObject.toString());
                                    hud.show();
                                    execute(Request.Method.POST, requestURL, params, "BeneficiaryAccountVerification");

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                Toast.makeText(Dmt3AddBeneficiaryRegistration.this, "Select Bank", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    // Cancel closes the dialog and then the whole screen.
                    btnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog.dismiss();
                            edtBeneficiaryName.setVisibility(View.VISIBLE);
                            edtBeneficiaryMobile.setVisibility(View.VISIBLE);
                            btnSubmit.setVisibility(View.VISIBLE);
                            finish();
                        }
                    });
                    webView.getSettings().setJavaScriptEnabled(true);
                    if (jsonObject.getString("statuscode").equals("TXN")) {
                        JSONObject object1 = jsonObject.getJSONObject("data");
                        String s = object1.getString("termname");
                        // Curly single quotes are removed, and the text is split on "$". The
                        // dollar sign is escaped because split takes a regular expression.
                        s = s.replace("\u2018", "");
                        s = s.replace("\u2019", "");
                        String[] s1 = s.split("\\$");
                        Log.d("String Split", String.valueOf(s1.length));
                        terms = "";
                        for (String s2 : s1) {
                            Log.d("String Split", s2);
                            // Each pass appends one full HTML document and reloads the WebView, so
                            // after the last pass it shows every piece in order, each followed by
                            // two line breaks. For example, "A$B" ends with the A block followed
                            // by the B block.
                            terms = terms + "<html><body><div style=\"text-align:justify\">" + s2 + "<br/><br/></ul></div></body></html>";
                            webView.loadData(terms, "text/html", "UTF-8");
                        }
                        alertDialog.show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
        }

    }

    /**
     * Plain message dialog whose Ok button only closes it; used to show the verification result.
     */
    private void showDialogM(String msg){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                Dmt3AddBeneficiaryRegistration.this);
        alertDialogBuilder.setMessage(msg);
        alertDialogBuilder.setNegativeButton("Ok",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialogBuilder.show();
    }

    /**
     * Every failed request, whatever its tag, clears both indicators and shows the same timeout
     * message; nothing is retried automatically.
     */
    @Override
    public void onErrorHandler(VolleyError error, String apiName) {
        hud.dismiss();
        pdialog.setVisibility(View.GONE);
        Toast.makeText(this, "Connection Timeout Error !Connect After Some Time", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case PICK_CONTACT:
                // Only a successful pick is handled, so cancelling the picker leaves the field
                // unchanged. The contact is read at once if READ_CONTACTS is granted; otherwise
                // permission is requested and reading continues in onRequestPermissionsResult.
                if (resultCode == Activity.RESULT_OK) {
                    contactData = data.getData();
                    if (ContextCompat.checkSelfPermission(Dmt3AddBeneficiaryRegistration.this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Dmt3AddBeneficiaryRegistration.this, new String[] { Manifest.permission.READ_CONTACTS }, PERMISSIONS_REQUEST_READ_CONTACT);
                        // permission not granted, waiting for result
                    } else {
                        getContact(contactData);
                    }
                }
                break;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Reads the stored contact only when the first result is a grant; a denial leaves the
        // mobile field unchanged.
        if(requestCode == PERMISSIONS_REQUEST_READ_CONTACT && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getContact(contactData);
        }
    }

    /**
     * Looks up the contact's id and whether it has a phone, then queries the phone rows for that
     * id.
     */
    private void getContact(Uri contactData) {
        Cursor c =  getContentResolver().query(contactData, null, null, null, null);
        if (c.moveToFirst()) {
            String id = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
            String hasPhone = c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

            // A contact without a phone number leaves the mobile field unchanged.
            if (hasPhone.equalsIgnoreCase("1")) {
                Cursor phones = getContentResolver().query( ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null, null);
                // Only the first phone row is used when the contact has several numbers.
                phones.moveToFirst();
                // "data1" is the column holding the number in the phone rows.
                String cNumber = phones.getString(phones.getColumnIndex("data1"));
                // Strips the "+91" prefix, dashes and spaces; for example, "+91 98765-43210"
                // becomes "9876543210".
                cNumber = cNumber.replace("+91", "");
                cNumber = cNumber.replace("-", "");
                cNumber = cNumber.replace(" ", "");
                edtBeneficiaryMobile.setText(cNumber);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // register connection status listener
        AppController.getInstance().setConnectivityListener(this);
        if(!ConnectivityReceiver.isConnected())
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
    }

    /**
     * Sends MethodName "sendotpverify" with the customer mobile from AppController.dataBeanX3, and
     * the reply is tagged "sendotpverifyBen". It is called only from the registration reply
     * handler.
     */
    private void CallAPISendOTP() {
        hud.show();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("MethodName", "sendotpverify");
            jsonObject.put("UserID", UserID);
            jsonObject.put("Password", Password);
            jsonObject.put("Mobile", AppController.dataBeanX3.getCustmobile());
            HashMap<String, String> params = new HashMap<>();
            params.put("Request", jsonObject.toString());
            // replace the shown progress dialog, keeping one visible until the response
            hud.dismiss();
            // Because the new hud replaces the field, later dismiss calls in onResponseHandler and
            // onErrorHandler act on this instance.
            hud = KProgressHUD.create(context)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("Please wait...")
                    .setMaxProgress(100);
            hud.setProgress(90);
            hud.show();
            execute(Request.Method.POST, AppController.domainDmt3, params, "sendotpverifyBen");
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
