/*
 * Shows mobile recharge plans of one recharge type, sorted by price, from a plan response handed
 * in when the fragment is created. newInstance stores operator, circle, mobile number, type and
 * the raw response in the arguments; onCreate reads them back, and onCreateView builds the list
 * and parses the response if one was given. Plans are shown through TariffPlanAdapter, which
 * receives the host activity as the listener for a chosen plan. getFullTalktime can also send a
 * GET request for a page of plans, whose result only clears the progress indicators in
 * onResponseHandler.
 */
package com.ElleLix.Fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ElleLix.Adapter.TariffPlanAdapter;
import com.ElleLix.Controller.AppController;
import com.ElleLix.Models.TariffPlanList;
import com.ElleLix.R;
import com.ElleLix.Services.ConnectivityReceiver;
import com.ElleLix.Utils.BaseFragment;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FullTalktime extends BaseFragment implements ConnectivityReceiver.ConnectivityReceiverListener{

    private String operator;
    private int circle;
    private Context context;
    private String mobile;
    private String rctype;
    private String response;

    private View view;
    private KProgressHUD hud;
    private RecyclerView recyclerView;
    private AVLoadingIndicatorView pdialog;
    private int pageNo =0;
    private List<TariffPlanList> tariffPlanList=new ArrayList<>();
    private TariffPlanAdapter tariffPlanAdapter;
    public OnTariffPlanSelectedListener onTariffPlanSelectedListener;

    /**
     * Form fields for execute; nothing in this class adds to it, so requests go out with an empty
     * map.
     */
    private HashMap<String,String> params=new HashMap<>();
    final int HIDE_THRESHOLD = 20;
    int scrolledDistance = 0;
    boolean controlsVisible = true;
    private boolean flag;

    @Override
    public void onResponseHandler(String result, String requestName) {
        // Hides both indicators; the result string is not parsed, so the list still shows what
        // handleResponse built from the arguments.
        pdialog.setVisibility(View.GONE);
        hud.dismiss();
    }

    @Override
    public void onErrorResponseHandler(VolleyError error) {
        hud.dismiss();
        pdialog.setVisibility(View.GONE);
        // Failures are only logged; no message reaches the user.
        Log.e("Volley Error", error.toString());
    }

    /**
     * Arguments are kept in a Bundle so they survive the fragment being recreated; the key
     * "Rctype" is capitalised and onCreate reads it with the same spelling.
     */
    public static FullTalktime newInstance(String operator, int circle_id, String mobile,String rctype,String response) {
        FullTalktime fullTalktime = new FullTalktime();
        Bundle args=new Bundle();
        args.putString("operator",operator);
        args.putInt("circle",circle_id);
        args.putString("mobile",mobile);
        args.putString("Rctype",rctype);
        args.putString("response",response);
        Log.d("start plans:",operator+circle_id+mobile);
        fullTalktime.setArguments(args);
        return fullTalktime;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // The host activity must implement OnTariffPlanSelectedListener; any other host fails here
        // with a ClassCastException, and this reference is later handed to the adapter.
        onTariffPlanSelectedListener=(OnTariffPlanSelectedListener) context;

    }

    @Override
    public void onCreate(@Nullable Bundle args) {
        super.onCreate(args);
        // Missing keys fall back to empty strings and circle 0, but an instance created without
        // newInstance has no arguments at all and fails here with a NullPointerException.
        operator=getArguments().getString("operator","");
        circle=getArguments().getInt("circle",0);
        mobile=getArguments().getString("mobile","");
        rctype=getArguments().getString("Rctype","");
        response=getArguments().getString("response","");


    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle bundle) {
        view=inflater.inflate(R.layout.fulltalktime_layout,container,false);
        context=getActivity();
        recyclerView=view.findViewById(R.id.recharge_history_list);
        recyclerView.setHasFixedSize(true);


        pdialog=view.findViewById(R.id.pbPaginationProgress);

        hud = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("Please wait").setMaxProgress(100);
        hud.setProgress(90);

        LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        // An empty or absent response leaves the list without any adapter.
        if(response!=null && response.length()>0)
        handleResponse();

        return view;
    }
    /**
     * Rebuilds tariffPlanList from the stored response: Status "0" means success, and flag records
     * that outcome to pick the branch below.
     */
    private void handleResponse(){
        try{
            tariffPlanList.clear();
            JSONObject mainObject=new JSONObject(response);
            if(mainObject.getString("Status").equals("0")) {
                JSONArray jsonArray=mainObject.getJSONArray("PlanDescription");
                flag=true;
                for (int i=0;i<jsonArray.length();i++){
                    JSONObject jsonObject=jsonArray.getJSONObject(i);
                    TariffPlanList tariffList=new TariffPlanList();
                    // Comparison ignores case, so rctype "topup" keeps entries of type "TOPUP" or
                    // "Topup"; other entries are skipped without reading their remaining fields.
                    if(jsonObject.getString("recharge_type").equalsIgnoreCase(rctype)) {
                        tariffList.setId(jsonObject.getInt("id"));
                        tariffList.setOperatorID(jsonObject.getString("operator_id"));
                        tariffList.setCircleId(jsonObject.getString("circle_id"));
                        tariffList.setRechargeAmount(jsonObject.getString("recharge_amount"));
                        tariffList.setRechargeTalktime(jsonObject.getString("recharge_talktime"));
                        tariffList.setRechargeValidity(jsonObject.getString("recharge_validity"));
                        tariffList.setRechargeShortDesc(jsonObject.getString("recharge_short_desc"));
                        tariffList.setRechargeLongDesc(jsonObject.getString("recharge_long_desc"));
                        tariffList.setRechargeType(jsonObject.getString("recharge_type"));
                        tariffPlanList.add(tariffList);
                    }
                }
            }else {
                flag=false;
            }
            // Sort Ascending
            Collections.sort(tariffPlanList, new Comparator<TariffPlanList>() {
                @Override
                public int compare(TariffPlanList m1, TariffPlanList m2) {
                    return Double.valueOf(m1.getRechargeAmount()) < Double.valueOf(m2.getRechargeAmount()) ? -1
                            : Double.valueOf(m1.getRechargeAmount()) > Double.valueOf(m2.getRechargeAmount()) ? 1 : 0;
                }
            });

            // pageNo is never changed in this class, so a successful parse always sets a new
            // adapter; on failure the response's "ErrorDescription" is shown, anchored on the
            // empty-state view.
            if (flag && pageNo == 0) {
                tariffPlanAdapter = new TariffPlanAdapter(tariffPlanList,recyclerView, onTariffPlanSelectedListener);
                recyclerView.setAdapter(tariffPlanAdapter);
            } else
            if (flag && pageNo != 0) {
                tariffPlanAdapter.notifyDataSetChanged();
            } else {
                // A missing "ErrorDescription" throws JSONException, which is only printed, so
                // nothing is shown.
                String errorDescription = mainObject.getString("ErrorDescription");
                Snackbar
                        .make(view.findViewById(R.id.empty), errorDescription, Snackbar.LENGTH_LONG)
                        .show();
            }
        }catch (JSONException e){
            e.printStackTrace();
        }

    }

    private void loadNextDataFromApi(int pageNo){
        // Delegates to getFullTalktime with the given page.
        getFullTalktime(pageNo);
    }
    @Override
    public void onResume() {
        super.onResume();
        AppController.getInstance().setConnectivityListener(this);
        if (!ConnectivityReceiver.isConnected()) {
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
        }
    }
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected) {
            Snackbar snackbar = Snackbar
                    .make(view.findViewById(R.id.empty), "Device Not ! Connected to Internet", Snackbar.LENGTH_LONG);
            View sbView = snackbar.getView();
            TextView textView = sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        }
    }


    /**
     * Builds the plan query from the stored operator, circle, mobile, type and the given page;
     * only page 0 shows the blocking HUD, and the result arrives tagged "Browse Plan fetch".
     */
    public void getFullTalktime(int pageId){
        String stringurl=AppController.host("https://cyrusrecharge.in") + "/API/CyrusPlanFatchAPI.aspx?APIID=YOUR_API_ID&PASSWORD=YOUR_API_PASSWORD&Operator_Code="+operator+"" +
                "&Circle_Code="+circle+"&MobileNumber="+mobile+"&rctype="+rctype+"&PageID="+pageId+"&FORMAT="+"JSON/XML";
        // Only spaces are escaped, so a value "A B" is sent as "A%20B"; other characters pass
        // through unencoded.
        stringurl=stringurl.replace(" ","%20");
        if (pageId==0)
            hud.show();
        execute(Request.Method.GET,stringurl,params,"Browse Plan fetch");
    }
    /**
     * Implemented by the host activity and handed to TariffPlanAdapter, the only place in this
     * class given a reference to it.
     */
    public interface OnTariffPlanSelectedListener {
        void onTariffPlanSelected(String name);
    }
}
