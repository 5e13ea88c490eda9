/*
 * Screen where a remitter's mobile number is entered and looked up with the money-transfer
 * service, while the terms and a surcharge table load for display. On create it reads the stored
 * credentials and then chains requests: terms first, and the terms response starts the surcharge
 * request. Every request goes through the inherited execute with a tag, and onResponseHandler
 * switches on that tag. The shared progress HUD is shown before each request and dismissed in both
 * handlers. A lookup response sends the user to registration or to the tabbed screen, and the
 * number is kept in AppController for the screens that follow.
 */
package com.ElleLix.dmtNew.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ElleLix.Controller.AppController;
import com.ElleLix.R;
import com.ElleLix.Services.ConnectivityReceiver;
import com.ElleLix.Utils.BaseActivity;
import com.ElleLix.Utils.DialoInterfaceClickListner;
import com.ElleLix.Utils.PrefManager;
import com.ElleLix.Utils.Utility;
import com.ElleLix.dmtNew.Model.DmtNewRemitterDetails;
import com.ElleLix.dmtNew.Model.DmtNewSurchargeData;
import com.ElleLix.dmtNew.adapter.DmtNewSurchargeAdapter;
import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the connectivity listener in onResume, so offline warnings reach this screen
 * while it is in front.
 */
public class DmtNewLogin extends BaseActivity implements ConnectivityReceiver.ConnectivityReceiverListener {
    private WebView webView;
    private Button btn_submit;
    private String requestURL, UserID, Password, PackageId;
    private KProgressHUD hud;
    private AutoCompleteTextView edtMobileNo;
    private String mobileNo;
    /**
     * Request code for a contact pick. It has the same value as the permission request code, but
     * the two are checked in separate callbacks, so they do not collide.
     */
    public static final int PICK_CONTACT = 1;
    /**
     * Kept in a field so that onRequestPermissionsResult can read the same contact once access is
     * granted.
     */
    private Uri contactData;
    private RecyclerView surchargeView;
    private AppCompatAutoCompleteTextView autoTextView;
    private static final int PERMISSIONS_REQUEST_READ_CONTACT = 1;

    /**
     * Collects the HTML for every term piece. It starts empty and is never reset, so a second
     * GetTerms response would add to it rather than replace it.
     */
    private String terms = "";
    private TextView txtRegisterNow, txtSurchargeLstMsg;

