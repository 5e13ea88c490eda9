/*
 * Shows a user's recharge records for a date range, fetched from the server one page at a time.
 * onCreate loads the stored credentials through bindViews, sends a first request for today's date,
 * and connects the two date fields to picker dialogs whose results arrive in onDateSet. Every
 * request goes through execute with the tag "rechargeSummary" and a single "Request" parameter
 * that holds JSON. onResponseHandler appends rows to historyList and then either installs a new
 * adapter or refreshes the existing one, depending on pageNo. The search button and the endless
 * scroll listener share fromDate, toDate, pageNo and historyList, so a new search must reset them
 * before any later page is requested.
 */
package com.ElleLix.Activitys;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ElleLix.Adapter.RechargeHistoryAdapter;
import com.ElleLix.Controller.AppController;
import com.ElleLix.Models.RechargeHistoryList;
import com.ElleLix.R;
import com.ElleLix.Services.ConnectivityReceiver;
import com.ElleLix.Utils.BaseActivity;
import com.ElleLix.Utils.EndlessRecyclerOnScrollListener;
import com.ElleLix.Utils.PrefManager;
import com.ElleLix.Utils.Utility;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.wang.avi.AVLoadingIndicatorView;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RechargeHistory extends BaseActivity implements ConnectivityReceiver.ConnectivityReceiverListener, View.OnClickListener, DatePickerDialog.OnDateSetListener{
    private TextInputEditText fromDateEtxt,toDateEtxt;
    /**
     * Last searched range in dd/MM/yyyy form; loadNextDataFromApi reuses these, so later pages
     * always belong to the range of the most recent search.
     */
    private String fromDate,toDate;
    private DatePickerDialog fromDatePickerDialog;
    private SimpleDateFormat dateFormatter;
    public static final String DATEPICKER_TAG = "datepicker";
    private DatePickerDialog toDatePickerDialog;
    private AVLoadingIndicatorView pdialog;
    private RecyclerView recyclerView;
    private PrefManager prefManager;
    private String UserID, Password;
    private JSONObject historyParameter, obj;
    private HashMap<String, String> params;
    private KProgressHUD hud;
    private String requestURL;
    private boolean status;
    /**
     * Backing list shared with the adapter; later pages are appended here and the adapter is
     * notified, while page 0 gets a new adapter over this same list.
     */
    public ArrayList<RechargeHistoryList> historyList = new ArrayList<>();
    private RechargeHistoryAdapter historyAdapter;
    private Button btnHistory;
    /**
     * Page index sent as NoOfRecord; 0 means the first page and makes onResponseHandler build a
     * fresh adapter.
     */
    private int pageNo = 0;
    /**
     * Set from the Status of each response element, so the last element read decides its final
     * value; it is never reset between responses, so an empty array leaves the value from the
     * previous response.
     */
    private boolean flag;
    private JSONArray arr;
    LinearLayoutManager linearLayoutManager;
    protected Handler handler;
    private Toolbar toolbar;
    private TextView titleView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recharge_history);
        bindViews();



        // Locale.US keeps the digits and separators of the default dates fixed whatever the device
        // locale; both ends start at today, so the first request covers a single day.
        dateFormatter = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        Calendar currentDate = Calendar.getInstance();
        fromDate = dateFormatter.format(currentDate.getTime());
        toDate = fromDate;

        // The pickers must exist before the date fields can be tapped, and the UserID and Password
        // read in bindViews must already be set before the JSON below is built.
        setDateTimeField();
        try {
            historyParameter = new JSONObject();
            historyParameter.put("MethodName","GetRechargeSummarry");
            historyParameter.put("UserID",UserID);
            historyParameter.put("Password",Password);
            historyParameter.put("DateFrom",fromDate);
            historyParameter.put("DateTo",toDate);
            // NoOfRecord carries the page number; 0 asks for the first page.
            historyParameter.put("NoOfRecord",0);
            params = new HashMap<>();
            params.put("Request", historyParameter.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        // The first request is sent without waiting for the user, using today's range.
        hud.show();
        execute(Request.Method.POST, requestURL, params, "rechargeSummary");

        btnHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // List and page are reset before the new query so rows from the previous range do
                // not mix with the new results, and so the response handler treats the reply as
                // page 0.
                historyList.clear();
                pageNo = 0;
                if (historyAdapter != null) {
                    historyAdapter.notifyDataSetChanged();
                }
                // The dates come from the text fields, which are filled only through onDateSet, so
                // an untouched field is empty and triggers the messages below.
                fromDate = fromDateEtxt.getText().toString();
                toDate = toDateEtxt.getText().toString();
                try {
                    historyParameter = new JSONObject();
                    historyParameter.put("MethodName","GetRechargeSummarry");
                    historyParameter.put("UserID",UserID);
                    historyParameter.put("Password",Password);
                    historyParameter.put("DateFrom",fromDate);
                    historyParameter.put("DateTo",toDate);
                    historyParameter.put("NoOfRecord",0);//0=pageno
                    params = new HashMap<>();
                    params.put("Request", historyParameter.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (fromDate.trim().length()==0) {
                    Snackbar snackbar = Snackbar.make(findViewById(R.id.toolbar), "Please Select From Date", Snackbar.LENGTH_LONG);
                    snackbar.show();
                } else if (toDate.trim().length()==0){
                    Snackbar snackbar = Snackbar.make(findViewById(R.id.toolbar), "Please Select To Date", Snackbar.LENGTH_LONG);
                    snackbar.show();
                } else if(calculateDays(fromDate,toDate)<=30){
                    hud.show();
                    execute(Request.Method.POST, requestURL, params, "rechargeSummary");
                }
                else {
                    Snackbar snackbar = Snackbar.make(findViewById(R.id.toolbar), "Please Select Date difference 30 days ", Snackbar.LENGTH_LONG);
                    snackbar.show();
                }
                // The layout manager and scroll listener are replaced on every click;
                // clearOnScrollListeners removes the listener from onCreate or an earlier click,
                // so only one paging listener calls loadNextDataFromApi.
                linearLayoutManager = new LinearLayoutManager(RechargeHistory.this);

                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.getRecycledViewPool().clear();
                recyclerView.clearOnScrollListeners();
                recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
                    @Override
                    public void onLoadMore(int current_page) {
                        pageNo = current_page;
                        pdialog.setVisibility(View.VISIBLE);
                        loadNextDataFromApi(current_page);
                    }
                });
            }
        });


        // This manager replaces the one set earlier in onCreate and is the one the scroll listener
        // tracks to decide when to load more.
        linearLayoutManager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // Storing the page before the request lets onResponseHandler tell a later page
                // from the first.
                pageNo = current_page;
                pdialog.setVisibility(View.VISIBLE);
                loadNextDataFromApi(current_page);
            }
        });


    }




    /**
     * Binds the views, builds the progress HUD, and loads the endpoint and stored credentials;
     * onCreate relies on all of these before it sends its first request.
     */
    private void bindViews(){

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
        titleView = (TextView) findViewById(R.id.toolbar_title);
        titleView.setText("Recharge History");

        fromDateEtxt = (TextInputEditText) findViewById(R.id.from_date);
        toDateEtxt = (TextInputEditText) findViewById(R.id.to_date);
        btnHistory = (Button) findViewById(R.id.done);
        recyclerView = (RecyclerView) findViewById(R.id.recharge_history_list);
        SlideInUpAnimator animator = new SlideInUpAnimator(new OvershootInterpolator(1f));
        recyclerView.setItemAnimator(animator);
        recyclerView.setHasFixedSize(true);
        pdialog=(AVLoadingIndicatorView)findViewById(R.id.pbPaginationProgress);

        // One HUD instance is shown before full requests and dismissed by both response handlers;
        // the smaller pdialog indicator is used for paging.
        hud = KProgressHUD.create(RechargeHistory.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100);
        hud.setProgress(90);



        prefManager = new PrefManager(this.getApplicationContext());
        requestURL = AppController.domainName;

        HashMap<String, String> user = prefManager.getUserDetails();
        UserID = user.get("userId");
        Password = user.get("password");

    }

    /**
     * Sends the same request as a search, but with the given page in NoOfRecord and the stored
     * range; the reply is appended by onResponseHandler because pageNo is already non-zero.
     */
    private void loadNextDataFromApi(int page) {
        try {
            historyParameter = new JSONObject();
            historyParameter.put("MethodName","GetRechargeSummarry");
            historyParameter.put("UserID",UserID);
            historyParameter.put("Password",Password);
            historyParameter.put("DateFrom",fromDate);
            historyParameter.put("DateTo",toDate);
            historyParameter.put("NoOfRecord",page);
            params = new HashMap<>();
            params.put("Request", historyParameter.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        execute(Request.Method.POST, requestURL, params,"rechargeSummary");
    }

    /**
     * Parses both strings as dd/MM/yyyy and truncates the millisecond gap to whole days; returns 0
     * if either string fails to parse. A single-digit day or month from onDateSet, such as
     * 5/3/2024, still parses.
     */
    public long calculateDays(String dateEarly, String dateLater) {
        SimpleDateFormat myFormat = new SimpleDateFormat("dd/MM/yyyy");
        long difference=0;
        try {
            Date distance = myFormat.parse(dateEarly);
            Date date = myFormat.parse(dateLater);
            difference = (date.getTime() - distance.getTime());
            difference = TimeUnit.DAYS.convert(difference, TimeUnit.MILLISECONDS);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return difference;
    }


    /**
     * Both pickers start at today and report to this activity's onDateSet, which tells them apart
     * by instance.
     */
    public void setDateTimeField() {
        fromDateEtxt.setOnClickListener(this);
        toDateEtxt.setOnClickListener(this);
        Calendar today = Calendar.getInstance();
        fromDatePickerDialog = DatePickerDialog.newInstance(this, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        toDatePickerDialog = DatePickerDialog.newInstance(this, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection is reported; regaining it shows nothing.
        if(!isConnected){
            Snackbar snackbar = Snackbar.make(findViewById(R.id.toolbar), "Device Not ! Connected to Internet", Snackbar.LENGTH_LONG);
            View sbview = snackbar.getView();
            TextView textView = (TextView) sbview.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // register connection status listener
        AppController.getInstance().setConnectivityListener(this);
        // The listener fires only on changes, so the current state is checked here to warn about a
        // connection already lost when the screen resumes.
        if(!ConnectivityReceiver.isConnected()){
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
        }
        Utility.getInstance().checkValidSesscion(this);
    }

    @Override
    public void onClick(View view) {
        // Both dialogs share DATEPICKER_TAG; the identity of the tapped view decides which one
        // opens.
        if(view == toDateEtxt) {
            toDatePickerDialog.setYearRange(1985, 2028);
            toDatePickerDialog.show(getFragmentManager(), DATEPICKER_TAG);
        } else if(view == fromDateEtxt) {
            fromDatePickerDialog.setYearRange(1985, 2028);
            fromDatePickerDialog.show(getFragmentManager(), DATEPICKER_TAG);
        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        String date="";
        // monthOfYear is zero-based, hence the +1; day and month are not zero-padded, so year
        // 2024, month 2, day 5 gives 5/3/2024.
        date = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
        if(view == fromDatePickerDialog) {
            fromDateEtxt.setText(date);
        } else if(view == toDatePickerDialog) {
            toDateEtxt.setText(date);
        }
    }

    @Override
    public void onResponseHandler(String result, String tag) {
        try{
            // Each element is one record; those with Status "0" become rows, and any other element
            // is read for its error description instead.
            arr = new JSONArray(result);
            for (int i = 0; i < arr.length(); i++) {
                obj = arr.getJSONObject(i);
                if(obj.getString("Status").equals("0")) {
                    flag = true;
                    RechargeHistoryList rechargeHistoryList = new RechargeHistoryList();
                    rechargeHistoryList.setRechargeNumber(obj.getString("Number"));
                    rechargeHistoryList.setRechargeAmount(obj.getString("Amount"));
                    rechargeHistoryList.setOperatorName(obj.getString("OperatorName"));
                    rechargeHistoryList.setCircleName(obj.getString("CircleName"));
                    rechargeHistoryList.setTransID(obj.getString("TransID"));
                    rechargeHistoryList.setAPITransID(obj.getString("APITransID"));
                    rechargeHistoryList.setOperatorRef(obj.getString("OperatorReference"));
                    rechargeHistoryList.setRechargeStatus(obj.getString("RechargeStatus"));
                    rechargeHistoryList.setDateTime(obj.getString("DateTime"));
                    rechargeHistoryList.setOperatorId(obj.getString("OperatorID"));
                    rechargeHistoryList.setCircleId(obj.getString("CircleID"));
                    rechargeHistoryList.setServiceTypeId(Integer.parseInt(obj.getString("ServiceTypeID")));
                    historyList.add(rechargeHistoryList);
                    status = true;
                } else {
                    status = false;
                    flag = false;
                }
            }
            // Page 0 gets a new adapter over historyList; later pages only notify, which relies on
            // an adapter built by an earlier page 0 response.
            if(flag && pageNo==0) {
                historyAdapter = new RechargeHistoryAdapter(historyList, recyclerView, status, this);
                recyclerView.setAdapter(historyAdapter);
            }else if(flag && pageNo!=0) {
                historyAdapter.notifyDataSetChanged();
            }
            else if (obj != null) {
                Snackbar snackbar = Snackbar.make(findViewById(R.id.toolbar), obj.getString("Error Description"), Snackbar.LENGTH_LONG);
                snackbar.show();
            }
        }catch (JSONException ex){
            ex.printStackTrace();
        }
        // Both indicators are hidden after every response, including one that fails to parse, so a
        // later request starts with them cleared.
        pdialog.setVisibility(View.GONE);
        hud.dismiss();
    }

    @Override
    public void onErrorHandler(VolleyError error, String tag) {
        hud.dismiss();
        pdialog.setVisibility(View.GONE);
        // The message shown is the request tag passed to execute, not text from the VolleyError.
        Snackbar snackbar = Snackbar.make(findViewById(R.id.toolbar), tag, Snackbar.LENGTH_LONG);
        snackbar.show();

    }
}
