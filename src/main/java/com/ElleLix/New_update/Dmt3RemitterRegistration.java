/*
 * Registers a money-transfer remitter: on opening it asks the server to send an OTP for the mobile
 * number passed in, then collects name, address, pincode, date of birth and that OTP and posts
 * them as one registration request. Each request is a JSON object wrapped in a single "Request"
 * form parameter and sent through execute with a tag, and onResponseHandler switches on that same
 * tag to parse the reply. The user ID and password read from PrefManager in bindViews go into
 * every request. The mobile field can also be filled from a picked contact, which passes through
 * onActivityResult, a possible READ_CONTACTS prompt and getContact, while the birth date comes
 * from a date picker that sets dob.
 */
package com.ElleLix.New_update;

import android.Manifest;
import android.app.Activity;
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
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ElleLix.Activitys.ScrollableTabsActivity;
import com.ElleLix.Controller.AppController;
import com.ElleLix.Models.RemitterDetails;
import com.ElleLix.R;
import com.ElleLix.Services.ConnectivityReceiver;
import com.ElleLix.Utils.BaseActivity;
import com.ElleLix.Utils.CustomEditText;
import com.ElleLix.Utils.DialoInterfaceClickListner;
import com.ElleLix.Utils.DrawableClickListener;
import com.ElleLix.Utils.PrefManager;
import com.ElleLix.Utils.Utility;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Dmt3RemitterRegistration extends BaseActivity implements ConnectivityReceiver.ConnectivityReceiverListener, DatePickerDialog.OnDateSetListener {

    /**
     * Tag under which the date picker fragment is shown.
     */
    public static final String DATEPICKER_TAG = "datepicker";
    /**
     * Request code for the contact picker; it equals PERMISSIONS_REQUEST_READ_CONTACT, but the two
     * are checked in different callbacks (activity result and permission result), so they do not
     * collide.
     */
    public static final int PICK_CONTACT = 1;
    private CustomEditText edtMobileNumber;
    private TextInputEditText edtName, edtPincode, input_OTP, input_Address, input_DOB,input_Lname;
    private Button btn_submit;
    private String mobileNo, F_name, L_name, pinCode,otp;
    private String requestURL;
    private String UserID;
    private String Password;
    private Toolbar toolbar;
    private DatePickerDialog fromDatePickerDialog;
    private KProgressHUD hud;
    /**
     * Set only by onDateSet, in dd-MM-yyyy form; submit refuses to send while it is empty.
     */
    private String dob;
    private static final int PERMISSIONS_REQUEST_READ_CONTACT = 1;
    /**
     * Keeps the picked contact's URI across a permission prompt so onRequestPermissionsResult can
     * still read it after access is granted.
     */
    private Uri contactData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dmt_three_remitter_registration);
        // bindViews must run first: it fills requestURL, UserID, Password, hud and the view fields
        // that everything below uses.
        bindViews();
        btnCancel();
        Bundle extras = getIntent().getExtras();
        // The caller may pass the number under "MobileNo"; without it mobileNo is still null when
        // the OTP request below is built.
        if (extras != null && extras.containsKey("MobileNo")) {
            mobileNo = extras.getString("MobileNo");
            edtMobileNumber.setText(mobileNo);
        }
        // Asks the server for the OTP straight away, so the code the user types into input_OTP
        // belongs to this request.
        CallAPISendOTP();
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read again from the field because the user may have edited it, or filled it from
                // a contact, since onCreate.
                mobileNo = edtMobileNumber.getText().toString();
                if (validateMobile()) {
                    F_name = edtName.getText().toString();
                    L_name = input_Lname.getText().toString();
                    String address = input_Address.getText().toString().trim();
                    // Checks run in screen order and stop at the first failure, which gets its own
                    // error; e.g. a pincode of "56001" (5 characters) sets only the pincode error
                    // and nothing is sent, even if DOB and OTP are also missing.
                    if (!TextUtils.isEmpty(F_name)) {
                        if (!TextUtils.isEmpty(L_name)) {
                            if (!TextUtils.isEmpty(address)) {
                                pinCode = edtPincode.getText().toString().trim();
                                otp = input_OTP.getText().toString().trim();
                                // Only emptiness and a length of exactly 6 are checked here; the
                                // same rule applies to the OTP below.
                                if (!TextUtils.isEmpty(pinCode) && pinCode.length() == 6) {
                                    // dob stays empty until a date has been picked in onDateSet.
                                    if (!TextUtils.isEmpty(dob) && dob.length() > 0) {
                                        if (!TextUtils.isEmpty(otp) && otp.length() == 6) {
                                            JSONObject obj = new JSONObject();
                                            try {

                                                obj.put("MethodName", "remitterregistration");
                                                obj.put("UserID", UserID);
                                                obj.put("Password", Password);
                                                obj.put("Mobile", mobileNo);
                                                obj.put("FName", F_name);
                                                obj.put("LName", L_name);
                                                obj.put("Pincode", pinCode);
                                                obj.put("Address", address);
                                                obj.put("DOB", dob);
                                                obj.put("OTP", otp);
                                                HashMap<String, String> params = new HashMap<String, String>();
                                                // The whole JSON payload travels in the one
                                                // "Request" parameter.
                                                params.put("Request", obj.toString());
                                                // Shown before sending; onResponseHandler and
                                                // onErrorHandler both dismiss it.
                                                hud.show();
                                                // The tag "RemitterRegistration" selects the
                                                // matching branch in onResponseHandler.
                                                execute(Request.Method.POST, requestURL, params, "RemitterRegistration");
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            input_OTP.setError("Enter 6 OTP");
                                        }
                                    } else {
                                        Toast.makeText(Dmt3RemitterRegistration.this, "Select Date of Birth", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    edtPincode.setError("Enter 6 Digit Pincode");
                                }
                            } else {
                                input_Address.setError("Enter Address");
                            }
                        } else {
                            input_Lname.setError("Enter Last Name");
                        }
                    } else {
                        edtName.setError("Enter First Name");
                    }
                }
            }
        });

        // Tapping the right-hand drawable of the mobile field opens the system contact picker; the
        // choice comes back in onActivityResult under PICK_CONTACT.
        edtMobileNumber.setDrawableClickListener(new DrawableClickListener() {
            @Override
            public void onClick(DrawablePosition target) {
                switch (target) {
                    case RIGHT:
                        Intent getAllContacts = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                        startActivityForResult(getAllContacts, PICK_CONTACT);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Sends the "remitterdetailsotpnew" method for the current mobileNo with the stored
     * credentials; the reply is handled under the "remittoerDetailSOTP" tag, which only toasts the
     * server's message.
     */
    private void CallAPISendOTP() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("MethodName", "remitterdetailsotpnew");
            obj.put("UserID", UserID);
            obj.put("Password", Password);
            obj.put("Mobile", mobileNo);
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("Request", obj.toString());
            hud.show();
            execute(Request.Method.POST, requestURL, params, "remittoerDetailSOTP");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Accepts any non-empty string that PhoneNumberUtils treats as a global phone number, so
     * length is not checked here; otherwise marks the field and returns false.
     */
    private boolean validateMobile() {
        if (TextUtils.isEmpty(mobileNo) || !PhoneNumberUtils.isGlobalPhoneNumber(mobileNo)) {
            edtMobileNumber.setError("Enter a Valid Mobile Number");
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onResponseHandler(String response, String TAG) {
        hud.dismiss();
        Log.d("Response String", response);
        switch (TAG) {
            case "RemitterRegistration":
                try {
                    JSONObject jObj = new JSONObject(response);
                    String statusCode = jObj.getString("statuscode");
                    // On "TXN" the "data" value is read as a string and parsed again into an
                    // array; a first entry with StatusCode "001" means registered, and the
                    // dialog's button closes this screen, while any other code toasts that entry's
                    // Message.
                    if (statusCode.equals("TXN")) {
                        String array1 = jObj.getString("data");
                        JSONArray jsonArray = new JSONArray(array1);
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        String statuscode2 = jsonObject.getString("StatusCode");
                        if (statuscode2.equalsIgnoreCase("001")) {
                            Utility.getInstance().showDialogAlert(Dmt3RemitterRegistration.this, "Registration Status", "Remittor Registration Success", "Ok", new DialoInterfaceClickListner() {
                                @Override
                                public void onclick(boolean isClose, String passwd) {
                                    finish();
                                }
                            });
                        } else {
                            Toast.makeText(Dmt3RemitterRegistration.this, "" + jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                        }
                    } else if (jObj.getString("statuscode").equalsIgnoreCase("ERR")) {
                        String array1 = jObj.getString("status");
                        JSONArray jsonArray = new JSONArray(array1);
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        Toast.makeText(Dmt3RemitterRegistration.this, "" + jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            // The OTP reply reads "data" directly as an array in both the TXN and ERR cases and
            // only shows the first entry's Message.
            case "remittoerDetailSOTP":
                try {
                    JSONObject jObj = new JSONObject(response);
                    String statusCode1 = jObj.getString("statuscode");
                    if (statusCode1.equals("TXN")) {
                        JSONArray jsonArray = jObj.getJSONArray("data");
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        Toast.makeText(Dmt3RemitterRegistration.this, "" + jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                    } else if (jObj.getString("statuscode").equalsIgnoreCase("ERR")) {
                        JSONArray jsonArray = jObj.getJSONArray("data");
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        Toast.makeText(Dmt3RemitterRegistration.this, "" + jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // "RNF" starts this screen again as a new task; "TXN" maps the reply with Gson into
            // RemitterDetails and opens ScrollableTabsActivity, closing this one.
            case "GetRemitterDetails":
                try {
                    JSONObject jObj = new JSONObject(response);
                    String transStatus = jObj.getString("statuscode");
                    if (transStatus.equals("RNF")) {
                        Intent i = new Intent(Dmt3RemitterRegistration.this, Dmt3RemitterRegistration.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                        finish();
                    } else if (transStatus.equals("TXN")) {
                        Gson gson = new Gson();
                        RemitterDetails remitterDetailsResponse = gson.fromJson(response, RemitterDetails.class);
                        // The stored remitter is replaced only when AppController.remitterDetail
                        // is already non-null.
                        if (AppController.remitterDetail != null) {
                            AppController.remitterDetail = remitterDetailsResponse.getData().getRemitter();
                        }
                        Intent i = new Intent(Dmt3RemitterRegistration.this, ScrollableTabsActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                        finish();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

        }
    }

    @Override
    public void onErrorHandler(VolleyError error, String TAG) {
        hud.dismiss();
        // The Snackbar shows the request tag rather than the error text, and is anchored on the
        // toolbar view.
        Snackbar.make(findViewById(R.id.toolbar), TAG, Snackbar.LENGTH_LONG).show();
    }

    private void btnCancel() {
        Button btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void bindViews() {
        toolbar = findViewById(R.id.toolbar);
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
        PrefManager prefManager = new PrefManager(getApplicationContext());
        // Every request from this screen goes to AppController.domainDmt3.
        requestURL = AppController.domainDmt3;
        hud = KProgressHUD.create(Dmt3RemitterRegistration.this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("Please wait").setMaxProgress(100);
        hud.setProgress(90);
        edtMobileNumber = findViewById(R.id.input_mobile_number);
        edtName = findViewById(R.id.input_name);
        edtPincode = findViewById(R.id.input_pincode);
        btn_submit = findViewById(R.id.btn_submit);
        // Credentials stored by PrefManager are read once here and copied into every request body.
        HashMap<String, String> user = prefManager.getUserDetails();
        UserID = user.get("userId");
        Password = user.get("password");
        input_OTP = findViewById(R.id.input_OTP);
        input_Address = findViewById(R.id.input_Address);
        input_DOB = findViewById(R.id.input_DOB);
        input_Lname = findViewById(R.id.input_Lname);

        Calendar calendar = Calendar.getInstance();
        // The picker opens on today's date.
        fromDatePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        input_DOB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Limits selectable years to 1950 through 2028; the chosen date arrives in
                // onDateSet.
                fromDatePickerDialog.setYearRange(1950, 2028);
                fromDatePickerDialog.show(getFragmentManager(), DATEPICKER_TAG);
            }
        });
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only loss of connection is reported; regaining it does nothing.
        if (!isConnected) {
            Snackbar snackbar = Snackbar.make(findViewById(R.id.toolbar), "Device Not ! Connected to Internet", Snackbar.LENGTH_LONG);
            // Changing message text color
            View view = snackbar.getView();
            // Looks up the Snackbar's own text view to force white text.
            TextView textView = (TextView) view.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        }
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);

        // Cancelled picks are ignored; without READ_CONTACTS the URI is kept in contactData and
        // permission is requested, and the lookup resumes in onRequestPermissionsResult.
        if (reqCode == PICK_CONTACT && resultCode == Activity.RESULT_OK) {
            this.contactData = data.getData();

            int hasReadContactPermission = ContextCompat.checkSelfPermission(Dmt3RemitterRegistration.this, Manifest.permission.READ_CONTACTS);
            if (hasReadContactPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(Dmt3RemitterRegistration.this, new String[]{Manifest.permission.READ_CONTACTS}, PERMISSIONS_REQUEST_READ_CONTACT);
            } else {
                getContact(contactData);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSIONS_REQUEST_READ_CONTACT:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getContact(contactData);
                }
                break;
        }
    }

    /**
     * Reads the picked contact's row and, if HAS_PHONE_NUMBER is "1", takes a phone row for that
     * contact ID and strips it down to a bare number for the mobile field.
     */
    private void getContact(Uri contactData) {
        Cursor cursor = getContentResolver().query(contactData, null, null, null, null);
        // An empty result leaves the field unchanged.
        if (cursor.moveToFirst()) {
            String id = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
            String hasPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

            if (hasPhone.equalsIgnoreCase("1")) {
                // The contact ID is joined into the selection string; only the first returned
                // phone row is used, so a contact with several numbers yields just that one.
                Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null, null);
                phones.moveToFirst();

                // "data1" is the column that holds the number in phone rows.
                String cNumber = phones.getString(phones.getColumnIndex("data1"));
                // Removes "+91", dashes and spaces, e.g. "+91 12345-67890" becomes "1234567890",
                // which validateMobile then accepts on submit.
                cNumber = cNumber.replace("+91", "");
                cNumber = cNumber.replace("-", "");
                cNumber = cNumber.replace(" ", "");
                edtMobileNumber.setText(cNumber);
            }

        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            Date date = sdf.parse(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
            dob = sdf.format(date);
            input_DOB.setText(sdf.format(date));
        } catch (Exception e) {
            // A parse failure leaves dob and the field as they were.
            e.getMessage();
        }

    }
}
