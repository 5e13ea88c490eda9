/*
 * Fetches a list of rows from the AppController.domainName endpoint and shows them as one block of
 * text under the company logo. onCreate builds a JSON request from getMethodName and the saved
 * user id and password, and wraps it as the single form field "Request". It posts that through
 * BaseActivity.execute with the method name as tag, and the reply comes back to onResponseHandler
 * or onErrorHandler. Subclasses override only getMethodName and rowText, so they share this
 * screen, its request and its error handling.
 */
package com.ElleLix.Activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ElleLix.Controller.AppController;
import com.ElleLix.R;
import com.ElleLix.Utils.BaseActivity;
import com.ElleLix.Utils.PrefManager;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The company's contact details, as the server gives them.
 */
public class ContactUs extends BaseActivity {

    /**
     * Written only in onResponseHandler, with every reply row joined into one string; it keeps its
     * earlier content when any row reports an error.
     */
    protected TextView txtContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_content);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        txtContent = findViewById(R.id.txt_content);
        PrefManager prefManager = new PrefManager(getApplicationContext());
        Glide.with(this).load(prefManager.getKeyComLogo()).into((ImageView) findViewById(R.id.company_icon));

        HashMap<String, String> params = new HashMap<>();
        try {
            JSONObject req = new JSONObject();
            req.put("MethodName", getMethodName());
            req.put("UserID", prefManager.getUserDetails().get("userId"));
            req.put("Password", prefManager.getUserDetails().get("password"));
            // The whole JSON request travels as a string in one form field; if building it throws,
            // the map stays empty and the post is still sent.
            params.put("Request", req.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        execute(Request.Method.POST, AppController.domainName, params, getMethodName());
    }

    protected String getMethodName() {
        return "GetContactUs";
    }

    /** Shows the reply's rows: the contact details here, the questions and answers in FaqActivity. */
    protected String rowText(JSONObject row) throws JSONException {
        return row.getString("CompanyName") + "\n" + row.getString("Address") + "\n"
                + row.getString("Mobile") + "\n" + row.getString("Email");
    }

    @Override
    public void onResponseHandler(String response, String tag) {
        try {
            JSONArray arr = new JSONArray(response);
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < arr.length(); i++) {
                JSONObject row = arr.getJSONObject(i);
                // Every row carries its own Status, and the first row whose Status is not "0"
                // shows its error and returns before setText. For rows with Status "0" then "1",
                // the first row's text is dropped and the screen does not change.
                if (!row.getString("Status").equals("0")) {
                    Snackbar.make(findViewById(R.id.toolbar), row.getString("Error Description"), Snackbar.LENGTH_LONG).show();
                    return;
                }
                text.append(rowText(row)).append("\n\n");
            }
            // Each row ends with a blank line and trim drops the last one, so rows "A" and "B"
            // become "A\n\nB"; an empty array sets an empty text.
            txtContent.setText(text.toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorHandler(VolleyError error, String tag) {
        Snackbar.make(findViewById(R.id.toolbar), tag, Snackbar.LENGTH_LONG).show();
    }
}
