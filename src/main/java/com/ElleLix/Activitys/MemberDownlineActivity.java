/*
 * Fetches the signed-in user's downline members with their balances once, when the screen is
 * created, and shows them in a list that narrows as the user types in a filter box. bindView must
 * run first, because it sets the progress HUD, the request URL, the stored credentials and the
 * views that the request and the reply handler use. The reply arrives in onResponseHandler. It
 * unwraps a JSON string nested inside the reply, fills historyList and attaches a new adapter.
 * filter reads historyList without changing it and hands only the matches to the adapter, so
 * deleting filter text brings back entries that were hidden.
 */
package com.ElleLix.Activitys;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ElleLix.Adapter.DownlineMemberHistoryAdapter;
import com.ElleLix.Controller.AppController;
import com.ElleLix.Models.DownlineMemberResponse;
import com.ElleLix.R;
import com.ElleLix.Utils.BaseActivity;
import com.ElleLix.Utils.PrefManager;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MemberDownlineActivity extends BaseActivity {

    private KProgressHUD hud;
    private JSONObject obj, historyParameter;
    private JSONArray arr;
    private String requestURL;
    private PrefManager prefManager;
    private Toolbar toolbar;
    private String UserID, Password;
    private DownlineMemberHistoryAdapter historyAdapter;
    private RecyclerView recyclerView;

    private EditText edt_filter;
    /**
     * Holds every member parsed from the reply. filter only reads it, so the full set stays
     * available for any later filter text.
     */
    public ArrayList<DownlineMemberResponse> historyList = new ArrayList<>();
    private HashMap<String, String> params;
    LinearLayoutManager linearLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_downline);


        // Runs before the request is built, because it fills UserID, Password, requestURL and hud,
        // which the request below reads.
        bindView();

        try {
            historyParameter = new JSONObject();
            // The request is a JSON object holding the method name and the stored credentials,
            // sent as the single form field "Request".
            historyParameter.put("MethodName", "GetDownlineBalance");
            historyParameter.put("UserID", UserID);
            historyParameter.put("Password", Password);

            params = new HashMap<>();
            params.put("Request", historyParameter.toString());
            hud.show();
            // "rechargeSummary" is the service tag passed back to the handlers. Neither handler
            // branches on it, but onErrorHandler shows it as its message.
            execute(Request.Method.POST, requestURL, params, "rechargeSummary");

        } catch (JSONException e) {
            // A failed put skips hud.show and execute, so no request is sent and no spinner
            // appears.
            e.printStackTrace();
        }

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);

        edt_filter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, deletions included. An empty string is contained in every
                // string, so clearing the box shows every member again.
                filter(s.toString());
            }
        });


    }

    private void bindView() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100);
        hud.setProgress(90);

        prefManager = new PrefManager(getApplicationContext());
        requestURL = AppController.domainName;
        // Credentials come from the PrefManager map under "userId" and "password". A missing key
        // gives null, and org.json's put with a null value leaves that key out of the request.
        HashMap<String, String> user = prefManager.getUserDetails();
        UserID = user.get("userId");
        Password = user.get("password");

        recyclerView = (RecyclerView) findViewById(R.id.recycler_myCommission);
        edt_filter = (EditText) findViewById(R.id.edt_filter);

    }

    @Override
    public void onResponseHandler(String response, String serviceType) {
        try {
            // Only the first element of the top-level array is read. Its "Status" of "0" means
            // success, and its "Description" is itself a JSON array held as a string, so it is
            // parsed a second time.
            arr = new JSONArray(response);
            obj = arr.getJSONObject(0);
            if (obj.getString("Status").equals("0")) {
                String description = obj.getString("Description");
                JSONArray jsonArray = new JSONArray(description);
                for (int i = 0; i < jsonArray.length(); i++) {
                    obj = jsonArray.getJSONObject(i);
                    // Inner entries whose own Status is not "0" are skipped, not shown.
                    if (obj.getString("Status").equals("0")) {
                        DownlineMemberResponse hs = new DownlineMemberResponse();
                        hs.setMemberID(obj.getString("MemberID"));
                        hs.setMemberName(obj.getString("MemberName"));
                        hs.setBalance(obj.getString("Balance"));
                        hs.setPackagename(obj.getString("packagename"));
                        hs.setMobile(obj.getString("mobile"));
                        historyList.add(hs);
                    }
                }
                // A new adapter is built over the same historyList on each successful reply.
                historyAdapter = new DownlineMemberHistoryAdapter(historyList, recyclerView, this);
                recyclerView.setAdapter(historyAdapter);

            } else {
                // On a non-zero outer status, the outer object's "Error Description" is shown. A
                // missing key throws JSONException and nothing is shown.
                Toast.makeText(this, "" + obj.getString("Error Description"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // A missing key or malformed JSON stops parsing. Members added before the failure stay
            // in historyList, but no adapter is attached if the failure comes before the adapter
            // line.
            e.printStackTrace();
        }
        // Dismissed after parsing whatever the outcome, including a JSONException.
        hud.dismiss();
    }

    @Override
    public void onErrorHandler(VolleyError error, String serviceType) {
        hud.dismiss();
        // The Snackbar shows the service tag, not details from the VolleyError.
        Snackbar.make(findViewById(R.id.toolbar), serviceType, Snackbar.LENGTH_LONG).show();
    }

    /**
     * The mobile number is matched case-sensitively, while member ID and name are lowercased on
     * both sides, so "ra" matches the name "Ravi". Before the first reply there is no adapter and
     * nothing changes.
     */
    public void filter(String text) {
        List<DownlineMemberResponse> temp = new ArrayList<>();
        for (DownlineMemberResponse d : historyList) {
            if (d.getMobile().contains(text) || d.getMemberID().toLowerCase().contains(text.toLowerCase()) || d.getMemberName().toLowerCase().contains(text.toLowerCase())) {
                temp.add(d);
            }
        }
        //update recyclerview
        if (historyAdapter != null) historyAdapter.updateList(temp);
    }
}
