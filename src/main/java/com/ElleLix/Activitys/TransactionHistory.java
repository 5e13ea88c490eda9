/*
 * Lists transaction summaries for a date range. Each query POSTs a GetTransactionSummarry JSON
 * object holding the stored user ID and password, both dates as dd/MM/yyyy, and a NoOfRecord
 * paging value. Replies reach onResponseHandler, which appends rows to transList and either
 * attaches a new TransSummaryAdapter or refreshes the existing one. onCreate queries today at
 * once. The button re-queries the typed range once it spans at most 30 days, and an endless-scroll
 * listener fetches further pages. pageNo, flag, obj and transList are shared between the request
 * builders and the response handler.
 */
package com.ElleLix.Activitys;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ElleLix.Adapter.TransSummaryAdapter;
import com.ElleLix.Controller.AppController;
import com.ElleLix.Models.TransactionSummarryList;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransactionHistory extends BaseActivity implements
        ConnectivityReceiver.ConnectivityReceiverListener, View.OnClickListener,
        DatePickerDialog.OnDateSetListener {

    public static final String DATEPICKER_TAG = "datepicker";
    private TextInputEditText fromDateEtxt, toDateEtxt;
    private DatePickerDialog fromDatePickerDialog, toDatePickerDialog;
    private Button btnHistory;
    private RecyclerView recyclerView;
    private String requestURL, fromDate, toDate, UserID, Password;
    private JSONObject obj, historyParameter;
    private AVLoadingIndicatorView pdialog;
    private HashMap<String, String> params;
    private KProgressHUD hud;
    private TransSummaryAdapter transSummaryAdapter;
    LinearLayoutManager linearLayoutManager;
    /**
     * Rows from every reply are appended here; the button clears it before a new range is
     * requested.
     */
    public ArrayList<TransactionSummarryList> transList = new ArrayList<>();
    /**
     * Set from each reply element's Status, so the last element of a reply decides which branch
     * onResponseHandler takes afterwards.
     */
    private boolean flag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recharge_history);
        bindViews();
        // Both ends default to today in the same dd/MM/yyyy pattern that calculateDays parses.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        fromDate = simpleDateFormat.format(Calendar.getInstance().getTime());
        toDate = fromDate;

        setDateTimeField();

        try {
            historyParameter = new JSONObject();
            historyParameter.put("MethodName", "GetTransactionSummarry");
            historyParameter.put("UserID", UserID);
            historyParameter.put("Password", Password);
            historyParameter.put("DateFrom", fromDate);
            historyParameter.put("DateTo", toDate);
            // pageNo is still 0 here because field initializers run before onCreate, so the first
            // reply creates the adapter.
            historyParameter.put("NoOfRecord", pageNo);
            params = new HashMap<>();
            params.put("Request", historyParameter.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(
                getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The HUD is dismissed in both the response and the error handler.
        hud.show();
        execute(Request.Method.POST, requestURL, params, "transactionSummarry");

        btnHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is emptied before validation, so it stays empty even when the range is
                // rejected.
                transList.clear();
                if (transSummaryAdapter != null) {
                    transSummaryAdapter.notifyDataSetChanged();
                }
                // The text fields hold what onDateSet wrote, or an empty string until a date is
                // picked.
                fromDate = fromDateEtxt.getText().toString();
                toDate = toDateEtxt.getText().toString();

                try {
                    historyParameter = new JSONObject();
                    historyParameter.put("MethodName", "GetTransactionSummarry");
                    historyParameter.put("UserID", UserID);
                    historyParameter.put("Password", Password);
                    historyParameter.put("DateFrom", fromDate);
                    historyParameter.put("DateTo", toDate);
                    // NoOfRecord 0 asks for the first page of the new range.
                    historyParameter.put("NoOfRecord", 0);
                    params = new HashMap<>();
                    params.put("Request", historyParameter.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (fromDate.trim().length() == 0) {
                    Snackbar.make(findViewById(R.id.toolbar), "Select From Date", Snackbar.LENGTH_LONG).show();
                } else if (toDate.trim().length() == 0) {
                    Snackbar.make(findViewById(R.id.toolbar), "Select To Date", Snackbar.LENGTH_LONG).show();
                } else if (calculateDays(fromDate, toDate) <= 30) {
                    hud.show();
                    execute(Request.Method.POST, requestURL, params, "transactionSummarry");
                } else {
                    Snackbar.make(findViewById(R.id.toolbar), "Select Date difference 30 days ",
                            Snackbar.LENGTH_LONG).show();
                }

                // A new layout manager and a fresh scroll listener replace the old ones.
                // clearOnScrollListeners ensures that only this listener triggers page loads for
                // the new range.
                linearLayoutManager = new LinearLayoutManager(TransactionHistory.this);
                recyclerView.setLayoutManager(linearLayoutManager);
                // Clear previous data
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

        // Initial paging listener for the range loaded in onCreate. Each page number it reports
        // becomes pageNo and is sent as NoOfRecord.
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                pageNo = current_page;
                pdialog.setVisibility(View.VISIBLE);
                loadNextDataFromApi(current_page);
            }
        });
    }

    private void bindViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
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
        TextView textView = findViewById(R.id.toolbar_title);
        textView.setText("Transaction Summary");
        PrefManager prefManager = new PrefManager(getApplicationContext());
        fromDateEtxt = findViewById(R.id.from_date);
        toDateEtxt = findViewById(R.id.to_date);
        requestURL = AppController.domainName;
        btnHistory = findViewById(R.id.done);
        recyclerView = findViewById(R.id.recharge_history_list);
        recyclerView.setHasFixedSize(true);
        pdialog = findViewById(R.id.pbPaginationProgress);
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100);
        hud.setProgress(90);
        HashMap<String, String> userDetails = prefManager.getUserDetails();
        UserID = userDetails.get("userId");
        Password = userDetails.get("password");
    }

    /**
     * Last requested page; 0 means the next successful reply must create and attach the adapter.
     */
    private int pageNo = 0;

    /**
     * Uses the fromDate and toDate fields. The button updates these before validation, so later
     * pages follow the last typed range.
     */
    private void loadNextDataFromApi(int noOfRecord) {
        try {
            historyParameter = new JSONObject();
            historyParameter.put("MethodName", "GetTransactionSummarry");
            historyParameter.put("UserID", UserID);
            historyParameter.put("Password", Password);
            historyParameter.put("DateFrom", fromDate);
            historyParameter.put("DateTo", toDate);
            historyParameter.put("NoOfRecord", noOfRecord);
            params = new HashMap<>();
            params.put("Request", historyParameter.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        execute(Request.Method.POST, requestURL, params, "transactionSummarry");
    }

    /**
     * Returns the whole-day gap between two dd/MM/yyyy strings. The millisecond difference is
     * truncated by TimeUnit, so 10 days gives 864,000,000 ms and then 10. Unparseable text leaves
     * diff at 0, and a to date before the from date gives a negative count.
     */
    public long calculateDays(String fromDate, String toDate) {
        long diff = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        try {
            Date startDate = sdf.parse(fromDate);
            Date endDate = sdf.parse(toDate);

            diff = endDate.getTime() - startDate.getTime();

            diff = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return diff;
    }

    /**
     * Both pickers start at today and report back through this activity's onDateSet, which tells
     * them apart by instance.
     */
    public void setDateTimeField() {
        fromDateEtxt.setOnClickListener(this);
        toDateEtxt.setOnClickListener(this);

        final Calendar newCalendar = Calendar.getInstance();

        fromDatePickerDialog = DatePickerDialog.newInstance(this,
                newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        toDatePickerDialog = DatePickerDialog.newInstance(this,
                newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only loss of connectivity is reported; reconnecting shows nothing here.
        if (!isConnected) {
            Snackbar snackbar = Snackbar.make(findViewById(R.id.toolbar),
                    "Device Not ! Connected to Internet", Snackbar.LENGTH_LONG);
            View sbView = snackbar.getView();
            TextView textView = sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers for connectivity changes on every resume and reports an existing offline state
        // immediately, then checks the session.
        AppController.getInstance().setConnectivityListener(this);
        if (!ConnectivityReceiver.isConnected()) {
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
        }
        Utility.getInstance().checkValidSesscion(TransactionHistory.this);
    }

    @Override
    public void onClick(View v) {
        // The fields open pickers instead of taking typed input. Both pickers are limited to the
        // years 1985 to 2028 and share one fragment tag.
        if (v == fromDateEtxt) {
            fromDatePickerDialog.setYearRange(1985, 2028);
            fromDatePickerDialog.show(getFragmentManager(), DATEPICKER_TAG);
        } else if (v == toDateEtxt) {
            toDatePickerDialog.setYearRange(1985, 2028);
            toDatePickerDialog.show(getFragmentManager(), DATEPICKER_TAG);
        }
    }

    @Override
    public void onResponseHandler(String response, String requestName) {
        try {
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                obj = jsonArray.getJSONObject(i);
                if (obj.getString("Status").equals("0")) {
                    // flag is overwritten by every element, so a mixed reply is judged by its last
                    // element.
                    flag = true;
                    TransactionSummarryList list = new TransactionSummarryList();
                    list.setAmount(obj.getString("Amount"));
                    list.setBalance(obj.getString("Balance"));
                    list.setTransType(obj.getString("TransactionType"));
                    list.setNarration(obj.getString("Narration"));
                    list.setTransID(obj.getString("TransactionID"));
                    list.setDateTime(obj.getString("DateTime"));
                    transList.add(list);
                } else {
                    flag = false;
                }
            }

            // A success on page 0 creates and attaches the adapter, and a success on a later page
            // only refreshes it. A failure shows the last element's Error Description. An empty
            // array leaves flag and obj as the previous reply set them.
            if (flag && pageNo == 0) {
                transSummaryAdapter = new TransSummaryAdapter(transList, recyclerView, TransactionHistory.this);
                recyclerView.setAdapter(transSummaryAdapter);
            } else if (flag && pageNo != 0) {
                transSummaryAdapter.notifyDataSetChanged();
            } else if (obj != null) {
                Snackbar.make(findViewById(R.id.toolbar), obj.getString("Error Description"), Snackbar.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both indicators are hidden after parsing, whether or not it threw.
        pdialog.setVisibility(View.GONE);
        hud.dismiss();
    }

    @Override
    public void onErrorHandler(VolleyError error, String msg) {
        hud.dismiss();
        pdialog.setVisibility(View.GONE);
        Snackbar.make(findViewById(R.id.toolbar), msg, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, hence the +1. Day 5 of the third month gives "5/3/" plus the
        // year, without zero padding. SimpleDateFormat parsing still reads this against
        // dd/MM/yyyy, because the slashes separate the fields.
        String date = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
        if (view == fromDatePickerDialog) {
            fromDateEtxt.setText(date);
        } else if (view == toDatePickerDialog) {
            toDateEtxt.setText(date);

        }
    }
}
