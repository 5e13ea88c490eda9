/*
 * Shows the user's fund request history for a date range as a paged list. On start it asks for
 * today's range at page 0. The history button reads both date fields, checks that neither is blank
 * and that the span is at most 30 days, then asks again from page 0. Scrolling to the end asks for
 * the next page. Every query is a POST whose single "Request" field holds a JSON object. The reply
 * reaches onResponseHandler, which appends rows to the shared list and then either attaches a new
 * adapter or refreshes the existing one.
 */
package com.ElleLix.Activitys;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ElleLix.Adapter.FundRequestHistoryAdapter;
import com.ElleLix.Controller.AppController;
import com.ElleLix.Models.FundRequestHistoryList;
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
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddFundRequestHistory extends BaseActivity implements ConnectivityReceiver.ConnectivityReceiverListener, View.OnClickListener, DatePickerDialog.OnDateSetListener {

    /**
     * Tag passed when showing either date picker; both pickers share it.
     */
    public static final String DATEPICKER_TAG = "datepicker";
    private RecyclerView recyclerView;
    /**
     * Backing list owned by this activity and handed to the adapter as the same instance, so later
     * appends and clears reach the screen once notifyDataSetChanged is called.
     */
    private List<FundRequestHistoryList> fundRequestHistoryLists = new ArrayList<FundRequestHistoryList>();
    private Toolbar toolbar;
    private JSONArray arr;
    /**
     * obj keeps the last array element parsed by onResponseHandler, which then reads its error
     * text from it.
     */
    private JSONObject obj, historyParameter;
    private HashMap<String, String> params;
    private String UserID, Password, fromDate, toDate, requestURL;
    private TextInputEditText fromDateEtxt,toDateEtxt;
    private LinearLayoutManager linearLayoutManager;
    private FundRequestHistoryAdapter fundRequestHistoryAdapter;
    /**
     * Page last requested. It stays 0 until the scroll listener reports a page, and
     * onResponseHandler treats 0 as the signal to build a new adapter rather than refresh the old
     * one.
     */
    private int pageNo;
    /**
     * Set from the last element of the latest reply: true when its Status was "0".
     */
    private boolean flag;
    private KProgressHUD hud;
    private AVLoadingIndicatorView pdialog;
    private TextView titleView;
    private SimpleDateFormat dateFormatter;
    private DatePickerDialog fromDatePickerDialog, toDatePickerDialog;
    private PrefManager prefManager;
    private Button btnHistory;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recharge_history);
        initViews();

