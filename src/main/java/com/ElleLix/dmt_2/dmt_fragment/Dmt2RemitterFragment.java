/*
 * Fetches the current remitter's details from the DMT2 endpoint as soon as the view is created and
 * shows the name, address, pincode and mobile number in one TextView. bindview has to run first
 * because it sets the HUD, the request URL and the credentials that CallCustomerDetail uses. The
 * request is tagged "getOperator", which is the only tag onResponseHandler acts on.
 */
package com.ElleLix.dmt_2.dmt_fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ElleLix.Controller.AppController;
import com.ElleLix.R;
import com.ElleLix.Utils.BaseFragment;
import com.ElleLix.Utils.PrefManager;
import com.ElleLix.dmt_2.Model.GetCustomerDetailResponseBean;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Dmt2RemitterFragment extends BaseFragment {
    private HashMap<String, String> params;
    private String requestURL;
    private JSONObject operatorParameter;
    TextView remitter;
    /**
     * Filled from the first record of a successful response; only firstName, address, pincode and
     * mobile are assigned here.
     */
    String firstName, lastname, address, Dob, state, pincode, mobile;
    String totallimit;
    String consumeLimit;
    String remainingLimit;
    String Password, UserID;
    String AepsName;
    String remitterDetails;
    private KProgressHUD hud;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_remitter, container, false);
        // Views and credentials are bound before the request is sent, so each view creation
        // triggers a fresh fetch.
        bindview(view);
        CallCustomerDetail();
        return view;
    }


    private void bindview(View view) {
        hud = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100);
        hud.setProgress(90);
        // The endpoint is copied from AppController when the view is created.
        requestURL = AppController.domainDmt2;

        remitter = (TextView) view.findViewById(R.id.remitterDetails);
        PrefManager session = new PrefManager(getActivity());
        HashMap<String, String> user = session.getUserDetails();
        UserID = user.get("userId");
        Password = user.get("password");
    }


    @Override
    public void onResponseHandler(String result, String requestName) {
        Log.d("Response String", result);
        hud.dismiss();
        int pos = -1;
        // Any other tag leaves pos at -1, and the second switch then does nothing.
        switch (requestName) {
            case "getOperator":
                pos = 0;
                break;
        }

        switch (pos) {
            case 0:
                JSONObject obj = null;
                try {
                    obj = new JSONObject(result);
                    // The check ignores case, so both "TXN" and "txn" count as success.
                    if (obj.getString("statuscode").equalsIgnoreCase("TXN")) {
                        Gson gson = new Gson();
                        GetCustomerDetailResponseBean getCustomerDetailResponseBean = new GetCustomerDetailResponseBean();
                        getCustomerDetailResponseBean = gson.fromJson(result, GetCustomerDetailResponseBean.class);
                        // Only the first data record is used. An empty or missing list throws, the
                        // generic catch below swallows it, and the text stays as it was.
                        firstName = getCustomerDetailResponseBean.getData().get(0).getNAME();
                        address = getCustomerDetailResponseBean.getData().get(0).getADDRESS();
                        pincode = getCustomerDetailResponseBean.getData().get(0).getPINCODE();
                        mobile = getCustomerDetailResponseBean.getData().get(0).getMOBILENO();
                        // Produces blank-line-separated fields, for example "FirstName :
                        // A\n\nAddress : B\n\nPincode : C\n\nMobileNo : D".
                        remitterDetails = "FirstName : " + firstName + "\n\nAddress : " + address + "\n\nPincode : " + pincode + "\n\nMobileNo : " + mobile;
                        remitter.setText(remitterDetails);
                    } else {

                        // On any non-TXN code the server's status text is shown as a toast.
                        Toast.makeText(getActivity(), "" + obj.getString("status"), Toast.LENGTH_SHORT).show();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * On a failed request the HUD shown in CallCustomerDetail is dismissed and a message is
     * shown.
     */
    @Override
    public void onErrorResponseHandler(VolleyError error) {
        hud.dismiss();
        Toast.makeText(getActivity(), "Unable to fetch details, please try again", Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds the getcustomerdetails request for AppController.remittorMobile and wraps it in the
     * single "Request" form field.
     */
    private void CallCustomerDetail() {
        try {
            operatorParameter = new JSONObject();
            operatorParameter.put("MethodName", "getcustomerdetails");

            operatorParameter.put("Mobile", AppController.remittorMobile);
            operatorParameter.put("UserID", UserID);
            operatorParameter.put("Password", Password);
            params = new HashMap<>();
            params.put("Request", operatorParameter.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The HUD is shown before posting; onResponseHandler and onErrorResponseHandler both
        // dismiss it.
        hud.show();
        execute(Request.Method.POST, requestURL, params, "getOperator");

    }

}
