/*
 * Collects a new member's details, checks them field by field, and posts a registration request
 * whose JSON shape depends on the "regBy" extra. On creation the activity reads intent extras and
 * binds views. For a Member registration it then fires a package request and a downline
 * member-type request, and their replies fill two spinners. For any other regBy value it requests
 * the general member-type list. Every request goes through the inherited execute call and comes
 * back to onResponseHandler, which branches on the tag string passed with it. Shared fields such
 * as params, arr, obj, the spinner lists and the selected ids are overwritten by each request or
 * reply, so the latest call wins.
 */
package com.ElleLix.Activitys;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.util.Patterns;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ElleLix.Controller.AppController;
import com.ElleLix.Models.MemberTypeResponseBean;
import com.ElleLix.Models.PackageResponseBean;
import com.ElleLix.R;
import com.ElleLix.Services.ConnectivityReceiver;
import com.ElleLix.Utils.BaseActivity;
import com.ElleLix.Utils.DialoInterfaceClickListner;
import com.ElleLix.Utils.PrefManager;
import com.ElleLix.Utils.Utility;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.wang.avi.AVLoadingIndicatorView;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also listens for connectivity changes; onResume registers it with AppController so
 * onNetworkConnectionChanged can warn when the device goes offline.
 */
public class SignupActivity extends BaseActivity implements ConnectivityReceiver.ConnectivityReceiverListener {
    /**
     * Filled from the text inputs on every signup click; the validate methods read these strings,
     * not the views, so they must be refreshed before validation runs.
     */
    private String userName, lastName, userMobile, userEmail, userPass, userConfirmPass;
    private TextInputEditText editUserName, editlastName,  editMobile, editEmail, editPass, editConfirmPass;
    private Button signup_btn;
    private KProgressHUD hud;
    private String requestURL;
    private PrefManager prefManager;
    /**
     * Created once in bindViews and reused on every click, so each put overwrites the key from the
     * previous attempt; the registration reply also reads the transaction PIN back from it.
     */
    private JSONObject jObjectSignupData;
    private Toolbar toolbar;
    private Menu menu;
    /**
     * Holds a single "Request" entry whose value is the serialized JSON body; it is rebuilt before
     * each execute call.
     */
    private HashMap<String, String> params;
    private Bundle bundle;
    private String first_name;
    private String email;
    /**
     * The empty defaults keep the regBy.equals checks from hitting null when the extra is absent;
     * an empty regBy follows the non-"Member" path on click but the non-"Self" path in bindViews.
     */
    private String fbId = "";
    private String regBy = "";
    private String packageId = "";
    /**
     * Spinner labels: index 0 is the "Select Package" placeholder and the rest are in the same
     * order as packageListModel, so spinner position p maps to packageListModel.get(p - 1).
     */
    private List<String> packageList = new ArrayList<>();
    private MaterialSpinner  spinType, spinPackage;
    private String memberTypeId = "";
    /**
     * Same layout as packageList: a placeholder at index 0, then member type names matching
     * memberTypeListModel shifted by one.
     */
    private List<String> memberTypeList = new ArrayList<>();
    private List<PackageResponseBean> packageListModel = new ArrayList<>();
    private List<MemberTypeResponseBean> memberTypeListModel = new ArrayList<>();
    private AVLoadingIndicatorView pd_package, pd_type;
    /**
     * Request code passed to requestPermissions to identify the READ_PHONE_STATE prompt.
     */
    private static final int PERMISSIONS_REQUEST_READ_PHONE_STATE = 1;
    /**
     * Despite the name it holds Settings.Secure.ANDROID_ID, set by setDeviceImei; it stays null
     * unless the permission was already granted when onCreate ran.
     */
    private String imei_number;
    private String memberTypeName;
    private RelativeLayout rlMember, rl_package;
    /**
     * Scratch holders for parsing replies, reassigned by every switch case and again by the
     * trailing status check in onResponseHandler.
     */
    JSONArray arr;
    JSONObject obj;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be inflated before bindViews looks up the toolbar, inputs and spinners.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signup_layout);
        try {
            // Extras are read before bindViews because bindViews uses regBy to pick which lists to
            // load and first_name to prefill the name field.
            bundle = getIntent().getExtras();
            if (bundle != null) {
                if (bundle.containsKey("fname")) {
                    first_name = bundle.getString("fname");
                }
                if (bundle.containsKey("id")) {
                    fbId = bundle.getString("id");
                }

                if (bundle.containsKey("regBy")) {
                    regBy = bundle.getString("regBy");
                }
            }
            bindViews();
            // If READ_PHONE_STATE is missing, only the system prompt is shown here and imei_number
            // is left unset; it is filled right away only when the permission is already granted.
            if (ContextCompat.checkSelfPermission(SignupActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(SignupActivity.this,
                        new String[]{Manifest.permission.READ_PHONE_STATE}, PERMISSIONS_REQUEST_READ_PHONE_STATE);

            } else {
                setDeviceImei();

            }

            // On each tap the form is read, a spinner selection is required for Member
            // registrations, the JSON body is built, and the request is sent only if every
            // validator passes.
            signup_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    // Session credentials of the logged-in user; only the Member branch sends
                    // them, as the registering member's UserID and Password.
                    HashMap<String, String> user = prefManager.getUserDetails();
                    String fgPass = user.get("password");
                    String userId = user.get("userId");

                    userName = editUserName.getText().toString().trim();
                    lastName = editlastName.getText().toString().trim();
                    userMobile = editMobile.getText().toString().trim();     // for mobile Number Vrification
                    userEmail = editEmail.getText().toString().trim();      // for email verification
                    userPass = editPass.getText().toString().trim();        // for password verification
                    userConfirmPass = editConfirmPass.getText().toString().trim();        // for Confirm password verification

                    // Acts as an early gate: with a bad mobile number nothing else is read or
                    // built; validateMobile runs again inside the chain below.
                    if (validateMobile()) {
                        int packageSelectedItem = 0, memberTypeItem =0;
                        // nextInt(9000) yields 0 to 8999, so the PIN ranges from 1000 to 9999 and
                        // always has exactly four digits, e.g. 0 gives "1000" and 8999 gives
                        // "9999".
                        String transPin = String.valueOf(1000 + new SecureRandom().nextInt(9000));
                        if (regBy.equals("Member")) {
                             // Index 0 is the placeholder, so a selected index of 3 reads
                             // memberTypeListModel.get(2); choosing nothing or the placeholder
                             // stops the click with a toast.
                             memberTypeItem = spinType.getSelectedIndex();
                            if (memberTypeItem > 0){
                                memberTypeId = memberTypeListModel.get(memberTypeItem-1).getMemberTypeId();
                                memberTypeName = memberTypeListModel.get(memberTypeItem-1).getMembertypename();
                            }
                            else {
                                Toast.makeText(SignupActivity.this, "Select Member Type", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // getting value from package spinner
                            packageSelectedItem = spinPackage.getSelectedIndex();
                            if (packageSelectedItem > 0)
                                packageId = packageListModel.get(packageSelectedItem-1).getPackageID();
                            else {
                                Toast.makeText(SignupActivity.this, "Select Package", Toast.LENGTH_SHORT).show();
                                return;
                            }

                        }
                        else {
                            // Every regBy other than "Member" uses these fixed values, so the
                            // member-type spinner selection is ignored here.
                            memberTypeId = "5"; // For Self Member Type
                            memberTypeName = "Retailer";
                        }


                        // The JSON is filled before the remaining validators run; if one then
                        // fails, the values stay in jObjectSignupData but nothing is sent.
                        try {
                            if (regBy.equals("Member")){
                                // Member registrations add the logged-in user's credentials and
                                // the chosen package; other registrations send only the
                                // "membersignup" method name plus the shared fields below.
                                jObjectSignupData.put("MethodName", "Domemberregistration");
                                jObjectSignupData.put("UserID", userId);
                                jObjectSignupData.put("Password", fgPass);
                                jObjectSignupData.put("PackageID", packageId);

                            }else{
                                jObjectSignupData.put("MethodName", "membersignup");
                            }
                            jObjectSignupData.put("MemberTypeID", memberTypeId);
                            jObjectSignupData.put("FirstName", userName);
                            jObjectSignupData.put("LastName", lastName);
                            jObjectSignupData.put("MemberMobile", userMobile);
                            jObjectSignupData.put("MemberEmail", userEmail);
                            jObjectSignupData.put("MemberPassword", userPass);
                            jObjectSignupData.put("MemberTransactionPassword", transPin);        // transaction pin: random four digits
                            jObjectSignupData.put("MemberTypeName", memberTypeName);

                            // A fresh map is assigned here so this click's body replaces whatever
                            // a list request put in params.
                            params = new HashMap<String, String>();
                            params.put("Request", jObjectSignupData.toString());

                            Log.d("GetRegistrationOTP", jObjectSignupData.optString("MethodName"));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Checks run in order and stop at the first failure, so only that field
                        // shows an error; later fields stay unchecked until it is corrected.
                        if (validateName()) {
                            if (validateLastName()) {
                                if (validateMobile()) {
                                    if (validateEmail()) {
                                        if (validatePass()) {
                                            if (validateConfirmPass()) {
                                                // The progress HUD stays up until onResponseHandler
                                                // or onErrorHandler dismisses it.
                                                hud.show();
                                                // The "memberRegistraiont" tag must match the case
                                                // label in onResponseHandler exactly, spelling
                                                // included, or the reply will not be handled as a
                                                // registration result.
                                                execute(Request.Method.POST, AppController.domainName_base_retrofit + AppController.domainNameSignUP, params, "memberRegistraiont");
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the general member type list for non-member registrations; the reply arrives tagged
     * "getmembertypeList" and fills spinType.
     */
    private void getMemberType() {
        try {
            try {
                JSONObject jObject1 = new JSONObject();
                jObject1.put("MethodName", "getmembertype");

                params = new HashMap<String, String>();
                params.put("Request", jObject1.toString());
                Log.d("String Request", params.toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Shows the pd_package indicator, which onResponseHandler hides on any reply.
            pd_package.setVisibility(View.VISIBLE);
            execute(Request.Method.POST, AppController.domainName_base_retrofit + AppController.domainNameSignUP, params, "getmembertypeList");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires the cancel button to close the screen without sending anything.
     */
    private void btnCancel() {
        Button btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Looks up views, sets up the toolbar, HUD, session store and empty request JSON, then starts
     * the list requests that suit regBy; it assumes the extras were already read in onCreate.
     */
    private void bindViews() {
        try {
            toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            // The toolbar's up arrow just closes the activity rather than navigating to a parent.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            // An indeterminate spinner; the progress values set here do not drive any visible bar
            // in that style.
            hud = KProgressHUD.create(this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("Please wait")
                    .setMaxProgress(100);
            hud.setProgress(90);

            prefManager = new PrefManager(getApplicationContext());
            // getSupportActionBar is valid only because setSupportActionBar ran above; calling
            // these earlier would throw, and the surrounding catch would skip the rest of the
            // binding.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);

            requestURL = AppController.domainName;

            // Must exist before any click, because the click handler puts values straight into it.
            jObjectSignupData = new JSONObject();
            editUserName = (TextInputEditText) findViewById(R.id.input_full_name);
            editlastName = (TextInputEditText) findViewById(R.id.input_last_name);
            editMobile = (TextInputEditText) findViewById(R.id.input_mobile_number);
            editEmail = (TextInputEditText) findViewById(R.id.input_emailId);
            editPass = (TextInputEditText) findViewById(R.id.input_pass);
            editConfirmPass = (TextInputEditText) findViewById(R.id.input_confirm_pass);
            rlMember = (RelativeLayout) findViewById(R.id.rl_spin_type);

            signup_btn = (Button) findViewById(R.id.signup);

            // Prefills from values taken from the extras; fields whose extra was missing receive
            // null text.
            if (bundle != null) {
                editUserName.setText(first_name);
                editEmail.setText(email);
            }

            pd_package = findViewById(R.id.pdPackage);
            pd_type = findViewById(R.id.pdType);
            spinType = findViewById(R.id.spin_type);
            spinPackage = (MaterialSpinner) findViewById(R.id.spin_package);
            rl_package = findViewById(R.id.rl_spin_package);

            // Api call to fill data in spinner
            if (regBy.equals("Self")) {
                // Only an exact "Self" hides both spinner rows and loads the general member type
                // list; any other value, including empty, shows both rows and loads packages and
                // downline types.
                rl_package.setVisibility(View.GONE);
                getMemberType();// api call to fill membertype data in spinner

                rlMember.setVisibility(View.GONE);

            }else{
                rl_package.setVisibility(View.VISIBLE);
                rlMember.setVisibility(View.VISIBLE);
                // Both requests are sent one after the other; each rebuilds params before calling
                // execute, and each reply is routed by its own tag.
                getPackageList(); // api call to fill package list in spinner
                getGetDownllineMember(); // api call to fill membertype data in spinner

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for the packages available to the logged-in member, using session credentials; the
     * reply tagged "GetPackageMember" fills spinPackage.
     */
    private void getPackageList() {
        try {
            try {
                // Member Details from session
                HashMap<String, String> user = prefManager.getUserDetails();
                String memberId = user.get("userId");
                String memberPass = user.get("password");

                JSONObject jObject1 = new JSONObject();
                jObject1.put("UserID", memberId);
                jObject1.put("Password", memberPass);
                jObject1.put("MethodName", "Getpackage");

                params = new HashMap<String, String>();
                params.put("Request", jObject1.toString());
                Log.d("String Request", jObject1.optString("MethodName"));

            } catch (JSONException e) {
                e.printStackTrace();
            }
            pd_package.setVisibility(View.VISIBLE);
            execute(Request.Method.POST, AppController.domainName_base_retrofit + AppController.domainNameSignUP, params, "GetPackageMember");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Asks for the member types the logged-in member may create; the reply tagged
     * "GetdownlinemembertypeList" fills spinType.
     */
    private void getGetDownllineMember() {
        try {
            try {
                // Member Details from session
                HashMap<String, String> user = prefManager.getUserDetails();
                String memberId = user.get("userId");
                String memberPass = user.get("password");

                JSONObject jObject1 = new JSONObject();
                jObject1.put("UserID", memberId);
                jObject1.put("Password", memberPass);
                jObject1.put("MethodName", "Getdownlinemembertype ");

                params = new HashMap<String, String>();
                params.put("Request", jObject1.toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            pd_package.setVisibility(View.VISIBLE);
            execute(Request.Method.POST, AppController.domainName_base_retrofit + AppController.domainNameSignUP, params, "GetdownlinemembertypeList");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*User name validation*/
    private boolean validateName() {
        // Fails only on a null or empty name; since input is trimmed on click, a name of only
        // spaces also fails.
        try {
            if (!TextUtils.isEmpty(userName)) {
                return true;
            } else {
                editUserName.setError("User Name can't be blank");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /*Last Name Validation*/
    private boolean validateLastName() {
        try {
            // Same rule as validateName, applied to the last name field.
            if (!TextUtils.isEmpty(lastName)) {
                return true;
            } else {
                editlastName.setError("User Last Name can't be blank");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /*Email Id Validation*/
    private boolean validateEmail() {
        try {
            // The value must be non-empty and match the platform e-mail pattern; on failure the
            // error is set on the email field.
            if (!TextUtils.isEmpty(userEmail) && Patterns.EMAIL_ADDRESS.matcher(userEmail).matches()) {
                return true;
            } else {
                editEmail.setError("Enter Valid Email");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    /*Mobile Number Validation*/
    private boolean validateMobile() {
        try {
            // All three checks must hold: "1234567890" passes, while a 13-character form with a
            // country prefix fails the length check even if the phone pattern accepts it.
            if (!TextUtils.isEmpty(userMobile) && Patterns.PHONE.matcher(userMobile).matches() && userMobile.length() == 10) {
                return true;
            } else {
                editMobile.setError("Enter Valid Mobile Number");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /*Password Validation*/
    private boolean validatePass() {
        try {
            // Only the length counts, measured after trimming: "abc12" (5 characters) fails and
            // "abc123" passes; digits are not actually required.
            if (!TextUtils.isEmpty(userPass) && userPass.length() >= 6) {
                return true;
            } else {
                editPass.setError("Password can't be blank & Min. 6 Digits.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /*Confirm Password Validation*/
    private boolean validateConfirmPass() {
        try {
            // Compares the trimmed strings case-sensitively, so "Secret1" and "secret1" do not
            // match.
            if (userPass.equals(userConfirmPass)) {
                return true;
            } else {
                editConfirmPass.setError("Password and Confirm Password can't be match");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Dispatches each reply by the tag passed to execute; every reply is expected to be a JSON
     * array of objects with a "Status" field, where "0" means success.
     */
    @Override
    public void onResponseHandler(String response, String headerType) {
        try {
            // Both indicators are hidden on every reply, whichever request it answers.
            hud.dismiss();
            Log.d("Response String ", response);
            hud.dismiss();
            pd_package.setVisibility(View.GONE);
            pd_type.setVisibility(View.GONE);
            Log.e("Response String", response);
            switch (headerType) {
                case "memberRegistraiont":
                    try {
                        // Each object in the array is handled on its own, so a reply with several
                        // objects can show several toasts or snackbars.
                        arr = new JSONArray(response);
                        for (int i = 0; i < arr.length(); i++) {
                            obj = arr.getJSONObject(i);

                            if (obj.getString("Status").equals("0")) {
                                // The transaction PIN shown is the one generated on the click,
                                // read back from the reused request JSON.
                                Toast.makeText(SignupActivity.this, "" + obj.getString("Description") + "\nTransaction PIN: " + jObjectSignupData.optString("MemberTransactionPassword"), Toast.LENGTH_LONG).show();
                                // Member registrations close immediately; other registrations
                                // first show a dialog, and the screen closes when it is dismissed.
                                if (regBy.equals("Member"))
                                    finish();
                                else{
                                    Utility.getInstance().showDialogAlert(SignupActivity.this, "Alert", "You are registred success. \nTransaction PIN: " + jObjectSignupData.optString("MemberTransactionPassword") + "\nLogin now.\nThank you", "Ok", new DialoInterfaceClickListner() {
                                        @Override
                                        public void onclick(boolean isOk, String tag) {
                                            finish();
                                        }
                                    });


                                }
                            }
                            else {
                                // Failure objects carry their message under "Error Description"; a
                                // missing key throws and falls into the catch below.
                                Snackbar snackbar = Snackbar.make(findViewById(R.id.toolbar), obj.getString("Error Description"), Snackbar.LENGTH_LONG);
                                snackbar.show();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                // Only the first object is read; on success the session is stored from the reply
                // plus the locally typed mobile and password, the device address and ANDROID_ID,
                // and the app moves to MainActivity.
                case "getLogin":
                    try {
                        arr = new JSONArray(response);
                        obj = arr.getJSONObject(0);
                        if (obj.getString("Status").equals("0")) {
                            // Argument order matters to createUserDetails; the last two are passed
                            // as empty strings.
                            prefManager.createUserDetails(obj.getString("FirstName"), obj.getString("Mobile"), obj.getString("PackageID"), obj.getString("MemberID"),
                                    obj.getString("Email"), obj.getString("LastName"), obj.getString("Address"), userMobile, userPass, obj.getString("DateOfBirth"),
                                    getMobileIPAddress(), imei_number, obj.getString("MemberTypeID"), "", "");
                            Toast.makeText(SignupActivity.this, "Login Successfully", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(SignupActivity.this, MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        } else {
                            Snackbar snackbar = Snackbar.make(findViewById(R.id.toolbar), obj.getString("Error Description"), Snackbar.LENGTH_LONG);
                            snackbar.show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                case "GetPackageMember":
                    // Both lists are cleared first so a repeated reply does not duplicate packages
                    // or shift the index mapping between labels and models.
                    packageListModel.clear();
                    packageList.clear();
                    try {
                        arr = new JSONArray(response);
                        // The placeholder goes in before the loop, so packageList.get(p) and
                        // packageListModel.get(p - 1) refer to the same package.
                        packageList.add("Select Package");
                        for (int i = 0; i < arr.length(); i++) {
                            obj = arr.getJSONObject(i);

                            if (obj.getString("Status").equals("0")) {
                                PackageResponseBean packageResponseBean = new PackageResponseBean();
                                packageResponseBean.setStatus(obj.getString("Status"));
                                packageResponseBean.setPackageID(obj.getString("PackageID"));
                                packageResponseBean.setPackageName(obj.getString("PackageName"));

                                packageListModel.add(packageResponseBean);
                                packageList.add(obj.getString("PackageName"));




                            } else {
                                Snackbar snackbar = Snackbar.make(findViewById(R.id.toolbar), obj.getString("Error Description"), Snackbar.LENGTH_LONG);
                                snackbar.show();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Runs even if parsing failed, so the spinner may then show only the
                    // placeholder, or nothing if the reply was not a JSON array.
                    spinPackage.setItems(packageList);
                    spinPackage.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                            // Keeps packageId in step with the selection; choosing the placeholder
                            // resets it to empty.
                            if (position > 0)
                                packageId = packageListModel.get(position-1).getPackageID();
                            else packageId = "";
                        }
                    });
                    break;
                case "GetdownlinemembertypeList":
                    try {
                        // Unlike the package case, the lists are not cleared here, so new entries
                        // are appended to whatever memberTypeList and memberTypeListModel already
                        // hold.
                        arr = new JSONArray(response);
                        memberTypeList.add("Select MemberType");
                        for (int i = 0; i < arr.length(); i++) {
                            obj = arr.getJSONObject(i);

                            if (obj.getString("Status").equals("0")) {
                                MemberTypeResponseBean memberTypeResponseBean = new MemberTypeResponseBean();
                                memberTypeResponseBean.setMembertypename(obj.getString("MemberTypeName"));
                                memberTypeResponseBean.setMemberTypeId(obj.getString("MemberTypeID"));

                                memberTypeListModel.add(memberTypeResponseBean);
                                memberTypeList.add(obj.getString("MemberTypeName"));

                            } else {
                                Snackbar snackbar = Snackbar.make(findViewById(R.id.toolbar), obj.getString("Error Description"), Snackbar.LENGTH_LONG);
                                snackbar.show();
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Items and a listener are attached whenever the label list is non-empty,
                    // which holds once the placeholder has been added.
                    if (memberTypeList != null && memberTypeList.size() > 0) {
                        spinType.setItems(memberTypeList);
                        spinType.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                                if (position > 0) {
                                    // Position p maps to memberTypeListModel.get(p - 1), e.g.
                                    // position 1 picks the first type returned by the server.
                                    memberTypeId = memberTypeListModel.get(position-1).getMemberTypeId(); // getting value from id for api purpose
                                    memberTypeName = memberTypeListModel.get(position-1).getMembertypename(); // getting value from id for api purpose
                                    Log.d("MemberTypeName", memberTypeListModel.get(position - 1).getMembertypename() + " ----" + memberTypeName);

                                } else {
                                    memberTypeId = "";
                                    memberTypeName = "";
                                }
                            }
                        });
                    }

                    break;
                // get member type list

                case "getmembertypeList":
                    // Fills the same shared member type lists and spinner as the downline case,
                    // only for the non-member flow; these lists are not cleared first either.
                    try {
                        arr = new JSONArray(response);
                        // The placeholder label goes in before the parsed entries, keeping the
                        // one-position offset that the listener below depends on.
                        memberTypeList.add("Select Member Type");
                        for (int i = 0; i < arr.length(); i++) {
                            obj = arr.getJSONObject(i);

                            if (obj.getString("Status").equals("0")) {

                                MemberTypeResponseBean memberTypeResponseBean = new MemberTypeResponseBean();
                                memberTypeResponseBean.setMemberTypeId(obj.getString("MemberTypeID"));
                                memberTypeResponseBean.setMembertypename(obj.getString("MemberTypeName"));

                                memberTypeListModel.add(memberTypeResponseBean);
                                memberTypeList.add(obj.getString("MemberTypeName"));

                            } else {
                                Snackbar snackbar = Snackbar.make(findViewById(R.id.toolbar), obj.getString("Error Description"), Snackbar.LENGTH_LONG);
                                snackbar.show();
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (memberTypeList != null && memberTypeList.size() > 0) {
                        // spinType is bound even though its row is hidden for "Self"
                        // registrations.
                        spinType.setItems(memberTypeList);
                        spinType.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                                if (position > 0) {
                                    memberTypeId = memberTypeListModel.get(position-1).getMemberTypeId(); // getting value from id for api purpose
                                    memberTypeName = memberTypeListModel.get(position-1).getMembertypename(); // getting value from id for api purpose
                                    Log.d("MemberTypeName", memberTypeListModel.get(position-1).getMembertypename());
                                } else {
                                    memberTypeId = "";
                                    memberTypeName = "";
                                }
                            }
                        });
                    }

                    break;
            }

            // Runs after every case: the reply is parsed again and, if the first object's Status
            // is not "0", its error text is also shown as a toast, on top of any snackbar from the
            // case above.
            try {
                arr = new JSONArray(response);
                obj = arr.getJSONObject(0);
                if (!obj.getString("Status").equals("0")) {
                    Toast.makeText(SignupActivity.this, obj.getString("Error Description"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the HUD and shows the request's tag string in a snackbar, not the details inside the
     * VolleyError; the two list indicators are left as they were.
     */
    @Override
    public void onErrorHandler(VolleyError error, String headerType) {

        hud.dismiss();
        Snackbar snackbar = Snackbar.make(findViewById(R.id.toolbar), headerType, Snackbar.LENGTH_LONG);
        snackbar.show();
        Log.e("Volley Error", headerType);
    }

    // Method to handle internet Connectivity

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only the offline state produces a message; reconnecting shows nothing.
        if (!isConnected) {
            Snackbar snackbar = Snackbar.make(findViewById(R.id.toolbar), "Device Not ! Connected to Internet", Snackbar.LENGTH_LONG);
            View snackBarView = snackbar.getView();
            // Looks up the Material snackbar's own text view so the message can be drawn in white.
            TextView textView = snackBarView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        }
    }
    @Override
    public void onResume() {
        // Registration happens on every resume so this activity gets connectivity callbacks while
        // in front; the offline warning is shown right away when there is no connection.
        super.onResume();
        // register connection status listener
        AppController.getInstance().setConnectivityListener(this);
        if (!ConnectivityReceiver.isConnected())
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());

        // The session check runs on every resume.
        Utility.getInstance().checkValidSesscion(this);

    }

    /**
     * Walks network interfaces in enumeration order and returns the first non-loopback address of
     * either family; it returns null when there is none or when the interface list cannot be read.
     */
    public static String getMobileIPAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        // The address is converted from the InetAddress hashCode into dotted form
                        // with Formatter.formatIpAddress, rather than from its raw bytes.
                        String ipAddress = Formatter.formatIpAddress(inetAddress.hashCode());
                        return ipAddress;
                    }
                }
            }
        } catch (SocketException ex) {
            Log.e("IP Address", "Exception in Get IP Address: " + ex.toString());
        }
        return null;
    }

    /**
     * Reads the platform ANDROID_ID into imei_number; it runs only from onCreate and only when
     * READ_PHONE_STATE was already granted.
     */
    private void setDeviceImei() {

        imei_number = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);

    }
}
