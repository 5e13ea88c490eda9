/*
 * Application subclass that serves as process-wide storage. It holds static endpoint URLs, service
 * IDs and account settings, plus state shared between screens such as the current remitter and the
 * beneficiary and operator lists, and one Volley request queue. The URL fields are built by static
 * initializers when the class loads, so host() is read at that point and later property changes do
 * not reach them. onCreate stores the instance for getInstance() and fills serviceName and
 * serviceIcon, both keyed by service type ID strings. Requests go through addToRequestQueue, which
 * tags them so cancelPendingRequests can drop them by tag.
 */
package com.ElleLix.Controller;

import android.app.Application;
import android.text.TextUtils;

import com.ElleLix.Models.RemitterDetails;
import com.ElleLix.New_update.dmt_model.DmtThreeRemitterDetails;
import com.ElleLix.R;
import com.ElleLix.Services.ConnectivityReceiver;
import com.ElleLix.Utils.TypefaceUtil;
import com.ElleLix.WebService.ResponseBean.GetAllDataResponseBean;
import com.ElleLix.WebService.ResponseBean.GetOperatorResponseBean;
import com.ElleLix.dmtNew.Model.DmtNewRemitterDetails;
import com.ElleLix.dmt_2.Model.Dmt2RemitterDetails;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class AppController extends Application {

    public static final String domainUPI = "/api/UPI.aspx?";
    public static final String pg_namge = "Paytm";
    /**
     * Static initializers run top to bottom, so every field below that concatenates domainMain
     * sees this resolved value; a field moved above it would read null and produce a string
     * starting with "null/api/".
     */
    public static String domainMain = host("https://payments.example");
    public static String domainName = domainMain + "/api/AndroidServices__73910412.aspx?";
    public static String DMR_Url = domainMain + "/api/DMR_AndroidServices.aspx?";
    public static String domainName_base_retrofit = domainMain;
    /**
     * Like domainUPI, these hold only a path with no scheme or host, so a base URL has to be
     * prepended before they can be requested.
     */
    public static String domainNameSignUP = "/api/AndroidServices_SignupB2B.aspx";
    public static final String domainName_url_retrofit = "/api/AndroidServices__73910412.aspx?";
    public static String billFetchUrl = host("https://rechargeapi.example") + "/api/billFetch.aspx";
    /**
     * Though final, this still goes through host(), so its value is fixed once at class load, like
     * the non-final URLs beside it.
     */
    public static final String billFetchUrlNew = host("https://rechargeapi.example") + "/api/BillFetch_Cyrus_BA.aspx";
    public static String domainMicroATM = host("https://rechargeapi.example") + "/api/Api_MicroATM.aspx";
    public static String domainAEPS = host("https://rechargeapi.example") + "/api/Api_AEPS2.aspx";
    public static String domainDmt3 = domainMain + "/api/DMT3_AndroidService.aspx";
    public static String domainDmt2 = domainMain + "/api/DMT2_AndroidService.aspx";
    public static String longcode = "ER";
    public static boolean panKyc = false;
    public static String accessToken = "";
    public static String domain_otp = domainMain + "/api/Android_OTP__73910412.aspx?";
    public static boolean billFetchRequests = true;
    public static Date lstActiveDate;
    public static String aeps_domainName = domainMain + "/api/AEPS_Settle_Android.aspx";
    /**
     * Only sendMsg gets an initializer here; msg starts as null.
     */
    public static String msg, sendMsg = "5550100000";
    public static String merchantID = "YOUR_MERCHANT_ID";
    public static String merchantKeyAEPS = "YOUR_MERCHANT_KEY_AEPS";
    public static String merchantKeyMicroATM = "YOUR_MERCHANT_KEY_MICROATM";

    public static double walletAmount;

    public static boolean panService = false, AEPSService = false, MicroATMService = false;
    public static String DeviceID = "";
    public static String surchargeAmt = "0";
    public static String surchargeAmtFull = "0";
    public static String edtTransactionPassword = "";
    /**
     * IDs are strings because onCreate uses them as map keys; e.g. serviceName.get(serviceIDPAN)
     * looks up "13" and yields "Pancard", so changing an ID moves both its name and icon entries.
     */
    public static String serviceIDAEPS = "19";
    public static String serviceIDMicroATM = "18";
    public static String serviceIDPAN = "13";

    public static ArrayList<String> circleList = new ArrayList<>();
    public static ArrayList<GetAllDataResponseBean.DataBean.CirlesBean> circleListClass = new ArrayList<>();
    public static final String TAG = AppController.class.getSimpleName();
    private RequestQueue mRequestQueue;
    /**
     * Null until onCreate runs; getInstance() returns it as is.
     */
    public static AppController mInstance;

    /**
     * These start as empty objects rather than null, so screens can read them before any lookup;
     * BeneficiaryFragment replaces remitterDetail and beneficiaryList after a successful remitter
     * lookup.
     */
    public static RemitterDetails.Remitter remitterDetail = new RemitterDetails.Remitter();
    public static ArrayList<RemitterDetails.Beneficiary> beneficiaryList = new ArrayList<>();
    public static Dmt2RemitterDetails.DataBean dataBeanX = new Dmt2RemitterDetails.DataBean();
    public static DmtThreeRemitterDetails.DataBeanX dataBeanX3 = new DmtThreeRemitterDetails.DataBeanX();
    public static DmtNewRemitterDetails.DataBean DmtNewdataBeanX = new DmtNewRemitterDetails.DataBean();
    public static String remittorMobile = "";
    /**
     * onCreate fills both maps with the same 22 keys, so every service ID that has a name also has
     * an icon.
     */
    public static HashMap<String, String> serviceName = new HashMap<>();
    public static HashMap<String, Integer> serviceIcon = new HashMap<>();
    public static List<GetAllDataResponseBean.DataBean.OperatorsBean> operatorLists = new ArrayList<>();
    public static ArrayList<GetOperatorResponseBean.DataBean> operatorLists1 = new ArrayList<>();
    public static ArrayList<String> serviceNameFinal = new ArrayList<>();
    public static ArrayList<Integer> serviceIconFinal = new ArrayList<>();
    public static ArrayList<String> serviceTypeId = new ArrayList<>();


    public static String domainMicroATMRefID = host("https://rechargeapi.example") + "/api/matm.aspx";
    public static String domainMicroATMTXN =  host("https://rechargeapi.example") + "/api/matm.aspx";
    public static String domainDmtNew = domainMain + "/api/DMT2_AndroidService_New.aspx";
    public static ArrayList<String> numberaraylistDmtNew = new ArrayList<String>();

    /**
     * The host to use in place of {@code defaultHost}: the JVM system property {@code ellelix.server}
     * (e.g. http://127.0.0.1:8080, the server stand-in) when it is set, else the given host.
     */
    public static String host(String defaultHost) {
        return System.getProperty("ellelix.server", defaultHost);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned first, so getInstance() is non-null for any code that runs later in the
        // process.
        mInstance = this;

        // put overwrites earlier values, so running this again still leaves the same entries.
        serviceName.put("1", "Mobile\nPrepaid");
        serviceName.put("2", "Mobile\nPostpaid");
        serviceName.put("3", "Datacard");
        serviceName.put("4", "Datacard\nPostpaid");
        serviceName.put("5", "DTH");
        serviceName.put("6", "Landline");
        serviceName.put("7", "Electricity");
        serviceName.put("8", "Gas");
        serviceName.put("9", "Insurance");
        serviceName.put("10", "Other");
        serviceName.put("11", "Money\nTransfer");
        serviceName.put("21", "DMT 2");
        serviceName.put("12", "Water");
        serviceName.put(serviceIDPAN, "Pancard");
        serviceName.put(serviceIDMicroATM, "MicroATM");
        serviceName.put(serviceIDAEPS, "AEPS");
        serviceName.put("17", "Broadband");
        serviceName.put("35", "Fastag");
        serviceName.put("34", "LoanEMI");

        serviceName.put("36", "EducationFee");
        serviceName.put("30", "Gas Cylinder");
        serviceName.put("46", "Cable TV");


        serviceIcon.put("1", R.drawable.prepaid_icon);
        serviceIcon.put("2", R.drawable.postpaid_mobile_icon);
        serviceIcon.put("3", R.drawable.datacard_icon);
        serviceIcon.put("4", R.drawable.datacard_postpaid_icon);
        serviceIcon.put("5", R.drawable.dth_icon);
        serviceIcon.put("6", R.drawable.landline_icon);
        serviceIcon.put("7", R.drawable.electricty_icon);
        serviceIcon.put("8", R.drawable.gas_icon);
        serviceIcon.put("9", R.drawable.insurance_icon);
        // Some IDs share a drawable: "11" and "21" both use fund_transfer_icon, and "30" reuses
        // the gas icon of "8".
        serviceIcon.put("10", R.mipmap.money);
        serviceIcon.put("11", R.drawable.fund_transfer_icon);
        serviceIcon.put("21", R.drawable.fund_transfer_icon);
        serviceIcon.put("12", R.drawable.water_icon);
        serviceIcon.put(serviceIDPAN, R.drawable.pancard_icon);
        serviceIcon.put(serviceIDMicroATM, R.drawable.microatm_icon);
        serviceIcon.put(serviceIDAEPS, R.drawable.aeps_icon);
        serviceIcon.put("17", R.drawable.ic_landline);
        serviceIcon.put("35", R.drawable.ic_fastag_icon);
        serviceIcon.put("34", R.drawable.ic_loan);
        serviceIcon.put("36", R.drawable.ic_education_fee);
        serviceIcon.put("30", R.drawable.gas_icon);
        serviceIcon.put("46", R.drawable.ic_cable_tv);


        TypefaceUtil.overrideFont(getApplicationContext(), "SERIF", "fontawesome-webfont.ttf");
    }

    /**
     * Returns the stored instance only; nothing is created lazily, so a call before onCreate
     * yields null.
     */
    public static synchronized AppController getInstance() {
        return mInstance;
    }

    /**
     * Stores the listener in a static field of ConnectivityReceiver, so each call replaces the
     * previous listener for the whole app.
     */
    public void setConnectivityListener(ConnectivityReceiver.ConnectivityReceiverListener listener) {
        ConnectivityReceiver.connectivityReceiverListener = listener;
    }

    public RequestQueue getRequestQueue() {
        // Created on first use from the application context rather than an Activity, so the single
        // queue lives as long as the process.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        return mRequestQueue;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so either one falls back to TAG,
     * "AppController"; a tag of "x" is kept as given.
     */
    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // set the default tag if tag is empty
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    public <T> void addToRequestQueue(Request<T> req) {
        // Always uses TAG, so cancelPendingRequests(TAG) also cancels requests sent through the
        // other overload with an empty tag.
        req.setTag(TAG);
        getRequestQueue().add(req);
    }

    public void cancelPendingRequests(Object tag) {
        // If nothing was ever queued, the queue is still null, and this check returns without
        // creating one.
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }

}
