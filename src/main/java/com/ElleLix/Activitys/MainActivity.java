/*
 * The app's home screen after login: it loads the user's services, shows wallet balances and
 * switches between four pages. On create it reads the stored user details, then one GetAllData
 * call fills operators, circles and banners into AppController's static fields. manageDAta then
 * turns the active services into parallel name, icon and ID lists, and setPagerView installs the
 * pager. Each onResume checks connectivity and the session, then asks for the main balance; that
 * reply triggers the AEPS balance request when the AEPS service is enabled. The bottom navigation
 * and the pager are kept in step through prevMenuItem, and QR scan results come back in
 * onActivityResult.
 */
package com.ElleLix.Activitys;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ElleLix.Controller.AppController;
import com.ElleLix.Dialogs.DialogUtils;
import com.ElleLix.Fragments.NewsFragment;
import com.ElleLix.Fragments.Payment_recharge_Fragment;
import com.ElleLix.Fragments.ProfileFragment;
import com.ElleLix.Fragments.WalletFragment;
import com.ElleLix.R;
import com.ElleLix.Services.ConnectivityReceiver;
import com.ElleLix.UPI.UPIActivity;
import com.ElleLix.Utils.BaseActivity;
import com.ElleLix.Utils.DialoInterfaceClickListner;
import com.ElleLix.Utils.PrefManager;
import com.ElleLix.Utils.Utility;
import com.ElleLix.WebService.CallApiService;
import com.ElleLix.WebService.Listner.GetAllDatalistner;
import com.ElleLix.WebService.ResponseBean.GetAllDataResponseBean;
import com.ElleLix.slider_new.MainSliderAdapter;
import com.ElleLix.slider_new.PicassoImageLoadingService;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import ss.com.bannerslider.Slider;

/**
 * Implements the connectivity listener so onResume can register this activity with AppController
 * and get onNetworkConnectionChanged callbacks.
 */
public class MainActivity extends BaseActivity implements ConnectivityReceiver.ConnectivityReceiverListener {

