/*
 * Builds a tabbed plan browser. onCreate reads the operator, circle and optional mobile from the
 * launching intent, shows a spinner and sends one GET through BaseActivity.execute.
 * onResponseHandler then groups the reply's plans by recharge type and creates one tab per type.
 * Subclasses change only planList, which swaps the fragment class. A plan tapped inside a fragment
 * arrives through onTariffPlanSelected, which ends the screen with the amount as its result.
 */
package com.ElleLix.Tabview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ElleLix.Adapter.ViewPagerAdapter;
import com.ElleLix.Controller.AppController;
import com.ElleLix.Fragments.FullTalktime;
import com.ElleLix.R;
import com.ElleLix.Utils.BaseActivity;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.HashMap;
import java.util.LinkedHashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The plans of an operator in a circle, from the plan-list URL of the third-party host, one tab per
 * recharge type. The amount of a tapped plan goes back to the recharge screen as "Recharge Amount".
 */
public class TariffPlan extends BaseActivity implements FullTalktime.OnTariffPlanSelectedListener {

    private KProgressHUD hud;
    private ViewPager viewPager;
    private String operatorCode, mobile;
    private int circleCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tariff_plan_layout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) findViewById(R.id.toolbar_title)).setText(getIntent().getStringExtra("operatorName"));
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        operatorCode = getIntent().getStringExtra("operatorCode");
        // A missing circleCode extra becomes 0 and goes into the URL as is.
        circleCode = getIntent().getIntExtra("circleCode", 0);
        // A missing mobile becomes an empty string, so the URL never contains the text null.
        mobile = getIntent().hasExtra("mobile") ? getIntent().getStringExtra("mobile") : "";
        // The spinner stays up until onResponseHandler or onErrorHandler dismisses it.
        hud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("Please wait");
        hud.show();
        String url = AppController.host("https://cyrusrecharge.in") + "/API/CyrusPlanFatchAPI.aspx?APIID=YOUR_API_ID&PASSWORD=YOUR_API_PASSWORD&Operator_Code="
                + operatorCode + "&Circle_Code=" + circleCode + "&MobileNumber=" + mobile + "&FORMAT=JSON/XML";
        // Only spaces are escaped and the params map is empty; the tag also becomes the message
        // that onErrorHandler shows.
        execute(Request.Method.GET, url.replace(" ", "%20"), new HashMap<String, String>(), "Browse Plan fetch");
    }

    /** The list of one recharge type's plans. */
    protected Fragment planList(String rctype, String response) {
        // The default list also receives operator, circle and mobile; a subclass override returns
        // another fragment type.
        return FullTalktime.newInstance(operatorCode, circleCode, mobile, rctype, response);
    }

    @Override
    public void onResponseHandler(String response, String tag) {
        // Dismissed before parsing, so a malformed reply still clears the spinner.
        hud.dismiss();
        try {
            JSONObject reply = new JSONObject(response);
            // Status "0" counts as success; any other value shows the server's ErrorDescription
            // instead of building tabs.
            if (reply.getString("Status").equals("0")) {
                JSONArray plans = reply.getJSONArray("PlanDescription");
                // A LinkedHashSet keeps the first-seen order of types and drops repeats, so plans
                // typed TOPUP, FULLTT, TOPUP give two tabs: TOPUP, then FULLTT.
                LinkedHashSet<String> types = new LinkedHashSet<>();
                for (int i = 0; i < plans.length(); i++) {
                    types.add(plans.getJSONObject(i).getString("recharge_type"));
                }
                ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
                for (String rctype : types) {
                    // Each tab's fragment receives the whole reply, not a slice, and its type is
                    // also the tab title.
                    adapter.addFragment(planList(rctype, response), rctype);
                }
                viewPager.setAdapter(adapter);
                ((SmartTabLayout) findViewById(R.id.tabs)).setViewPager(viewPager);
            } else {
                Snackbar.make(findViewById(R.id.toolbar), reply.getString("ErrorDescription"), Snackbar.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            // A parse failure is only logged: the spinner is already gone, and no tabs or message
            // appear.
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorHandler(VolleyError error, String tag) {
        hud.dismiss();
        // The request tag, not the error detail, is what the user sees.
        Snackbar.make(findViewById(R.id.toolbar), tag, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onTariffPlanSelected(String amount) {
        Intent intent = new Intent();
        intent.putExtra("Recharge Amount", amount);
        // The calling screen reads the chosen amount from the "Recharge Amount" extra of this
        // result.
        setResult(RESULT_OK, intent);
        finish();
    }
}