    /**
     * Rows given to the surcharge adapter, with a column-title row always placed at index 0.
     */
    public ArrayList<DmtNewSurchargeData.Data> surchargeList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dmt_new_activity_three);
        bindViews();
        btnCancel();
        // Must run after bindViews, because it reads UserID, Password, requestURL and hud, which
        // are set there. Its response then triggers getSurcharge.
        getTerms();
        // Suggestions come from the shared AppController list of numbers submitted earlier. With
        // threshold 1, they appear after the first character is typed.
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.select_dialog_item, AppController.numberaraylistDmtNew);
        edtMobileNo.setThreshold(1);//will start working from first characater
        edtMobileNo.setAdapter(adapter);//setting the adapter data into the AutoCompleteTextView

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimmed before validation, so spaces around the number do not count toward its
                // length.
                mobileNo = edtMobileNo.getText().toString().trim();
                if (validateMobile()) {

                    // Adds the number to the shared suggestion list only once. The ArrayAdapter
                    // built in onCreate draws on that same list.
                    if (!AppController.numberaraylistDmtNew.contains(mobileNo))
                        AppController.numberaraylistDmtNew.add(mobileNo);
                    // Stored for later screens. For example, the OTP verify screen sends it as
                    // CustomerMobileNO.
                    AppController.remittorMobile = mobileNo;
                    // Every request is a JSON object with a method name and the credentials, sent
                    // as the single form parameter "Request".
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("MethodName", "getcustomerdetails");
                        jsonObject.put("UserID", UserID);
                        jsonObject.put("Password", Password);
                        jsonObject.put("Mobile", mobileNo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    HashMap<String, String> params = new HashMap<>();
                    params.put("Request", jsonObject.toString());
                    hud.show();
                    // The tag "GetRemitterDetails" picks the matching branch in onResponseHandler.
                    execute(Method.POST, requestURL, params, "GetRemitterDetails");
                }
            }
        });
    }

    /**
     * Called only from the GetTerms branch. When offline, nothing is sent and the HUD is not
     * shown, so the table stays empty.
     */
    private void getSurcharge() {
        if (ConnectivityReceiver.isConnected()) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("MethodName", "Getsurchargelist");
                jsonObject.put("UserID", UserID);
                jsonObject.put("Password", Password);
                jsonObject.put("PackageID", PackageId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("Request", jsonObject.toString());
            hud.show();
            execute(Method.POST, requestURL, params, "GetSurcharge");
        }
    }
    /**
     * Sends nothing while offline, and then getSurcharge never runs either, since only the terms
     * response starts it.
     */
    private void getTerms() {
        if (ConnectivityReceiver.isConnected()) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("MethodName", "getterms");
                jsonObject.put("UserID", UserID);
                jsonObject.put("Password", Password);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("Request", jsonObject.toString());
            hud.show();
            execute(Method.POST, requestURL, params, "GetTerms");
        }
    }

    /**
     * Rejects empty input, input that PhoneNumberUtils does not accept, and any length other than
     * 10. For example, "98765 43210" is 11 characters and fails.
     */
    private boolean validateMobile() {
        if (TextUtils.isEmpty(mobileNo) || !PhoneNumberUtils.isGlobalPhoneNumber(mobileNo) || mobileNo.length() != 10) {
            edtMobileNo.setError("Enter a Valid Mobile Number");
            return false;
        }
        return true;
    }

    private void btnCancel() {
        Button btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DmtNewLogin.this.finish();
            }
        });
    }

    /**
     * Binds the views and loads the credentials and endpoint. Every request method depends on
     * these fields, so this must run first.
     */
    private void bindViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DmtNewLogin.this.finish();
            }
        });
        // Non-null, because setSupportActionBar was given the toolbar just above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        PrefManager prefManager = new PrefManager(getApplicationContext());
        // All three requests go to this one endpoint and differ only by MethodName.
        requestURL = AppController.domainDmtNew;
        hud = KProgressHUD.create(DmtNewLogin.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait...")
                .setMaxProgress(100);
        hud.setProgress(90);

        edtMobileNo = (AutoCompleteTextView) findViewById(R.id.input_remitter_mobile);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        webView = (WebView) findViewById(R.id.webView);
        surchargeView = findViewById(R.id.surcharge_list);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        surchargeView.setLayoutManager(mLayoutManager);

        // JavaScript is enabled in the WebView that shows the terms HTML.
        webView.getSettings().setJavaScriptEnabled(true);
        // The credentials come from PrefManager under the keys userId, password and packageId.
        // Missing keys give null, and that null is put into the request JSON.
        HashMap<String, String> hashMapLoginData = prefManager.getUserDetails();
        UserID = hashMapLoginData.get("userId");
        Password = hashMapLoginData.get("password");
        PackageId = hashMapLoginData.get("packageId");


        txtRegisterNow = findViewById(R.id.txtRegisterNow);
        txtSurchargeLstMsg = findViewById(R.id.txt_surchargeListMsg);


    }

    /**
     * Only a loss of connection is reported. Regaining it shows nothing.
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
     * The url argument is the tag passed to execute, not an address. The HUD is dismissed first,
     * whichever branch runs.
     */
    @Override
    public void onResponseHandler(String response, String url) {
        hud.dismiss();
        JSONArray jsonArray;
        Log.e("Response String", response);
        switch (url) {
            case "GetTerms":
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("statuscode").equals("TXN")) {
                        JSONObject jObj = jsonObject.getJSONObject("data");
                        String strData = jObj.getString("termname");
                        // Splits on a literal dollar sign, which is escaped because split takes a
                        // regex. For example, "A$B" gives two pieces, each wrapped in its own
                        // justified HTML block.
                        String[] strTerms = strData.split("\\$");
                        Log.d("String Split", String.valueOf(strTerms.length));

                        for (String s : strTerms) {
                            Log.d("String Split", s);
                            // Strips the right single quotation mark (U+2019) from each piece
                            // before it is added to the HTML.
                            s = s.replaceAll("\u2019", "");
                            terms += "<html><body><div style=\"text-align:justify\">" + s + "<br/><br/>" + "</div></body></html>";
                            // Reloads the WebView on every piece with all the HTML gathered so
                            // far, so the last load shows every term.
                            webView.loadData(terms, "text/html", "UTF-8");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Outside the try, so the surcharge request goes out even when the terms response
                // fails to parse or its statuscode is not TXN.
                getSurcharge();
                break;
            case "GetSurcharge":
                try {
                    // This response must be a top-level JSON array, unlike the other responses,
                    // which are parsed as objects.
                    jsonArray = new JSONArray(response);

                    // header row of the surcharge table
                    DmtNewSurchargeData.Data dataBeans = new DmtNewSurchargeData.Data();
                    dataBeans.setId("0");
                    dataBeans.setPackageid("0");
                    dataBeans.setSno("S.No.");
                    dataBeans.setIsFlat("Flat");
                    dataBeans.setStartval("Start Value");
                    dataBeans.setEndval("End Value");
                    dataBeans.setSurcharge("Surcharge");
                    // Inserted at the front so the adapter shows the column titles first. Its id
                    // and packageid of "0" are not read from the server.
                    surchargeList.add(0, dataBeans);
                    // The message is hidden as soon as the array parses, even if no row passes the
                    // Status filter.
                    txtSurchargeLstMsg.setVisibility(View.GONE);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        DmtNewSurchargeData.Data dataBean = new DmtNewSurchargeData.Data();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // Only entries with Status "0" become rows. S.No. comes from the array
                        // index, so skipped entries leave gaps; if entry 1 is skipped, the rows
                        // read 1, 3.
                        if (jsonObject.getString("Status").equals("0")) {
                            dataBean.setId(jsonObject.getString("id"));
                            dataBean.setPackageid(jsonObject.getString("packageid"));
                            dataBean.setSno("" + (i + 1));
                            dataBean.setIsFlat(jsonObject.getString("isFlat"));
                            dataBean.setStartval(jsonObject.getString("startval"));
                            dataBean.setEndval(jsonObject.getString("endval"));
                            dataBean.setSurcharge(jsonObject.getString("surcharge"));

                            surchargeList.add(dataBean);
                        }
                    }
                    // A new adapter is made on each response and handed the same list.
                    DmtNewSurchargeAdapter adp = new DmtNewSurchargeAdapter(surchargeList, DmtNewLogin.this);
                    surchargeView.setAdapter(adp);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "GetRemitterDetails":
                try {
                    JSONObject jsonObj = new JSONObject(response);

                    // Only a TXN response is mapped with Gson. Anything else shows the server's
                    // status text.
                    if (jsonObj.getString("statuscode").equals("TXN")) {
                        Gson gson = new Gson();
                        DmtNewRemitterDetails dmtNewRemitterDetails = gson.fromJson(response, DmtNewRemitterDetails.class);

                        // STSCODE "001" or "003" goes on to the tabbed screen. "002" opens
                        // registration with the mobile number. Any other code only shows the
                        // status text.
                        if (!dmtNewRemitterDetails.getData().get(0).getSTSCODE().equals("001") &&!dmtNewRemitterDetails.getData().get(0).getSTSCODE().equals("003")) {
                            if (dmtNewRemitterDetails.getData().get(0).getSTSCODE().equals("002")) {
                                Intent intent = new Intent(DmtNewLogin.this, DmtNewRemitterRegistration.class);
                                intent.putExtra("MobileNo", mobileNo);
                                // These flags clear the task, so this login screen is not left
                                // underneath the registration screen.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                Toast.makeText(DmtNewLogin.this, dmtNewRemitterDetails.getData().get(0).getMess() + "", Toast.LENGTH_SHORT).show();

                            } else {
                                Toast.makeText(DmtNewLogin.this, jsonObj.getString("status"), Toast.LENGTH_SHORT).show();
                            }

                        }else {

                            if (AppController.DmtNewdataBeanX != null)
                                AppController.DmtNewdataBeanX = dmtNewRemitterDetails.getData().get(0);

                            // When KYC is not done, the server message is shown in a dialog, and
                            // only the positive choice (status true) continues to the tabs.
                            if (!dmtNewRemitterDetails.getData().get(0).isIsKYC()) {
                                Utility.getInstance().showDialogAlert(DmtNewLogin.this, "Alert", dmtNewRemitterDetails.getData().get(0).getMess(), "No", "Ok", new DialoInterfaceClickListner() {
                                    @Override
                                    public void onclick(boolean status, String value) {
                                        if (status) {
                                            Intent intent = new Intent(DmtNewLogin.this, DmtNewScrollableTabsActivity.class);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(intent);
                                            finish();
                                        }
                                    }
                                });

                            } else {

                                // With KYC done, the user goes straight to the tabs, and the task
                                // is cleared as in the other branches.
                                Intent intent = new Intent(DmtNewLogin.this, DmtNewScrollableTabsActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                finish();

                            }
                        }


                    } else {
                        // A non-TXN statuscode shows the status text, and the user stays on this
                        // screen.
                        Toast.makeText(DmtNewLogin.this, "" + jsonObj.getString("status"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    /**
     * The snackbar shows the request tag, such as "GetSurcharge", rather than the error details.
     */
    @Override
    public void onErrorHandler(VolleyError error, String url) {
        hud.dismiss();
        Snackbar.make(findViewById(R.id.toolbar), url, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a successful pick. Contacts permission is asked for only at this point, if
        // it is not yet granted.
        if (requestCode == PICK_CONTACT && resultCode == RESULT_OK) {
            contactData = data.getData();
            if (ContextCompat.checkSelfPermission(DmtNewLogin.this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(DmtNewLogin.this, new String[]{Manifest.permission.READ_CONTACTS}, PERMISSIONS_REQUEST_READ_CONTACT);
            } else {
                this.getContact(contactData);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The contact is read only if access is granted. A denial leaves the number field
        // unchanged.
        if (requestCode == PERMISSIONS_REQUEST_READ_CONTACT) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                this.getContact(contactData);
            }
        }
    }

    /**
     * First reads the picked contact's id and phone flag, then queries the phone table by that id.
     */
    private void getContact(Uri contactUri) {
        Cursor cursor = getContentResolver().query(contactUri, null, null, null,
                null);
        if (cursor.moveToFirst()) {
            String contactId = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
            String hasNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
            // HAS_PHONE_NUMBER is read as a string, and "1" means the contact has at least one
            // number.
            if (hasNumber.equalsIgnoreCase("1")) {
                Cursor phones = getContentResolver().query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId,
                        null, null);
                // Only the first phone row is used when a contact has several numbers.
                phones.moveToFirst();
                String number = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                // Removes "+91", dashes and spaces. For example, "+91 98765-43210" becomes
                // "9876543210", which then passes the 10-digit check.
                number = number.replace("+91", "").replace("-", "").replace(" ", "");
                edtMobileNo.setText(number);
            }
        }
    }

    /**
     * Registers as the connectivity listener each time the screen returns, and shows the offline
     * snackbar straight away if there is no connection.
     */
    @Override
    public void onResume() {
        super.onResume();
        AppController.getInstance().setConnectivityListener(this);
        if (!ConnectivityReceiver.isConnected()) {
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
        }
    }
}
