/*
 * Hosts the three-tab remitter screen of the money-transfer flow, showing remitter details,
 * beneficiary list and transaction summary in a ViewPager. The beneficiary tab receives the
 * remitter's mobile from AppController.dataBeanX3, which must therefore be filled before this
 * screen starts. The toolbar title follows tab taps, and the options menu shows the account
 * balance, fetched with a "GetBalance" request when the menu is created and again on every resume,
 * then written into the menu item when the reply arrives.
 */
package com.ElleLix.New_update;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ElleLix.Adapter.ViewPagerAdapter;
import com.ElleLix.Controller.AppController;
import com.ElleLix.New_update.dmt_fragment.DMT3BeneficiaryFragment;
import com.ElleLix.New_update.dmt_fragment.Dmt3RemitterFragment;
import com.ElleLix.New_update.dmt_fragment.Dmt3TransactionSummarryFragment;
import com.ElleLix.R;
import com.ElleLix.Utils.BaseActivity;
import com.ElleLix.Utils.PrefManager;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DmtThreeScrollableTabsActivity extends BaseActivity {

    private Toolbar toolbar;
    private TextView titleView;
    /**
     * Kept so updateMenuTitles can change the balance item after the menu exists.
     */
    private Menu menu;
    private String UserID;
    private String Password;
    private String balanceAmt;
    private SmartTabLayout tabLayout;
    private ViewPager viewPager;
    private KProgressHUD hud;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tariff_plan_layout);
        bindView();
    }

    private void bindView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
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
        titleView = findViewById(R.id.toolbar_title);
        viewPager = findViewById(R.id.viewpager);
        PrefManager prefManager = new PrefManager(getApplicationContext());
        titleView.setText("Remitter Detail");
        // A limit of 3 with three pages keeps every tab's fragment alive instead of recreating it
        // as the user moves between tabs.
        viewPager.setOffscreenPageLimit(3);
        setupViewPager(viewPager);
        tabLayout = (SmartTabLayout) findViewById(R.id.tabs);
        tabLayout.setViewPager(viewPager);
        hud = KProgressHUD.create(DmtThreeScrollableTabsActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100);
        hud.setProgress(120);

        tabLayout.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
            @Override
            public void onTabClicked(int position) {
                // Positions follow the order fragments are added in setupViewPager: 0 remitter, 1
                // beneficiary, 2 transaction.
                switch (position) {
                    case 0:
                        titleView.setText("Remitter Detail");
                        break;
                    case 1:
                        titleView.setText("Beneficiary List");
                        break;
                    case 2:
                        titleView.setText("DMR Transaction");
                        break;
                }
            }
        });
        // Credentials are read last here, but still before onCreateOptionsMenu and onResume send
        // the first balance request.
        HashMap<String, String> user = prefManager.getUserDetails();
        UserID = user.get("userId");
        Password = user.get("password");
    }

    private void setupViewPager(ViewPager viewPager) {

        Bundle mBundle = new Bundle();
        // Passes the remitter's mobile as "RemittorMobile"; only the beneficiary fragment is given
        // arguments.
        mBundle.putString("RemittorMobile", AppController.dataBeanX3.getCustmobile());
        Fragment fragmentBeneficiary = new DMT3BeneficiaryFragment();
        fragmentBeneficiary.setArguments(mBundle);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new Dmt3RemitterFragment(), "Remitter");
        adapter.addFragment(fragmentBeneficiary, "Beneficiary");
        adapter.addFragment(new Dmt3TransactionSummarryFragment(), "Transaction");
        viewPager.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        this.menu = menu;
        // Balance is fetched here and in onResume, so both a fresh start and a return to this
        // screen refresh it.
        getBalance();
        return true;
    }

    /**
     * Unlike the DMT calls, the balance request goes to AppController.domainName; the reply comes
     * back under the "getBalance" tag.
     */
    private void getBalance() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("MethodName", "GetBalance");
            obj.put("UserID", UserID);
            obj.put("Password", Password);
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("Request", obj.toString());
            hud.show();
            execute(Request.Method.POST, AppController.domainName, params, "getBalance");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * If a reply lands before the menu exists, menu is null; the exception is caught and printed
     * and the title stays as it was.
     */
    private void updateMenuTitles(String amt) {
        try {
            MenuItem bedMenuItem = menu.findItem(R.id.action_balance);
            // Shows the amount after the rupee sign.
            bedMenuItem.setTitle("\u20B9 " + amt);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getBalance();
    }

    @Override
    public void onResponseHandler(String response, String TAG) {
        hud.dismiss();
        Log.d("Response String balance", response);
        switch (TAG) {

            case "getBalance":
                try {
                    // The balance reply is a top-level array; every entry with Status "0" rewrites
                    // the title, so the last such entry wins.
                    JSONArray jarray = new JSONArray(response);

                    for (int i = 0; i < jarray.length(); i++) {
                        JSONObject jBal = jarray.getJSONObject(i);
                        if (jBal.getString("Status").equals("0")) {
                            balanceAmt = jBal.getString("Balance");
                            updateMenuTitles(balanceAmt);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

        }
    }

    @Override
    public void onErrorHandler(VolleyError error, String TAG) {
        hud.dismiss();
        // Errors only dismiss the dialog and log, so the balance title keeps its previous value.
        Log.e("Volley Error", error.toString());
    }
}
