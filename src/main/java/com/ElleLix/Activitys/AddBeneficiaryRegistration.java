/*
 * Runs a screen that registers a bank beneficiary for the current remitter and then optionally
 * verifies the account. On open it loads a bank list into a searchable spinner; picking a bank
 * fills the IFSC field. Submitting posts a registration request. Depending on the reply, the code
 * either opens RegistrationVerify or fetches terms text, shows it in a dialog, and on OK posts an
 * account verification request. Every request goes through execute with a tag string, and
 * onResponseHandler switches on that same tag to handle the reply, so each tag must match a case
 * exactly.
 */
package com.ElleLix.Activitys;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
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
import com.ElleLix.Models.BankDetails;
import com.ElleLix.R;
import com.ElleLix.Services.ConnectivityReceiver;
import com.ElleLix.Utils.BaseActivity;
import com.ElleLix.Utils.CustomEditText;
import com.ElleLix.Utils.DrawableClickListener;
import com.ElleLix.Utils.PrefManager;
import com.ElleLix.Utils.Utility;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also listens for connectivity changes so it can warn with a snackbar when the device goes
 * offline.
 */
public class AddBeneficiaryRegistration extends BaseActivity implements ConnectivityReceiver.ConnectivityReceiverListener {

    private Button btnSubmit;
    /**
     * Hold the values read at the last Submit click; beneficiaryAccount and beneficiaryIFSC are
     * reused later by the verification request, so they must stay as submitted.
     */
    private String beneficiaryName, beneficiaryAccount, beneficiaryIFSC, beneficiaryId, remitterId, beneficiaryMobile;
    /**
     * Both request codes are 1 but never clash, because one arrives in onActivityResult and the
     * other in onRequestPermissionsResult.
     */
    public static final int PICK_CONTACT = 1;
    private static final int PERMISSIONS_REQUEST_READ_CONTACT = 1;
    /**
     * Kept in a field so the picked contact can still be read after the permission dialog returns
     * in onRequestPermissionsResult.
     */
    private Uri contactData;
    private AVLoadingIndicatorView pdialog;
    /**
     * Index 0 of bankNameList is a placeholder, so each bank's spinner position is one higher than
     * its index in bankList.
     */
    private ArrayList<String> bankNameList;
    private ArrayList<BankDetails.Data> bankList;
    /**
     * requestURL and the credentials are filled in bindView; uniqueID is regenerated for every
     * verification request.
     */
    private String requestURL, UserID, Password, uniqueID;
    private PrefManager prefManager;
    /**
     * Reused for the bank list and terms requests; the Submit and OK handlers build their own
     * local maps instead.
     */
    private HashMap<String, String> params;
    private EditText edtBeneficiaryName, edtBeneficiaryAccount, edtBeneficiaryIFSC;
    private CustomEditText edtBeneficiaryMobile;
    private SearchableSpinner bankName;
    private TextView searchableText;
    /**
     * Accumulates the HTML built from each piece of the terms text before it is loaded into the
     * WebView.
     */
    private String terms="";
    /**
     * Shown for user-triggered requests, while pdialog covers only the initial bank load; both are
     * hidden at the start of each response or error.
     */
    private KProgressHUD hud;
    private Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_beneficiary_reg);
        // Must run before anything below, because it sets UserID, Password, requestURL and hud,
        // which the listeners and the bank request use.
        bindView();
        btnCancel();
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Fields are checked in order: account, then IFSC, then name. The first empty one
                // gets an error and no request is sent.
                beneficiaryAccount = edtBeneficiaryAccount.getText().toString().trim();

                if (!TextUtils.isEmpty(beneficiaryAccount)) {
                    beneficiaryIFSC = edtBeneficiaryIFSC.getText().toString().trim();

                    if (!TextUtils.isEmpty(beneficiaryIFSC)) {

                        beneficiaryName = edtBeneficiaryName.getText().toString();

                        if (!TextUtils.isEmpty(beneficiaryName)) {

                            // The mobile number is not checked and may be sent as an empty string.
                            beneficiaryMobile = edtBeneficiaryMobile.getText().toString().trim();
                            // The remitter id comes from the shared remitter detail held by
                            // AppController.
                            remitterId = AppController.remitterDetail.getId();
                            JSONObject json = new JSONObject();
                            try {
                                json.put("MethodName", "BeneficiaryRegistration");
                                json.put("UserID", UserID);
                                json.put("Password", Password);
                                json.put("RemitterID", remitterId);
                                json.put("BeneficiaryMobile", beneficiaryMobile);
                                json.put("BeneficiaryName", beneficiaryName);
                                json.put("BeneficiaryIFSC", beneficiaryIFSC);
                                json.put("BeneficiaryAccount", beneficiaryAccount);

                                // The whole JSON payload travels as a string under a single
                                // "Request" form field, the same shape used by every request here.
                                HashMap<String, String> params = new HashMap<String, String>();
                                params.put("Request", json.toString());

                                hud.show();
                                // The tag "BeneficiaryRegistration" routes the reply to the
                                // matching case in onResponseHandler.
                                execute(Request.Method.POST, requestURL, params, "BeneficiaryRegistration");

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else
                            edtBeneficiaryName.setError("Enter Beneficiary Name");
                    } else
                        edtBeneficiaryIFSC.setError("Enter Beneficiary Bank Branch IFSC Code");
                } else
                    edtBeneficiaryAccount.setError("Enter Beneficiary Bank Account Number");

            }
        });

        edtBeneficiaryMobile.setDrawableClickListener(new DrawableClickListener() {
            @Override
            public void onClick(DrawablePosition target) {
                // Only a tap on the right-hand drawable opens the picker; any other position is
                // ignored.
                switch (target) {
                    case RIGHT:
                        // Pick the beneficiary's number from the contacts
                        Intent contactPickerIntent =
                                new Intent(Intent.ACTION_PICK,
                                        ContactsContract.Contacts.CONTENT_URI);
                        // The chosen contact comes back through onActivityResult under
                        // PICK_CONTACT.
                        startActivityForResult(contactPickerIntent, PICK_CONTACT);
                        break;
                    default:
                        break;
                }
            }
        });

        // for bank
        try {
            // Requests the bank list with IFSC codes as soon as the screen opens.
            JSONObject json = new JSONObject();
            json.put("MethodName", "GetIFSCCode");
            json.put("UserID", UserID);
            json.put("Password", Password);

            params = new HashMap<String, String>();
            params.put("Request", json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The inline indicator is used here instead of hud, so the form stays visible while banks
        // load.
        pdialog.setVisibility(View.VISIBLE);

        // Tagged "getBankDetails", which fills the spinner in onResponseHandler.
        execute(Request.Method.POST, requestURL, params, "getBankDetails");


    }

    /**
     * Closes the screen from the cancel button without sending anything.
     */
    private void btnCancel() {
        Button btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AddBeneficiaryRegistration.this.finish();
            }
        });
    }

    /**
     * Binds views, sets up the toolbar back arrow, creates the shared progress HUD, and loads the
     * stored credentials and endpoint.
     */
    private void bindView() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddBeneficiaryRegistration.this.finish();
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
        prefManager = new PrefManager(this);
        requestURL = AppController.DMR_Url;
        pdialog = (AVLoadingIndicatorView) findViewById(R.id.pbMainProgresss);
        // A single HUD is created once and shown and dismissed for each later request.
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100);
        hud.setProgress(90);

        // Credentials are read from PrefManager under the keys "userId" and "password" and are
        // sent with every request.
        HashMap<String, String> user = prefManager.getUserDetails();
        UserID = user.get("userId");
        Password = user.get("password");


    }


    /**
     * Checks the captured beneficiaryIFSC field rather than the current view text, so it reflects
     * the value taken at the last Submit.
     */
    private boolean validateIFSC() {

        if (!TextUtils.isEmpty(beneficiaryIFSC)) {
            return true;
        } else {
            edtBeneficiaryIFSC.setError("Enter Beneficiary IFSC Code");
            return false;
        }
    }

    /**
     * Only a lost connection is reported; regaining it does nothing.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected) {
            Snackbar snackbar = Snackbar
                    .make(findViewById(R.id.toolbar), "Device Not ! Connected to Internet", Snackbar.LENGTH_LONG);

            View snackBarView = snackbar.getView();
            TextView textView = (TextView) snackBarView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);

            snackbar.show();
        }
    }

    @Override
    public void onResponseHandler(String response, String requestName) {
        // Both indicators are cleared before any dispatch, so whichever one was showing is hidden
        // regardless of the tag.
        hud.dismiss();
        pdialog.setVisibility(View.GONE);

        Log.d("Response String", response);

        JSONObject jsonObject;
        GsonBuilder gsonBuilder;
        Gson gson;

        switch (requestName) {

            case "BeneficiaryRegistration":
                try {

                    jsonObject = new JSONObject(response);
                    // Only statuscode "TXN" counts as success; any other code just shows the
                    // server's status text.
                    if (jsonObject.getString("statuscode").equals("TXN")) {

                        gsonBuilder = new GsonBuilder();
                        gson = gsonBuilder.create();

                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        JSONObject remitter = dataObject.getJSONObject("remitter");
                        // Replaces the local remitterId with the id the server returned.
                        remitterId = remitter.getString("id");

                        JSONObject bankeniScitioary = dataObject.getJSONObject("beneficiary");

                        beneficiaryId = bankeniScitioary.getString("id");

                        Toast.makeText(AddBeneficiaryRegistration.this, jsonObject.getString("status"), Toast.LENGTH_SHORT).show();

                        // A beneficiary status of "1" leads to the terms and account verification
                        // path; any other value hands off to RegistrationVerify.
                        if (bankeniScitioary.getString("status").equals("1")) {


                            try {
                                JSONObject json = new JSONObject();
                                json.put("MethodName", "GetVerificationTerms");
                                json.put("UserID", UserID);
                                json.put("Password", Password);

                                params = new HashMap<String, String>();
                                params.put("Request", json.toString());

                                hud.show();

                                execute(Request.Method.POST, requestURL, params, "getVerificationTerms");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        } else {
                            // Passes the new beneficiary id, the remitter id, the mobile and
                            // verifyType "Registration" to the next screen.
                            Intent intent = new Intent(AddBeneficiaryRegistration.this, RegistrationVerify.class);
                            intent.putExtra("BeneficiaryId", bankeniScitioary.getString("id"));
                            intent.putExtra("RemitterId", remitter.getString("id"));
                            intent.putExtra("verifyType", "Registration");
                            intent.putExtra("BeneficiaryMobile", beneficiaryMobile);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            // Finishing here means Back from RegistrationVerify does not return to
                            // this form.
                            finish();

                        }
                    } else
                        Toast.makeText(AddBeneficiaryRegistration.this, jsonObject.getString("status"), Toast.LENGTH_SHORT).show();

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;

            case "getBankDetails":

                try {
                    jsonObject = new JSONObject(response);
                    // The lists are rebuilt on every reply with the placeholder first, so a
                    // non-TXN reply leaves the spinner holding only "Select Bank Name".
                    bankList = new ArrayList<>();
                    bankNameList = new ArrayList<>();
                    bankNameList.add("Select Bank Name");

                    if (jsonObject.getString("statuscode").equals("TXN")) {

                        BankDetails bankDetails = new Gson().fromJson(response, BankDetails.class);

                        // If data is empty, bankList stays the empty list created above and only
                        // the placeholder is shown.
                        if (!bankDetails.getData().isEmpty())
                            bankList = bankDetails.getData();

                        for (int i = 0; i < bankList.size(); i++)
                            bankNameList.add(bankDetails.getData().get(i).getBankname());

                    }

                    // SEARCHABLE SPINNER
                    bankName.setTitle("Select Bank Name");
                    bankName.setPositiveButton("OK");

                    // The adapter reads bankNameList, so its order defines spinner positions.
                    ArrayAdapter adapter = new ArrayAdapter<String>(this, R.layout.spinner_dropdown_item, R.id.dropdown_list, bankNameList);
                    bankName.setAdapter(adapter);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The listener is attached even when parsing failed, so the placeholder row still
                // works.
                bankName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                        // Position 0 is the placeholder and clears the IFSC field. Any other
                        // position is shifted down by one: position 3 reads bankList.get(2). In
                        // both cases the IFSC field stays editable.
                        if (position != 0) {
                            edtBeneficiaryIFSC.setText(bankList.get(position - 1).getIfsc());
                            edtBeneficiaryIFSC.setEnabled(true);
                        } else {
                            edtBeneficiaryIFSC.setText("");
                            edtBeneficiaryIFSC.setEnabled(true);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                break;

            // Builds the terms dialog; it is shown only if the reply is TXN.
            case "getVerificationTerms":
                try {
                    jsonObject = new JSONObject(response);

                    final Dialog dialog = new Dialog(AddBeneficiaryRegistration.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.ifsc_verified_alert);

                    final WebView mWebview = (WebView) dialog.findViewById(R.id.webView);
                    final Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
                    final Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);

                    btnOk.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            // Closes the dialog before the request so the HUD is visible on its
                            // own.
                            dialog.dismiss();

                            // A fresh random GUID is made on each OK press, so every verification
                            // attempt carries a different id.
                            uniqueID = UUID.randomUUID().toString();
                            JSONObject json = new JSONObject();
                            try {
                                json.put("MethodName", "BeneficiaryAccount_Verification");
                                json.put("UserID", UserID);
                                json.put("Password", Password);
                                // Uses the remitter's mobile plus the account and IFSC captured at
                                // Submit, not the current field text.
                                json.put("RemitterMobile", AppController.remitterDetail.getMobile());
                                json.put("Account", beneficiaryAccount);
                                json.put("IFSC", beneficiaryIFSC);
                                json.put("GUID", uniqueID);

                                HashMap<String, String> params = new HashMap<String, String>();
                                params.put("Request", json.toString());

                                hud.show();
                                // Tagged "BeneficiaryAccountVerification"; its result decides
                                // whether the screen closes.
                                execute(Request.Method.POST, requestURL, params, "BeneficiaryAccountVerification");

                            } catch (JSONException e) {
                                e.printStackTrace();

                            }


                        }
                    });

                    // Declining the terms closes the screen. The beneficiary is already
                    // registered, and only the verification step is skipped.
                    btnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();

                            edtBeneficiaryName.setVisibility(View.VISIBLE);
                            edtBeneficiaryMobile.setVisibility(View.VISIBLE);
                            btnSubmit.setVisibility(View.VISIBLE);
                            AddBeneficiaryRegistration.this.finish();

                        }
                    });


                    // Scripts are kept off because the server text is loaded as HTML.
                    mWebview.getSettings().setJavaScriptEnabled(false);


                    // On any code other than TXN no dialog appears, and since the HUD was already
                    // dismissed the user sees nothing further.
                    if (jsonObject.getString("statuscode").equals("TXN")) {
                        JSONObject addRemterData = jsonObject.getJSONObject("data");
                        String termname = addRemterData.getString("termname");
                        // Curly quotes are removed, then the text is split on '$'. For example
                        // "A$B" becomes "A" and "B", each wrapped in its own HTML block and
                        // appended to terms.
                        String replace = termname.replace("‘", "");
                        String replace1 = replace.replace("’", "");
                        String[] split = replace1.split("\\$");
                        Log.d("String Split", String.valueOf(split.length));
                        for (String s : split) {
                            Log.d("String Split", s);

                            terms = terms + "<html><body><div style=\"text-align:justify\">" + s + "<br/><br/></ul></div></body></html>";
                            // The WebView is reloaded on each pass with the growing string, so
                            // after the loop it shows every piece.
                            mWebview.loadData(terms, "text/html", "UTF-8");

                        }
                        dialog.show();


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            // Three status codes are handled; any other code leaves the screen open with no
            // message.
            case "BeneficiaryAccountVerification":

                try {
                    jsonObject = new JSONObject(response);

                    if (jsonObject.getString("statuscode").equals("TXN")) {
                        Toast.makeText(AddBeneficiaryRegistration.this, "Verifiy Successfully", Toast.LENGTH_SHORT).show();
                        JSONObject dataOject = jsonObject.getJSONObject("data");
                        final String benName = dataOject.getString("benename");

                        // On success the name returned by the bank check is shown, and OK closes
                        // the screen.
                        new AlertDialog.Builder(AddBeneficiaryRegistration.this, android.R.style.Theme_Material_Dialog_Alert)
                                .setTitle("Benefeciary Varification ")
                                .setMessage("Feneficiry Name : " + benName)
                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        AddBeneficiaryRegistration.this.finish();
                                    }
                                }).show();

                    } else if (jsonObject.getString("statuscode").equals("ERR")) {

                        // On "ERR" the server message is shown and the screen closes at once.
                        Toast.makeText(AddBeneficiaryRegistration.this, jsonObject.getString("status"), Toast.LENGTH_SHORT).show();
                        AddBeneficiaryRegistration.this.finish();

                    } else if (jsonObject.getString("statuscode").equalsIgnoreCase("IAN")) {

                        // On "IAN" (matched without regard to case) the message is placed on the
                        // account field and also shown in an alert whose button closes the screen.
                        edtBeneficiaryAccount.setError(jsonObject.getString("status"));
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(AddBeneficiaryRegistration.this);
                        alertDialog.setMessage(jsonObject.getString("status"));
                        alertDialog.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                AddBeneficiaryRegistration.this.finish();

                            }
                        });

                        alertDialog.show();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }// End Switch Case


    }

    /**
     * Every failed request, whatever its tag, shows the same timeout message and hides both
     * indicators.
     */
    @Override
    public void onErrorHandler(VolleyError error, String requestName) {
        hud.dismiss();
        pdialog.setVisibility(View.GONE);
        Toast.makeText(this, "Connection Timeout Error !Connect After Some Time", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case (PICK_CONTACT):
                // A cancelled pick (any result other than RESULT_OK) is ignored.
                if (resultCode == Activity.RESULT_OK) {
                    contactData = data.getData();

                    // The contact is read only after READ_CONTACTS is held; otherwise permission
                    // is requested and the read is deferred to onRequestPermissionsResult.
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.READ_CONTACTS)
                            != PackageManager.PERMISSION_GRANTED) {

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
    public void onRequestPermissionsResult(int reqCode, String permissions[], int[] grantResults) {
        switch (reqCode) {
            case (PERMISSIONS_REQUEST_READ_CONTACT):
                // A denied or empty result leaves the mobile field unchanged and shows nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getContact(contactData);
                }
        }
    }

    /**
     * Reads the picked contact's id and HAS_PHONE_NUMBER, then looks up that contact's phone rows
     * and puts the first number into the mobile field.
     */
    private void getContact(Uri contactData) {

        Cursor cur = getContentResolver().query(contactData, null, null, null, null);

        if (cur.moveToFirst()) {
            String id = cur.getString(
                    cur.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
            String hasPhone = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

            // Contacts without a phone number leave the field untouched.
            if (hasPhone.equalsIgnoreCase("1")) {
                Cursor pCur = getContentResolver().query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null, null);
                // Only the first phone row is used when a contact has several numbers.
                pCur.moveToFirst();

                String contactNumber = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                // Strips the "+91" prefix, dashes and spaces; for example "+91 12345-67890"
                // becomes "1234567890".
                contactNumber = contactNumber.replace("+91", "");
                contactNumber = contactNumber.replace("-", "");
                contactNumber = contactNumber.replace(" ", "");
                edtBeneficiaryMobile.setText(contactNumber);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-registers this screen as the connectivity listener each time it comes to the front.
        AppController.getInstance().setConnectivityListener(this);
        // register connection status listener
        if (!ConnectivityReceiver.isConnected()) {

            // Shows the offline snackbar right away if the device is already disconnected on
            // resume.
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());

        }
        // The session check runs on every resume, after the connectivity check.
        Utility.getInstance().checkValidSesscion(this);
    }


}
