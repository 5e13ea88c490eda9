/*
 * Lists transaction-summary records for a date range, fetched page by page with POST requests.
 * bindViews loads the stored user ID and password, and onCreate uses them to request today's
 * records at page 0. A scroll listener requests later pages through loadNextDataFromApi. The
 * search button reads the picked dates, clears the list and requests page 0 again if the range is
 * at most 30 days. Replies reach onResponseHandler, which appends rows to transList and uses the
 * shared pageNo to decide between building a new adapter and refreshing the existing one.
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

import com.ElleLix.Adapter.AEPSTransSummaryAdapter;
import com.ElleLix.Controller.AppController;
import com.ElleLix.Models.AEPSTransactionSummarryList;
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

public class AEPSTransactionHistory extends BaseActivity
        implements ConnectivityReceiver.ConnectivityReceiverListener, View.OnClickListener, DatePickerDialog.OnDateSetListener {

    public static final String DATEPICKER_TAG = "datepicker";
    private TextInputEditText fromDateEtxt, toDateEtxt;
    private DatePickerDialog fromDatePickerDialog, toDatePickerDialog;
    private Button btnHistory;
    private RecyclerView recyclerView;
    private AVLoadingIndicatorView pdialog;
    /**
     * fromDate and toDate hold the range most recently requested, and loadNextDataFromApi reuses
     * them for every later page.
     */
    private String requestURL, UserID, Password, fromDate, toDate;
    private JSONObject obj, historyParameter;
    private HashMap<String, String> params;
    private boolean flag;
    private KProgressHUD hud;
    private AEPSTransSummaryAdapter transSummaryAdapter;
    public ArrayList<AEPSTransactionSummarryList> transList = new ArrayList<>();
    /**
     * The page index of the last request, set by the scroll listeners; onResponseHandler reads it
     * to choose between a new adapter and a refresh.
     */
    private int  pageNo = 0;
    LinearLayoutManager linearLayoutManager ;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recharge_history);

        // Must run before the request below is built, because it fills UserID, Password,
        // requestURL and the views used here.
        bindViews();
        SimpleDateFormat dateFormatter = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        Calendar calen = Calendar.getInstance();

        fromDate = dateFormatter.format(calen.getTime());
        toDate = dateFormatter.format(calen.getTime());

        setDateTimeField();

        try {
            historyParameter = new JSONObject();
            historyParameter.put("MethodName", "GetTransactionSummarry");
            historyParameter.put("UserID", UserID);
            historyParameter.put("Password", Password);
            historyParameter.put("DateFrom", fromDate);
            historyParameter.put("DateTo", toDate);
            // pageNo is still 0 here, so the first request asks for the first page.
            historyParameter.put("NoOfRecord", pageNo);
            params = new HashMap<>();
            params.put("Request", historyParameter.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Temporary; the manager set at the end of onCreate replaces it so the first scroll
        // listener tracks the manager actually in use.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // Both onResponseHandler and onErrorHandler dismiss this hud.
        hud.show();
        execute(Request.Method.POST, requestURL, params, "transactionSummarry");


        btnHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing first keeps rows from the earlier search from mixing with the new
                // results; the notify keeps the list from showing positions that no longer exist.
                transList.clear();
                if (transSummaryAdapter != null) {
                    transSummaryAdapter.notifyDataSetChanged();
                }
                // The fields are filled only by onDateSet, so they stay empty until the user picks
                // a date; the checks below catch that case.
                fromDate = fromDateEtxt.getText().toString();
                toDate = toDateEtxt.getText().toString();
                try {
                    historyParameter = new JSONObject();
                    historyParameter.put("MethodName", "GetTransactionSummarry");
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

                if (fromDate.trim().length() == 0) {
                    Snackbar.make(findViewById(R.id.toolbar), "Select From Date", Snackbar.LENGTH_LONG).show();
                } else if (toDate.trim().length() == 0) {
                    Snackbar.make(findViewById(R.id.toolbar), "Select To Date", Snackbar.LENGTH_LONG).show();
                } else {

                    // calculateDays truncates to whole days: day 1 to day 31 of one month gives 30
                    // and is accepted. A to-date before the from-date gives a negative count,
                    // which also passes.
                    if (calculateDays(fromDate,toDate)<=30){
                        hud.show();
                        execute(Request.Method.POST, requestURL, params, "transactionSummarry");
                    }else {
                        Snackbar.make(findViewById(R.id.toolbar), "Select Date difference 30 days ", Snackbar.LENGTH_LONG).show();
                    }


                }
             // Each click replaces the earlier scroll listeners with a single new one that can
             // call loadNextDataFromApi.
             linearLayoutManager = new LinearLayoutManager(AEPSTransactionHistory.this);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.getRecycledViewPool().clear();
                recyclerView.clearOnScrollListeners();
                recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
                    @Override
                    public void onLoadMore(int current_page) {
                        // A non-zero pageNo makes onResponseHandler append and refresh rather than
                        // replace the adapter.
                        pageNo = current_page;
                        pdialog.setVisibility(View.VISIBLE);
                        loadNextDataFromApi(current_page);
                    }
                });
            }
        });
        // Sets up the scroll listener for the records loaded in onCreate, using the same manager
        // that it watches.
        linearLayoutManager = new LinearLayoutManager(AEPSTransactionHistory.this);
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


    /**
     * Sets up the toolbar, binds the views, builds the not-yet-shown hud and copies the saved
     * credentials into fields that every request reads.
     */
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
        TextView tv = findViewById(R.id.toolbar_title);
        tv.setText("Transaction Summary");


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
                .setLabel("Please wait").setMaxProgress(100);
        hud.setProgress(90);
        // Reads the "userId" and "password" entries saved by PrefManager; each request then sends
        // them as UserID and Password.
        HashMap<String, String> user = prefManager.getUserDetails();
        UserID = user.get("userId");
        Password = user.get("password");

    }


    /**
     * Builds the same request as a search, using the last searched dates and the given page as
     * NoOfRecord. It shows no hud; the scroll listener shows the smaller pdialog instead.
     */
    private void loadNextDataFromApi(int page) {
        try {
            historyParameter = new JSONObject();
            historyParameter.put("MethodName", "GetTransactionSummarry");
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

        execute(Request.Method.POST, requestURL, params, "transactionSummarry");
    }


    // Whole days between two dd/MM/yyyy dates; 0 if either cannot be parsed.
    public long calculateDays(String dateEarly, String dateLater) {

        SimpleDateFormat dateFormatter = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        Date FromDate = null;
        Date ToDate = null;

        // Both stay 0 if either parse fails, which gives the 0 result.
        long difference = 0;
        long differenceDates = 0;
        try {
            FromDate = dateFormatter.parse(dateEarly);
            ToDate = dateFormatter.parse(dateLater);
            difference = ToDate.getTime() - FromDate.getTime();
            // The conversion truncates, so a span of 29 days and 23 hours counts as 29.
            differenceDates = TimeUnit.DAYS.convert(difference, TimeUnit.MILLISECONDS);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return differenceDates;
    }


    /**
     * Both pickers open on today's date. This activity listens for field clicks and for picked
     * dates, so onClick and onDateSet tell the two pickers apart by comparing references.
     */
    public void setDateTimeField() {
        fromDateEtxt.setOnClickListener(this);
        toDateEtxt.setOnClickListener(this);

        Calendar newCalendar = Calendar.getInstance();
        fromDatePickerDialog = DatePickerDialog.newInstance(this, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        toDatePickerDialog = DatePickerDialog.newInstance(this, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection produces a message; regaining the connection shows nothing.
        if (!isConnected) {
            Snackbar snackbar = Snackbar.make(findViewById(R.id.toolbar), "Device Not ! Connected to Internet", Snackbar.LENGTH_LONG);
            // Changing message text color
            View view1 = snackbar.getView();
            TextView tv = view1.findViewById(R.id.snackbar_text);
            tv.setTextColor(Color.WHITE);
            snackbar.show();
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // The listener is set again on every resume so that this activity is the one told about
        // connection changes while it is in front.
        AppController.getInstance().setConnectivityListener(this);

        if (!ConnectivityReceiver.isConnected()) {
            // The listener fires only on a change, so an activity resumed while already offline is
            // told directly.
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
        }
        Utility.getInstance().checkValidSesscion(this);
    }

    @Override
    public void onClick(View view) {

        if (view == fromDateEtxt) {
            // Both pickers use the same year range and fragment tag; only one is shown at a time.
            fromDatePickerDialog.setYearRange(1985, 2028);
            fromDatePickerDialog.show(getFragmentManager(), DATEPICKER_TAG);
        } else if (view == toDateEtxt) {
            toDatePickerDialog.setYearRange(1985, 2028);
            toDatePickerDialog.show(getFragmentManager(), DATEPICKER_TAG);
        }

    }




    @Override
    public void onResponseHandler(String result, String responseType) {

        JSONArray jsonArray;
        try {
            // A reply that is not a JSON array throws here and adds nothing, but the progress
            // views are still hidden after the catch.
            jsonArray = new JSONArray(result);
            obj = null;

            for (int i = 0; i < jsonArray.length(); i++) {

                obj = jsonArray.getJSONObject(i);
                // Each element with Status "0" becomes a row. flag is overwritten on every
                // element, so only the last element decides the branch below; for example, three
                // elements with statuses 0, 0, 1 add two rows, leave flag false and show the last
                // element's error text.
                if (obj.getString("Status").equals("0")) {
                    flag = true;
                    AEPSTransactionSummarryList transactionSummarryList = new AEPSTransactionSummarryList();
                    transactionSummarryList.setAmount(obj.getString("Amount"));
                    transactionSummarryList.setBalance(obj.getString("Balance"));
                    transactionSummarryList.setTransType(obj.getString("TransactionType"));
                    transactionSummarryList.setNarration(obj.getString("Narration"));
                    transactionSummarryList.setTransID(obj.getString("TransactionID"));
                    transactionSummarryList.setDateTime(obj.getString("DateTime"));
                    transList.add(transactionSummarryList);

                } else {
                    flag = false;
                }
            }
            // On page 0 a new adapter is built over transList; on later pages the rows were added
            // to the same list, so notifying the existing adapter is enough.
            if (flag && pageNo ==0) {
                transSummaryAdapter = new AEPSTransSummaryAdapter(transList, recyclerView);
                recyclerView.setAdapter(transSummaryAdapter);
            }
            else if (flag && pageNo !=0){
                transSummaryAdapter.notifyDataSetChanged();
            }else if (obj != null) {
                // If the array is empty, obj is null and no message is shown.
                Snackbar.make(findViewById(R.id.toolbar), obj.getString("Error Description"), Snackbar.LENGTH_LONG).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs for every reply, parsed or not, so both loading indicators are hidden.
        pdialog.setVisibility(View.GONE);
        hud.dismiss();
    }


    @Override
    public void onErrorHandler(VolleyError error, String message) {
        hud.dismiss();
        pdialog.setVisibility(View.GONE);
        // Shows the message passed with the failure; rows already in the list are kept.
        Snackbar.make(findViewById(R.id.toolbar), message, Snackbar.LENGTH_LONG).show();
    }


    @Override
    public void onDateSet(DatePickerDialog view, int selectedYear, int selectedMonth, int selectedDay) {
        // The month from the picker starts at 0, hence the +1, and parts are not zero-padded: day
        // 5, month index 0 gives "5/1/" followed by the year. The dd/MM/yyyy parser in
        // calculateDays still accepts single-digit day and month.
        String date = (selectedDay) + "/" + (selectedMonth + 1) + "/" + selectedYear;
        if (view == fromDatePickerDialog) {
            fromDateEtxt.setText(date);
        } else if (view == toDatePickerDialog) {
            toDateEtxt.setText(date);
        }


    }


}
