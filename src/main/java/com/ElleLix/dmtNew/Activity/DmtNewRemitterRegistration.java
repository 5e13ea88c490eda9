/*
 * Registers a new money-transfer remitter. It collects the mobile number, first and last name,
 * address, a 6-digit pincode and a date of birth, and checks them in a fixed order. It then posts
 * a "customerregistration" request to the endpoint held in AppController.domainDmtNew. A
 * successful reply shows an alert whose OK button opens DmtNewRegistrationVerify. The mobile field
 * can also be filled from the phone's contacts: tapping its right-hand icon opens the contact
 * picker, and the picked Uri is kept in a field so it survives a runtime READ_CONTACTS permission
 * request.
 */
package com.ElleLix.dmtNew.Activity;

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

import com.ElleLix.Controller.AppController;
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
import com.kaopiz.kprogresshud.KProgressHUD;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DmtNewRemitterRegistration extends BaseActivity implements ConnectivityReceiver.ConnectivityReceiverListener, DatePickerDialog.OnDateSetListener {
    /**
     * UserID and Password are read from PrefManager in bindViews and sent with the request. dob is
     * set only by onDateSet, so it stays null until a date is picked, and that blocks submission.
     */
    private String UserID, Password,dob;
    private Toolbar toolbar;
    private KProgressHUD hud;
    private String otp,pinCode;
    public static final String DATEPICKER_TAG = "datepicker";
    private String requestURL, mobileNo,F_name,L_name;
    private CustomEditText edtMobileNumber;
    private TextInputEditText edtName, input_Address,input_Lname;
    private TextInputEditText input_DOB, edtPincode;
    private TextInputEditText input_OTP;
    private DatePickerDialog fromDatePickerDialog;
    private Button btn_submit;

    /**
     * Both this and PICK_CONTACT equal 1, but they arrive in different callbacks (permission
     * result versus activity result), so they do not clash.
     */
    private static final int PERMISSIONS_REQUEST_READ_CONTACT = 1;
    public static final int PICK_CONTACT = 1;
    /**
     * Holds the picked contact's Uri between onActivityResult and onRequestPermissionsResult, so
     * the lookup can resume after the permission dialog closes.
     */
    private Uri contactData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dmt_new_remitter_registration);

        // This must run before the extras are read below, because it assigns edtMobileNumber and
        // the other views; without it setText would hit a null field.
        bindViews();


        btnCancel();
        // If the caller passed a "MobileNo" extra, the mobile field is prefilled with it.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("MobileNo")) {
                mobileNo = bundle.getString("MobileNo");
                edtMobileNumber.setText(mobileNo);
            }
        }

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is re-read on every click, so a manual edit or a picked contact
                // replaces the number that came from the extra.
                mobileNo = edtMobileNumber.getText().toString();

                // Checks run in order (mobile, first name, last name, address, pincode, date of
                // birth). The first failure marks only that field and stops, so only one error
                // shows at a time.
                if (validateMobile()){

                    F_name = edtName.getText().toString();
                    L_name = input_Lname.getText().toString();
                    String Address = input_Address.getText().toString().trim();

                    if (!TextUtils.isEmpty(F_name)){
                        if (!TextUtils.isEmpty(L_name)){

                            if (!TextUtils.isEmpty(Address)) {
                                pinCode = edtPincode.getText().toString().trim();
                                // Only the length is checked here: exactly 6 characters after
                                // trimming.
                                if (!TextUtils.isEmpty(pinCode) && pinCode.length() == 6){
                                    // dob comes only from the date picker, so this branch fails
                                    // until the user picks a date.
                                    if (!TextUtils.isEmpty(dob) && dob.length() > 0){



                                        JSONObject requestObject = new JSONObject();

                                        try {
                                            requestObject.put("MethodName", "customerregistration");
                                            requestObject.put("UserID", UserID);
                                            requestObject.put("Password", Password);
                                            requestObject.put("MOBILENO", mobileNo);
                                            requestObject.put("FNAME", F_name);
                                            requestObject.put("LNAME", L_name);
                                            requestObject.put("PINCODE", pinCode);
                                            requestObject.put("ADDRESS", Address);
                                            requestObject.put("DOB", dob);

                                            // The server gets the whole JSON object as one string
                                            // under a single form field named "Request".
                                            HashMap<String, String> jsonobj = new HashMap<>();
                                            jsonobj.put("Request", requestObject.toString());

                                            hud.show();
                                            // The tag "RemitterRegistration" is the value
                                            // onResponseHandler switches on. The progress HUD
                                            // shown just before is dismissed by either the
                                            // response handler or the error handler.
                                            execute(Request.Method.POST, requestURL, jsonobj, "RemitterRegistration");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }



                                    }else Toast.makeText(DmtNewRemitterRegistration.this,"Select Date of Birth",Toast.LENGTH_SHORT).show();




                                }else edtPincode.setError("Enter 6 Digit Pincode");






                            }else input_Address.setError("Enter Address");



                        }else input_Lname.setError("Enter Last Name");

                    }else edtName.setError("Enter First Name");




                }



            }
        });
        // Only a tap on the right-hand drawable does anything; it launches the system contact
        // picker, whose result returns to onActivityResult under PICK_CONTACT.
        edtMobileNumber.setDrawableClickListener(new DrawableClickListener() {
            public void onClick(DrawableClickListener.DrawablePosition target) {
                switch (target) {
                    case LEFT:
                        break;
                    case RIGHT:

                        Intent contactIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                        startActivityForResult(contactIntent, PICK_CONTACT);
                        break;

                    default:
                        break;
                }
            }
        });
    }


    private boolean validateMobile() {
        // The number must be non-empty and pass PhoneNumberUtils.isGlobalPhoneNumber, which checks
        // the characters form a dialable number rather than checking a set length.
        if (!TextUtils.isEmpty(mobileNo) && PhoneNumberUtils.isGlobalPhoneNumber(mobileNo)) {
            return true;
        } else {
            edtMobileNumber.setError("Enter a Valid Mobile Number");
            return false;
        }
    }
    @Override
    public void onResponseHandler(String response, String caller) {
        // The HUD is dismissed first, so the spinner stops on every reply, even one that later
        // fails to parse.
        hud.dismiss();
        Log.d("Response String", response);
        switch (caller) {
            case "RemitterRegistration":
                try {
                    JSONObject root_object = new JSONObject(response);
                    // When statuscode is "TXN", "data" holds a JSON array. Only its first element
                    // is read: STS_CODE "001" shows the OTP alert, and any other code shows that
                    // element's MESSAGE as a toast.
                    if (root_object.getString("statuscode").equals("TXN")) {
                        String data = root_object.getString("data");
                        // "data" is a string that contains JSON, so it is parsed a second time.
                        JSONArray jsonArray = new JSONArray(data);
                        JSONObject object = jsonArray.getJSONObject(0);
                        if (object.getString("STS_CODE").equalsIgnoreCase("001")) {

                            // The verify screen is started with no extras, and this activity stays
                            // on the back stack underneath it.
                            Utility.getInstance().showDialogAlert(DmtNewRemitterRegistration.this, "OTP Send Your Mobile Number", object.getString("MESSAGE") + "", "Ok", new DialoInterfaceClickListner() {
                                @Override
                                public void onclick(boolean isOk, String value) {
                                    Intent senderOTP = new Intent(DmtNewRemitterRegistration.this, DmtNewRegistrationVerify.class);
                                    startActivity(senderOTP);

                                }
                            });


                        } else {
                            Toast.makeText(this, object.getString("MESSAGE") + "", Toast.LENGTH_SHORT).show();

                        }

                    } else if (root_object.getString("statuscode").equalsIgnoreCase("ERR")) {
                        Toast.makeText(this, root_object.getString("status") + "", Toast.LENGTH_SHORT).show();

                    }

                } catch (Exception err) {
                    // Parse failures are only logged, so the user sees nothing in that case.
                    err.printStackTrace();
                }
                break;
        }

    }

    @Override
    public void onErrorHandler(VolleyError error, String caller) {
        hud.dismiss();
        // The snackbar shows the caller tag (for example "RemitterRegistration"), not details from
        // the VolleyError.
        Snackbar.make(findViewById(R.id.toolbar), caller, Snackbar.LENGTH_LONG).show();
    }

    private void btnCancel() {
        Button btn_cancel = findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    /**
     * Sets up the toolbar with a back arrow that finishes the screen, reads the endpoint and
     * stored credentials, builds the HUD, binds the input views, and prepares a date picker preset
     * to today.
     */
    private void bindViews() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        PrefManager manager = new PrefManager(getApplicationContext());

        // Every request from this screen goes to this endpoint.
        requestURL = AppController.domainDmtNew;

        hud = KProgressHUD.create(DmtNewRemitterRegistration.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100);
        hud.setProgress(90);

        edtMobileNumber = findViewById(R.id.input_mobile_number);
        edtName = findViewById(R.id.input_name);
        edtPincode = findViewById(R.id.input_pincode);
        btn_submit = findViewById(R.id.btn_submit);
        HashMap<String, String> user = manager.getUserDetails();
        UserID = user.get("userId");
        Password = user.get("password");

        input_Address = findViewById(R.id.input_Address);
        input_DOB = findViewById(R.id.input_DOB);
        input_Lname = findViewById(R.id.input_Lname);



        Calendar newCalendar = Calendar.getInstance();
        // The dialog starts on today's date; the chosen date comes back through this activity's
        // onDateSet.
        fromDatePickerDialog = DatePickerDialog.newInstance(this, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        input_DOB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The year range is applied each time, just before the dialog is shown.
                fromDatePickerDialog.setYearRange(1950, 2028);
                fromDatePickerDialog.show(getFragmentManager(), DATEPICKER_TAG);
            }
        });








    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only losing the connection produces a message; reconnecting is silent.
        if (!isConnected) {
            Snackbar snackbar = Snackbar.make(DmtNewRemitterRegistration.this.findViewById(R.id.toolbar), "Device Not ! Connected to Internet", Snackbar.LENGTH_LONG);
            View sbView = snackbar.getView();
            TextView textView = sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        }

    }


    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        switch (reqCode) {
            case (PICK_CONTACT):
                if (resultCode == Activity.RESULT_OK) {
                    // The picked contact's row Uri is stored in the field, so the lookup can run
                    // later if permission first has to be asked.
                    contactData = data.getData();

                    // contacts permission has to be requested at runtime
                    if ((ContextCompat.checkSelfPermission(this,
                            Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED)) {
                        // The lookup is deferred here; getContact runs from
                        // onRequestPermissionsResult once the user grants access.
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.READ_CONTACTS},
                                PERMISSIONS_REQUEST_READ_CONTACT);
                        // PERMISSIONS_REQUEST_READ_CONTACT is an
                        // app-defined int constant

                    } else {
                        getContact(contactData);
                    }

                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // If the permission is denied or the result array is empty, nothing happens and the mobile
        // field keeps its value.
        if ((requestCode == PERMISSIONS_REQUEST_READ_CONTACT)) {
            // callback for contact permission
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getContact(contactData);
            }
        }
    }

    /**
     * Reads the contact's _ID and HAS_PHONE_NUMBER, then queries the phone table for that ID and
     * puts the cleaned number into the mobile field.
     */
    private void getContact(Uri contactData) {
        String phoneNumber = null;
        Cursor cursor = getContentResolver().query(contactData, null, null, null, null);
        if (cursor.moveToFirst()) {
            String contactId = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));

            String hasPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
            // HAS_PHONE_NUMBER "1" means at least one number is stored; any other value leaves the
            // field unchanged.
            if (hasPhone.equalsIgnoreCase("1")) {
                Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
                // Only the first phone row is used when a contact has several numbers.
                phones.moveToFirst();
                String cNumber = phones.getString(phones.getColumnIndex("data1"));
                // For example, "+91 98765-43210" becomes "9876543210".
                phoneNumber = cNumber.replace("+91", "").replace("-", "").replace(" ", "");
                edtMobileNumber.setText(phoneNumber);

            }


        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        try {
            // monthOfYear counts from zero, hence the +1; for example, 5 March 2000 arrives as
            // (2000, 2, 5) and becomes "3-5-2000".
            String datetimehg = (monthOfYear + 1) + "-" + dayOfMonth + "-" + year;
            SimpleDateFormat dateFormatterr = new SimpleDateFormat("MM-dd-yyyy");
            // Parsing and then formatting again pads the month and day to two digits, so
            // "3-5-2000" is stored and shown as "03-05-2000".
            Date datenew = dateFormatterr.parse(datetimehg);
            dob = dateFormatterr.format(datenew);
            input_DOB.setText(dob);

        } catch (Exception e) {
            // If parsing fails, dob keeps whatever value it had before.
            e.getMessage();
        }

    }
}
