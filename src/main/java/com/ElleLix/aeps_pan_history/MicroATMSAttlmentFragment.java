/*
 * Lets a user request a micro-ATM settlement of an amount they enter. On creation it posts a
 * BC-details request. Its reply stores the BCRegistrationId in bcId and then requests the wallet
 * balance, which is shown in txtWalletBal. Submitting checks that a transfer type is picked and an
 * amount is entered, then posts the settlement with bcId, amount and settlementType. Each reply
 * reaches the onResponseHandler case named by the last argument passed to execute, and both
 * handlers close the shared hud and re-enable the submit button.
 */
package com.ElleLix.aeps_pan_history;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ElleLix.Controller.AppController;
import com.ElleLix.R;
import com.ElleLix.Utils.BaseFragment;
import com.ElleLix.Utils.DialoInterfaceClickListner;
import com.ElleLix.Utils.PrefManager;
import com.ElleLix.Utils.Utility;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.textfield.TextInputEditText;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MicroATMSAttlmentFragment extends BaseFragment implements View.OnClickListener {
    private TextView txtWalletBal;
    private Button  btn_Submit, btn_cancel;
    private HashMap<String, String> params;
    private HashMap<String, String> userDetails;
    private TextInputEditText input_amount;
    /**
     * settlementType is written only by checkSelected, and bcId only by the BC-details reply, so
     * both stay null until those run.
     */
    private String Password, UserID, bcId, settlementType, amount, requestURL;
    private Context context;
    private JSONArray arr;
    private JSONObject obj, historyParameter;
    private RadioGroup rg_seletd;
    private KProgressHUD hud;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_sattlement, container, false);
        // bindView binds txtWalletBal and btn_Submit, which the response handlers use later, and
        // reads the stored userId and password into UserID and Password.
        bindView(view);
        // This starts the request chain whose reply sets bcId. A submit before that reply arrives
        // is refused.
        getInstruction();
        return view;
    }
    /**
     * Posts the getaeps2balance request with the stored credentials. It is called only from the
     * BC-details reply, so it runs after bcId is set, and its reply lands in the getWalletBalance
     * case.
     */
    private void getBalence() {

        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("MethodName", "getaeps2balance");
            jsonObj.put("UserID", UserID);
            jsonObj.put("Password", Password);
            // A new params map is built for each request, so entries from the previous request are
            // not sent again.
            params = new HashMap<>();
            params.put("Request", jsonObj.toString());
            Log.d("String UTL", jsonObj.optString("MethodName"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        hud.show();

        execute(Request.Method.POST, requestURL, params, "getWalletBalance");
    }

    private void bindView(View view) {

        txtWalletBal = (TextView) view.findViewById(R.id.txtWalletBal);
        input_amount = (TextInputEditText) view.findViewById(R.id.input_amount);
        btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        btn_Submit = (Button) view.findViewById(R.id.mobilerecharge);
        // showToast and the PrefManager below both depend on this context.
        context = getActivity();
        PrefManager prefManager = new PrefManager(context);
        requestURL = AppController.domainName;
        userDetails = prefManager.getUserDetails();
        UserID = userDetails.get("userId");
        Password = userDetails.get("password");
        rg_seletd = (RadioGroup) view.findViewById(R.id.rg_transferType);
        // Builds the spinning progress dialog held in hud.
        setHod();
        btn_cancel.setOnClickListener(this);
        btn_Submit.setOnClickListener(this);
    }

    private void setHod() {
        hud = KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100);
        hud.setProgress(90);
    }


    @Override
    public void onResponseHandler(String result, String methodName) {
        // The dialog is closed and submit re-enabled before the switch, so this happens for every
        // method name, including names with no case.
        hud.dismiss();
        btn_Submit.setEnabled(true);
        switch (methodName) {
            // The reply is a JSON array whose first object holds Status. "0" shows its Balance,
            // and any other status shows "0". A parse failure leaves the text as it was.
            case "getWalletBalance":
                try {
                    JSONArray json = new JSONArray(result);
                    JSONObject obj = json.getJSONObject(0);
                    if (obj.getString("Status").equalsIgnoreCase("0")) {
                        txtWalletBal.setText(obj.getString("Balance"));
                    }else {
                        txtWalletBal.setText("0");
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                break;
            // On success, Description is itself a JSON string, such as {"Result":"..."}. It is
            // parsed again, Result is shown, and pressing Done finishes the host activity. On any
            // other status, the "Error Description" value is toasted.
            case "aeps2settlementreportR":
                try {
                    JSONArray json = new JSONArray(result);
                    JSONObject obj = json.getJSONObject(0);
                    if (obj.getString("Status").equalsIgnoreCase("0")) {
                        String Description = obj.getString("Description");
                        obj = new JSONObject(Description);
                        Utility.getInstance().showDialogAlert(getActivity(), "Alert..!", obj.getString("Result"), "Done", new DialoInterfaceClickListner() {
                            @Override
                            public void onclick(boolean isPasword, String pass_new) {

                                getActivity().finish();
                            }
                        });
                    } else {

                        Toast.makeText(context, "" + obj.getString("Error Description"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                break;
            // Description is a JSON array encoded as a string, and its first element is a JSON
            // object encoded as a string, so parsing happens three times to reach
            // BCRegistrationId. getBalence then shows the hud again right after the dismiss above.
            case "getbcdetailsmicroatmRQ":
                try {
                    JSONArray json = new JSONArray(result);
                    JSONObject obj = json.getJSONObject(0);
                    if (obj.getString("Status").equalsIgnoreCase("0")) {
                        String Description = obj.getString("Description");
                        JSONArray json1 = new JSONArray(Description);
                        Description = json1.getString(0);
                        obj = new JSONObject(Description);
                        bcId = obj.getString("BCRegistrationId");
                        getBalence();

                    } else {

                        // The failure branch reads the lowercase key "status", unlike the "Status"
                        // key tested above. If it is absent the "Status" value is shown instead.
                        Utility.getInstance().showDialogAlert(getActivity(), "Alert..!", obj.optString("status", obj.getString("Status")), "Ok", new DialoInterfaceClickListner() {
                            @Override
                            public void onclick(boolean isPasword, String pass_new) {

                            }
                        });
                    }
                } catch (Exception e) {
                    // A parse failure here leaves bcId null, so every later submit is refused by
                    // CallAPISubmit.
                    e.printStackTrace();
                }
                break;
        }

    }

    @Override
    public void onErrorResponseHandler(VolleyError error) {
        // The error itself is not shown. Only the dialog is closed and submitting is allowed
        // again.
        hud.dismiss();
        btn_Submit.setEnabled(true);
    }

    @Override
    public void onClick(View view) {
        // Cancel finishes the whole host activity, not just this fragment.
        if (view.getId() == R.id.btn_cancel) {
            getActivity().finish();
        } else if (view.getId() == R.id.mobilerecharge) {
            // checkSelected runs first and also sets settlementType, which CallAPISubmit sends.
            // With neither a type nor an amount given, only "Select Wallet Type" appears.
            if (checkSelected()) {
                if (checkEmpty()) {
                    CallAPISubmit();
                } else {
                    showToast("Enter valid Amount");
                }
            } else {
                showToast("Select Wallet Type");
            }
        }

    }

    /**
     * Builds the microatmsettlement request from values gathered earlier: bcId from the BC reply,
     * settlementType from checkSelected, and the trimmed amount. The amount goes out as typed
     * text, and only its emptiness has been checked.
     */
    private void CallAPISubmit() {
        if (bcId == null) {
            showToast("BC details not loaded yet, please try again later");
            return;
        }
        try {
            amount = input_amount.getText().toString().trim();
            historyParameter = new JSONObject();
            historyParameter.put("MethodName", "microatmsettlement");
            historyParameter.put("UserID", UserID);
            historyParameter.put("Password", Password);
            historyParameter.put("BC_Id", bcId);
            historyParameter.put("Amount", amount);
            historyParameter.put("SettlementType", settlementType);
            params = new HashMap<>();
            params.put("Request", historyParameter.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        hud.show();
        // Submit stays disabled until one of the handlers re-enables it, so a second settlement
        // cannot be posted while one is pending.
        btn_Submit.setEnabled(false);
        execute(Request.Method.POST, requestURL, params, "aeps2settlementreportR");
    }

    private boolean checkEmpty() {
        // Whitespace-only input such as "   " trims to length 0 and counts as empty.
        if (input_amount.getText().toString().isEmpty() || input_amount.getText().toString().trim().length() <= 0) {
            return false;
        } else {
            return true;
        }
    }

    private void showToast(String msg) {
        Toast.makeText(context, "" + msg, Toast.LENGTH_SHORT).show();
    }

    private boolean checkSelected() {
        // getCheckedRadioButtonId returns -1 when nothing is checked, which fails the > 0 test and
        // leaves settlementType unchanged.
        int checkId = rg_seletd.getCheckedRadioButtonId();
        boolean isChecked = false;
        if (checkId > 0) {
            isChecked = true;
            // "0" settles to the e-wallet, "1" for any other choice
            if (checkId == R.id.rb_eWallet) {
                settlementType = "0";
            } else {
                settlementType = "1";
            }

        }
        return isChecked;
    }

    /**
     * Reloads the credentials from PrefManager and posts getbcdetailsmicroatm with the merchant ID
     * and key from AppController, showing a fresh hud. The reply is handled in the
     * getbcdetailsmicroatmRQ case, which sets bcId.
     */
    private void getInstruction() {
        try {
            hud = KProgressHUD.create(getActivity())
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("Please wait")
                    .setMaxProgress(100);
            hud.setProgress(120);
            PrefManager prefManager = new PrefManager(getActivity());
            HashMap<String, String> userDetails = prefManager.getUserDetails();
            UserID = userDetails.get("userId");
            Password = userDetails.get("password");

            params = new HashMap<>();
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("MethodName", "getbcdetailsmicroatm");
            jsonObj.put("UserID", UserID);
            jsonObj.put("Password", Password);
            jsonObj.put("MerchantID", AppController.merchantID);
            jsonObj.put("MerchantKey", AppController.merchantKeyMicroATM);

            params.put("Request", jsonObj.toString());
            Log.d("String UTL", jsonObj.optString("MethodName"));

        } catch (Exception e) {
            e.printStackTrace();
        }

        hud.show();

        // AppController.domainName is the same value bindView copied into requestURL.
        execute(Request.Method.POST, AppController.domainName, params, "getbcdetailsmicroatmRQ");
    }


}
