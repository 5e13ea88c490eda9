/*
 * Hosts the remitter, beneficiary and transaction fragments in a swipeable tab layout and keeps
 * the user's wallet balance in the action bar. The balance is fetched with the stored credentials
 * through BaseActivity's execute when the options menu is created, and again on each resume while
 * the session is valid. onResponseHandler writes the balance into the menu's balance item. The
 * toolbar title follows the tapped tab.
 */
package com.ElleLix.Activitys;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.ElleLix.Adapter.ViewPagerAdapter;
import com.ElleLix.Controller.AppController;
import com.ElleLix.Fragments.BeneficiaryFragment;
import com.ElleLix.Fragments.DMRTransactionSummarryFragment;
import com.ElleLix.Fragments.RemitterFragment;
import com.ElleLix.R;
import com.ElleLix.Utils.BaseActivity;
import com.ElleLix.Utils.PrefManager;
import com.ElleLix.Utils.Utility;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScrollableTabsActivity extends BaseActivity {
	private Toolbar toolbar;
	private TextView titleView;
	private KProgressHUD hud;
	private SmartTabLayout tabLayout;
	private ViewPager viewPager;
	private String UserID, Password;
	private Menu menu;
	private String balanceAmt;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tariff_plan_layout);
		bindView();
	}
	
	private void bindView() {
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		titleView = (TextView) findViewById(R.id.toolbar_title);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		PrefManager prefManager = new PrefManager(getApplicationContext());
		titleView.setText("Remitter Detail");
		// A limit of 3 keeps all three fragment pages alive instead of recreating them as the user
		// swipes.
		viewPager.setOffscreenPageLimit(3);
		setupViewPager(viewPager);
		tabLayout = (SmartTabLayout) findViewById(R.id.tabs);
		tabLayout.setViewPager(viewPager);
		hud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("Please wait")
				.setMaxProgress(100);
		hud.setProgress(120);
		tabLayout.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
			@Override
			public void onTabClicked(int position) {
				// Positions match the order in which setupViewPager adds the fragments: 0
				// remitter, 1 beneficiary, 2 transactions. Only tab taps reach this listener.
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

		// Credentials used for the balance request
		HashMap<String, String> user = prefManager.getUserDetails();
		// bindView runs from onCreate, so the credentials are set before onResume or
		// onCreateOptionsMenu call getBalance.
		UserID = user.get("userId");
		Password = user.get("password");
	}

	private void setupViewPager(ViewPager viewPager) {
		ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
		adapter.addFragment(new RemitterFragment(), "Remitter");

		adapter.addFragment(new BeneficiaryFragment(), "Beneficiary");
		adapter.addFragment(new DMRTransactionSummarryFragment(), "Transaction");

		viewPager.setAdapter(adapter);
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.main, menu);
		// Kept so updateMenuTitles can set the balance item later, when the asynchronous reply
		// arrives.
		this.menu = menu;
		getBalance();
		return true;
	}

	private void getBalance() {
		try {
			JSONObject jobjAuth = new JSONObject();
			jobjAuth.put("MethodName", "GetBalance");
			jobjAuth.put("UserID", UserID);
			jobjAuth.put("Password", Password);
			HashMap<String, String> strRequest = new HashMap<>();
			strRequest.put("Request", jobjAuth.toString());
			hud.show();
			// The balance request goes to AppController.domainName, not the DMR URL that the
			// registration screen uses.
			String strUrl = AppController.domainName;
			execute(Request.Method.POST, strUrl, strRequest, "getBalance");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void updateMenuTitles(String amt) {
		try {
			// Prefixes the amount with the rupee sign and a space, so "1250.00" shows as the sign
			// followed by "1250.00".
			String str = "\u20B9 " + amt;
			menu.findItem(R.id.action_balance).setTitle(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// onResume can run before the menu exists; the balance is requested only when Utility
		// reports a valid session.
		if (Utility.getInstance().checkValidSesscion(this))
			getBalance();
	}

	@Override
	public void onResponseHandler(String response, String tag) {
		hud.dismiss();
		Log.d("Response String balance", response);
		switch (tag) {
		case "getBalance":
			try {
				JSONArray mJSONArray = new JSONArray(response);
				for (int i = 0; i < mJSONArray.length(); i++) {
					JSONObject mRechargeObject = mJSONArray.getJSONObject(i);
					// Every array element with Status "0" overwrites the balance, so the last such
					// element wins and the others are ignored.
					if (mRechargeObject.getString("Status").equals("0")) {
						balanceAmt = mRechargeObject.getString("Balance");
						updateMenuTitles(balanceAmt);
					}
				}
			}

			catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
	}

	@Override
	public void onErrorHandler(VolleyError error, String tag) {
		hud.dismiss();
		// Errors are only logged, so the menu keeps its previous balance title.
		Log.e("Volley Error", error.toString());
	}

}