    private Toolbar toolbar;
    private TextView txtToolbar, txt_balance, txt_balance_aeps;
    /**
     * balanceParam is rebuilt by each getBalance call.
     */
    private JSONObject balanceParam, serviceParams, circleParameter;
    /**
     * Credentials and profile values loaded from PrefManager in bindViews; UserID and Password go
     * into the JSON body of every request built here.
     */
    private String UserID, Password, packageId, userMobile, userName;
    private ProgressDialog dialog;
    private String requestURL, balanceAmt;
    /**
     * Form map shared by getBalance and getAepsBalence; each call replaces it just before calling
     * execute.
     */
    private HashMap<String, String> params;
    /**
     * arr and obj hold the most recently parsed GetBalance reply and its current row.
     */
    private JSONArray arr;
    private JSONObject obj;
    private PagerAdapter pagerAdapter;
    ViewPager viewPager;
    private BottomNavigationView navigation;
    private Menu menu;
    private PrefManager prefManager;
    private ImageView img_qrCode;
    public static final String PREFS_NAME = "LoginPrefs";
    /**
     * Active services from the last successful GetAllData reply, read by manageDAta.
     */
    private List<GetAllDataResponseBean.DataBean.ActiveServicesBean> serviceList = new ArrayList<>();
    private ArrayList<String> serviceTypeName = new ArrayList<>();
    /**
     * serviceTypeId, serviceName and serviceIcon are parallel lists: one index describes one
     * service tile, so the three must always be added to and cleared together.
     */
    private ArrayList<String> serviceTypeId = new ArrayList<>();
    private TextView headerCusName, headerCusMobile;
    private FloatingActionButton fb_help_support;
    /**
     * Set by the first back press on the home page and reset 2000 ms later by a posted Runnable.
     */
    boolean doubleBackToExitPressedOnce = false;
    private ArrayList<String> serviceName = new ArrayList<>();
    private ArrayList<Integer> serviceIcon = new ArrayList<>();
    /**
     * Request code checked in onActivityResult; any result with this code restarts the activity.
     */
    private static int CODE = 1;
    /**
     * One spinner shared by GetAllData and both balance requests; every callback dismisses it.
     */
    private KProgressHUD hud;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Registers the Picasso-based image loader for the banner slider before getAllData sets
        // any slider adapter.
        Slider.init(new PicassoImageLoadingService(this));
        bindViews();
        // The QR icon opens UPIActivity with frgType 1.
        img_qrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, UPIActivity.class);
                intent.putExtra("frgType", 1);
                startActivity(intent);
            }
        });
        // Keeps the bottom navigation's checked item in line with the visible page, using the page
        // position directly as the menu item index.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // On the first page change there is no previous item yet, so the home item (index
                // 0), which starts out checked, is unchecked instead.
                if (prevMenuItem != null) {
                    prevMenuItem.setChecked(false);

                } else {
                    navigation.getMenu().getItem(0).setChecked(false);
                }

                Log.d("page", "onPageSelected: " + position);
                navigation.getMenu().getItem(position).setChecked(true);
                // Remembered so the next page change can uncheck exactly this item.
                prevMenuItem = navigation.getMenu().getItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
        // Runs once on create; the Retry button of showAlertDialog runs it again.
        getAllData();
    }


    List<GetAllDataResponseBean.DataBean.BannersBean> banners;
    Slider bannerSlider;

    /**
     * Must run before the listeners in onCreate are attached, because it assigns img_qrCode and
     * viewPager.
     */
    private void bindViews() {

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The built-in title and home button are hidden because the custom toolbar_title view
        // shows the greeting instead.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        txtToolbar = toolbar.findViewById(R.id.toolbar_title);
        dialog = DialogUtils.progressDialog(this, "Loading.....");
        img_qrCode = toolbar.findViewById(R.id.img_get_qr);


        prefManager = new PrefManager(getApplicationContext());
        // Base URL used by both Volley balance requests.
        requestURL = AppController.domainName;

        hud = KProgressHUD.create(MainActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100);
        hud.setProgress(120);

        HashMap<String, String> user = prefManager.getUserDetails();
        UserID = user.get("userId");
        Password = user.get("password");
        userName = user.get("firstName");
        userMobile = user.get("mobile");
        packageId = user.get("packageId");

        // The greeting uses the stored first name as it is.
        txtToolbar.setText("Hi," + userName);

        txt_balance = toolbar.findViewById(R.id.txt_balance);
        txt_balance_aeps = toolbar.findViewById(R.id.txt_balance_aeps);


        bannerSlider = findViewById(R.id.banner_slider);


        // Used only by the navigation listener.
        fragmentManager = getSupportFragmentManager();

        navigation = findViewById(R.id.navigation);
        // Safe to attach before viewPager is assigned, because the listener only runs when the
        // user taps an item.
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        // The pager has no adapter until setPagerView runs after a successful GetAllData reply.
        viewPager = findViewById(R.id.fragment_container);


    }

    /**
     * Builds a JSON body with the method name and credentials, sends it as the "Request" form
     * field through CallApiService, and fills the shared state from the reply. Each check in turn
     * must pass: a non-null body, status code "TXN", non-null data, then non-null operators.
     * Otherwise a dialog or a snackbar is shown.
     */
    private void getAllData() {
        try {
            JSONObject reqObject = null;
            reqObject = new JSONObject();
            reqObject.put("MethodName", "GetAllData");
            reqObject.put("UserID", UserID);
            reqObject.put("Password", Password);

            HashMap<String, String> map = new HashMap<>();
            map.put("Request", reqObject.toString());
            Log.d("getBanner", "Request: GetAllData");
            // Shown here and dismissed first thing in both onSuccess and onFailure.
            hud.show();
            CallApiService.getInstance().Call_AllData(this, map, new GetAllDatalistner() {
                @Override
                public void onSuccess(Response<GetAllDataResponseBean> response) {
                    hud.dismiss();
                    if (response != null && response.body() != null) {

                        // The status code is compared without regard to case, so "txn" also
                        // passes.
                        if (response.body().getStatuscode().equalsIgnoreCase("TXN")) {

                            if (response.body().getData() != null) {

                                if (response.body().getData().getOperators() != null) {
                                    try {
                                        // Each section checks the status of its first element
                                        // only. An empty list throws IndexOutOfBoundsException,
                                        // which the catch below reports with the retry alert. Every
                                        // later section (services, circles, banners) is then skipped.
                                        // Operators must be stored before services because
                                        // manageDAta reads them.
                                        if (response.body().getData().getOperators().get(0).getStatus() == 0) {
                                            // Stored in AppController, where manageDAta reads it
                                            // when matching services to operators.
                                            AppController.operatorLists = response.body().getData().getOperators();
                                        } else {
                                            // A non-zero status shows the retry alert, but
                                            // processing still goes on to the next section, so
                                            // several alerts can open from one reply.
                                            showAlertDialog("Operator are Not Available please try again!");
                                        }

                                        if (response.body().getData().getActiveServices().get(0).getStatus() == 0) {
                                            // Both the local lists and the AppController lists are
                                            // cleared, so a retry rebuilds them instead of
                                            // appending duplicates.
                                            serviceName.clear();
                                            serviceIcon.clear();
                                            serviceTypeId.clear();
                                            AppController.serviceNameFinal.clear();
                                            AppController.serviceIconFinal.clear();
                                            AppController.serviceTypeId.clear();
                                            serviceList = response.body().getData().getActiveServices();
                                            manageDAta();
                                            // Must follow manageDAta, which sets the AEPSService
                                            // flag that callAEPSButton reads.
                                            callAEPSButton();

                                        } else {
                                            showAlertDialog("Services are Not Available please try again!");
                                        }

                                        if (response.body().getData().getCirles().get(0).getStatus() == 0) {
                                            // Index 0 is the "Select State" placeholder, so circle
                                            // i in circleListClass is at index i + 1 in
                                            // circleList; for example, circles A and B give
                                            // ["Select State", "A", "B"].
                                            AppController.circleList = new ArrayList<>();
                                            AppController.circleList.add("Select State");
                                            AppController.circleListClass = new ArrayList<>(response.body().getData().getCirles());
                                            for (GetAllDataResponseBean.DataBean.CirlesBean cir : response.body().getData().getCirles()) {
                                                AppController.circleList.add(cir.getCircleName());
                                            }
                                        } else {
                                            showAlertDialog("Circle are Not Available please try again!");
                                        }

                                        // Banners are optional: an empty list leaves the slider
                                        // without an adapter and shows no alert.
                                        if (response.body().getData().getBanners().size() > 0) {
                                            banners = new ArrayList<>();
                                            banners = response.body().getData().getBanners();
                                            MainSliderAdapter mainSliderAdapter = new MainSliderAdapter(banners);
                                            bannerSlider.setAdapter(mainSliderAdapter);
                                            // Slides advance every 5000 ms and wrap around from
                                            // the last banner to the first.
                                            bannerSlider.setInterval(5000);
                                            bannerSlider.setLoopSlides(true);

                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        showAlertDialog("Data Not Available please try again!");
                                    }


                                } else {
                                    showAlertDialog("Operator are Not Available please try again!");
                                }


                            } else {
                                // showErrorDialog offers no retry; its only button closes the
                                // activity.
                                showErrorDialog("Data Not Available....");
                            }


                        } else {
                            // Any other status code shows the server's status text in a snackbar,
                            // and the screen stays without data or a retry prompt.
                            showSnackbar(response.body().getStatus());

                        }

                    } else {
                        showErrorDialog("Data Not Available....");

                    }


                }

                @Override
                public void onFailure(Call<GetAllDataResponseBean> call, Throwable error) {
                    hud.dismiss();
                    showAlertDialog("Unable to load data please try again!");

                }

            });


        } catch (JSONException g) {
            g.printStackTrace();

        }
    }

    /**
     * Each retry goes through getAllData again, which clears and rebuilds every service list.
     */
    private void showAlertDialog(String data) {
        // "Retry" (the positive button) runs getAllData again; "Exit" closes the activity.
        Utility.getInstance().showDialogAlert(this, "Alert..!", data, "Exit", "Retry", new DialoInterfaceClickListner() {
            @Override
            public void onclick(boolean isRetry, String message) {

                if (isRetry) {
                    getAllData();
                } else {
                    finish();
                }
            }
        });
    }

    private void showErrorDialog(String data) {
        // Whatever flag the listener gets, the activity is closed.
        Utility.getInstance().showDialogAlert(this, "Alert..!", data, "Ok", new DialoInterfaceClickListner() {
            @Override
            public void onclick(boolean isExit, String message) {
                finish();

            }
        });
    }

    /**
     * On the home page the app exits only if back is pressed twice within 2000 ms; on any other
     * page back steps one page toward home.
     */
    @Override
    public void onBackPressed() {

        if (viewPager.getCurrentItem() == 0) {
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
                return;
            } else {
                this.doubleBackToExitPressedOnce = true;
                Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
                // Clears the flag after 2000 ms, so a later single press shows the toast again
                // instead of exiting.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doubleBackToExitPressedOnce = false;
                    }
                }, 2000);
            }
        } else {
            // Moving the pager fires onPageSelected, which updates the checked navigation item.
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
            navigation.setSelectedItemId(viewPager.getCurrentItem() - 1);
        }

    }

    /**
     * Writes the main wallet balance into the toolbar; it is called once for each status "0" row
     * in a GetBalance reply.
     */
    private void updateMenuTitles(String balanceAmt) {

        try {
            txt_balance.setText("Wallet Bal. " + balanceAmt);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    FragmentManager fragmentManager;
    /**
     * Last navigation item checked by a page-change listener, or null before the first page
     * change.
     */
    MenuItem prevMenuItem;
    boolean hasAnimationStarted;


    /**
     * Receives the replies to execute calls; CallType is the tag string given to execute, and both
     * progress indicators are dismissed whatever the tag is.
     */
    @Override
    public void onResponseHandler(String response, String CallType) {
        dialog.dismiss();
        hud.dismiss();
        Log.d("Response String balance", response);
        switch (CallType) {
            case "getWalletBalance":

                try {
                    // Only the first row of the reply is read: Status "0" shows its Balance, and
                    // any other status shows 0.
                    JSONArray jsonArray = new JSONArray(response);
                    JSONObject jsonObject = jsonArray.getJSONObject(0);

                    if (jsonObject.getString("Status").equalsIgnoreCase("0")) {

                        txt_balance_aeps.setText("Aeps Bal. " + jsonObject.getString("Balance"));

                    } else {
                        txt_balance_aeps.setText("Aeps Bal. " + "0");
                    }


                } catch (Exception e) {
                    e.getMessage();
                }
                break;

            case "getBalance":
                try {
                    // Each row is handled in order: status "0" updates the wallet balance, "2"
                    // ends the session, and any other status shows the row's "Error Description"
                    // in a toast.
                    arr = new JSONArray(response);

                    for (int i = 0; i < arr.length(); i++) {
                        obj = arr.getJSONObject(i);
                        if (obj.getString("Status").equals("0")) {
                            balanceAmt = obj.getString("Balance");
                            updateMenuTitles(balanceAmt);
                        } else if (obj.getString("Status").equals("2")) {
                            Toast.makeText(this, obj.getString("Error Description"), Toast.LENGTH_SHORT).show();
                            // Status "2" is handled as a logout: the login flag is cleared, the
                            // stored details are overwritten with blanks, and LoginActivity
                            // replaces this screen.
                            prefManager.setISLogined(false);
                            prefManager.createUserDetails("", "", "", "", "", "", "", "", "", "", "", "", "0", "", "");
                            Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();

                        } else {
                            Toast.makeText(this, obj.getString("Error Description"), Toast.LENGTH_SHORT).show();
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Runs after every GetBalance reply, even one that failed to parse, so the AEPS
                // balance is refreshed along with the main balance whenever AEPSService is set.
                callAEPSButton();
                break;
        }


    }

    private void showSnackbar(String message) {
        // Anchored to the pager view.
        Snackbar.make(findViewById(R.id.fragment_container), message, Snackbar.LENGTH_LONG).show();
    }


    /**
     * For each active service, looks up its ServiceTypeID as a key in AppController.serviceName. A
     * service is kept if at least one operator has the same service type, or if its ID is the PAN,
     * MicroATM or AEPS ID or 21. A kept service adds its name, icon and ID once and can set the
     * matching feature flag. Example: service 5 with key "5" and an operator of type 5 adds one
     * tile. Services with no map key or no match are left out.
     */
    private void manageDAta() {
        try {
            for (int ll = 0; ll < serviceList.size(); ll++) {

                for (Map.Entry<String, String> entry : AppController.serviceName.entrySet()) {
                    String key = entry.getKey();

                    // Keys are strings, so the numeric ID is converted to text before comparing.
                    if (key.equals(String.valueOf(serviceList.get(ll).getServiceTypeID()))) {
                        for (int k = 0; k < AppController.operatorLists.size(); k++) {
                            // The special IDs are parsed from AppController strings; a non-numeric
                            // one throws, the outer catch swallows it, and setPagerView is then
                            // skipped.
                            if (serviceList.get(ll).getServiceTypeID() == (AppController.operatorLists.get(k).getSeviceTypeID())
                                    || serviceList.get(ll).getServiceTypeID() == Integer.valueOf(AppController.serviceIDPAN) || serviceList.get(ll).getServiceTypeID() == Integer.valueOf(AppController.serviceIDMicroATM)
                                    || serviceList.get(ll).getServiceTypeID() == Integer.valueOf(AppController.serviceIDAEPS) || serviceList.get(ll).getServiceTypeID() == Integer.valueOf("21")
                            ) {
                                // An operator whose name is already among the collected service
                                // names is passed over, and the next operator is tried.
                                if (serviceName.contains(AppController.operatorLists.get(k).getOperatorName())) {
                                } else {
                                    serviceName.add(AppController.serviceName.get(key));
                                    serviceIcon.add(AppController.serviceIcon.get(key));
                                    serviceTypeId.add(String.valueOf(serviceList.get(ll).getServiceTypeID()));

                                    if (serviceList.get(ll).getServiceTypeID() == Integer.valueOf(AppController.serviceIDPAN)) {
                                        AppController.panService = true;
                                    }
                                    if (serviceList.get(ll).getServiceTypeID() == Integer.valueOf(AppController.serviceIDMicroATM)) {
                                        AppController.MicroATMService = true;
                                    }
                                    if (serviceList.get(ll).getServiceTypeID() == Integer.valueOf(AppController.serviceIDAEPS)) {
                                        AppController.AEPSService = true;
                                    }
                                    // Stops at the first operator that adds the service, so each
                                    // service is added at most once.
                                    break;
                                }

                            }

                        }
                        // Once the matching key is found, the rest of the name map is not scanned.
                        break;
                    }


                }


            }
            // The PAN eKYC tile is appended after all server services, with the fixed ID "200".
            if (AppController.panKyc) {
                serviceName.add("Pan ekyc");
                serviceIcon.add(R.drawable.pancard_icon);
                serviceTypeId.add("200");
            }

            // The AppController final lists were cleared in getAllData, so they get exactly this
            // run's entries, and they stay empty if no service matched.
            if (serviceName != null && serviceIcon != null && serviceName.size() > 0 && serviceIcon.size() > 0) {
                AppController.serviceNameFinal.addAll(serviceName);
                AppController.serviceIconFinal.addAll(serviceIcon);
                AppController.serviceTypeId.addAll(serviceTypeId);
            }
            // The pager is built even when no services matched.
            setPagerView();

        } catch (Exception r) {
            r.printStackTrace();
        }

    }


    /**
     * Volley failures show the call-type tag in a snackbar on ll_main, not the error detail.
     */
    @Override
    public void onErrorHandler(VolleyError error, String CallType) {
        dialog.dismiss();
        hud.dismiss();
        Snackbar.make(findViewById(R.id.ll_main), CallType, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // register connection status listener
        AppController.getInstance().setConnectivityListener(this);

        // Only a lost connection is reported at once; a connected state shows nothing.
        if (!ConnectivityReceiver.isConnected()) {
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
        }

        // The Android ID is stored in AppController.DeviceID each time the activity resumes.
        @SuppressLint("HardwareIds") String android_id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        AppController.DeviceID = android_id;
        // Balances are refreshed on every resume, but only while the session check passes.
        boolean isValid = Utility.getInstance().checkValidSesscion(MainActivity.this);
        if (isValid) {
            getBalance();
        }
    }


    /**
     * Shows the AEPS balance label and requests its value only when manageDAta enabled the AEPS
     * service; otherwise the label is hidden.
     */
    private void callAEPSButton() {
        if (AppController.AEPSService) {
            txt_balance_aeps.setVisibility(View.VISIBLE);
            getAepsBalence();
        } else {
            txt_balance_aeps.setVisibility(View.GONE);
        }


    }

    /**
     * The reply is tagged "getWalletBalance", which sends it to the AEPS branch of
     * onResponseHandler.
     */
    private void getAepsBalence() {
        try {
            JSONObject reqObject = null;
            reqObject = new JSONObject();
            reqObject.put("MethodName", "getaeps2balance");
            reqObject.put("UserID", UserID);
            reqObject.put("Password", Password);
            params = new HashMap<>();
            params.put("Request", reqObject.toString());
            Log.d("String UTL", "Request: getaeps2balance");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        hud.show();
        execute(Request.Method.POST, requestURL, params, "getWalletBalance");
    }

    /**
     * If AppController has no access token, it is reloaded from the stored user details before the
     * GetBalance request is built; the reply is tagged "getBalance".
     */
    private void getBalance() {

        try {
            if (AppController.accessToken == null || AppController.accessToken.isEmpty()) {
                HashMap<String, String> user = prefManager.getUserDetails();
                AppController.accessToken = user.get("accessToken");
            }
            balanceParam = new JSONObject();
            balanceParam.put("MethodName", "GetBalance");
            balanceParam.put("UserID", UserID);
            balanceParam.put("Password", Password);


            params = new HashMap<>();
            params.put("Request", balanceParam.toString());
            Log.d("String UTL", "Request: GetBalance");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        hud.show();
        execute(Request.Method.POST, requestURL, params, "getBalance");
    }


    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected) {

            // A duration of 0 is Snackbar.LENGTH_LONG.
            Snackbar snackbar = Snackbar
                    .make(findViewById(android.R.id.content), "Device Not ! Connected to Internet", 0);

            // The message text is set to white on the snackbar's own text view.
            TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();

        }
    }

    /**
     * Maps navigation items to pager pages: home 0, wallet 1, profile 2, news 3. Returning true
     * marks the tapped item as selected, and unknown IDs return false.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            fragmentManager.beginTransaction();
            switch (item.getItemId()) {
                case R.id.action_home:

                    viewPager.setCurrentItem(0);

                    return true;
                case R.id.action_news:
                    viewPager.setCurrentItem(3);
                    return true;

                case R.id.action_wallet:
                    viewPager.setCurrentItem(1);
                    return true;
                case R.id.action_profile:
                    viewPager.setCurrentItem(2);
                    return true;
            }
            return false;
        }
    };

    /**
     * Request code CODE reloads everything by starting a new MainActivity and finishing this one.
     * Other results are treated as QR scans: the contents are Base64-decoded to UTF-8 JSON, and
     * "ComapyName" must equal the app name before "Mobile" is passed to FundTransferActivity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);

        if (requestCode == CODE) {
            Intent in = new Intent(MainActivity.this, MainActivity.class);
            startActivity(in);
            finish();
        } else {
            if (result != null) {
                if (result.getContents() != null) {
                    // has the result
                    try {

                        byte[] data1 = Base64.decode(result.getContents(), Base64.DEFAULT);
                        String text = new String(data1, StandardCharsets.UTF_8);


                        JSONObject jsonObject = new JSONObject(text);
                        if (jsonObject.getString("ComapyName").equals(getString(R.string.app_name))) {
                            Intent intent = new Intent(getApplicationContext(), FundTransferActivity.class);
                            intent.putExtra("content", jsonObject.getString("Mobile"));
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_up);
                        } else {
                            Toast.makeText(getApplicationContext(), "Invalid QR Code", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Invalid QR Code", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Cancelled", Toast.LENGTH_LONG).show();
                }

            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }


    }


    /**
     * Fixed four-page adapter that creates a new fragment every time a page is requested;
     * positions are 0 to 3, so the null branch is never reached within getCount.
     */
    private class ScreenSlidePagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
        public ScreenSlidePagerAdapter(androidx.fragment.app.FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            if (position == 0) {
                fragment = new Payment_recharge_Fragment();
            } else if (position == 1) {
                fragment = new WalletFragment();
            } else if (position == 2) {
                fragment = new ProfileFragment();
            } else if (position == 3) {
                fragment = new NewsFragment();
            } else {
                fragment = null;
            }

            return fragment;
        }

        @Override
        public int getCount() {
            return 4;
        }
    }

    /**
     * Runs after each successful services section, replacing the pager's adapter and adding
     * another page-change listener with the same logic as the one from onCreate.
     */
    private void setPagerView() {
        try {
            pagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());

            viewPager.setAdapter(pagerAdapter);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                    if (prevMenuItem != null) {
                        prevMenuItem.setChecked(false);

                    } else {
                        navigation.getMenu().getItem(0).setChecked(false);
                    }

                    Log.d("page", "onPageSelected: " + position);
                    navigation.getMenu().getItem(position).setChecked(true);
                    prevMenuItem = navigation.getMenu().getItem(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }

            });

            // Each rebuild returns the pager to the home page.
            viewPager.setCurrentItem(0);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Callback that takes a clicked view and its position.
     */
    public interface ClickListener {
        void onClick(View view, int position);

    }


}
