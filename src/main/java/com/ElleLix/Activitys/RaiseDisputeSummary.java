/*
 * Loads the member's disputes once when the screen opens and lists them in a vertical
 * RecyclerView. onCreate posts a "GetDisputeSummary" request with the saved credentials behind a
 * progress HUD. onResponseHandler turns every reply row into a RaiseDisputeSummaryList and gives
 * the whole list to a new RaiseDisputeSummaryAdapter. Errors from the server appear as a Toast,
 * and network failures as a Snackbar showing the tag.
 */
package com.ElleLix.Activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ElleLix.Adapter.RaiseDisputeSummaryAdapter;
import com.ElleLix.Controller.AppController;
import com.ElleLix.Models.RaiseDisputeSummaryList;
import com.ElleLix.R;
import com.ElleLix.Utils.BaseActivity;
import com.ElleLix.Utils.PrefManager;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The member's raised disputes with their state, fetched once on open.
 */
public class RaiseDisputeSummary extends BaseActivity {

    private KProgressHUD hud;
    private RecyclerView recyclerView;
    /**
     * Never cleared; each successful reply appends to it. onCreate sends only one request, so a
     * newly created screen starts from an empty list.
     */
    private ArrayList<RaiseDisputeSummaryList> disputeList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_commisson);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        recyclerView = findViewById(R.id.recycler_myCommission);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100);

        HashMap<String, String> user = new PrefManager(getApplicationContext()).getUserDetails();
        HashMap<String, String> params = new HashMap<>();
        try {
            JSONObject historyParameter = new JSONObject();
            historyParameter.put("MethodName", "GetDisputeSummary");
            historyParameter.put("UserID", user.get("userId"));
            historyParameter.put("Password", user.get("password"));
            params.put("Request", historyParameter.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The HUD stays up until one of the two handlers dismisses it.
        hud.show();
        execute(Request.Method.POST, AppController.domainName, params, "disputeSummary");
    }

    @Override
    public void onResponseHandler(String response, String type) {
        hud.dismiss();
        try {
            JSONArray arr = new JSONArray(response);
            JSONObject obj = arr.getJSONObject(0);
            // Only the first row's Status is checked. If it is "0", every row, the first included,
            // is then read as a dispute, so the first row must carry both the status and a
            // dispute's fields. An empty array throws at getJSONObject(0) and nothing is shown.
            if (!obj.getString("Status").equals("0")) {
                Toast.makeText(this, obj.getString("Error Description"), Toast.LENGTH_SHORT).show();
                return;
            }
            // A row missing any of the five keys throws JSONException before setAdapter runs, so
            // the list stays blank while rows already added remain in disputeList. For example,
            // three rows where the third lacks "Comment" show nothing.
            for (int i = 0; i < arr.length(); i++) {
                obj = arr.getJSONObject(i);
                RaiseDisputeSummaryList dispute = new RaiseDisputeSummaryList();
                dispute.setTransID(obj.getString("TransactionID"));
                dispute.setDisputeRemark(obj.getString("Comment"));
                dispute.setMessage(obj.getString("Message"));
                dispute.setDisputeStatus(obj.getString("DisputeStatus"));
                dispute.setDateTime(obj.getString("DateTime"));
                disputeList.add(dispute);
            }
            // The adapter is created once, after all rows are parsed, and is also handed the
            // RecyclerView.
            recyclerView.setAdapter(new RaiseDisputeSummaryAdapter(disputeList, recyclerView));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorHandler(VolleyError error, String type) {
        hud.dismiss();
        // The text shown is the tag "disputeSummary", the string passed to execute, not the error
        // itself.
        Snackbar.make(findViewById(R.id.toolbar), type, Snackbar.LENGTH_LONG).show();
    }
}
