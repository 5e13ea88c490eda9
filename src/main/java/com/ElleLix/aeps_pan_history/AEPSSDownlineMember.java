/*
 * Shows the AEPS downline balances in a RecyclerView, loaded once when the view is created.
 * onCreateView binds the views and reads the stored user id and password. It then posts a
 * "getseps2downlinebalance" request to the AEPS domain. onResponseHandler rebuilds transList from
 * the items whose Status is "0". It switches between the list container and an image container
 * depending on whether the status code is "TXN", and sets a new ReferReportAdapter on every reply.
 */
package com.ElleLix.aeps_pan_history;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ElleLix.Controller.AppController;
import com.ElleLix.R;
import com.ElleLix.Utils.BaseFragment;
import com.ElleLix.Utils.PrefManager;
import com.ElleLix.aeps_pan_history.Adapter.AEPSSettlementReportAdapter;
import com.ElleLix.aeps_pan_history.Adapter.ReferReportAdapter;
import com.ElleLix.aeps_pan_history.model.DownlineModelClass;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AEPSSDownlineMember extends BaseFragment {
    private Context context;
    LinearLayoutManager linearLayoutManager;
    private HashMap<String, String> params;
    private String UserID, Password;
    private Button btnHistory;
    private KProgressHUD hud;
    private RecyclerView recyclerView;
    private JSONObject obj;
    private JSONObject historyParameter;
    private AVLoadingIndicatorView pdialog;
    /**
     * Cleared and refilled on each reply, then passed to a new adapter, so no rows carry over
     * between loads.
     */
    public ArrayList<DownlineModelClass.DataBean> transList = new ArrayList<>();
    ReferReportAdapter tdsReportAdapter;
    LinearLayout linear,linear_Image;

    private AEPSSettlementReportAdapter transSummaryAdapter;

    public AEPSSDownlineMember() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_downline, container, false);

        bindView(view);

        recyclerView.setLayoutManager(linearLayoutManager);
        // The single data request, made with no paging or filter parameters.
        loadNextDataFromApi();

        return view;
    }


    private void bindView(View view) {
        context = getActivity();
        PrefManager pf = new PrefManager(context);

        btnHistory = (Button) view.findViewById(R.id.done);
        recyclerView = (RecyclerView) view.findViewById(R.id.recharge_history_list);
        pdialog = (AVLoadingIndicatorView) view.findViewById(R.id.pbPaginationProgress);
        hud = KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100);
        hud.setProgress(90);
        HashMap<String, String> user = pf.getUserDetails();
        UserID = user.get("userId");
        Password = user.get("password");
        linear_Image = (LinearLayout) view.findViewById(R.id.linear_Image);
        linear = (LinearLayout) view.findViewById(R.id.linear);
    }


    /**
     * Sends only the method name and credentials, wrapped as JSON in the "Request" form parameter.
     * The reply is routed back with the same method-name tag.
     */
    private void loadNextDataFromApi() {
        try {
            historyParameter = new JSONObject();
            historyParameter.put("MethodName", "getseps2downlinebalance");
            historyParameter.put("UserID", UserID);
            historyParameter.put("Password", Password);
            params = new HashMap();
            params.put("Request", historyParameter.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        execute(Request.Method.POST, AppController.aeps_domainName, params, "getseps2downlinebalance");
    }

    @Override
    public void onResponseHandler(String response, String methodName) {
        try {
            switch (methodName) {
                case "getseps2downlinebalance":
                    try {
                        // Clearing first means a failed or empty reply leaves an empty list, not
                        // stale rows.
                        transList.clear();

                        JSONObject object = new JSONObject(response);
                        // A "TXN" status shows the list container and hides the image container.
                        // Any other status shows the server's "status" text and the image
                        // container instead.
                        if (object.getString("statuscode").equalsIgnoreCase("TXN")) {
                            linear.setVisibility(View.VISIBLE);
                            linear_Image.setVisibility(View.GONE);
                            JSONArray arr = object.getJSONArray("data");
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject item = arr.getJSONObject(i);
                                // Items whose Status is not "0" are skipped without any message.
                                if (item.getString("Status").equals("0")) {
                                    DownlineModelClass.DataBean contact = new Gson().fromJson(item.toString(), DownlineModelClass.DataBean.class);
                                    transList.add(contact);
                                }
                            }

                        }  else {
                            showToast(object.getString("status"));
                            linear_Image.setVisibility(View.VISIBLE);
                            linear.setVisibility(View.GONE);

                        }

                        // A new layout manager and adapter are set after every reply, including a
                        // failed one, so the list always reflects the current transList.
                        linearLayoutManager = new LinearLayoutManager(getActivity());
                        recyclerView.setLayoutManager(linearLayoutManager);
                        tdsReportAdapter = new ReferReportAdapter(getActivity(), transList);
                        recyclerView.setAdapter(tdsReportAdapter);

                    } catch (Exception e) {
                        e.getMessage();

                    }
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        // Runs whether parsing succeeded or failed, so the progress indicators always close.
        pdialog.setVisibility(View.GONE);
        hud.dismiss();
    }

    @Override
    public void onErrorResponseHandler(VolleyError error) {
        hud.dismiss();
        pdialog.setVisibility(View.GONE);
        // Closes the indicators and shows the Volley message, which shows as "null" text when the
        // error has none.
        showToast(error.getMessage());
    }

    private void showToast(String message) {
        Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();
    }


}
