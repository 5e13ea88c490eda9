/*
 * Lets the user verify a PAN number and copy the name found for it into their profile, in two
 * server calls. A tap on the purchase button posts an EKYCPANVERIFY request. Its reply arrives in
 * onResponseHandler under that tag. The name parsed from the reply is shown in a dialog, and
 * confirming it calls getUpdate, which posts an updateprofile request. The panNumber and name
 * fields are filled during the first step and read again in the second, so a verify must succeed
 * before an update can carry the right values.
 */
package com.ElleLix.pan;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.ElleLix.Controller.AppController;
import com.ElleLix.R;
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

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PANEKycActivity extends BaseActivity {

    private Button btnPurchaseToken,btn_update;
    private Toolbar toolbar;
    private Utility utility;
    private MaterialSpinner spin_type;
    private TextInputEditText edtNoOfToken;
    private String UserID, promo, customerName, mobile, email, Password,imeiNo, ipAddress;
    private KProgressHUD hud;
    private HashMap<String, String> params = new HashMap<>();
    private PrefManager prefManager;
    private JSONObject rechargeParameter;
    private JSONArray arr;
    private JSONObject obj;
    private int TokenAmount_Physical;
    /**
     * Set on each click from the input box, then reused by getUpdate and by the local profile
     * save, so it holds the number from the most recent verify attempt.
     */
    String panNumber;
    private String requestURL;
    /**
     * Filled from the verify reply and held until the updateprofile reply arrives, where the
     * middle name is also used.
     */
    String name,nameLast,nameMiddle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pan_ekyc);
        // bindView has to run before the click listener is attached, because it assigns
        // btnPurchaseToken, hud, edtNoOfToken and the credentials the listener uses.
        bindView();
        btnCancel();

        btnPurchaseToken.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes input of only spaces count as empty, so it gets the toast instead
                // of a request.
                panNumber=  edtNoOfToken.getText().toString().trim();
                if (!panNumber.isEmpty()) {
                    try {

                        // The progress dialog is dismissed in onResponseHandler or in
                        // onErrorHandler, whichever the request ends in.
                        hud.show();
                        JSONObject rechargeParameter = new JSONObject();
                        rechargeParameter.put("MethodName", "EKYCPANVERIFY");
                        rechargeParameter.put("UserID",UserID);
                        rechargeParameter.put("Password", Password);
                        rechargeParameter.put("PANNUMBER", panNumber);
                        params = new HashMap<String, String>();
                        // The whole request object is sent as one JSON string under the single
                        // form key "Request".
                        params.put("Request", rechargeParameter.toString());
                        // The tag passed here is the case label that onResponseHandler switches
                        // on.
                        execute(Request.Method.POST, requestURL, params, "EKYCPANVERIFY");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(PANEKycActivity.this, "Enter PAN Number", Toast.LENGTH_SHORT).show();
                }
            }
        });



    }

    private void btnCancel() {
        Button btncancel = (Button) findViewById(R.id.btn_cancel);
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * Wires the toolbar and buttons, loads the saved user credentials, and builds the progress HUD
     * and the server URL shared by both requests.
     */
    private void bindView() {
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });
        // Valid only after setSupportActionBar above, which installs the toolbar as the action
        // bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Button that starts the PAN verification
        btnPurchaseToken = (Button) findViewById(R.id.btnPuchaseToken);

        prefManager = new PrefManager(this);
        // The stored user ID and password are read once here and sent with every request from this
        // screen.
        HashMap<String, String> user = prefManager.getUserDetails();
        this.UserID = user.get("userId");
        this.Password = user.get("password");
        this.customerName = user.get("firstName");
        this.mobile = user.get("mobile");
        this.email = user.get("email");

        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100);
        hud.setProgress(90);
        // Both requests post to this same address, and the server tells them apart by the
        // MethodName field.
        requestURL = AppController.domainName;
        utility = new Utility(this);
        edtNoOfToken = findViewById(R.id.input_NoOfToken);

    }

    private void showSeackBar(String msg) {
        Snackbar.make(findViewById(R.id.toolbar), msg, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onResponseHandler(String response, String txtTag) {
        // Dismissed before the switch, so the HUD closes for either tag and even when parsing then
        // fails.
        hud.dismiss();

        switch (txtTag) {
            case "EKYCPANVERIFY":
                try {
                    // Replies are expected as a JSON array whose first object holds Status, where
                    // "0" means success.
                    arr = new JSONArray(response);
                    obj = arr.getJSONObject(0);
                    if (obj.getString("Status").equals("0")) {
                        // Description is itself a JSON string, so it is parsed a second time. For
                        // example {"data":{"name":{"first":"A","middle":"B","last":"C"}}} gives
                        // name A, nameMiddle B, nameLast C and a title of "A C".
                        String decription = obj.getString("Description");
                        JSONObject jsonObject = new JSONObject(decription);
                         name= jsonObject.getJSONObject("data").getJSONObject("name").getString("first");
                         nameMiddle= jsonObject.getJSONObject("data").getJSONObject("name").getString("middle");
                         nameLast= jsonObject.getJSONObject("data").getJSONObject("name").getString("last");
                        String title= name+" "+nameLast;
                        utility.showDialogAlert(PANEKycActivity.this,"Pan card Name", title, "No", "Update Now",
                                new DialoInterfaceClickListner() {
                                    @Override
                                    public void onclick(boolean status, String des) {
                                        if (status) {
                                            // Runs only when the listener reports true. It passes
                                            // the first and last name, without the middle name.
                                            getUpdate(name, nameLast);
                                        }
                                    }
                                }
                        );

                    } else {
                        // Failure text is read from the key "Error Description", which contains a
                        // space.
                        Snackbar.make(findViewById(R.id.toolbar), obj.getString("Error Description"), Snackbar.LENGTH_LONG).show();
                    }
                } catch (JSONException e1) {
                    // A reply that can't be parsed is only printed, so the user sees no message.
                    e1.printStackTrace();
                }
                break;

            case "updateprofile":
                try {
                    arr = new JSONArray(response);
                    obj = arr.getJSONObject(0);
                    if (obj.getString("Status").equals("0")) {

                        Snackbar.make(findViewById(R.id.toolbar), obj.getString("Description"), Snackbar.LENGTH_LONG).show();
                        // Runs only after the server confirms. With the example names it saves "A
                        // B" as the first name, "C" as the last name, and the PAN number entered.
                        prefManager.updateUserName(name+" "+nameMiddle,nameLast,panNumber);
                    } else {
                        Snackbar.make(findViewById(R.id.toolbar), obj.getString("Error Description"), Snackbar.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Sends the profile update and reuses panNumber from the verify step. Its reply returns
     * through onResponseHandler under the tag "updateprofile".
     */
    private void getUpdate(String firstName, String lastname) {
        try {
            hud.show();
            JSONObject rechargeParameter = new JSONObject();
            rechargeParameter.put("MethodName", "updateprofile");
            rechargeParameter.put("UserID", UserID);
            rechargeParameter.put("Password", Password);
            rechargeParameter.put("FirstName", firstName);
            rechargeParameter.put("LastName", lastname);
            rechargeParameter.put("PANNUMBER", panNumber);

            params = new HashMap<String, String>();
            params.put("Request", rechargeParameter.toString());
            execute(Request.Method.POST, requestURL, params, "updateprofile");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorHandler(VolleyError error, String txtTag) {
        hud.dismiss();
        // Both tags share this handler, so any network failure shows the same generic message.
        showSeackBar("Something went wrong, please try again");
    }


}
