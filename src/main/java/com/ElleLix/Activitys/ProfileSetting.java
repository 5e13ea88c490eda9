/*
 * Shows the signed-in user's stored profile in editable fields, sends edits to the server and
 * saves the server's reply back to local preferences. bindViews loads the views, the user's
 * credentials and profile values from PrefManager, and onCreate then fills the fields from them.
 * Update builds a "ChangeProfileSetting" request and Cancel closes the screen. When
 * AppController.panKyc is set, a "checkpanverify" request also runs on open, and its answer locks
 * or unlocks the name fields. Both requests go through the inherited execute and come back to
 * onResponseHandler, which tells them apart by the tag string passed with each call.
 */
package com.ElleLix.Activitys;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.ElleLix.Controller.AppController;
import com.ElleLix.Dialogs.DialogUtils;
import com.ElleLix.R;
import com.ElleLix.Services.ConnectivityReceiver;
import com.ElleLix.Utils.BaseActivity;
import com.ElleLix.Utils.PrefManager;
import com.ElleLix.Utils.Utility;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens for connectivity changes, for clicks on the date-of-birth field and for the date chosen
 * in the picker.
 */
public class ProfileSetting extends BaseActivity implements ConnectivityReceiver.ConnectivityReceiverListener,
        View.OnClickListener, DatePickerDialog.OnDateSetListener {

    /**
     * editMobile is filled and its cursor placed, but its text is never put into a request.
     */
    private TextInputEditText editFirstName, editLastName, editEmail, editAddress, editDOB, editMobile ,editpancard;
    private Button btn_update;
    /**
     * UserID and Password come from stored user details and are sent in every request this screen
     * makes.
     */
    private String requestURL, UserID, userMobile, userEmail, userDOB, userAddress, firstName, lastName,pan,
            Password;
    private ProgressDialog dialog;
    private JSONObject profileParam;
    /**
     * Replaced with a fresh map each time a request is built, so it holds only the latest
     * request's body.
     */
    private HashMap<String, String> params;
    private PrefManager prefManager;
    private Toolbar toolbar;
    private Intent rechargeIntent;
    /**
     * Built once in setDateTimeField and reused on every click of the date-of-birth field.
     */
    private DatePickerDialog dobPickerDialog;
    private KProgressHUD hud;


    public static final String DATEPICKER_TAG = "datepicker";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_setting_layout);
        // Must run first: every view reference and profile string used below is assigned there.
        bindViews();

        btnCancel();
        // The PAN field stays in its layout state unless this flag is set, and the verification
        // request is sent only in that case.
        if (AppController.panKyc) {
            editpancard.setVisibility(View.VISIBLE);
            getpanverify();
        }



        setDateTimeField();

        editFirstName.setText(firstName);
        editLastName.setText(lastName);
        editEmail.setText(userEmail);
        editAddress.setText(userAddress);
        editDOB.setText(userDOB);
        editMobile.setText(userMobile);
        editpancard.setText(pan);

        // Moves each cursor to the end of its text; this calls length() on the stored values, so
        // they must not be null.
        editFirstName.setSelection(firstName.length());
        editLastName.setSelection(lastName.length());
        editEmail.setSelection(userEmail.length());
        editAddress.setSelection(userAddress.length());
        editMobile.setSelection(userMobile.length());
        editDOB.setSelection(userDOB.length());


        // Once an email is stored it can no longer be typed over, although its text still goes
        // into the update request.
        if (userEmail.length() > 0) {
            editEmail.setFocusable(false);
        }
        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These locals shadow the fields of the same name, so the request carries whatever
                // is in the boxes at click time.
                String firstName = editFirstName.getText().toString().trim();
                String lastName = editLastName.getText().toString().trim();
                String email = editEmail.getText().toString().trim();
                String dob = editDOB.getText().toString().trim();
                String address = editAddress.getText().toString().trim();
                String mobile = editMobile.getText().toString().trim();

                try {
                    profileParam = new JSONObject();
                    profileParam.put("MethodName",
                            "ChangeProfileSetting");
                    profileParam.put("UserID", UserID);
                    profileParam.put("Password", Password);
                    profileParam.put("FirstName", firstName);
                    profileParam.put("LastName", lastName);
                    profileParam.put("Email", email);
                    profileParam.put("DateofBirth", dob);
                    profileParam.put("Address", address);
                    // Picture is always sent empty from this screen.
                    profileParam.put("Picture", "");
                    params = new HashMap<>();
                    params.put("Request", profileParam.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                hud.show();
                // The "getPromoCode" tag sends this reply to the matching case in
                // onResponseHandler.
                execute(Request.Method.POST, requestURL, params, "getPromoCode");
            }
        });

    }

    /**
     * Asks the server whether a PAN is verified; the reply decides whether the name fields may be
     * edited.
     */
    private void getpanverify() {
        try {
            JSONObject mobileparam = new JSONObject();
            mobileparam.put("MethodName", "checkpanverify");
            mobileparam.put("UserID", UserID);
            mobileparam.put("Password", Password);
            params = new HashMap<>();
            params.put("Request", mobileparam.toString());
            hud.show();
            execute(Request.Method.POST, AppController.domainName, params, "checkpanverify");
        } catch (Exception e)
        {
            e.printStackTrace();
        }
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

    /**
     * Besides finding views, this builds the loading indicators and copies the stored user details
     * into fields; anything reading those fields must run after it.
     */
    private void bindViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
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
        // The handlers dismiss both dialog and hud on every reply.
        dialog = DialogUtils.progressDialog(ProfileSetting.this, "Loading.....");
                hud = KProgressHUD.create(ProfileSetting.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100);
        hud.setProgress(90);
        editFirstName = (TextInputEditText) findViewById(R.id.first_name);
        editLastName = (TextInputEditText) findViewById(R.id.last_name);
        editEmail = (TextInputEditText) findViewById(R.id.email_address);
        editAddress = (TextInputEditText) findViewById(R.id.user_address);
        editDOB = (TextInputEditText) findViewById(R.id.dob);
        editMobile = (TextInputEditText) findViewById(R.id.user_mobile);
        editpancard = (TextInputEditText) findViewById(R.id.user_pancard);
        btn_update = (Button) findViewById(R.id.update);

        prefManager = new PrefManager(getApplicationContext());
        requestURL = AppController.domainName;

        // Keys read here must match those PrefManager writes; a missing key yields null.
        HashMap<String, String> userDetails = prefManager.getUserDetails();
        UserID = userDetails.get("userId");
        Password = userDetails.get("password");
        firstName = userDetails.get("firstName");
        userMobile = userDetails.get("mobile");
        lastName = userDetails.get("lastName");
        userAddress = userDetails.get("address");
        userEmail = userDetails.get("email");
        userDOB = userDetails.get("dob");
        pan = userDetails.get("pan");
    }

    @Override
    public void onResponseHandler(String response, String TAG) {
        // Indicators are dismissed before the reply is parsed, so they close even when parsing
        // fails.
        this.dialog.dismiss();
        hud.dismiss(); JSONArray productArr;
        switch (TAG) {
            case "getPromoCode":
                try {
                    JSONArray arr = new JSONArray(response);
                    // Every element of the reply array is handled; a success element saves the
                    // profile and closes the screen.
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject obj = arr.getJSONObject(i);
                        // Status is compared as the string "0", not as a number.
                        if (obj.getString("Status").equals("0")) {
                            Toast.makeText(this, obj.getString("Description"), Toast.LENGTH_SHORT).show();
                            // Preferences are updated from the values the server returns, not from
                            // the edit fields.
                            prefManager.updateUserDetail(obj.getString
                                            ("FirstName")
                                    , obj.getString("LastName"), obj.getString("Email")
                                    , obj.getString("Address"), obj.getString("DateOfBirth")
                            );
                            finish();
                        } else {
                            // Failure shows the server's "Error Description" text and leaves the
                            // screen open for another try.
                            Snackbar.make(findViewById(R.id.toolbar), obj.getString("Error Description"), Snackbar.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "checkpanverify":
                try
                {
                    productArr = new JSONArray(response);
                    // Only the first element of the verification reply is read.
                    JSONObject jsonObject = productArr.getJSONObject(0);
                    if (jsonObject.getString("Status").equals("0"))
                    {
                        boolean IsCompanyPanVerify = jsonObject.getBoolean("IsCompanyPanVerify");
                        // A true flag disables first and last name entirely, so neither can be
                        // focused or clicked; false turns all three back on.
                        if (IsCompanyPanVerify) {
                            editFirstName.setEnabled(false);
                            editFirstName.setFocusable(false);
                            editFirstName.setClickable(false);
                            editLastName.setEnabled(false);
                            editLastName.setFocusable(false);
                            editLastName.setClickable(false);
                        } else {
                            editFirstName.setEnabled(true);
                            editFirstName.setFocusable(true);
                            editFirstName.setClickable(true);
                            editLastName.setEnabled(true);
                            editLastName.setFocusable(true);
                            editLastName.setClickable(true);
                        }
                    } else {
                        Toast.makeText(this, ""+jsonObject.getString("Error Description"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onErrorHandler(VolleyError error, String TAG) {
        // The Snackbar text is the request tag, not the error message.
        this.dialog.dismiss();
        hud.dismiss();
        Snackbar.make(findViewById(R.id.toolbar), TAG, Snackbar.LENGTH_LONG).show();
    }


    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // The passed flag is ignored and the current state is read again from
        // ConnectivityReceiver.
        boolean isConnectedToNetwork = ConnectivityReceiver.isConnected();
        if (isConnectedToNetwork == false) {
            Snackbar snackbar = Snackbar
                    .make(findViewById(R.id.toolbar), "Device Not ! Connected to Internet", Snackbar.LENGTH_LONG);

            // Changing message text color
            TextView text = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
            text.setTextColor(Color.WHITE);

            snackbar.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers this screen as the connectivity listener each time it comes to the front, then
        // shows the offline notice at once if there is no network.
        AppController.getInstance().setConnectivityListener(this);
        boolean isConnectedToNetwork = ConnectivityReceiver.isConnected();
        if (isConnectedToNetwork == false) {
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
        }
        Utility.getInstance().checkValidSesscion(this);
    }

    public void setDateTimeField() {
        editDOB.setOnClickListener(this);
        // The picker opens on today's date until the user picks another.
        Calendar newCalendar = Calendar.getInstance();
        dobPickerDialog = DatePickerDialog.newInstance(this, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

    }

    @Override
    public void onClick(View view) {
        if (view == editDOB) {
            // The year range is set again on every click, from 1900 to the current year.
            dobPickerDialog.setYearRange(1900, Calendar.getInstance().get(Calendar.YEAR));
            dobPickerDialog.show(getFragmentManager(), DATEPICKER_TAG);
        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, so day 7 with month index 0 becomes "7/1/" followed by the
        // year.
        String date = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
        // Only dates from this screen's own picker are written to the field.
        if (view == dobPickerDialog) {
            editDOB.setText(date);
        }
    }

}
