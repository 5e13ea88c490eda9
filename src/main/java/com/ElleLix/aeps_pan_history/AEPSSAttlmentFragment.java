/*
 * Drives an AEPS settlement screen through a chain of POST calls whose replies all arrive in
 * onResponseHandler, routed by a tag string. On creation it asks which settlement types are
 * offered and shows only the matching radio buttons. It then requests the merchant's BC
 * registration id, then the wallet balance, each call started from the previous reply. Submitting
 * sends the chosen type, the entered amount and the stored id, and the reply appears in a dialog
 * that closes the activity. The fields params, hud and bcId are shared across these calls, so each
 * request replaces the values the earlier one left behind.
 */
package com.ElleLix.aeps_pan_history;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ElleLix.Controller.AppController;
import com.ElleLix.R;
import com.ElleLix.Utils.BaseFragment;
import com.ElleLix.Utils.DialoInterfaceClickListner;
import com.ElleLix.Utils.PrefManager;
import com.ElleLix.Utils.Utility;
import com.ElleLix.aeps_pan_history.model.SelectSettlement;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AEPSSAttlmentFragment extends BaseFragment implements View.OnClickListener {


    private Context context;
    private String requestURL;
    private HashMap<String, String> userDetails;
    private String UserID;
    private String Password;
    private JSONObject obj;
    private KProgressHUD hud;
    private JSONObject historyParameter;
    private HashMap<String, String> params;
    private Button btn_cancel, btn_Submit;
    /**
     * settlementType is read only in CallAPISubmit, which runs only after checkSelected has set
     * it, so the initial "0" is never sent.
     */
    private String amount,settlementType="0";
    private TextInputEditText input_amount;
    RadioButton rb_eWallet,rb_Bank,rb_istant_Bank;
    private RadioGroup rg_seletd;
    /**
     * Holds the BCRegistrationId from the validateMerchantAEPS reply and is sent as BC_Id on
     * submit; it stays null until that reply has been parsed with Status "0".
     */
    private String bcId;
    private TextView txtWalletBal;
    private JSONArray arr;
    JSONArray jsonArray;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // bindView must run before getaeps2settelment because the request reads UserID, Password,
        // requestURL and hud, which bindView fills in.
        View rootview = inflater.inflate(R.layout.layout_sattlement1, container, false);
        bindView(rootview);
        getaeps2settelment();
        return rootview;
    }

    /**
     * Builds the request as a JSON object with MethodName and credentials, then wraps its text in
     * a single "Request" form field. The tag "getaeps2settelment" routes the reply to the case
     * that toggles the settlement radio buttons.
     */
    private void getaeps2settelment() {
        try {
            JSONObject historyParameter = new JSONObject();
            historyParameter.put("MethodName", "getaeps2settelment");
            historyParameter.put("UserID", UserID);
            historyParameter.put("Password", Password);

              params = new HashMap<>();
            params.put("Request", historyParameter.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        hud.show();
        /**
         * Execute the request on the basis of request type.
         **/
        execute(Request.Method.POST, requestURL, params, "getaeps2settelment");
    }

    /**
     * The server method is "getaeps2balance" but the reply tag is "getWalletBalance", so the
     * switch in onResponseHandler must match the tag, not the method name.
     */
    private void getBalence() {
        try {
            JSONObject historyParameter = new JSONObject();
            historyParameter.put("MethodName", "getaeps2balance");
            historyParameter.put("UserID", UserID);
            historyParameter.put("Password", Password);

              params = new HashMap<>();
            params.put("Request", historyParameter.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        hud.show();
        /**
         * Execute the request on the basis of request type.
         **/
        execute(Request.Method.POST, requestURL, params, "getWalletBalance");
    }

    private void bindView(View rootview) {
        txtWalletBal=rootview.findViewById(R.id.txtWalletBal);
        input_amount = rootview.findViewById(R.id.input_amount);
        btn_cancel = rootview.findViewById(R.id.btn_cancel);
        btn_Submit = rootview.findViewById(R.id.mobilerecharge);

        // context must be assigned before setHod, because KProgressHUD.create uses it.
        context = getActivity();
        PrefManager prefManager = new PrefManager(context);
        requestURL = AppController.aeps_domainName;
        userDetails = prefManager.getUserDetails();
        UserID = userDetails.get("userId");
        Password = userDetails.get("password");

        rg_seletd = rootview.findViewById(R.id.rg_transferType);

        setHod();
        btn_cancel.setOnClickListener(this);
        btn_Submit.setOnClickListener(this);

        rb_eWallet=rootview.findViewById(R.id.rb_eWallet);
        rb_istant_Bank=rootview.findViewById(R.id.rb_istant_Bank);
        rb_Bank=rootview.findViewById(R.id.rb_Bank);

    }

    /**
     * Creates the spinner shown while a request runs; it is created once here and reused until
     * getInstruction replaces it.
     */
    private void setHod() {
        hud = KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100);
        hud.setProgress(90);
    }

    @Override
    public void onResponseHandler(String result, String methodName) {
        // Every reply dismisses the spinner first, including replies whose tag no case handles.
        hud.dismiss();
        switch (methodName) {

            case "getWalletBalance":
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only statuscode "TXN" is handled; any other value leaves the balance text
                    // unchanged and shows no message.
                    if (jsonObject.getString("statuscode").equalsIgnoreCase("TXN")) {

                        // Only the first element of data is read; any further elements are
                        // ignored.
                        JSONObject dataJsonOBj=jsonObject.getJSONArray("data").getJSONObject(0);
                                if(dataJsonOBj.getString("Status").equalsIgnoreCase("0")){


                            String balance=dataJsonOBj.getString("Balance");
                            txtWalletBal.setText(balance);
                                }else{
                            // A nonzero Status shows the server's "Error Description" and resets
                            // the label to "0".
                            Toast.makeText(getActivity(),""+dataJsonOBj.getString("Error Description"),Toast.LENGTH_SHORT).show();
                            txtWalletBal.setText("0");

                                }


                    }

                } catch (Exception e) {
                    // Parse failures are swallowed; the message is fetched but not shown, so the
                    // label keeps its previous text.
                    e.getMessage();
                }

                break;
            case "getaeps2settelment":

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("statuscode").equalsIgnoreCase("TXN")) {

                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // Each element describes one settlement type: ID 1 maps to eWallet, 2 to
                        // Bank and 3 to instant bank, and other IDs are ignored. For example,
                        // {"ID":2,"IsActive":false,"Status":"0"} hides rb_Bank. A button whose ID
                        // never appears keeps the visibility set in the layout.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject arrJsonOBj=jsonArray.getJSONObject(i);
                                if(arrJsonOBj.getString("Status").equalsIgnoreCase("0")){


                                    Gson gson = new Gson();
                                    // Gson maps the element onto SelectSettlement.DataBean, which
                                    // supplies the ID and active flag tested below.
                                    SelectSettlement.DataBean selectSettlementModel = gson.fromJson(arrJsonOBj.toString(), SelectSettlement.DataBean.class);

                                    if(selectSettlementModel.getID()==1){
                                    if(selectSettlementModel.isIsActive()){
                                        rb_eWallet.setVisibility(View.VISIBLE);
                                    }else{
                                        rb_eWallet.setVisibility(View.GONE);
                                    }}
                                    if(selectSettlementModel.getID()==2){

                                        if(selectSettlementModel.isIsActive()){
                                            rb_Bank.setVisibility(View.VISIBLE);
                                        }else{
                                            rb_Bank.setVisibility(View.GONE);
                                        }
                                    }
                                    if(selectSettlementModel.getID()==3){

                                        if(selectSettlementModel.isIsActive()){
                                            rb_istant_Bank.setVisibility(View.VISIBLE);
                                        }else{
                                            rb_istant_Bank.setVisibility(View.GONE);
                                        }

                                    }









                                }else{
                                    // An element with a nonzero Status shows its error, and the
                                    // loop continues with the next element.
                                    Toast.makeText(context,""+arrJsonOBj.getString("Error Description"),Toast.LENGTH_SHORT).show();
                                }

                        }

                    } else {
                        // A non-TXN reply shows its status text, but the chain still continues to
                        // getInstruction below.
                        Toast.makeText(context,""+jsonObject.getString("status"),Toast.LENGTH_SHORT).show();

                    }
                    // Runs whether or not statuscode was TXN. It is skipped only when parsing
                    // throws, and then the BC id and balance are never requested.
                    getInstruction();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case "validateMerchantAEPS":
                try {
                    // Unlike the other replies, this one is a top-level array rather than an
                    // object carrying statuscode.
                    JSONArray jsonarray = new JSONArray(result);
                    JSONObject jsonObject = jsonarray.getJSONObject(0);
                    if (jsonObject.getString("Status").equalsIgnoreCase("0")) {
                        String descriptionArry=jsonObject.getString("Description");
                        // Description holds a JSON array encoded as a string, so it is parsed a
                        // second time to reach BCRegistrationId.
                        JSONArray arr=new JSONArray(descriptionArry);
                        JSONObject arrobj=arr.getJSONObject(0);

                        bcId=arrobj.getString("BCRegistrationId");
                        // The balance is requested only after a successful BC id lookup, which
                        // makes it the last step of the startup chain.
                        getBalence();
                    } else {
                        Toast.makeText(context,""+jsonObject.getString("Error Description"),Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case "aeps2settlementRes":
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // On TXN the text in data[0].Message.Result is shown. In both branches,
                    // tapping Done finishes the activity.
                    if (jsonObject.getString("statuscode").equalsIgnoreCase("TXN")) {
                        JSONArray jsonArray=jsonObject.getJSONArray("data");
                        JSONObject arrObj=jsonArray.getJSONObject(0);
                        JSONObject MessageObj=arrObj.getJSONObject("Message");
                        Utility.getInstance().showDialogAlert(getActivity(), "Status", MessageObj.getString("Result"), "Done", new DialoInterfaceClickListner() {
                            @Override
                            public void onclick(boolean isClicked, String type) {
                                getActivity().finish();
                            }
                        });

                    } else {
                        Utility.getInstance().showDialogAlert(getActivity(), "Status", jsonObject.getString("status"), "Done", new DialoInterfaceClickListner() {
                            @Override
                            public void onclick(boolean isClicked, String type) {
                                getActivity().finish();
                            }
                        });

                    }

                } catch (Exception e) {
                    e.getMessage();
                    // A parse failure leaves the screen open and tells the user to check history,
                    // since the settlement may already have been processed.
                    showToast("Settlement status could not be read. Please check history before retrying.");
                }

                break;


        }
    }


    @Override
    public void onErrorResponseHandler(VolleyError error) {
        hud.dismiss();
        // Network failures dismiss the spinner and show the VolleyError's string form; nothing is
        // retried.
        Toast.makeText(context,""+error,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_cancel) {
            getActivity().finish();
        } else if (view.getId() == R.id.mobilerecharge) {
            // checkSelected runs first because it also sets settlementType as a side effect, which
            // CallAPISubmit then sends.
            if (!checkSelected()) {
                showToast("Select Wallet Type");

            } else {
                if (checkEmpty()) {
                    CallAPISubmit();
                } else {
                    showToast("Enter valid Amount");
                }

            }
        }
    }

    /**
     * The amount is sent as trimmed text, not parsed as a number. BC_Id is whatever the latest
     * validateMerchantAEPS reply stored in bcId.
     */
    private void CallAPISubmit() {
        try {
            amount = input_amount.getText().toString().trim();
            historyParameter = new JSONObject();
            historyParameter.put("MethodName", "aeps2settlement");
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
        /**
         * Execute the request on the basis of request type.
         **/
        execute(Request.Method.POST, requestURL, params, "aeps2settlementRes");
    }

    private boolean checkEmpty() {
        // True when the trimmed text has at least one character. For example, "  " gives false and
        // "50" gives true; the text is not checked to be numeric.
        if (!input_amount.getText().toString().isEmpty() && input_amount.getText().toString().trim().length() > 0) {
            return true;
        }
        return false;
    }


    private void showToast(String msg) {
        Toast.makeText(context, "" + msg, Toast.LENGTH_SHORT).show();
    }

    private boolean checkSelected() {
        // getCheckedRadioButtonId returns -1 when nothing is checked, so a positive id means the
        // user made a choice.
        int selectId = rg_seletd.getCheckedRadioButtonId();
        if (selectId > 0) {
            if(selectId==R.id.rb_eWallet){
                settlementType="0";
            }else  if(selectId==R.id.rb_Bank){
                settlementType="1";
            }else{
                settlementType="2";
            }
            return true;
        } else {
            return false;
        }


    }



    /**
     * Fetches the merchant's BC registration. It reads credentials again from PrefManager instead
     * of the fields, posts to AppController.domainName instead of the AEPS domain, and tags the
     * reply "validateMerchantAEPS".
     */
    private void getInstruction() {
        HashMap<String, String> parms = new HashMap<>();
        try {


            // set progress dialog when request is processed
            hud = KProgressHUD.create(getActivity())
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("Please wait")
                    .setMaxProgress(100);
            // From here on hud refers to this new instance, so the dismiss in onResponseHandler
            // acts on it and not on the one from setHod.
            hud.setProgress(120);

            PrefManager prefManager = new PrefManager(getActivity());
            HashMap<String, String> hashMap = prefManager.getUserDetails();
            String uid = hashMap.get("userId");
            String pass = hashMap.get("password");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("MethodName", "checkbcid");
            jsonObject.put("UserID", uid);
            jsonObject.put("Password", pass);

            parms.put("Request", jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The spinner is shown and the request sent even when building the JSON threw, in which
        // case parms has no "Request" entry.
        hud.show();
        /**
         * Execute the request on the basis of request type.
         **/
        execute(Request.Method.POST, AppController.domainName, parms, "validateMerchantAEPS");
    }
}
