/*
 * Shows a remitter's beneficiaries and runs the money-transfer actions on them. Each resume posts
 * a RemitterDetails request, and the response handler, which switches on the tag passed to
 * execute, turns the reply into per-beneficiary text rows. It then installs a fresh adapter whose
 * click callback either starts OTP verification (type 1) or opens the transfer dialog (type 2).
 * The transfer dialog can fetch a surcharge quote and, after a confirmation prompt, post the
 * transfer. All calls share one progress HUD field and the credentials read from preferences, and
 * they read the customer mobile from AppController.dataBeanX3.
 */
package com.ElleLix.New_update.dmt_fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ElleLix.Activitys.RegistrationVerify;
import com.ElleLix.Controller.AppController;
import com.ElleLix.New_update.Dmt3AddBeneficiaryRegistration;
import com.ElleLix.New_update.adapter.DMT3ListRecyclerAdapter;
import com.ElleLix.New_update.dmt_model.DmtThreeRemitterDetails;
import com.ElleLix.R;
import com.ElleLix.Utils.BaseFragment;
import com.ElleLix.Utils.BeneficiryClickListner;
import com.ElleLix.Utils.PrefManager;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.jaredrummler.materialspinner.MaterialSpinnerAdapter;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests go through the inherited execute call with a tag, and replies arrive in the overridden
 * onResponseHandler, which switches on that same string, so every tag used in execute must match a
 * case there.
 */
public class DMT3BeneficiaryFragment extends BaseFragment {
    private TextView getSurcharge;
    /**
     * Last surcharge quote from a GetSurchargeAmount reply; it is also copied to
     * AppController.surchargeAmt.
     */
    private String surchargeAmt;
    /**
     * Login credentials loaded from PrefManager in bindViews and sent in every request body.
     */
    String Password, UserID;

    private Context context;
    /**
     * surchargeLayout and surchargeValue are rebound each time the transfer dialog is built, so
     * the surcharge reply always writes into the most recently opened dialog.
     */
    private LinearLayout surchargeLayout, layoutverified, layoutverify;
    private TextView surchargeValue;
    /**
     * Transfer amount parsed in the Transfer click handler; the range check and the request body
     * both read this same value.
     */
    private int amt;
    /**
     * benifMobile and benifAc are captured on a verify click and read later, when the OTP reply
     * arrives, to pass into RegistrationVerify; a second verify click before that reply overwrites
     * them.
     */
    private String remittorMobie, benifMobile, benifAc;
    /**
     * Body of the pending fund transfer, kept as a field because the confirmation dialog's Yes
     * handler posts it later.
     */
    private HashMap<String, String> params;
    RecyclerView recyclerView;
    DmtThreeRemitterDetails remitterDetails;
    /**
     * Shared progress indicator: every response and error handler dismisses whichever instance was
     * assigned last, so each request path builds a new one into this field before showing it.
     */
    KProgressHUD hud;
    /**
     * Builder for the confirmation prompt only; the transfer form uses a local builder with the
     * same name.
     */
    private AlertDialog.Builder builder;
    private FloatingActionButton fb_add_benif;
    /**
     * The transfer form dialog; both buttons of the confirmation prompt dismiss it.
     */
    private AlertDialog alertDialog;
    LinearLayoutManager linearLayoutManager;
    /*-----------------Adapter------------------------*/
    private DMT3ListRecyclerAdapter expListAdapter;

