/*
 * Shows the remitter held in AppController.DmtNewdataBeanX and lets the user submit Aadhar and pan
 * details for KYC. bindview finds the views, reads the stored credentials and calls getDetails,
 * which copies the shared remitter fields into this fragment and onto the screen. The KYC dialog
 * from getkyc validates its two inputs and posts an uploadkyc request through
 * BaseFragment.execute. Replies come back to onResponseHandler by tag. A successful upload
 * dismisses the dialog and triggers getCustmerdeatils; that reply replaces the shared remitter and
 * calls getDetails again to redraw. The hud is shown before each request and dismissed in both the
 * response and error handlers.
 */
package com.ElleLix.dmtNew.dmt_fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ElleLix.Controller.AppController;
import com.ElleLix.R;
import com.ElleLix.Utils.BaseFragment;
import com.ElleLix.Utils.CustomEditText;
import com.ElleLix.Utils.PrefManager;
import com.ElleLix.dmtNew.Model.DmtNewRemitterDetails;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class DmtNewRemitterFragment extends BaseFragment {
    /**
     * Holds the dialog from the latest getkyc call, so both the cancel button and a successful
     * uploadkyc reply dismiss that same dialog.
     */
    AlertDialog alertDialog;
    private String requestURL;
    /**
     * Read from PrefManager in bindview and put into the body of every request this fragment
     * sends.
     */
    String UserID, Password;
    /**
     * Filled by getDetails from the shared remitter; getkyc prefills its dialog from these and the
     * upload body reuses them.
     */
    String firstName, address, pincode, mobile, Dob,totallimit,usedamount,remaingamount,sendamount,adhar,pen,remitterDetails;
    TextView firstname,tvaddress,tvpincode,mobileno,dob,totle_limit,used_amt,remaining_amt,otsa ,tvadharno ,tvpanno,tv_kyc;
    private HashMap<String, String> params;
    /**
     * Keeps the last parsed uploadkyc reply; the submit handler and getCustmerdeatils build their
     * own local request objects instead.
     */
    JSONObject obj;
    String adharno, penno;
    CustomEditText input_adhar_no, input_pen;
    MaterialButton addkyc;
    private KProgressHUD hud;
    private JSONObject operatorParameter;
    LinearLayout linear_adhar,linear_pan;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView =inflater.inflate(R.layout.dmt_new_fragment_remitter, container, false);
        bindview(rootView);

        return  rootView;
    }

    private void bindview(View rootView) {

        // Created once per view and reused for every request; callers show it right before
        // execute.
        hud = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100);
        hud.setProgress(90);

        firstname=rootView.findViewById(R.id.firstname);
        tvaddress=rootView.findViewById(R.id.tvaddress);
        tvpincode=rootView.findViewById(R.id.tvpincode);
        mobileno=rootView.findViewById(R.id.mobileno);
        dob=rootView.findViewById(R.id.dob);
        totle_limit=rootView.findViewById(R.id.totle_limit);
        used_amt=rootView.findViewById(R.id.used_amt);
        remaining_amt=rootView.findViewById(R.id.remaining_amt);
        otsa=rootView.findViewById(R.id.otsa);
        tvadharno=rootView.findViewById(R.id.tvadharno);
        tvpanno=rootView.findViewById(R.id.tvpanno);
        addkyc=rootView.findViewById(R.id.addkyc);
        tv_kyc = rootView.findViewById(R.id.tv_kyc);
        // Every request from this fragment posts to this one address, and the tag decides how the
        // reply is handled.
        requestURL = AppController.domainDmtNew;
        linear_adhar=rootView.findViewById(R.id.linear_adhar);
        linear_pan=rootView.findViewById(R.id.linear_pan);

        PrefManager prefManager = new PrefManager(getActivity());
        HashMap<String, String> userDetails = prefManager.getUserDetails();
        UserID = userDetails.get("userId");
        Password = userDetails.get("password");

        // Must run after the findViewById calls above, because it writes into those views, and it
        // needs AppController.DmtNewdataBeanX to be set already.
        getDetails();

        // Both branches keep tv_kyc visible; only the add button is hidden, and only when the
        // shared remitter reports KYC done.
        if (AppController.DmtNewdataBeanX.isIsKYC()){
            addkyc.setVisibility(View.GONE);
            tv_kyc.setVisibility(View.VISIBLE);
            tv_kyc.setText("KYC Approved");
        }else {
            addkyc.setVisibility(View.VISIBLE);
            tv_kyc.setVisibility(View.VISIBLE);
            tv_kyc.setText("KYC Not Approved");
        }


        addkyc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getkyc();

            }
        });

    }

    /**
     * Called from bindview and again after a refreshed remitter arrives, so the screen always
     * reflects whatever bean AppController holds at that moment.
     */
    private void getDetails(){

        firstName=AppController.DmtNewdataBeanX.getNAME();
        address=AppController.DmtNewdataBeanX.getADDRESS();
        pincode=AppController.DmtNewdataBeanX.getPINCODE();
        mobile=AppController.DmtNewdataBeanX.getMOBILENO();
        Dob=AppController.DmtNewdataBeanX.getDOB();
        totallimit=AppController.DmtNewdataBeanX.getLimit();
        usedamount=AppController.DmtNewdataBeanX.getUsedAMount();
        remaingamount=AppController.DmtNewdataBeanX.getAvailableBal();
        sendamount=AppController.DmtNewdataBeanX.getOneTimeSendAmount();
        adhar=AppController.DmtNewdataBeanX.getAadhar();
        pen=AppController.DmtNewdataBeanX.getPan();

        firstname.setText(firstName);
        tvaddress.setText(address);
        tvpincode.setText(pincode);
        mobileno.setText(mobile);
        dob.setText(Dob);
        totle_limit.setText(totallimit);
        used_amt.setText(usedamount);
        remaining_amt.setText(remaingamount);
        otsa.setText(sendamount);

        // The Aadhar and pan rows are made visible only when both values are non-empty; otherwise
        // their visibility is left unchanged, so rows shown earlier stay shown.
        if (!adhar.equalsIgnoreCase("") && !pen.equalsIgnoreCase("")){
            linear_adhar.setVisibility(View.VISIBLE);
            linear_pan.setVisibility(View.VISIBLE);
            tvadharno.setText(adhar);
            tvpanno.setText(pen);
        }




    }

    /**
     * Builds a new dialog on every tap and overwrites alertDialog, then prefills both inputs from
     * the values getDetails copied.
     */
    private void getkyc() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.dmt_new_custom_pencard_alert, null);
        dialogBuilder.setView(dialogView);

        alertDialog = dialogBuilder.create();
        alertDialog.show();

        final TextView mobile_no = dialogView.findViewById(R.id.mobile_no);
        // This local view shadows the tv_kyc field, so the text set below changes the dialog's
        // label and not the one on the main screen.
        final TextView tv_kyc =dialogView.findViewById(R.id.tv_kyc);
        mobile_no.setText(mobile);
        input_adhar_no = dialogView.findViewById(R.id.input_adhar_no);
        input_adhar_no.setText(adhar);
        input_pen = dialogView.findViewById(R.id.input_pen);
        input_pen.setText(pen);
        MaterialButton btn_cancel = dialogView.findViewById(R.id.btn_cancel);
        MaterialButton btn_submit = dialogView.findViewById(R.id.btn_submit);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        // Uses the same both-non-empty test as getDetails to decide the dialog's label.
        if (!adhar.equalsIgnoreCase("") && !pen.equalsIgnoreCase("")){
            tv_kyc.setText("Kyc Submitted Contact to Admin");
        }else {
            tv_kyc.setText("Upload KYC");
        }



        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stored in fields rather than passed along, because validateadhar and validatePen
                // read adharno and penno directly.
                adharno = input_adhar_no.getText().toString().trim();
                penno=input_pen.getText().toString().trim();

                // Aadhar is checked before pan. A failed check returns without sending anything,
                // leaves the dialog open and puts the error on the input.
                if (!validateadhar()) {
                    return;
                }

                if (!validatePen()) {
                    return;
                }

                // Pan and Aadhar come from the dialog, and every other field comes from the copies
                // getDetails made. If a put throws, the object built so far is still sent.
                JSONObject obj = new JSONObject();
                try {
                    obj.put("MethodName", "uploadkyc");
                    obj.put("UserID", UserID);
                    obj.put("Password", Password);
                    obj.put("Pan", penno);
                    obj.put("Aadhar", adharno);
                    obj.put("CustomerMobileNO", mobile);
                    obj.put("CustomerName",firstName );
                    obj.put("DOB", Dob);
                    obj.put("PinCode", pincode);
                    obj.put("Address", address);


                } catch (JSONException e) {
                    e.printStackTrace();
                }

                HashMap<String, String> params = new HashMap<>();
                // The whole JSON text goes as one form parameter named Request, and the tag
                // uploadkyc routes the reply to its case in onResponseHandler.
                params.put("Request", obj.toString());
                hud.show();
                execute(Request.Method.POST, requestURL, params, "uploadkyc");
            }
        });

    }

    private boolean validateadhar() {
        // Only rejects an empty entry; the length and characters of the number are not checked.
        if (!TextUtils.isEmpty(adharno)) {
            return true;
        } else {
            input_adhar_no.setError("Enter a adhar Number");
            return false;
        }
    }

    private boolean validatePen() {
        // matches() needs the whole string to fit, so "ABCDE1234F" passes, while "abcde1234f"
        // fails because the input is trimmed but not upper-cased.
        String PAN_PATTERN = "[A-Z]{5}[0-9]{4}[A-Z]{1}";
        Pattern pattern = Pattern.compile(PAN_PATTERN);
        Matcher matcher = pattern.matcher(penno);
        if (matcher.matches()){
            return true;
        }else {
            input_pen.setError("Enter a valid pan No.");
            return false;
        }

    }

    @Override
    public void onResponseHandler(String response, String TAG) {
        hud.dismiss();
        Log.e("Response String", response);
        switch (TAG) {
            case "uploadkyc":
                try {
                    obj = new JSONObject(response);
                    // Only the statuscode TXN is handled as success; any other code shows the
                    // status text, and the dialog stays open for another try.
                    if (obj.getString("statuscode").equals("TXN")) {
                        alertDialog.dismiss();
                        Toast.makeText(getContext(), obj.getString("data"), Toast.LENGTH_SHORT).show();
                       // Re-fetching the remitter makes the screen pick up the submitted KYC
                       // values through the GetRemitterDetails case.
                       getCustmerdeatils();

                    } else {
                        Toast.makeText(getContext(), obj.getString("status"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;


            case "GetRemitterDetails":
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("statuscode").equals("TXN")) {
                        Gson gson = new Gson();
                        // Gson parses the whole reply, but only the first entry of data is used
                        // below.
                        DmtNewRemitterDetails dmtRemitterDetails = gson.fromJson(response, DmtNewRemitterDetails.class);

                        // Only STSCODE 001 or 003 updates the screen; any other code shows the
                        // reply's status text.
                        if (dmtRemitterDetails.getData().get(0).getSTSCODE().equals("001") || dmtRemitterDetails.getData().get(0).getSTSCODE().equals("003")) {

                            // The shared remitter is replaced only when one is already set;
                            // getDetails then redraws from whichever bean AppController holds.
                            if (AppController.DmtNewdataBeanX != null) {
                                AppController.DmtNewdataBeanX = dmtRemitterDetails.getData().get(0);
                            }

                            getDetails();
                        } else {
                            Toast.makeText(getContext(), jsonObject.getString("status"), Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(getContext(), "" + jsonObject.getString("status"), Toast.LENGTH_SHORT).show();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

        }
    }


        /**
         * Asks for the customer by AppController.remittorMobile rather than by this fragment's
         * mobile field, and tags the reply GetRemitterDetails.
         */
        private void getCustmerdeatils() {
            JSONObject obj = new JSONObject();
            try {
                obj.put("MethodName", "getcustomerdetails");
                obj.put("UserID", UserID);
                obj.put("Password", Password);
                obj.put("Mobile", AppController.remittorMobile);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            HashMap<String, String> params = new HashMap<>();
            params.put("Request", obj.toString());
            hud.show();
            execute(Request.Method.POST, requestURL, params,
                    "GetRemitterDetails");
        }




    @Override
    public void onErrorResponseHandler(VolleyError error) {
      // On any Volley failure the hud is dismissed and the error's text is shown; an open KYC
      // dialog stays up.
      hud.dismiss();
        Toast.makeText(getContext(), ""+error, Toast.LENGTH_SHORT).show();
    }
}
