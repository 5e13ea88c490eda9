/*
 * Fetches the signed-in user's commission list from the server and shows it in a vertical
 * RecyclerView. onCreate first runs bindView, which loads the credentials and endpoint from
 * PrefManager and AppController and creates the progress HUD. It then builds the request and
 * passes it to the inherited execute call. The overrides onResponseHandler and onErrorHandler
 * handle the outcome, and both dismiss the HUD that onCreate showed.
 */
package com.ElleLix.Activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ElleLix.Adapter.MyCommissionsHistoryAdapter;
import com.ElleLix.Controller.AppController;
import com.ElleLix.Models.MyCommsionResponseBean;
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

public class MyCommissonActivity extends BaseActivity {
    private Toolbar toolbar;

    /**
     * Rows collected from each successful reply; this class only appends to the list and never
     * clears or removes from it.
     */
    public ArrayList<MyCommsionResponseBean> historyList = new ArrayList<>();
    private MyCommissionsHistoryAdapter historyAdapter;
    private KProgressHUD hud;

    private PrefManager prefManager;
    private String UserID,Password;
    private  String  requestURL;

    private HashMap<String, String> params;
    private JSONObject historyParameter, obj;
    private JSONArray arr;
    private RecyclerView recyclerView;

    LinearLayoutManager linearLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_commisson);

        // Must run first, because it fills UserID, Password, requestURL, hud and recyclerView, and
        // the request and layout steps below read all of them.
        bindView();
        try {

            historyParameter = new JSONObject();
            // The whole request is one JSON object naming the server method plus the stored
            // credentials, sent as the string value of a single form field called Request.
            historyParameter.put("MethodName", "getmycommission");
            historyParameter.put("UserID", UserID);
            historyParameter.put("Password", Password);

            params = new HashMap<>();
            params.put("Request", historyParameter.toString());
            hud.show();
            // The last argument is a tag string; onErrorHandler shows whatever type it receives as
            // the Snackbar text.
            execute(Request.Method.POST, requestURL, params, "rechargeSummary");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);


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

        // Credentials come from the map PrefManager returns, under the keys userId and password.
        // If a key is absent the field stays null, and JSONObject.put with a null value drops that
        // key from the request.
        HashMap<String, String> user = prefManager.getUserDetails();
        UserID = user.get("userId");
        Password = user.get("password");

        recyclerView = findViewById(R.id.recycler_myCommission);
    }

    @Override
    public void onResponseHandler(String response, String type) {
        try {
            // The reply is a JSON array whose first object carries the overall Status. A value of
            // "0" means success; any other value shows the Error Description field in a Toast.
            JSONArray jsonArray = new JSONArray(response);
            JSONObject jsonObject = jsonArray.getJSONObject(0);

            if (jsonObject.getString("Status").equals("0")){
                // "Description" holds the commission list as a JSON array string
                String decription = jsonObject.getString("Description");
                // Description is parsed a second time as its own array, and each entry is kept
                // only if its own Status is also "0". For example, three entries with statuses 0,
                // 1 and 0 yield two rows.
                JSONArray jsonArray1 = new JSONArray(decription);
                for (int i = 0; i < jsonArray1.length(); i++) {
                    obj = jsonArray1.getJSONObject(i);

                    if (obj.getString("Status").equals("0")) {
                        MyCommsionResponseBean historyResponseBean = new MyCommsionResponseBean();
                        historyResponseBean.setMyCommission(obj.getString("MyCommission"));
                        historyResponseBean.setOperatorName(obj.getString("OperatorName"));
                        historyResponseBean.setServiceTypeName(obj.getString("ServiceType"));
                        historyResponseBean.setMyCommissionTP(obj.getString("MyCommissiontp"));
                        historyList.add(historyResponseBean);
                    }
                }
                // One new adapter is built over the whole list after the loop, so the view updates
                // once per reply rather than once per row.
                historyAdapter = new MyCommissionsHistoryAdapter(historyList, recyclerView, MyCommissonActivity.this);
                recyclerView.setAdapter(historyAdapter);
            }else{
                Toast.makeText(this, ""+jsonObject.getString("Error Description"), Toast.LENGTH_SHORT).show();
            }



        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Placed after the try/catch so the HUD is dismissed even when parsing throws
        // JSONException.
        hud.dismiss();

    }

    @Override
    public void onErrorHandler(VolleyError error, String type) {
        hud.dismiss();
        // The Snackbar text is the type tag passed in, not the VolleyError message, and the
        // toolbar serves as its anchor view.
        Snackbar.make(findViewById(R.id.toolbar), type, Snackbar.LENGTH_LONG).show();
    }
}