// Text Datepicker
        dateFormatter = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

        Calendar newCalendar = Calendar.getInstance();


        // Both ends start at today, in the same dd/MM/yyyy pattern that calculateDays later
        // parses.
        fromDate = toDate = dateFormatter.format(newCalendar.getTime());

        // Must follow initViews, because it attaches click listeners to the date fields bound
        // there.
        setDateTimeField();

        // These stored credentials are reused by every later request on this screen.
        HashMap<String, String> hashMap = prefManager.getUserDetails();
        UserID = hashMap.get("userId");
        Password = hashMap.get("password");

        try {
            historyParameter = new JSONObject();
            historyParameter.put("MethodName", "GetFundRequestHistory");
            historyParameter.put("UserID", UserID);
            historyParameter.put("Password", Password);
            historyParameter.put("DateFrom", fromDate);
            historyParameter.put("DateTo", toDate);
            // pageNo still holds its default 0 here, so the first query asks for the first page.
            historyParameter.put("NoOfRecord", pageNo);

            params = new HashMap<>();
            params.put("Request", historyParameter.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Full-screen spinner for the initial load; either response handler dismisses it.
        hud.show();
        execute(Request.Method.POST, requestURL, params, "FundReq");

        btnHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the shared list and notifying empties the view before rows for the new
                // range arrive.
                fundRequestHistoryLists.clear();
                if (fundRequestHistoryAdapter != null) {
                    fundRequestHistoryAdapter.notifyDataSetChanged();
                }
                fromDate = fromDateEtxt.getText().toString();
                toDate = toDateEtxt.getText().toString();
                try{
                    historyParameter = new JSONObject();
                    historyParameter.put("MethodName", "GetFundRequestHistory");
                    historyParameter.put("UserID", UserID);
                    historyParameter.put("Password", Password);
                    historyParameter.put("DateFrom", fromDate);
                    historyParameter.put("DateTo", toDate);
                    // A new range always starts again at page 0.
                    historyParameter.put("NoOfRecord", 0);
                    params = new HashMap<>();
                    params.put("Request", historyParameter.toString());

                }catch (JSONException e){
                    e.printStackTrace();
                }

                // The fields are blank only if never picked, because choosing a date always fills
                // them.
                if (fromDate.trim().length() == 0) {
                    Snackbar.make(findViewById(R.id.from_date),
                            "Please Select From Date", Snackbar.LENGTH_LONG).show();
                } else if (toDate.trim().length() == 0) {
                    Snackbar.make(findViewById(R.id.from_date),
                            "Please Select To Date", Snackbar.LENGTH_LONG).show();
                } else {
                    // Whole days between the two fields. A span of exactly 30 days is sent; 31 or
                    // more is refused with a Snackbar.
                    long differnce = calculateDays(fromDate,toDate);

                    if(differnce <= 30) {
                        hud.show();
                        execute(Request.Method.POST, requestURL, params, "FundReq");
                    }

                    else {
                        Snackbar.make(findViewById(R.id.from_date),
                                "Please Select Date difference 30 days ", Snackbar.LENGTH_LONG).show();
                    }
                }

                /***
                 *
                 *
                 * Recycler Scroll
                 *
                 */
                linearLayoutManager = new LinearLayoutManager(AddFundRequestHistory.this);
                // The layout manager is rebuilt and every old scroll listener is removed, so a
                // single new endless listener tied to this manager drives paging for the new
                // range.
                recyclerView.setLayoutManager(linearLayoutManager);
                // Drops cached row views left over from the previous list.
                recyclerView.getRecycledViewPool().clear();
                recyclerView.clearOnScrollListeners();
                recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
                    @Override
                    public void onLoadMore(int current_page) {
                        // Storing the page makes onResponseHandler refresh the existing adapter
                        // instead of replacing it.
                        pageNo = current_page;
                        // The small paging spinner is used here instead of the full-screen hud.
                        pdialog.setVisibility(View.VISIBLE);
                        loadNextDataFromApi(pageNo);
                    }
                });

            }
        });

        /***
         *
         *
         * Recycler Scroll
         *
         */
        linearLayoutManager = new LinearLayoutManager(AddFundRequestHistory.this);
        // Replaces the manager set in initViews and adds the listener for the first range; the
        // history button later swaps both out.
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                pageNo = current_page;
                pdialog.setVisibility(View.VISIBLE);
                loadNextDataFromApi(pageNo);
            }
        });
    }

    /**
     * Binds the views, makes toolbar back close the screen, builds the hud and reads the endpoint
     * from AppController.domainName. It must run before anything reads these fields.
     */
    private void initViews(){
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
        titleView.setText("Fund Request History");

        fromDateEtxt = findViewById(R.id.from_date);

        toDateEtxt = findViewById(R.id.to_date);

        recyclerView = findViewById(R.id.recharge_history_list);

        pdialog = findViewById(R.id.pbPaginationProgress);

        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100);
        hud.setProgress(90);

        // Temporary manager; onCreate replaces it right after initViews returns.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);

        prefManager = new PrefManager(getApplicationContext());

        btnHistory = findViewById(R.id.done);

        requestURL = AppController.domainName;
    }

    /**
     * Rebuilds the request with the current fromDate and toDate and the given page, so later pages
     * stay within the range last searched. It shows no hud, because the caller has already shown
     * pdialog.
     */
    private void loadNextDataFromApi(int page) {
        try {
            historyParameter = new JSONObject();
            historyParameter.put("MethodName", "GetFundRequestHistory");
            historyParameter.put("UserID", UserID);
            historyParameter.put("Password", Password);
            historyParameter.put("DateFrom", fromDate);
            historyParameter.put("DateTo", toDate);
            historyParameter.put("NoOfRecord", page);

            params = new HashMap<>();
            params.put("Request", historyParameter.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        execute(Request.Method.POST, requestURL, params, "FundReq");
    }

    /**
     * Parses both strings as dd/MM/yyyy and converts the millisecond gap to days, truncating
     * toward zero. If either string fails to parse, the stack trace is printed and 0 is returned.
     * A start later than the end gives a negative count.
     */
    public long calculateDays(String dateEarly, String dateLater) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");

        Date startDate;
        Date endDate;
        long numberOfDays = 0;
        try {
            startDate = simpleDateFormat.parse(dateEarly);
            endDate = simpleDateFormat.parse(dateLater);

            // Example: two midnights 30 days apart differ by 2,592,000,000 ms, which converts to
            // 30.
            long difference = endDate.getTime() - startDate.getTime();
            numberOfDays = TimeUnit.DAYS.convert(difference, TimeUnit.MILLISECONDS);
            Log.d("Days: ", "" + numberOfDays);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return numberOfDays;
    }

    @Override
    public void onResponseHandler(String response, String type) {
        try {
            arr = new JSONArray(response);
            for (int i = 0; i < arr.length(); ++i) {
                obj = arr.getJSONObject(i);
                if(obj.getString("Status").equals("0")){
                    flag = true;
                    FundRequestHistoryList fundRequestHistoryList = new FundRequestHistoryList();
                    fundRequestHistoryList.setFromBankName(obj.getString("FromBankName"));
                    fundRequestHistoryList.setToBankName(obj.getString("ToBankName"));
                    fundRequestHistoryList.setAmount(obj.getString("Amount"));
                    fundRequestHistoryList.setPaymentMode(obj.getString("PaymentMode"));
                    fundRequestHistoryList.setPaymentProof(obj.getString("PaymentProof"));
                    fundRequestHistoryList.setChequeOrDDNumber(obj.getString("ChequeOrDDNumber"));
                    fundRequestHistoryList.setChequeDate(obj.getString("ChequeDate"));
                    fundRequestHistoryList.setremark(obj.getString("Remark"));
                    fundRequestHistoryList.setRequestStatus(obj.getString("RequestStatus"));
                    fundRequestHistoryList.setDateTime(obj.getString("DateTime"));
                    fundRequestHistoryLists.add(fundRequestHistoryList);
                }else{
                    flag = false;
                }
            }
            if(flag && pageNo == 0){
                fundRequestHistoryAdapter = new FundRequestHistoryAdapter(fundRequestHistoryLists, recyclerView,AddFundRequestHistory.this);
                recyclerView.setAdapter(fundRequestHistoryAdapter);
            }else if (flag && pageNo != 0){
                fundRequestHistoryAdapter.notifyDataSetChanged();
            }else if (obj != null){
                Snackbar.make(findViewById(R.id.toolbar), obj.getString("Error Description"), Snackbar.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Also reached after a JSON error, because the catch only logs, so both spinners are
        // always hidden.
        hud.dismiss();
        pdialog.setVisibility(View.GONE);
    }

    @Override
    public void onErrorHandler(VolleyError error, String type) {
        hud.dismiss();
        pdialog.setVisibility(View.GONE);
        Snackbar.make(findViewById(R.id.from_date), type, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Both pickers open on today and report to this activity, so onDateSet tells them apart by
     * instance.
     */
    public void setDateTimeField() {
        fromDateEtxt.setOnClickListener(this);
        toDateEtxt.setOnClickListener(this);
        final Calendar newCalendar = Calendar.getInstance();
        int mYear = newCalendar.get(Calendar.YEAR);
        int mMonth = newCalendar.get(Calendar.MONTH);
        int mDay = newCalendar.get(Calendar.DAY_OF_MONTH);

        fromDatePickerDialog = DatePickerDialog.newInstance(this, mYear, mMonth, mDay);
        toDatePickerDialog = DatePickerDialog.newInstance(this, mYear, mMonth, mDay);
    }

    @Override
    public void onClick(View view) {
        // Identity comparison with the bound fields decides which picker to open.
        if(view == fromDateEtxt) {
            fromDatePickerDialog.setYearRange(1985, 2028);
            fromDatePickerDialog.show(getFragmentManager(), DATEPICKER_TAG);
        } else if(view == toDateEtxt) {
            toDatePickerDialog.setYearRange(1985, 2028);
            toDatePickerDialog.show(getFragmentManager(), DATEPICKER_TAG);
        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, hence the +1. Parts are not zero-padded: day 5 with
        // monthOfYear 2 gives "5/3/" plus the year. dd/MM/yyyy still parses this, because
        // SimpleDateFormat accepts fewer digits when parsing.
        String date = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
        if (view == fromDatePickerDialog) {
            fromDateEtxt.setText(date);
        } else if (view == toDatePickerDialog) {
            toDateEtxt.setText(date);
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected) {
            Snackbar snackbar = Snackbar
                    .make(findViewById(R.id.toolbar), "Device Not ! Connected to Internet", Snackbar.LENGTH_LONG);

            // Changing message text color
            TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        }
    }

    @Override
    public void onResume() {
        // Registers with the AppController singleton so later changes reach
        // onNetworkConnectionChanged. It checks once now, since a device already offline may never
        // produce a change event. It then runs Utility's checkValidSesscion on this activity.
        super.onResume();
        // register connection status listener
        AppController.getInstance().setConnectivityListener(this);
        if (!ConnectivityReceiver.isConnected()) {
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
        }
        Utility.getInstance().checkValidSesscion(AddFundRequestHistory.this);
    }
}