    List<String> childList;
    /**
     * parentList holds beneficiary names in response order, and parentListItems maps each name to
     * its rows; the LinkedHashMap keeps that order, and two beneficiaries with the same name share
     * one key, so the later rows replace the earlier ones.
     */
    List<String> parentList = new ArrayList<>();
    Map<String, List<String>> parentListItems;
    int previousGroup = -1;
    private List<String> fundTypeList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_dmt3_beneficiary, container, false);
        bindViews(rootView);

        // Adding a beneficiary happens in a separate activity; the list is reloaded by onResume
        // when this fragment resumes.
        fb_add_benif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), Dmt3AddBeneficiaryRegistration.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }
        });

        return rootView;
    }


    /**
     * Reads the remitter mobile from the fragment arguments, so the fragment must be created with
     * a bundle holding RemittorMobile, and a missing bundle throws here. Also loads credentials
     * and prepares the HUD that the first response dismisses.
     */
    private void bindViews(View rootView) {
        Bundle bundle = getArguments();
        remittorMobie = bundle.getString("RemittorMobile");
        recyclerView = rootView.findViewById(R.id.expandableListView1);
        fb_add_benif = rootView.findViewById(R.id.fb_add_benif);
        parentListItems = new LinkedHashMap<>();

        context = getActivity();
        PrefManager prefManager = new PrefManager(getActivity());
        HashMap<String, String> user = prefManager.getUserDetails();
        UserID = user.get("userId");
        Password = user.get("password");

        // The HUD is created but not shown before the onResume request; the handler's dismiss
        // still runs on it.
        hud = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait...")
                .setMaxProgress(100);
        hud.setProgress(90);
    }

    private void loadChild(String[] mobileArray) {
        childList = new ArrayList<>();
        for (String model : mobileArray)
            childList.add(model);
    }

    /**
     * Reloads the remitter and its beneficiaries every time the fragment resumes, including on
     * return from the add or verify screens. The body is one JSON string under the form key
     * Request, and if a put throws, the partly filled object is still sent.
     */
    @Override
    public void onResume() {
        super.onResume();

        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("MethodName", "RemitterDetails");
            jsonRequest.put("UserID", UserID);
            jsonRequest.put("Password", Password);
            jsonRequest.put("Mobile", remittorMobie);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("Request", jsonRequest.toString());

        execute(Request.Method.POST, AppController.domainDmt3, params, "GetRemitterDetails");
    }

    /**
     * Dismisses the HUD first for every tag, then branches on the tag. A JSON parsing error is
     * only printed and leaves the screen as it was.
     */
    @Override
    public void onResponseHandler(String response, String tag) {
        hud.dismiss();
        Log.d("Response String", response);

        switch (tag) {
            case "GetRemitterDetails":
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Two status levels: the outer statuscode must be TXN, and the inner data
                    // statuscode must be 001 or 003 for the list to be built. Any other inner code
                    // shows the outer status text, and a non-TXN outer code does nothing beyond
                    // the HUD dismiss.
                    if (jsonObject.getString("statuscode").equals("TXN")) {
                        DmtThreeRemitterDetails mResponse = new Gson().fromJson(response, DmtThreeRemitterDetails.class);
                        if (mResponse.getData().getStatuscode().equals("001") || mResponse.getData().getStatuscode().equals("003")) {
                            // AppController.dataBeanX3 is updated here only when it already holds
                            // a value, so it must have been set before the OTP and transfer
                            // actions read its customer mobile.
                            if (AppController.dataBeanX3 != null) {
                                AppController.dataBeanX3 = mResponse.getData();
                            }
                            // Parsed a second time from the same JSON into the field that backs
                            // the loop below.
                            remitterDetails = new Gson().fromJson(response, DmtThreeRemitterDetails.class);

                            // Cleared before refilling so that repeated resumes do not stack
                            // duplicate entries.
                            parentList.clear();
                            parentListItems.clear();
                            if (remitterDetails.getData().getDataBenif() != null) {
                                for (int i = 0; i < remitterDetails.getData().getDataBenif().size(); i++) {
                                    // Each beneficiary yields six rows: five labelled fields, then
                                    // a status row. Example: status "0" gives a last row of
                                    // Verify, and any other status, such as "1", gives Verified.
                                    childList = new ArrayList<>();
                                    parentList.add(remitterDetails.getData().getDataBenif().get(i).getBenename());

                                    childList.add("Name: " + remitterDetails.getData().getDataBenif().get(i).getBenename());
                                    childList.add("Mobile: " + remitterDetails.getData().getDataBenif().get(i).getBenemobile());
                                    childList.add("Account Number: " + remitterDetails.getData().getDataBenif().get(i).getBeneaccno());
                                    childList.add("Bank Name: " + remitterDetails.getData().getDataBenif().get(i).getBankname());
                                    childList.add("IFSC Code: " + remitterDetails.getData().getDataBenif().get(i).getIfsc());
                                    if (remitterDetails.getData().getDataBenif().get(i).getStatus().equals("0")) {
                                        childList.add("Verify");
                                    } else {
                                        childList.add("Verified");
                                    }
                                    // parentList.get(i) is this beneficiary's name because the
                                    // list was cleared above and gets exactly one add on each
                                    // pass.
                                    parentListItems.put(parentList.get(i), childList);
                                }
                            }
                            else {
                                // An absent list still falls through to install the adapter below.
                                Toast.makeText(getActivity(), "Beneficiary List not available", Toast.LENGTH_SHORT).show();
                            }

                            // A new layout manager and a new adapter are installed on every
                            // successful load; the adapter is built from the activity and the
                            // click listener.
                            linearLayoutManager = new LinearLayoutManager(getActivity());
                            recyclerView.setLayoutManager(linearLayoutManager);
                            expListAdapter = new DMT3ListRecyclerAdapter(getActivity(), new BeneficiryClickListner() {
                                @Override
                                public void onBenifClick(int clickType, DmtThreeRemitterDetails.DataBeanX.DataBeanBenif dataBeanBenif) {
                                    // clickType 2 opens the transfer dialog for the clicked
                                    // beneficiary. clickType 1 stores its account and mobile,
                                    // which the sendotpverifyBen branch later forwards, and
                                    // requests an OTP. Other values are ignored.
                                    if (clickType == 2) {
                                        CallDialogFundTransfer(dataBeanBenif);
                                    } else if (clickType == 1) {
                                        benifAc = dataBeanBenif.getBeneaccno();
                                        benifMobile = dataBeanBenif.getBenemobile();
                                        CallAPISendOTP();
                                    }

                                }

                            });
                            recyclerView.setAdapter(expListAdapter);

                        } else {
                            Toast.makeText(getActivity(), jsonObject.getString("status"), Toast.LENGTH_SHORT).show();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            // Every statuscode, whether ERR, TXN or another, shows the data field as a toast; the
            // beneficiary list is not reloaded after a transfer.
            case "FundTransfer":
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("statuscode").equals("ERR")) {
                        Toast.makeText(context, jsonObject.getString("data"), Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.getString("statuscode").equals("TXN")) {

                        Toast.makeText(context, jsonObject.getString("data"), Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(context, jsonObject.getString("data"), Toast.LENGTH_SHORT).show();

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            // Only a TXN reply updates the dialog: the surcharge goes into the views captured when
            // the current transfer dialog was built.
            case "GetSurchargeAmount":
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("statuscode").equals("TXN")) {

                        JSONObject dataBean = jsonObject.getJSONObject("data");
                        surchargeAmt = dataBean.getString("surcharge");
                        AppController.surchargeAmt = surchargeAmt;
                        Log.d("Surcharge Amount", surchargeAmt);
                        surchargeLayout.setVisibility(View.VISIBLE);
                        surchargeValue.setText(surchargeAmt);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // The reply's data is an array whose first element carries StatusCode and Message. A
            // StatusCode other than 000 (compared case-insensitively) opens RegistrationVerify
            // with the beneficiary saved at click time, and 000 shows nothing. A non-TXN reply
            // toasts the first element's Message.
            case "sendotpverifyBen":
                try {
                    JSONObject response1 = new JSONObject(response);

                    if (response1.getString("statuscode").equals("TXN")) {

                        JSONObject dataBean = response1.getJSONArray("data").getJSONObject(0);
                        if (!dataBean.getString("StatusCode").equalsIgnoreCase("000")) {
                            Intent intent = new Intent(context, RegistrationVerify.class);
                            intent.putExtra("BeneAccountNum", benifAc);
                            intent.putExtra("BeneMobile", benifMobile);
                            intent.putExtra("Verify", "VerifyNow1");
                            intent.putExtra("verifyType", "Beneficiry");
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            context.startActivity(intent);

                            Toast.makeText(context, dataBean.getString("Message"), Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        JSONObject dataBean = response1.getJSONArray("data").getJSONObject(0);
                        Toast.makeText(context, dataBean.getString("Message"), Toast.LENGTH_SHORT).show();

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Sends the OTP request for the remitter's mobile from AppController.dataBeanX3, not the
     * beneficiary's; the beneficiary account and mobile wait in fields until the reply. A fresh
     * HUD replaces the field before it is shown, so the handler dismisses this one.
     */
    private void CallAPISendOTP() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("MethodName", "sendotpverify");
            jsonObject.put("UserID", UserID);
            jsonObject.put("Password", Password);
            jsonObject.put("Mobile", AppController.dataBeanX3.getCustmobile());

            HashMap<String, String> params = new HashMap<>();
            params.put("Request", jsonObject.toString());

            hud = KProgressHUD.create(context)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("Please wait...")
                    .setMaxProgress(100);
            hud.setProgress(90);
            hud.show();
            execute(Request.Method.POST, AppController.domainDmt3, params, "sendotpverifyBen");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the transfer form for one beneficiary, with an amount field, a transaction PIN field,
     * a surcharge button and a transfer button. The surcharge views are stored in fields so that
     * the GetSurchargeAmount reply can fill them.
     */
    private void CallDialogFundTransfer(DmtThreeRemitterDetails.DataBeanX.DataBeanBenif benBean) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.dmt3_fund_transfer, null);
        builder.setView(dialogLayout);
        getSurcharge = dialogLayout.findViewById(R.id.btn_getsurcharge);
        surchargeLayout = dialogLayout.findViewById(R.id.surchargeLayout);
        surchargeValue = dialogLayout.findViewById(R.id.surchargeValue);
        TextInputEditText edtTransferAmt = dialogLayout.findViewById(R.id.inputAmt);

        // The amount text is sent exactly as typed, without parsing. When the field is empty the
        // request is skipped with a toast, although the body and the HUD have already been built.
        getSurcharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("MethodName", "getsurchargeamount");
                    jsonObject.put("UserID", UserID);
                    jsonObject.put("Password", Password);
                    jsonObject.put("Amount", edtTransferAmt.getText().toString());

                    HashMap<String, String> params = new HashMap<>();
                    params.put("Request", jsonObject.toString());

                    hud = KProgressHUD.create(context)
                            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                            .setLabel("Please wait...")
                            .setMaxProgress(100);
                    hud.setProgress(90);

                    if (edtTransferAmt.getText().toString().length() > 0) {
                        hud.show();
                        execute(Request.Method.POST, AppController.domainDmt3, params, "GetSurchargeAmount");
                    } else {

                        Toast.makeText(context, "Please Enter Amount", Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        TextInputEditText edtTransactionPassword = dialogLayout.findViewById(R.id.input_transPass);
        // Numeric keypad with masked characters for the transaction PIN.
        edtTransactionPassword.setInputType(InputType.TYPE_CLASS_NUMBER);
        edtTransactionPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());

        Button btnTransfer = dialogLayout.findViewById(R.id.btnTransfer);
        // Checks run in this order: the amount must be present and parse as an int, the PIN must
        // be non-empty, and the amount must lie in 10..25000 inclusive. Each failure returns
        // before any request; for example, 9 or 25001 is rejected with a toast, while 25000
        // passes.
        btnTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(edtTransferAmt.getText().toString())) {
                    try {
                        // Trimmed before parsing, so surrounding spaces are accepted; non-digits
                        // or values beyond the int range throw NumberFormatException and set the
                        // field error.
                        amt = Integer.parseInt(edtTransferAmt.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        edtTransferAmt.setError("Enter Amount Range between Rs 10 to Rs 5000");
                        return;
                    }
                } else {
                    edtTransferAmt.setError("Enter Amount Range between Rs 10 to Rs 5000");
                    return;
                }

                if (!TextUtils.isEmpty(edtTransactionPassword.getText().toString())) {
                    String tPassword = edtTransactionPassword.getText().toString().trim();

                    if (amt < 10 || amt > 25000) {
                        Toast.makeText(context, "Enter Amount Range between Rs 10 to Rs 5000", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Each press of Transfer that passes the checks creates a new random GUID, so
                    // two presses send two different GUIDs.
                    String guid = UUID.randomUUID().toString();

                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("MethodName", "fundtransfer");
                        jsonObject.put("UserID", UserID);
                        jsonObject.put("Password", Password);
                        jsonObject.put("amount", String.valueOf(amt));
                        // The BankName key carries the bank id, not the bank name.
                        jsonObject.put("BankName", benBean.getBankid());
                        jsonObject.put("ifsc", benBean.getIfsc());
                        jsonObject.put("BeneName", benBean.getBenename());
                        jsonObject.put("BeneAccount", benBean.getBeneaccno());
                        jsonObject.put("BeneMobile", benBean.getBenemobile());
                        jsonObject.put("CustomerMobile", AppController.dataBeanX3.getCustmobile());
                        jsonObject.put("GUID", guid);
                        jsonObject.put("TransactionPassword", tPassword);

                        // Stored in the field so that the Yes handler, which runs later, posts
                        // exactly this body.
                        params = new HashMap<>();
                        params.put("Request", jsonObject.toString());

                        hud = KProgressHUD.create(context)
                                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                                .setLabel("Please wait...")
                                .setMaxProgress(100);
                        hud.setProgress(90);

                        // Uses the Material alert theme on API 21 and above, and the default
                        // dialog theme below that.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            DMT3BeneficiaryFragment.this.builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert);
                        } else {
                            DMT3BeneficiaryFragment.this.builder = new AlertDialog.Builder(context);
                        }
                        DMT3BeneficiaryFragment.this.builder.setTitle("Fund Transfer")
                                .setMessage("Are you sure you want to fund transfer?")
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Yes closes the transfer form, shows the HUD and posts
                                        // the body; the reply arrives under the FundTransfer tag.
                                        alertDialog.dismiss();
                                        hud.show();

                                        execute(Request.Method.POST, AppController.domainDmt3, params, "FundTransfer");
                                    }
                                })
                                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // No closes both the prompt and the transfer form, so
                                        // retrying means reopening the dialog from the list.
                                        alertDialog.dismiss();
                                        dialog.dismiss();
                                    }
                                })
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .show();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    edtTransactionPassword.setError("Enter Valid Transaction Password");
                    return;
                }
            }
        });

        fundTypeList.clear();





        MaterialSpinnerAdapter<String> spinnerArrayAdapter = new MaterialSpinnerAdapter<String>(context, fundTypeList);


        // Uses the local builder declared at the top of this method; the field of the same name
        // belongs to the confirmation prompt.
        alertDialog = builder.create();
        alertDialog.show();
    }



    /**
     * Any network error dismisses the current HUD and shows the same timeout message, whatever the
     * error type.
     */
    @Override
    public void onErrorResponseHandler(VolleyError error) {
        hud.dismiss();
        Log.e("Volley Error", error.toString());
        Toast.makeText(getActivity(), "Connection Timeout Error !Connect After Some Time", Toast.LENGTH_SHORT).show();
    }
}
