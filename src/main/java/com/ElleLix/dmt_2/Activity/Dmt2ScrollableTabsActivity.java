/*
 * Hosts the DMT2 remitter screens as three swipeable tabs: remitter, beneficiary and transaction.
 * It also shows the user's wallet balance as a toolbar menu title. The balance is fetched with a
 * GetBalance request to AppController.domainName when the menu is created and on every resume. The
 * reply arrives in onResponseHandler, which writes the value into the menu item kept from
 * onCreateOptionsMenu. The beneficiary tab receives the remitter's mobile number from
 * AppController.remittorMobile as a fragment argument.
 */
package com.ElleLix.dmt_2.Activity;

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
import com.ElleLix.dmt_2.dmt_fragment.DMT2BeneficiaryFragment;
import com.ElleLix.dmt_2.dmt_fragment.Dmt2RemitterFragment;
import com.ElleLix.dmt_2.dmt_fragment.Dmt2TransactionSummarryFragment;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Dmt2ScrollableTabsActivity extends BaseActivity {
	private Toolbar toolbar;
	private TextView titleView;
	private ViewPager viewPager;
	private SmartTabLayout tabLayout;
	private Menu menu;
	private KProgressHUD hud;
	private String UserID, Password, balanceAmt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tariff_plan_layout);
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
		PrefManager prefManager = new PrefManager(getApplicationContext());

		titleView.setText("Remitter Detail");

		// With three pages and an offscreen limit of 3, every tab fragment stays alive while
		// swiping.
		viewPager.setOffscreenPageLimit(3);
		setupViewPager(viewPager);

		tabLayout = findViewById(R.id.tabs);
		tabLayout.setViewPager(viewPager);

		hud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("Please wait")
				.setMaxProgress(100);
		hud.setProgress(120);

		tabLayout.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
			@Override
			public void onTabClicked(int position) {
				// Positions follow the addFragment order in setupViewPager. The title changes only
				// through this tap listener.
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
		// The credentials are loaded here, during onCreate, so they are already set when onResume
		// or onCreateOptionsMenu call getBalance.
		HashMap<String, String> map = prefManager.getUserDetails();
		UserID = map.get("userId");
		Password = map.get("password");
	}

	private void setupViewPager(ViewPager viewPager) {
		Bundle extras =new Bundle();
		// Only the beneficiary fragment receives the remitter mobile, under the key
		// "RemittorMobile".
		extras.putString("RemittorMobile", AppController.remittorMobile);
		Fragment fragment = new DMT2BeneficiaryFragment();
		fragment.setArguments(extras);
		ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
		// The order of the addFragment calls fixes the tab positions 0, 1 and 2 that the tab click
		// listener relies on.
		adapter.addFragment(new Dmt2RemitterFragment(), "Remitter");
		adapter.addFragment(fragment, "Beneficiary");
		adapter.addFragment(new Dmt2TransactionSummarryFragment(), "Transaction");
		viewPager.setAdapter(adapter);
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.main, menu);
		// The menu is kept so updateMenuTitles can find the balance item later. Requesting the
		// balance here ensures the menu exists when the reply arrives.
		this.menu = menu;
		getBalance();
		return true;
	}


	private void getBalance() {
		try {
			JSONObject consumer = new JSONObject();
			consumer.put("MethodName", "GetBalance");
			consumer.put("UserID", UserID);
			consumer.put("Password", Password);
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("Request", consumer.toString());
			hud.show();
			execute(Request.Method.POST, AppController.domainName, params, "getBalance");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Prefixes the rupee sign, e.g. "1500.00" becomes "₹ 1500.00". The catch covers a menu or item
	 * that is not there yet.
	 */
	private void updateMenuTitles(String balance) {
		try {
			MenuItem bedMenuItem = menu.findItem(R.id.action_balance);
			bedMenuItem.setTitle("\u20b9 " + balance);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public void onResume() {
		super.onResume();
		// Refreshes the balance each time the screen comes back to the foreground.
		getBalance();
	}

	@Override
	public void onResponseHandler(String response, String msg) {
		hud.dismiss();
		Log.d("Response String balance", response);
		switch (msg) {
			case "getBalance":
				try {
					JSONArray jsonArray = new JSONArray(response);
					// Every entry whose Status is "0" overwrites the title, so the last matching
					// entry wins.
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						if(jsonObject.getString("Status").equals("0")) {
							balanceAmt = jsonObject.getString("Balance");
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
	public void onErrorHandler(VolleyError error, String msg) {
		hud.dismiss();
		// Errors are only logged, and the menu keeps its previous balance title.
		Log.e("Volley Error", error.toString());
	}

}
