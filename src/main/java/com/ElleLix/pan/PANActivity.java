/*
 * Lets a user buy PAN tokens and open related links. On creation it binds views, loads stored user
 * details and sends a "getpancardinfo" request; the reply fills PSAId and the apply, instruction
 * and portal URLs that the click handlers read later. A purchase needs a token type picked in the
 * spinner, a non-blank count and confirmation in a dialog, and only then is a "pantokenpurchase"
 * request built from the stored credentials, PSAId and the inputs. Both requests go to the same
 * endpoint, and onResponseHandler routes each reply by its service tag.
 */
package com.ElleLix.pan;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PANActivity extends BaseActivity {

    private PrefManager prefManager;
    private String requestURL;
    /**
     * The response cases share these fields, so only the most recent parse is kept.
     */
    private JSONArray arr = null;
    private JSONObject obj;
    /**
     * Replaced with a new map before each request instead of being added to.
     */
    private HashMap<String, String> params = new HashMap<String, String>();
    private JSONObject rechargeParameter;
    private KProgressHUD hud;
    private String Password, UserID, customerName, mobile, ipAddress, imeiNo, email;
    private String uniqueID, promo;
    private Toolbar toolbar;
    /**
     * PSAId starts as an empty string until the info reply overwrites it; the URLs stay null until
     * then.
     */
    private String PSAId="",TokenAmount_Digital,applyUrl,insturctionUrl,utiLoginURL;
    private TextInputEditText edtNoOfToken;
    private Button btnPurchaseToken;
    private TextView txtUTIlogin, txtApply, txtInstruction,txtImaportInst;
    /**
     * The physical amount is parsed as an int, while the digital amount is kept as text.
     */
    private int TokenAmount_Physical;
    private Utility utility;
    private MaterialSpinner spin_type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pan);

        // bindView must run first, because it creates the HUD, reads UserID and Password, and sets
        // requestURL, all of which getInstruction uses at once.
        bindView();
        btnCancel();
        getInstruction();

        txtInstruction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // If the info reply has not arrived yet, the URL is still null and is passed to the
              // dialog as it is.
              showInstruction(insturctionUrl);
            }
        });

        txtApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link opens only after the info reply has supplied a non-empty URL; until
                // then the user gets a toast.
                if (applyUrl!=null  && !applyUrl.equals("")&& !applyUrl.isEmpty()) {
                    openWebView( applyUrl);
                } else {
                    Toast.makeText(PANActivity.this, "Not Available", Toast.LENGTH_SHORT).show();
                }
            }
        });

        txtUTIlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (utiLoginURL!=null  && !utiLoginURL.equals("")&& !utiLoginURL.isEmpty()) {
                    openWebView(utiLoginURL);
                } else {
                    Toast.makeText(PANActivity.this, "Not Available", Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnPurchaseToken.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Index 0 is the "Select Token Type" placeholder, so only Physical (1) or Digital
                // (2) gets through.
                if (spin_type.getSelectedIndex()>0) {
                    // The count is only checked for being non-blank, not for being a number; it is
                    // sent as trimmed text.
                    if (!edtNoOfToken.getText().toString().trim().isEmpty() && edtNoOfToken.getText().toString().trim().length() > 0) {
                        APICall();
                    } else {
                        Toast.makeText(PANActivity.this, "Enter Valid Amount", Toast.LENGTH_SHORT).show();
                    }

                }else {
                    Toast.makeText(PANActivity.this, "Select Token Type", Toast.LENGTH_SHORT).show();

                }

            }
        });

    }

    /**
     * Hands the URL to whichever app handles ACTION_VIEW, so the page opens outside this activity.
     */
    private void openWebView(String applyUrl) {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(applyUrl));
        startActivity(i);
    }

    private void APICall() {
        // Makes a new random id on each purchase attempt.
        uniqueID = UUID.randomUUID().toString();
        try {
            final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            final LayoutInflater inflater = getLayoutInflater();
            final View dialogView = inflater.inflate(R.layout.dialog_box_layout, null);
            alertDialog.setView(dialogView);

            final RadioButton smsBtn = (RadioButton) dialogView.findViewById(R.id.radioButton2);
            // Hides the second option and the login button, leaving one option and the Done button
            // as the dialog's only controls.
            smsBtn.setVisibility(View.GONE);

            final Button login = (Button) dialogView.findViewById(R.id.login);
            login.setVisibility(View.GONE);

            final RadioGroup radioGroup = (RadioGroup) dialogView.findViewById(R.id.radioGroup);

            alertDialog.setPositiveButton("Done", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    // If the remaining option is not checked, Done just closes the dialog and
                    // nothing is sent.
                    if (radioGroup.getCheckedRadioButtonId() == R.id.radioButton) {

                        try {
                            // getParamsValue builds a fresh rechargeParameter from the current
                            // inputs, and the method name is added to it afterwards.
                            getParamsValue();
                            rechargeParameter.put("MethodName", "pantokenpurchase");

                            params = new HashMap<>();
                            params.put("Request", rechargeParameter.toString());

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // onResponseHandler or onErrorHandler dismisses this HUD.
                        hud.show();
                        // The "rechargeReq" tag routes the reply to the purchase branch of
                        // onResponseHandler.
                        execute(Request.Method.POST, requestURL, params, "rechargeReq");

                    }
                }
            });
            alertDialog.create().show();
        } catch (Exception re) {
            re.printStackTrace();
        }
    }

    private void showInstruction(String insturctionUrl) {
        FragmentManager fm = getSupportFragmentManager();
        // The dialog gets the URL through its arguments under the key "webViewURL".
        DialogFragment editNameDialogFragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString("webViewURL", insturctionUrl);
        editNameDialogFragment.setArguments(args);
        editNameDialogFragment.show(fm, "dialogFragment");
    }

    private void getInstruction() {
        try {
            // Shown before the request is built, so the user cannot act until the info reply or an
            // error arrives.
            hud.show();
            JSONObject historyParameter = new JSONObject();
            historyParameter.put("MethodName", "getpancardinfo");
            historyParameter.put("UserID", UserID);
            historyParameter.put("Password", Password);
            params = new HashMap<>();
            params.put("Request", historyParameter.toString());
            // The "getInstruction" tag routes the reply to the branch that stores PSAId and the
            // URLs.
            execute(Request.Method.POST, requestURL, params, "getInstruction");
        } catch (Exception e) {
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

    private void bindView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Installing the toolbar as the action bar is what lets the getSupportActionBar calls
        // below return it.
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

        txtUTIlogin = (TextView) findViewById(R.id.txtlogin);
        txtImaportInst = (TextView) findViewById(R.id.txt_impInstruction);
        btnPurchaseToken = (Button) findViewById(R.id.btnPuchaseToken);
        txtApply = (TextView) findViewById(R.id.txt_apply);
        txtInstruction = (TextView) findViewById(R.id.txtInstruction);

        // Reads the stored user details; later requests send UserID and Password from here.
        prefManager = new PrefManager(this);
        HashMap<String, String> user = prefManager.getUserDetails();

        UserID = user.get("userId");
        Password = user.get("password");
        customerName = user.get("firstName");
        mobile = user.get("mobile");
        ipAddress = user.get("ipAddress");
        imeiNo = user.get("imeiNo");
        email = user.get("email");

        hud = KProgressHUD.create(PANActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100);
        hud.setProgress(90);

        // Both of this screen's requests go to this one URL.
        requestURL = AppController.domainName;

        utility = new Utility(this);
        spin_type = (MaterialSpinner) findViewById(R.id.spin_type);
        // The order of these items sets the indexes that the purchase check and getParamsValue
        // rely on.
        ArrayList<String> typeList = new ArrayList<>();
            typeList.add("Select Token Type");
            typeList.add("Physical");
            typeList.add("Digital");

        spin_type.setItems(typeList);
        edtNoOfToken = (TextInputEditText) findViewById(R.id.input_NoOfToken);
    }

    private void showSeackBar(String message) {
        Snackbar.make(findViewById(R.id.toolbar), message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Reads the spinner and text field when it is called, so it picks up what is on screen when
     * Done is pressed.
     */
    private void getParamsValue() {
        rechargeParameter = new JSONObject();
        try {
            // "Physical" maps to token id 0, anything else to 1
            int tokenId;
            // For example, Physical at index 1 sends TokenId 0 and Digital at index 2 sends 1.
            // Index 0 never gets this far, because the click handler rejects it.
            if (spin_type.getSelectedIndex() == 1) {
                tokenId = 0;
            } else {
                tokenId = 1;
            }
            rechargeParameter.put("UserID", UserID);
            rechargeParameter.put("Password", Password);
            rechargeParameter.put("Psaid", PSAId);
            rechargeParameter.put("TokenId", tokenId);
            // Sent as a trimmed string, not converted to a number.
            rechargeParameter.put("NoOfToken", edtNoOfToken.getText().toString().trim());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponseHandler(String response, @Nullable String serviceCode) {
        hud.dismiss();
        switch (serviceCode) {
            case "rechargeReq":
                try {
                    arr = new JSONArray(response);
                    // Each array element is handled on its own: a success opens the result dialog
                    // and a failure shows a snackbar.
                    for (int x = 0; x < arr.length(); x++) {
                        obj = arr.getJSONObject(x);
                        if (obj.getString("Status").equals("0")) {

                            String description = obj.getString("Description");
                            // Description holds a JSON string, which is parsed a second time to
                            // get the individual fields.
                            JSONObject descriptionObj = new JSONObject(description);
                            // This local only builds display text; the PSAId field that purchases
                            // send is not changed.
                            String PSAId = "PSAId : "+descriptionObj.getString("PSAId");
                            String Request_Id = "\nRequest Id : "+descriptionObj.getString("Request_Id");
                            String CouponTopup_Date = "\nCouponTopup Date : "+descriptionObj.getString("CouponTopup_Date");
                            String Coupon_Status = "\nReference Id : "+descriptionObj.getString("Reference_Id");
                            String Reference_Id1 = "\nCoupon Status : "+descriptionObj.getString("Coupon_Status");


                            // Any press on the result dialog closes the activity.
                            utility.showDialogAlert(PANActivity.this, "Transaction Status!", ""+PSAId+Request_Id+CouponTopup_Date+Coupon_Status+Reference_Id1, "Done", new DialoInterfaceClickListner() {
                                @Override
                                public void onclick(boolean status, String btnText) {
                                    finish();
                                }
                            });

                        } else {

                            showSeackBar(obj.getString("Error Description"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "getInstruction":
                try {
                    arr = new JSONArray(response);
                    for (int x = 0; x < arr.length(); x++) {
                        obj = arr.getJSONObject(x);
                        // On success it stores the values that the link handlers and the purchase
                        // request read later.
                        if (obj.getString("Status").equals("0")) {
                            String description = obj.getString("Description");
                            JSONObject descriptionObj = new JSONObject(description);
                            PSAId = descriptionObj.getString("PSAId");
                            TokenAmount_Digital = descriptionObj.getString("TokenAmount_Digital");
                            TokenAmount_Physical = descriptionObj.getInt("TokenAmount_Physical");
                            // HowToApply and Instructions are joined onto
                            // domainName_base_retrofit, while the portal login URL is used as it
                            // arrives.
                            applyUrl =AppController.domainName_base_retrofit+descriptionObj.getString("HowToApply");
                            utiLoginURL = descriptionObj.getString("UTIPortalLoginURL");
                            insturctionUrl = AppController.domainName_base_retrofit+descriptionObj.getString("Instructions");

                        } else {

                            // On failure all actions are hidden and the outlet message is shown;
                            // acknowledging it closes the activity.
                            txtUTIlogin.setVisibility(View.GONE);
                            txtApply.setVisibility(View.GONE);
                            txtInstruction.setVisibility(View.GONE);
                            btnPurchaseToken.setVisibility(View.GONE);
                            utility.showDialogAlert(PANActivity.this, "Alert..", getResources().getString(R.string.outletMsg), "ok", new DialoInterfaceClickListner() {
                                @Override
                                public void onclick(boolean status, String btnText) {
                                    finish();
                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onErrorHandler(VolleyError error, @Nullable String serviceCode) {
        // Both requests share this handler. PSAId and the URLs keep their previous values, and the
        // activity stays open.
        hud.dismiss();
        showSeackBar("Something went wrong, please try again");

    }
}
