/*
 * Shows a remitter's saved bank beneficiaries in a list and lets the user add one, delete one or
 * send money to one. Every server call goes through the inherited execute method as a POST to
 * AppController.domainDmtNew with a single "Request" parameter holding JSON, plus a tag string.
 * Replies come back to onResponseHandler, which switches on that tag to pick the handler, so each
 * tag passed to execute must match a case label exactly. The list is fetched in onResume and
 * fetched again after a successful delete. The fund-transfer dialog writes its views into fields
 * that the surcharge reply later updates.
 */
package com.ElleLix.dmtNew.dmt_fragment;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ElleLix.Controller.AppController;
import com.ElleLix.R;
import com.ElleLix.Utils.BaseFragment;
import com.ElleLix.Utils.DialoInterfaceClickListner;
import com.ElleLix.Utils.PrefManager;
import com.ElleLix.Utils.Utility;
import com.ElleLix.dmtNew.Activity.DmtNewAddBeneficiaryRegistration;
import com.ElleLix.dmtNew.DmtNewBeneficiry2ClickListner;
import com.ElleLix.dmtNew.Model.DmtNewBeneficiaryDeleteResponseBean;
import com.ElleLix.dmtNew.Model.DmtNewGetBeneficaryResponseBean;
import com.ElleLix.dmtNew.adapter.DMTNewListRecyclerAdapter;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DMTNewBeneficiaryFragment extends BaseFragment {

    /**
     * Created as an insertion-ordered map in bindViews and emptied on each list reload.
     */
    Map<String, List<String>> parentListItems;
    List<String> parentList = new ArrayList<>();
    List<String> childList;
    LinearLayoutManager linearLayoutManager;
    RecyclerView recyclerView;
    /**
     * Starts at -1, meaning no group.
     */
    int previousGroup = -1;
    private HashMap<String, String> params;

    private FloatingActionButton fb_add_benif;
    private Context context;
    /**
     * Amount parsed from the transfer dialog and kept here between the parse and the range check.
     */
    private int amt;
    private DMTNewListRecyclerAdapter expListAdapter;

    private List<String> fundTypeList = new ArrayList<>();
    String UserID;
    /**
     * Filled from the fragment arguments, while the list and transfer requests read
     * AppController.remittorMobile instead.
     */
    private String remittorMobie;
    KProgressHUD hud;
    private String benifMobile;
    private String benifAc;
    /**
     * Builder for the yes/no confirmation shown before a transfer; a new one is made on each
     * Transfer click.
     */
    private AlertDialog.Builder builder;
    /**
     * The fund-transfer form dialog, assigned when the form is shown and dismissed from the
     * confirmation and message-dialog buttons.
     */
    private AlertDialog alertDialog;
    String Password;
    private LinearLayout surchargeLayout;
    private TextView surchargeValue;
    private TextView getSurcharge;
    /**
     * Last surcharge returned by the server; it is also copied into the static
     * AppController.surchargeAmt.
     */
    private String surchargeAmt;
    private ImageView imageview_alert;
    private TextView accountno_alert;
    private TextView name_alert;
    private LinearLayout layoutverify;
    private LinearLayout layoutverified;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dmt_new_fragment_beneficiary, container, false);
        bindViews(v);

        fb_add_benif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the add-beneficiary screen; when the user comes back, onResume reloads the
                // list, so a newly added beneficiary appears.
                Intent intent = new Intent(getActivity(), DmtNewAddBeneficiaryRegistration.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

        return v;
    }


    /**
     * Reads the fragment arguments, the views and the stored login, which every request below
     * sends as UserID and Password. The fragment must be created with an arguments bundle, since
     * getArguments() returning null would make the first line throw.
     */
    private void bindViews(View v) {
        remittorMobie = getArguments().getString("RemittorMobile");
        recyclerView = (RecyclerView) v.findViewById(R.id.expandableListView1);
        fb_add_benif = (FloatingActionButton) v.findViewById(R.id.fb_add_benif);
        parentListItems = new LinkedHashMap<>();
        context = getActivity();
        PrefManager user = new PrefManager(getActivity());
        // get user data from session
        HashMap<String, String> sharedPrefs = user.getUserDetails();
        UserID = sharedPrefs.get("userId");
        Password = sharedPrefs.get("password");

        // A single spinner HUD is built once and reused, shown before requests and dismissed at
        // the start of every reply or error handler.
        hud = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait...")
                .setMaxProgress(100);
        hud.setProgress(90);
    }


    /**
     * Copies the given array into a fresh childList, dropping the old one; an empty array gives an
     * empty list.
     */
    private void loadChild(String[] mobileModels) {
        childList = new ArrayList<>();
        for (String model : mobileModels)
            childList.add(model);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the fragment becomes visible, including on return from the
        // add-beneficiary screen, so the list always reflects the server.
        CallAPIBeneficiry();

    }

    /**
     * Builds the getbeneficiarydetails request; the reply is handled under the tag
     * "getbeneficiarydetailss", and the spelling must match the case label in onResponseHandler.
     */
    private void CallAPIBeneficiry() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("MethodName", "getbeneficiarydetails");
            jsonObject.put("Mobile", AppController.remittorMobile);
            jsonObject.put("UserID", UserID);
            jsonObject.put("Password", Password);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("Request", jsonObject.toString());
        execute(Request.Method.POST, AppController.domainDmtNew, params, "getbeneficiarydetailss");
    }


    @Override
    public void onResponseHandler(String response, String error) {
        hud.dismiss();
        Log.d("Response String", response);
        switch (error) {
            case "getbeneficiarydetailss": {
                JSONObject jObj = null;
                try {
                    jObj = new JSONObject(response);
                    // Any statuscode other than "TXN" leaves the current list on screen unchanged.
                    if (jObj.getString("statuscode").equals("TXN")) {
                        DmtNewGetBeneficaryResponseBean dmtgetBeneResponseBean = new Gson().fromJson(response, DmtNewGetBeneficaryResponseBean.class);
                        // Lists and the adapter are cleared before checking the data, so a TXN
                        // reply with no rows or a non-001 status shows an empty list.
                        parentList.clear();
                        parentListItems.clear();
                        linearLayoutManager = new LinearLayoutManager(getActivity());
                        recyclerView.setLayoutManager(linearLayoutManager);
                        recyclerView.setAdapter(null);
                        if (dmtgetBeneResponseBean.getData() != null && dmtgetBeneResponseBean.getData().size() > 0) {
                            // Only the status of the first row decides whether the whole list is
                            // shown, so with a first row of "002" nothing appears even if later
                            // rows are "001".
                            if (dmtgetBeneResponseBean.getData().get(0).getSTS_CODE().equalsIgnoreCase("001")) {
                                expListAdapter = new DMTNewListRecyclerAdapter(getActivity(), new DmtNewBeneficiry2ClickListner() {
                                    @Override
                                    public void onBenifClick(int type, DmtNewGetBeneficaryResponseBean.DataBean dataBean) {
                                        // The adapter reports type 2 for a transfer tap and type 1
                                        // for a delete tap; any other type is ignored.
                                        if (type == 2) {
                                            CallDialogFundTransfer(dataBean);
                                        } else if (type == 1) {
                                            benifAc = dataBean.getBeneaccno();
                                            benifMobile = dataBean.getBenemobile();


                                            DeleteBeneficiry(dataBean);
                                        }

                                    }
                                }, dmtgetBeneResponseBean.getData());
                                recyclerView.setAdapter(expListAdapter);
                            }
                        }

                    }
                } catch (JSONException je) {
                    je.printStackTrace();
                }
                break;
            }

            // Transfer reply: "ERR" and "DE_002" get a blocking dialog that the user must
            // acknowledge, and any other status code, success included, only gets a short toast
            // with the server's status text.
            case "FundTransfer": {
                JSONObject jObj = null;
                try {
                    jObj = new JSONObject(response);
                    if (jObj.getString("statuscode").equals("ERR")) {
                        showDialogM(jObj.getString("status"));
                    } else if (jObj.getString("statuscode").equals("DE_002")) {
                        showDialogM(jObj.getString("status"));
                    } else {
                        Toast.makeText(context, jObj.getString("status"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException je) {
                    je.printStackTrace();
                }
                break;
            }

            // Surcharge reply: on "TXN" the value from data.surcharge is shown in the surcharge
            // row of the most recently opened transfer dialog, because the view fields are
            // reassigned each time that dialog opens.
            case "GetSurchargeAmount":
                JSONObject jObj = null;
                try {
                    jObj = new JSONObject(response);
                    if (jObj.getString("statuscode").equals("TXN")) {
                        JSONObject dataObj = jObj.getJSONObject("data");
                        AppController.surchargeAmt = surchargeAmt = dataObj.getString("surcharge");
                        Log.d("Surcharge Amount", surchargeAmt);
                        surchargeLayout.setVisibility(View.VISIBLE);
                        surchargeValue.setText(surchargeAmt);
                    }
                } catch (JSONException je) {
                    je.printStackTrace();
                }
                break;

            // Delete reply: on "TXN" with a first-row STS_CODE of "001" the list is fetched again,
            // which also removes the deleted row. Otherwise the message from the first row of the
            // data array is toasted.
            case "deleteBeneficiry":
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("statuscode").equals("TXN")) {
                        DmtNewBeneficiaryDeleteResponseBean dmtNewBeneficiaryDeleteResponseBean = new Gson().fromJson(response, DmtNewBeneficiaryDeleteResponseBean.class);
                        if (dmtNewBeneficiaryDeleteResponseBean.getData().get(0).getSTS_CODE().equalsIgnoreCase("001")) {
                            CallAPIBeneficiry();
                        } else {
                            Toast.makeText(context, "" + dmtNewBeneficiaryDeleteResponseBean.getData().get(0).getMESSAGE(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Failure replies are read as raw JSON with a capitalised "Message" key
                        // rather than through the response bean.
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        JSONObject jobData = jsonArray.getJSONObject(0);
                        Toast.makeText(context, jobData.getString("Message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }

    }


    /**
     * Shows a server message with a single Ok button, whose handler dismisses the transfer form
     * held in alertDialog.
     */
    private void showDialogM(String msg) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setMessage(msg);
        alertDialogBuilder.setNegativeButton("Ok",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        alertDialog.dismiss();
                    }
                });

        alertDialogBuilder.show();
    }


    /**
     * Builds and shows the transfer form for one beneficiary, with name, account number and image,
     * an amount field, a surcharge lookup and a transaction password. The Transfer button
     * validates the input and then asks for confirmation before sending.
     */
    private void CallDialogFundTransfer(DmtNewGetBeneficaryResponseBean.DataBean dataBeanBenif) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
        View mView = getActivity().getLayoutInflater().inflate(R.layout.dmt_new_fund_transfer, null);
        mBuilder.setView(mView);
        getSurcharge = (TextView) mView.findViewById(R.id.btn_getsurcharge);
        surchargeLayout = (LinearLayout) mView.findViewById(R.id.surchargeLayout);
        surchargeValue = (TextView) mView.findViewById(R.id.surchargeValue);

        imageview_alert = (ImageView) mView.findViewById(R.id.imageview_alert);
        accountno_alert = (TextView) mView.findViewById(R.id.accountno_alert);
        name_alert = (TextView) mView.findViewById(R.id.name_alert);

        name_alert.setText(dataBeanBenif.getBenename());
        accountno_alert.setText("Account No." + dataBeanBenif.getBeneaccno());
        // Glide loads the beneficiary image from the URL in the row into the dialog's image view.
        Glide.with(context).load(dataBeanBenif.getURL()).into(imageview_alert);

        TextInputEditText edtTransferAmt = (TextInputEditText) mView.findViewById(R.id.inputAmt);
        // The surcharge request is built first but only sent when the amount field is non-empty;
        // the amount text goes to the server as typed, without parsing.
        getSurcharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("MethodName", "getsurchargeamount");
                    jsonObject.put("UserID", UserID);
                    jsonObject.put("Password", Password);
                    jsonObject.put("Amount", edtTransferAmt.getText().toString());

                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("Request", jsonObject.toString());

                    if (edtTransferAmt.getText().toString().length() > 0) {
                        hud.show();
                        execute(Request.Method.POST, AppController.domainDmtNew, params, "GetSurchargeAmount");
                    } else {
                        Toast.makeText(context, "Please Enter Amount", Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        TextInputEditText edtTransactionPassword = (TextInputEditText) mView.findViewById(R.id.input_transPass);
        // Number input plus a password transformation gives a masked numeric PIN field.
        edtTransactionPassword.setInputType(InputType.TYPE_CLASS_NUMBER);
        edtTransactionPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());

        Button btnTransfer = (Button) mView.findViewById(R.id.btnTransfer);
        btnTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(edtTransferAmt.getText().toString())) {
                    // Only emptiness is checked first, so a non-numeric or out-of-int-range amount
                    // makes parseInt throw NumberFormatException, which is shown as an error on
                    // the field.
                    Integer int_value;
                    try {
                        int_value = Integer.parseInt(edtTransferAmt.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        edtTransferAmt.setError("Enter Amount Range between Rs 10 to Rs 5000");
                        return;
                    }
                    amt = int_value;
                    if (!TextUtils.isEmpty(edtTransactionPassword.getText().toString())) {
                        String trnsPass = edtTransactionPassword.getText().toString().trim();
                        // Accepted range is 10 to 25000 inclusive: for example "9" shows the range
                        // toast, while "500" builds the sendmoney request and opens the
                        // confirmation.
                        if (amt >= 10 && amt <= 25000) {
                            String transId = UUID.randomUUID().toString();
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("MethodName", "sendmoney");
                                jsonObject.put("UserID", UserID);
                                jsonObject.put("Password", Password);
                                // The parsed integer is sent back as a string, so input such as "
                                // 0500 " goes out as "500".
                                jsonObject.put("amount", String.valueOf(amt));
                                jsonObject.put("beneficiaryIFSC", dataBeanBenif.getIFSC());
                                jsonObject.put("BeneName", dataBeanBenif.getBenename());
                                jsonObject.put("beneficiaryAccount", dataBeanBenif.getBeneaccno());
                                jsonObject.put("CustomerMobile", AppController.remittorMobile);
                                jsonObject.put("TransactionPassword", trnsPass);

                                // Stored in the field so the confirmation's Yes handler, which
                                // runs later, sends this exact request; each Transfer click
                                // replaces it.
                                params = new HashMap<String, String>();
                                params.put("Request", jsonObject.toString());

                                // On Lollipop and above the confirmation uses the Material alert
                                // theme; older devices get the default dialog style.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    builder = new AlertDialog.Builder(context,
                                            android.R.style.Theme_Material_Dialog_Alert);
                                } else {
                                    builder = new AlertDialog.Builder(context);
                                }
                                builder.setTitle("Fund Transfer")
                                        .setMessage("Are you sure you want to fund transfer?")
                                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                // Closes the transfer form before sending, so the
                                                // reply is shown over the list and not over the
                                                // form.
                                                alertDialog.dismiss();
                                                hud.show();
                                                execute(Request.Method.POST, AppController.domainDmtNew, params, "FundTransfer");
                                            }
                                        })
                                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                // Both the transfer form and the confirmation are
                                                // closed, so cancelling discards the entered amount
                                                // and PIN.
                                                alertDialog.dismiss();
                                                dialog.dismiss();
                                            }
                                        })
                                        .setIcon(android.R.drawable.ic_dialog_alert).show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(context, "Enter Amount Range between Rs 10 to Rs 5000", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        edtTransactionPassword.setError("Enter Valid Transaction Password");
                    }
                } else {
                    edtTransferAmt.setError("Enter Amount Range between Rs 10 to Rs 5000");
                }

            }

        });


        fundTypeList.clear();
        MaterialSpinnerAdapter<String> dataAdapter = new MaterialSpinnerAdapter<String>(context, fundTypeList);

        alertDialog = mBuilder.create();
        alertDialog.show();

    }

    @Override
    public void onErrorResponseHandler(VolleyError error) {
        hud.dismiss();
        Log.e("Volley Error", error.toString());
        Toast.makeText(getActivity(), "Connection Timeout Error !Connect After Some Time", Toast.LENGTH_SHORT).show();

    }


    /**
     * Asks for confirmation first; only a positive answer (istransfer true) sends
     * removebeneficiaryaccount with the beneficiary's ID, and the reply is handled under the
     * "deleteBeneficiry" tag.
     */
    private void DeleteBeneficiry(DmtNewGetBeneficaryResponseBean.DataBean dataBeanBenif) {
        Utility.getInstance().showDialogAlert(context, "Are you sure?", "Do you want to delete Beneficiary !", "No", "Yes", new DialoInterfaceClickListner() {
            @Override
            public void onclick(boolean istransfer, String tag) {
                if (istransfer) {
                    hud.show();
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("MethodName", "removebeneficiaryaccount");
                        jsonObject.put("BENEFICIARYID", dataBeanBenif.getBENEFICIARYID());
                        jsonObject.put("UserID", UserID);
                        jsonObject.put("Password", Password);
                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("Request", jsonObject.toString());
                        hud.show();
                        execute(Request.Method.POST, AppController.domainDmtNew, params, "deleteBeneficiry");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


}
