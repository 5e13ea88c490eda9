/*
 * Lists the user's recharge summary records for a date range and loads further pages as the list
 * is scrolled. onCreate sends a first request covering today to today with NoOfRecord 0. The
 * button reads the typed dates, checks that both are present and at most 30 days apart, and then
 * requests again. The scroll listener calls loadNextDataFromApi with a page number. Every reply
 * goes through onResponseHandler, which appends to the shared historyList and either builds a new
 * adapter when pageNo is 0 or refreshes the existing one. fromDate, toDate and pageNo are shared
 * fields, so page requests reuse the dates that were read last.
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

public class MicroAtmHistory extends BaseActivity implements ConnectivityReceiver.ConnectivityReceiverListener, View.OnClickListener, DatePickerDialog.OnDateSetListener {

    private TextView titleView;
    private Toolbar toolbar;
    private TextInputEditText fromDateEtxt, toDateEtxt;
    private String fromDate, toDate;
    private Button btnHistory;
    private KProgressHUD hud;
    private JSONObject obj, historyParameter;
    private JSONArray arr;
    private String requestURL;
    private AVLoadingIndicatorView pdialog;
    private PrefManager prefManager;
    private String UserID, Password;
    private RechargeHistoryAdapter historyAdapter;
    private RecyclerView recyclerView;
    /**
     * Set for each element of a reply, so after the loop both reflect only the last element.
     */
    private boolean flag, status;
    /**
     * Stays 0 until the scroll listener reports a page. onResponseHandler uses it to choose
     * between creating the adapter and refreshing it.
     */
    private int pageNo = 0;
    public ArrayList<RechargeHistoryList> historyList = new ArrayList<>();
    private HashMap<String, String> params;
    LinearLayoutManager linearLayoutManager;
    private SimpleDateFormat dateFormatter;
    private DatePickerDialog fromDatePickerDialog, toDatePickerDialog;
    public static final String DATEPICKER_TAG = "datepicker";
    protected Handler handler;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.micro_atm_history);
        bindViews();

        // Uses the same dd/MM/yyyy pattern that calculateDays parses.
        dateFormatter = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        Calendar newCalendar = Calendar.getInstance();
        // Both dates start as today, so the first request covers a single day.
        fromDate = toDate = dateFormatter.format(newCalendar.getTime());

        // Needs fromDateEtxt and toDateEtxt, which bindViews has just set.
        setDateTimeField();

        try {
            historyParameter = new JSONObject();
            historyParameter.put("MethodName", "GetRechargeSummarry");
            historyParameter.put("UserID", UserID);
            historyParameter.put("Password", Password);
            historyParameter.put("DateFrom", fromDate);
            historyParameter.put("DateTo", toDate);
            // 0 requests the first batch. loadNextDataFromApi puts the page number in this same
            // field.
            historyParameter.put("NoOfRecord", 0);

            params = new HashMap<>();
            params.put("Request", historyParameter.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        // Sent while pageNo is still 0, so its reply creates and attaches the adapter.
        hud.show();
        execute(Request.Method.POST, requestURL, params, "rechargeSummary");


        btnHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing here, before validation, empties the list on screen even when the dates
                // are rejected and no request is sent.
                historyList.clear();
                if (historyAdapter != null) {
                    historyAdapter.notifyDataSetChanged();
                }
                // Reads whatever the fields hold. onDateSet fills them when a date is picked.
                fromDate = fromDateEtxt.getText().toString();
                toDate = toDateEtxt.getText().toString();
                try {
                    historyParameter = new JSONObject();
                    historyParameter.put("MethodName", "GetRechargeSummarry");
                    historyParameter.put("UserID", UserID);
                    historyParameter.put("Password", Password);
                    historyParameter.put("DateFrom", fromDate);
                    historyParameter.put("DateTo", toDate);
                    historyParameter.put("NoOfRecord", 0);

                    params = new HashMap<>();
                    params.put("Request", historyParameter.toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Checks run in order: empty from-date, then empty to-date, then a span of more
                // than 30 days. Only when all pass is a request sent.
                if (fromDate.trim().length() == 0) {
                    Snackbar.make(findViewById(R.id.toolbar), "Please Select From Date", Snackbar.LENGTH_LONG).show();
                } else if (toDate.trim().length() == 0) {
                    Snackbar.make(findViewById(R.id.toolbar), "Please Select To Date", Snackbar.LENGTH_LONG).show();
                } else {
                    // A range from day 1 to day 31 of a 31-day month gives 30 and is sent.
                    // Extending it one more day gives 31 and is rejected.
                    long dayDiff = calculateDays(fromDate, toDate);
                    if (dayDiff <= 30) {
                        hud.show();
                        execute(Request.Method.POST, requestURL, params, "rechargeSummary");
                    } else {
                        Snackbar.make(findViewById(R.id.toolbar), "Please Select Date difference 30 days ", Snackbar.LENGTH_LONG).show();
                    }
                }

                // Each tap gives the list a new layout manager, and the scroll listener below is
                // bound to this new manager.
                linearLayoutManager = new LinearLayoutManager(MicroAtmHistory.this);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.getRecycledViewPool().clear();
                // Each tap replaces the earlier scroll listeners with a single new one.
                recyclerView.clearOnScrollListeners();
                recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
                    @Override
                    public void onLoadMore(int currentPage) {
                        // Stores the page so that the reply handler refreshes the existing adapter
                        // instead of replacing it.
                        pageNo = currentPage;
                        // The small pagination indicator is shown here and hidden again by both
                        // onResponseHandler and onErrorHandler.
                        pdialog.setVisibility(View.VISIBLE);
                        loadNextDataFromApi(pageNo);
                    }
                });
            }
        });

        // Replaces the vertical manager set above and adds the first scroll listener, which works
        // the same way as the one the button installs.
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                pageNo = currentPage;
                pdialog.setVisibility(View.VISIBLE);
                loadNextDataFromApi(pageNo);
            }
        });
    }

    private void bindViews() {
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
        titleView = (TextView) findViewById(R.id.toolbar_title);
        titleView.setText("Recharge History");

        fromDateEtxt = (TextInputEditText) findViewById(R.id.from_date);
        toDateEtxt = (TextInputEditText) findViewById(R.id.to_date);
        btnHistory = (Button) findViewById(R.id.done);
        recyclerView = (RecyclerView) findViewById(R.id.recharge_history_list);
        SlideInUpAnimator animator = new SlideInUpAnimator(new OvershootInterpolator(1f));
        recyclerView.setItemAnimator(animator);
        // Declares that item changes do not change the RecyclerView's own size.
        recyclerView.setHasFixedSize(true);
        pdialog = (AVLoadingIndicatorView) findViewById(R.id.pbPaginationProgress);

        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100);
        hud.setProgress(90);

        prefManager = new PrefManager(getApplicationContext());
        requestURL = AppController.domainName;
        HashMap<String, String> user = prefManager.getUserDetails();
        UserID = user.get("userId");
        Password = user.get("password");
    }

    /**
     * Rebuilds the request from the current fromDate, toDate and the given page. It shows no HUD,
     * because progress is shown through pdialog instead.
     */
    private void loadNextDataFromApi(int pageNumber) {
        try {
            historyParameter = new JSONObject();
            historyParameter.put("MethodName", "GetRechargeSummarry");
            historyParameter.put("UserID", UserID);
            historyParameter.put("Password", Password);
            historyParameter.put("DateFrom", fromDate);
            historyParameter.put("DateTo", toDate);
            historyParameter.put("NoOfRecord", pageNumber);


            params = new HashMap<>();
            params.put("Request", historyParameter.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        execute(Request.Method.POST, requestURL, params, "rechargeSummary");
    }

    /**
     * Parses both strings as dd/MM/yyyy and converts the millisecond gap to whole days, truncating
     * toward zero, so 36 hours gives 1. The result is negative when dateLater is earlier than
     * dateEarly, and 0 when either string fails to parse.
     */
    public long calculateDays(String dateEarly, String dateLater) {
        long difference = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        Date startDate;
        Date endDate;
        try {
            startDate = sdf.parse(dateEarly);
            endDate = sdf.parse(dateLater);
            long diff = endDate.getTime() - startDate.getTime();
            difference = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return difference;
    }

    public void setDateTimeField() {
        fromDateEtxt.setOnClickListener(this);
        toDateEtxt.setOnClickListener(this);

        Calendar newCalendar = Calendar.getInstance();
        // Both pickers open at today's year, month and day.
        fromDatePickerDialog = DatePickerDialog.newInstance(this, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DATE));
        toDatePickerDialog = DatePickerDialog.newInstance(this, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DATE));

    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a loss of connection is reported. Regaining it shows nothing.
        if (!isConnected) {
            Snackbar snackbar = Snackbar.make(findViewById(R.id.toolbar), "Device Not ! Connected to Internet", Snackbar.LENGTH_LONG);
            TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers this screen for connectivity changes on every resume.
        AppController.getInstance().setConnectivityListener(this);

        if (!ConnectivityReceiver.isConnected()) {
            // Shows the offline message at once when the screen resumes while already
            // disconnected.
            this.onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
        }

        // Runs the session check through Utility on every resume.
        Utility.getInstance().checkValidSesscion(this);
    }

    @Override
    public void onClick(View v) {
        if (v == fromDateEtxt) {
            // The year range is set each time, just before the picker is shown.
            fromDatePickerDialog.setYearRange(1985, 2028);
            fromDatePickerDialog.show(getFragmentManager(), DATEPICKER_TAG);
        } else if (v == toDateEtxt) {
            toDatePickerDialog.setYearRange(1985, 2028);
            toDatePickerDialog.show(getFragmentManager(), DATEPICKER_TAG);
        }
    }

    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, so index 2 is written as 3. Day and month are not
        // zero-padded, which dd/MM parsing in calculateDays still accepts.
        String date = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
        if (view == fromDatePickerDialog) {
            fromDateEtxt.setText(date);
        } else if (view == toDatePickerDialog) {
            toDateEtxt.setText(date);
        }
    }

    @Override
    public void onResponseHandler(String response, String serviceType) {
        try {
            // The reply is a flat array of records. Each record with Status "0" is mapped into a
            // RechargeHistoryList and appended to historyList. ServiceTypeID must be a numeric
            // string, because Integer.parseInt throws NumberFormatException otherwise, and that
            // exception is not a JSONException.
            arr = new JSONArray(response);
            for (int i = 0; i < arr.length(); i++) {
                obj = arr.getJSONObject(i);
                if (obj.getString("Status").equals("0")) {
                    flag = true;
                    RechargeHistoryList hs = new RechargeHistoryList();
                    hs.setRechargeNumber(obj.getString("Number"));
                    hs.setRechargeAmount(obj.getString("Amount"));
                    hs.setOperatorName(obj.getString("OperatorName"));
                    hs.setCircleName(obj.getString("CircleName"));

                    hs.setTransID(obj.getString("TransID"));
                    hs.setAPITransID(obj.getString("APITransID"));
                    hs.setOperatorRef(obj.getString("OperatorReference"));
                    hs.setRechargeStatus(obj.getString("RechargeStatus"));
                    hs.setDateTime(obj.getString("DateTime"));
                    hs.setOperatorId(obj.getString("OperatorID"));
                    hs.setCircleId(obj.getString("CircleID"));
                    hs.setServiceTypeId(Integer.parseInt(obj.getString("ServiceTypeID")));

                    historyList.add(hs);
                    status = true;
                } else {
                    flag = false;
                    status = false;
                }
            }
            // Chooses the branch by the last element only. In a reply of three records whose last
            // has a non-zero Status, two records are appended, but flag is false, so the error
            // branch runs.
            if (flag == true && pageNo == 0) {
                // status, also taken from the last element, is passed to the new adapter.
                historyAdapter = new RechargeHistoryAdapter(historyList, recyclerView, status, this);
                recyclerView.setAdapter(historyAdapter);

            } else if (flag == true && pageNo != 0) {
                // For later pages, the adapter built by the pageNo 0 reply is refreshed so it
                // shows the appended records.
                historyAdapter.notifyDataSetChanged();

            } else if (obj != null) {
                // obj is the last element read, so its "Error Description" is shown; an empty
                // reply array leaves obj from an earlier reply, or null on the first one, and then
                // nothing is shown.
                Snackbar.make(findViewById(R.id.toolbar), obj.getString("Error Description"), Snackbar.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Reached after parsing succeeds or a JSONException is caught, so both indicators are
        // cleared.
        pdialog.setVisibility(View.GONE);

        hud.dismiss();
    }

    @Override
    public void onErrorHandler(VolleyError error, String serviceType) {
        hud.dismiss();
        pdialog.setVisibility(View.GONE);
        // Shows the service tag "rechargeSummary" as the message, not details from the
        // VolleyError.
        Snackbar.make(findViewById(R.id.toolbar), serviceType, Snackbar.LENGTH_LONG).show();
    }
}
