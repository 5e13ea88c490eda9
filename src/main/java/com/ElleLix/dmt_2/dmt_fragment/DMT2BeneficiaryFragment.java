/*
 * Shows a remitter's beneficiaries in a RecyclerView and lets the user delete one or send money to
 * one, all through the DMT2 endpoint using BaseFragment's execute and onResponseHandler pair.
 * Every request posts one "Request" form field holding a JSON string with a MethodName and the
 * stored UserID and Password. Each request also carries a tag that onResponseHandler maps to a
 * branch. The list is fetched again on every onResume and after a confirmed delete. The transfer
 * dialog's surcharge views are kept in fields so the surcharge response can fill them in.
 * bindViews runs in onCreateView, before onResume, so credentials and the HUD exist before the
 * first request.
 */
package com.ElleLix.dmt_2.dmt_fragment;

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

import com.ElleLix.Controller.AppController;
import com.ElleLix.R;
import com.ElleLix.Utils.BaseFragment;
import com.ElleLix.Utils.DialoInterfaceClickListner;
import com.ElleLix.Utils.PrefManager;
import com.ElleLix.Utils.Utility;
import com.ElleLix.dmt_2.Activity.Dmt2AddBeneficiaryRegistration;
import com.ElleLix.dmt_2.Beneficiry2ClickListner;
import com.ElleLix.dmt_2.Model.BeneficiaryDeleteResponseBean;
import com.ElleLix.dmt_2.Model.GetBeneficaryResponseBean;
import com.ElleLix.dmt_2.adapter.DMT2ListRecyclerAdapter;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DMT2BeneficiaryFragment extends BaseFragment {
    List<String> parentList = new ArrayList<>();
    List<String> childList;
    Map<String, List<String>> parentListItems;
    int previousGroup = -1;
    KProgressHUD hud;
    private List<String> fundTypeList = new ArrayList<String>();

    private FloatingActionButton fb_add_benif;
    RecyclerView recyclerView;

    private Context context;
    /**
     * Read from PrefManager in bindViews and copied into the JSON body of every request this
     * fragment sends.
     */
    String UserID, Password;
    /**
     * Holds the sendmoney request built when Transfer is pressed, so the confirmation's Yes
     * handler posts exactly what was validated before the confirmation appeared.
     */
    private HashMap<String, String> params;
    private AlertDialog.Builder builder;
    /**
     * The transfer dialog most recently opened by CallDialogFundTransfer; the confirmation buttons
     * dismiss whatever this field holds at that moment.
     */
    private AlertDialog alertDialog;
    private DMT2ListRecyclerAdapter expListAdapter;
    private String benifMobile, benifAc;

    LinearLayoutManager linearLayoutManager;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dmt3_beneficiary, container, false);
        bindViews(view);
        fb_add_benif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the add-beneficiary screen; when the user comes back, onResume fetches the
                // list again, so a newly added beneficiary shows up without extra code here.
                Intent menu1 = new Intent(getActivity(), Dmt2AddBeneficiaryRegistration.class);
                menu1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(menu1);

            }
        });
        return view;

    }

    private void bindViews(View view) {
        // The fragment must be created with an arguments Bundle; without one, getString is called
        // on null and view creation fails.
        Bundle bundle = this.getArguments();
        remittorMobie = bundle.getString("RemittorMobile");

        recyclerView = (RecyclerView) view.findViewById(R.id.expandableListView1);
        fb_add_benif = (FloatingActionButton) view.findViewById(R.id.fb_add_benif);
        parentListItems = new LinkedHashMap<>();
        context = getActivity();
        PrefManager session = new PrefManager(getActivity());
        HashMap<String, String> user = session.getUserDetails();
        UserID = user.get("userId");
        Password = user.get("password");
        // One HUD is built here and reused for every request; the response and error handlers both
        // dismiss it.
        hud = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait...")
                .setMaxProgress(100);
        hud.setProgress(90);

    }

    private void loadChild(String[] mobileArray) {
        childList = new ArrayList<String>();
        for (String model : mobileArray)
            childList.add(model);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first display and each return from another screen,
        // so the list is always fetched fresh.
        CallAPIBeneficiry();
    }

    /**
     * Asks for the beneficiaries of AppController.remittorMobile; the tag "getbeneficiarydetailss"
     * must match the first case label in onResponseHandler or the response is ignored.
     */
    private void CallAPIBeneficiry() {
        JSONObject parameters = new JSONObject();
        try {
            parameters.put("MethodName", "getbeneficiarydetails");
            parameters.put("Mobile", AppController.remittorMobile);
            parameters.put("UserID", UserID);
            parameters.put("Password", Password);
        } catch (JSONException e) {
            // If a put fails, the request is still sent with whichever fields were added before
            // the failure.
            e.printStackTrace();
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("Request", parameters.toString());

        execute(Request.Method.POST, AppController.domainDmt2, map, "getbeneficiarydetailss");
    }

    /**
     * amt is set by the Transfer button's parse; the three surcharge views belong to the transfer
     * dialog currently open.
     */
    private int amt;
    private String surchargeAmt;
    private TextView getSurcharge, surchargeValue;
    private LinearLayout surchargeLayout, layoutverify, layoutverified;
    private String remittorMobie;


    @Override
    public void onResponseHandler(String result, String requestName) {
        // Dismissed before any parsing, so the spinner closes whatever the tag or outcome.
        hud.dismiss();
        Log.d("Response String", result);
        // Tags not listed below leave position at -1, which falls to the default branch and does
        // nothing.
        int position = -1;
        switch (requestName) {
            case "getbeneficiarydetailss":
                position = 0;
                break;
            case "FundTransfer":
                position = 1;
                break;
            case "GetSurchargeAmount":
                position = 2;
                break;
            case "deleteBeneficiry":
                position = 3;
                break;

        }

        switch (position) {
            case 0:
                try {
                    JSONObject jsonObject1 = new JSONObject(result);
                    String statusCode = "";
                    // getString throws JSONException when statuscode is absent; the catch below
                    // then leaves the current list on screen.
                    statusCode = jsonObject1.getString("statuscode");
                    GetBeneficaryResponseBean getBeneficaryResponseBean;
                    // Any statuscode other than TXN leaves the existing adapter and list
                    // untouched.
                    if (statusCode.equals("TXN")) {
                        getBeneficaryResponseBean = new Gson().fromJson(result, GetBeneficaryResponseBean.class);

                        parentList.clear();
                        parentListItems.clear();
                        // A new layout manager is attached on each successful fetch, before the
                        // adapter is replaced.
                        linearLayoutManager = new LinearLayoutManager(getActivity());
                        recyclerView.setLayoutManager(linearLayoutManager);

                        if (getBeneficaryResponseBean.getData() != null && getBeneficaryResponseBean.getData().size() > 0) {
                            // Only the first entry's STS_CODE decides whether the whole list is
                            // shown. When data is null or empty, the adapter is removed.
                            if (getBeneficaryResponseBean.getData().get(0).getSTS_CODE().equalsIgnoreCase("001")) {
                                // The click callback routes each row back into this fragment,
                                // either to open the transfer dialog or to start the delete
                                // confirmation.
                                expListAdapter = new DMT2ListRecyclerAdapter(getActivity(), new Beneficiry2ClickListner() {
                                    @Override
                                    public void onBenifClick(int type, GetBeneficaryResponseBean.DataBean dataBean) {
                                        // 2 = transfer funds, 1 = delete beneficiary
                                        if (type == 2) {
                                            CallDialogFundTransfer(dataBean);
                                        } else if (type == 1) {
                                            benifAc = dataBean.getBeneaccno();
                                            benifMobile = dataBean.getBenemobile();
                                            DeleteBeneficiry(dataBean);
                                        }

                                    }

                                }, getBeneficaryResponseBean.getData());
                                recyclerView.setAdapter(expListAdapter);
                            }
                        } else {
                            recyclerView.setAdapter(null);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    JSONObject jsonObject1 = new JSONObject(result);
                    // ERR and DE_002 show the message twice, as a toast and in a dialog whose Ok
                    // closes the host activity; every other code only shows the toast.
                    if (jsonObject1.getString("statuscode").equals("ERR")) {
                        Toast.makeText(context, jsonObject1.getString("status"), Toast.LENGTH_SHORT).show();
                        showDialogM(jsonObject1.getString("status"));
                    } else if (jsonObject1.getString("statuscode").equals("DE_002")) {
                        Toast.makeText(context, jsonObject1.getString("status"), Toast.LENGTH_SHORT).show();
                        showDialogM(jsonObject1.getString("status"));
                    } else {
                        Toast.makeText(context, jsonObject1.getString("status"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    JSONObject jsonObject1 = new JSONObject(result);
                    String statusCode = "";
                    statusCode = jsonObject1.getString("statuscode");
                    if (statusCode.equals("TXN")) {
                        // The surcharge is read as a string from the "data" object and also stored
                        // in the shared AppController field. The views written next exist only
                        // after CallDialogFundTransfer has run, and that dialog's button is the
                        // only place this tag is sent.
                        surchargeAmt = jsonObject1.getJSONObject("data").getString("surcharge");
                        AppController.surchargeAmt = surchargeAmt;
                        Log.d("Surcharge Amount", surchargeAmt);
                        surchargeLayout.setVisibility(View.VISIBLE);
                        surchargeValue.setText(surchargeAmt);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                try {
                    JSONObject jsonObject1 = new JSONObject(result);
                    String statusCode = "";
                    statusCode = jsonObject1.getString("statuscode");
                    // On TXN, an STS_CODE of "001" in the first data entry reloads the list so the
                    // removed beneficiary disappears; any other code shows that entry's MESSAGE.
                    if (statusCode.equals("TXN")) {
                        BeneficiaryDeleteResponseBean beneficiaryDeleteResponseBean = new Gson().fromJson(result, BeneficiaryDeleteResponseBean.class);
                        if (beneficiaryDeleteResponseBean.getData().get(0).getSTS_CODE().equalsIgnoreCase("001")) {
                            CallAPIBeneficiry();
                        } else {
                            Toast.makeText(context, "" + beneficiaryDeleteResponseBean.getData().get(0).getMESSAGE(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Non-TXN responses are read as a "data" array whose first object carries
                        // a "Message" key; a different shape throws JSONException and nothing is
                        // shown.
                        JSONArray jsonArray = jsonObject1.getJSONArray("data");
                        jsonObject1 = jsonArray.getJSONObject(0);
                        Toast.makeText(context, jsonObject1.getString("Message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;


            default:
                break;


        }

    }

    /**
     * A single Ok button closes the host activity, which ends the whole flow after a failed
     * transfer.
     */
    private void showDialogM(String message) {
        AlertDialog.Builder            builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message);
        builder.setNegativeButton(
                "Ok",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        (getActivity()).finish();

                    }


                });
        builder.show();
    }

    /**
     * Inflates the transfer form and wires two buttons: one fetches the surcharge for the typed
     * amount, and one validates and asks for confirmation before sending. The form's surcharge
     * views go into fields because the surcharge result arrives later in onResponseHandler.
     */
    private void CallDialogFundTransfer(GetBeneficaryResponseBean.DataBean dataBeanBenif) {
        com.google.android.material.textfield.TextInputEditText edtTransferAmt, edtTransactionPassword;

        AlertDialog.Builder chooseStateAlertDialog;
        chooseStateAlertDialog = new AlertDialog.Builder(context);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dmt3_fund_transfer, null);
        chooseStateAlertDialog.setView(dialogView);
        getSurcharge = (TextView) dialogView.findViewById(R.id.btn_getsurcharge);
        surchargeLayout = (LinearLayout) dialogView.findViewById(R.id.surchargeLayout);
        surchargeValue = (TextView) dialogView.findViewById(R.id.surchargeValue);
        edtTransferAmt = (com.google.android.material.textfield.TextInputEditText) dialogView.findViewById(R.id.inputAmt);

        // The JSON is built even from empty text, but it is only sent when the amount field has at
        // least one character; otherwise a toast asks for an amount.
        getSurcharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("MethodName", "getsurchargeamount");
                    jsonObject.put("UserID", UserID);
                    jsonObject.put("Password", Password);
                    jsonObject.put("Amount", edtTransferAmt.getText().toString());

                    HashMap<String, String> map = new HashMap<>();
                    map.put("Request", jsonObject.toString());
                    if (edtTransferAmt.getText().toString().length() > 0) {
                        hud.show();
                        execute(Request.Method.POST, AppController.domainDmt2, map, "GetSurchargeAmount");
                    } else {
                        Toast.makeText(context, "Please Enter Amount", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        edtTransactionPassword = (com.google.android.material.textfield.TextInputEditText) dialogView.findViewById(R.id.input_transPass);
        // The transaction password uses a numeric keypad and is masked as it is typed.
        edtTransactionPassword.setInputType(InputType.TYPE_CLASS_NUMBER);
        edtTransactionPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        android.widget.Button btnTransfer = dialogView.findViewById(R.id.btnTransfer);
        btnTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: the amount is present, the amount parses as an int, the
                // password is present, then the amount range. For example, "10.5" fails the parse,
                // "5" parses but fails the range check, and "25000" passes.
                if (!TextUtils.isEmpty(edtTransferAmt.getText().toString())) {
                    // Integer.parseInt throws NumberFormatException on text that is not an
                    // integer, such as "10.5" or a value larger than int, and that input is
                    // rejected with an error on the amount field.
                    try {
                        amt = Integer.parseInt(edtTransferAmt.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        edtTransferAmt.setError("Enter Amount Range between Rs 10 to Rs 5000");
                        return;
                    }
                    if (!TextUtils.isEmpty(edtTransactionPassword.getText().toString())) {
                        String strTransPass = edtTransactionPassword.getText().toString().trim();
                        // Both bounds are inclusive, so 10 and 25000 are accepted and 9 and 25001
                        // are rejected.
                        if (amt >= 10 && amt <= 25000) {
                            UUID uuid = UUID.randomUUID();
                            JSONObject parameters = new JSONObject();
                            try {
                                parameters.put("MethodName", "sendmoney");
                                parameters.put("UserID", UserID);
                                parameters.put("Password", Password);
                                // The parsed int is sent, not the raw text, so an input of "0050"
                                // goes out as "50".
                                parameters.put("amount", String.valueOf(amt));
                                parameters.put("beneficiaryIFSC", dataBeanBenif.getIFSC());
                                parameters.put("BeneName", dataBeanBenif.getBenename());
                                parameters.put("beneficiaryAccount", dataBeanBenif.getBeneaccno());
                                parameters.put("CustomerMobile", dataBeanBenif.getBenemobile());
                                parameters.put("TransactionPassword", strTransPass);
                                params = new HashMap<>();
                                params.put("Request", parameters.toString());
                                // On API 21 and above the confirmation uses the platform Material
                                // alert theme.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert);
                                } else {
                                    builder = new AlertDialog.Builder(context);
                                }
                                builder.setTitle("Fund Transfer")
                                        .setMessage("Are you sure you want to fund transfer?")
                                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Yes closes the transfer form, shows the HUD and
                                                // posts params; the reply is handled under the
                                                // "FundTransfer" tag.
                                                alertDialog.dismiss();
                                                hud.show();
                                                execute(Request.Method.POST, AppController.domainDmt2, params, "FundTransfer");
                                            }
                                        })
                                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                // No closes both the confirmation and the transfer
                                                // form, so the user must start again from the list.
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
                            //Your amount is out of range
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
        MaterialSpinnerAdapter<String> spinnerAdapter1 = new MaterialSpinnerAdapter<>(context, fundTypeList);

        // Stored in alertDialog before it is shown so the confirmation buttons can close it.
        alertDialog = chooseStateAlertDialog.create();
        alertDialog.show();
    }


    /**
     * Every failed request from this fragment ends here, whatever its tag. The HUD is dismissed
     * and the same timeout message is shown for any kind of VolleyError.
     */
    @Override
    public void onErrorResponseHandler(VolleyError error) {
        hud.dismiss();
        Log.e("Volley Error", error.toString());
        Toast.makeText(getActivity(), "Connection Timeout Error !Connect After Some Time", Toast.LENGTH_SHORT).show();
    }

    /**
     * Asks for confirmation through Utility's dialog; only a true flag sends
     * removebeneficiaryaccount for the row's BENEFICIARYID, and the reply is handled under the
     * "deleteBeneficiry" tag, which reloads the list on success.
     */
    private void DeleteBeneficiry(final GetBeneficaryResponseBean.DataBean dataBeanBenif) {

        Utility.getInstance().showDialogAlert(context, "Are you sure?", "Do you want to delete Beneficiary !", "No", "Yes", new DialoInterfaceClickListner() {
            @Override
            public void onclick(boolean flag, String type) {
                if (flag == true) {
                    hud.show();
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("MethodName", "removebeneficiaryaccount");
                        jsonObject.put("BENEFICIARYID", dataBeanBenif.getBENEFICIARYID());
                        jsonObject.put("UserID", UserID);
                        jsonObject.put("Password", Password);

                        HashMap<String, String> map = new HashMap<>();
                        map.put("Request", jsonObject.toString());
                        hud.show();
                        execute(Request.Method.POST, AppController.domainDmt2, map, "deleteBeneficiry");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });


    }
}
