/*
 * Fetches a list of news items from the server and shows them in a vertical list. Creating the
 * view runs bindView, which reads the stored user ID and password from PrefManager and then calls
 * getNews. getNews builds a JSON request and passes it to the inherited execute method. The reply
 * comes back through onResponseHandler or onErrorResponseHandler, and both dismiss the progress
 * HUD that was shown before the call. Only entries whose Status is "0" are kept and handed to
 * NewsAdapter.
 */
package com.ElleLix.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ElleLix.Adapter.NewsAdapter;
import com.ElleLix.Controller.AppController;
import com.ElleLix.Models.GetNewsResponseBean;
import com.ElleLix.R;
import com.ElleLix.Utils.BaseFragment;
import com.ElleLix.Utils.PrefManager;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsFragment extends BaseFragment {
    private Context context;
    private KProgressHUD hud;
    private PrefManager prefManager;
    HashMap<String, String> userDetails;
    private RecyclerView newRecyclerView;
    private TextView title_main;
    private TextView  txt_memberID;
    private String UserID;
    private String Password;
    private String requestURL;
    private JSONObject balanceParam;
    private HashMap<String, String> params;
    /**
     * Refilled from scratch on each response, and NewsAdapter is given this same list instance.
     */
    private ArrayList<GetNewsResponseBean> newsResponseBeans=new ArrayList<>();
    private JSONArray arr;
    private NewsAdapter newsAdapter;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_news, container, false);

        // bindView both wires up the views and starts the news request, so the list is fetched
        // again each time the view is created.
        bindView(view);

        return view;
    }

    private void bindView(View view) {
        context = getContext();
        prefManager = new PrefManager(getContext());
        hud = KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100);
        hud.setProgress(120);
        userDetails = prefManager.getUserDetails();
        // UserID and Password are read once here, and getNews sends these values. If a key is
        // absent from the map, HashMap.get yields null.
        UserID = userDetails.get("userId");
        Password = userDetails.get("password");
        requestURL = AppController.domainName;
        prefManager = new PrefManager(context);
        userDetails = prefManager.getUserDetails();

        newRecyclerView =  view.findViewById(R.id.newRecyclerView);
        title_main =  view.findViewById(R.id.title_main);
        // Called last, after newRecyclerView has been found, because the response handler sets the
        // adapter on that view.
        getNews();

    }



    private void getNews() {
        try {
            balanceParam = new JSONObject();
            // The request is a JSON object naming the server method and the credentials,
            // serialized as a string under the single form field "Request", e.g. params becomes
            // {Request={"MethodName":"getnews",...}}.
            balanceParam.put("MethodName", "getnews");
            balanceParam.put("UserID", UserID);
            balanceParam.put("Password", Password);
            balanceParam.put("MemberTypeName","Distributer");
            params = new HashMap<String, String>();
            params.put("Request", balanceParam.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The HUD stays on screen until one of the two handlers dismisses it.
        hud.show();
        // "GetNews" is passed back as requestId, but onResponseHandler ignores it because this
        // fragment issues only one kind of request.
        execute(Request.Method.POST, requestURL, params, "GetNews");
    }

    @Override
    public void onResponseHandler(String response, String requestId) {
        hud.dismiss();
        try {
            arr = new JSONArray(response);
            // Clearing first means a repeated response replaces the list rather than appending to
            // it.
            newsResponseBeans.clear();
            for (int i = 0; i < arr.length(); i++) {
                JSONObject object = arr.getJSONObject(i);

                // Each array element carries its own Status, and only "0" entries are mapped with
                // Gson into GetNewsResponseBean. If Status is missing, getString throws
                // JSONException, which abandons the rest of the loop and the adapter setup.
                if (object.getString("Status").equals("0")) {
                    GetNewsResponseBean loginResponseBeans = new Gson().fromJson(object.toString(),GetNewsResponseBean.class);
                    newsResponseBeans.add(loginResponseBeans);

                }
            }

            try {
                // With an empty result the RecyclerView gets no layout manager or adapter, so
                // nothing is shown and no message appears.
                if (newsResponseBeans != null && 0 < newsResponseBeans.size()) {

                    LinearLayoutManager recyclerViewLayoutManager = new LinearLayoutManager(getContext());
                    newRecyclerView.setLayoutManager(recyclerViewLayoutManager);
                    newRecyclerView.setItemAnimator(new DefaultItemAnimator());
                    // A new adapter is built on every non-empty response rather than notifying an
                    // existing one.
                    newsAdapter = new NewsAdapter(context, newsResponseBeans);
                    newRecyclerView.setAdapter(newsAdapter);


                }

            }catch (Exception e){

                e.printStackTrace();

            }



        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorResponseHandler(VolleyError error) {
        // Errors only hide the HUD, and the list keeps whatever it showed before.
        hud.dismiss();
    }


}
