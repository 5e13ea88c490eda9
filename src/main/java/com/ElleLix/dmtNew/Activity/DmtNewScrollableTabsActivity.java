/*
 * Hosts three tabbed fragments for remitter details, beneficiaries and transactions in a
 * ViewPager, and shows the account balance in the action bar menu. A tab click changes the toolbar
 * title to match that tab. The balance comes from a "GetBalance" request sent when the menu is
 * created and on every onResume; the response handler writes it into the menu item. bindView has
 * to run first, because it sets the credentials and the HUD that getBalance uses.
 */
package com.ElleLix.dmtNew.Activity;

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
import com.ElleLix.R;
import com.ElleLix.Utils.BaseActivity;
import com.ElleLix.Utils.PrefManager;
import com.ElleLix.dmtNew.dmt_fragment.DMTNewBeneficiaryFragment;
import com.ElleLix.dmtNew.dmt_fragment.DmtNewRemitterFragment;
import com.ElleLix.dmtNew.dmt_fragment.DmtNewTransactionSummarryFragment;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DmtNewScrollableTabsActivity extends BaseActivity {
    /**
     * UserID and Password come from PrefManager in bindView; balanceAmt holds the last balance the
     * server reported.
     */
    private String UserID, Password,balanceAmt;
    /**
     * Saved in onCreateOptionsMenu so updateMenuTitles can change the balance item later; it is
     * null until the menu has been created.
     */
    private Menu menu;
    private TextView titleView;
    private Toolbar toolbar;
    private ViewPager viewPager;
    private KProgressHUD hud;
    private SmartTabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dmt_new_tariff_plan_layout);
        bindView();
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

        titleView = findViewById(R.id.toolbar_title);
        viewPager = findViewById(R.id.viewpager);

        PrefManager manager = new PrefManager(getApplicationContext());

        titleView.setText("Remitter Detail");
        // With only three pages, a limit of 3 keeps all of them alive, so switching tabs does not
        // recreate the fragments.
        viewPager.setOffscreenPageLimit(3);
        setupViewPager(viewPager);
        tabLayout = findViewById(R.id.tabs);
        tabLayout.setViewPager(viewPager);
        hud = KProgressHUD.create(DmtNewScrollableTabsActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100);
        hud.setProgress(120);

        // The title follows tab clicks only; positions 0–2 match the order in which setupViewPager
        // adds the fragments.
        tabLayout.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
            @Override
            public void onTabClicked(int position) {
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


        HashMap<String, String> user = manager.getUserDetails();
        UserID = user.get("userId");
        Password = user.get("password");


    }

    private void setupViewPager(ViewPager viewPager) {

        Bundle bundle = new Bundle();
        // Only the beneficiary fragment gets the remitter mobile, copied from
        // AppController.remittorMobile at the moment the pager is set up.
        bundle.putString("RemittorMobile", AppController.remittorMobile);


        Fragment fragment_two = new DMTNewBeneficiaryFragment();
        fragment_two.setArguments(bundle);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // The order of these addFragment calls sets the tab positions 0, 1 and 2.
        adapter.addFragment(new DmtNewRemitterFragment(), "Remitter");
        adapter.addFragment(fragment_two, "Beneficiary");
        adapter.addFragment(new DmtNewTransactionSummarryFragment(), "Transaction");
        viewPager.setAdapter(adapter);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        this.menu = menu;
        // The balance is requested once the menu item exists to show it.
        getBalance();
        return true;
    }


    private void getBalance() {


        try {
            JSONObject requestObject = new JSONObject();
            requestObject.put("MethodName", "GetBalance");
            requestObject.put("UserID", UserID);
            requestObject.put("Password", Password);

            HashMap<String, String> jsonobj = new HashMap<>();
            jsonobj.put("Request", requestObject.toString());



            hud.show();
            // This uses AppController.domainName rather than the DMT endpoint; the tag
            // "getBalance" selects the branch in onResponseHandler.
            execute(Request.Method.POST, AppController.domainName, jsonobj, "getBalance");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void updateMenuTitles(String balaceAmt) {

        try {
            // If menu is still null, the exception is caught and the title is left as it was.
            MenuItem bedMenuItem = menu.findItem(R.id.action_balance);
            bedMenuItem.setTitle("₹ " + balaceAmt);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the balance each time the screen comes back into view, for example after
        // returning from another screen.
        getBalance();
    }


    @Override
    public void onResponseHandler(String response, String caller) {
        hud.dismiss();
        Log.d("Response String balance", response);
        switch (caller) {
            case "getBalance":
                try {
                    // The reply is a top-level JSON array. Each element whose Status is "0"
                    // updates the balance, so if several match, the last one wins.
                    JSONArray jArray = new JSONArray(response);

                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject object = jArray.getJSONObject(i);
                        if (object.getString("Status").equals("0")) {
                            balanceAmt = object.getString("Balance");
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
    public void onErrorHandler(VolleyError error, String caller) {
        hud.dismiss();
        // Failures are only logged and the menu keeps its previous balance.
        Log.e("Volley Error", error.toString());
    }
}
