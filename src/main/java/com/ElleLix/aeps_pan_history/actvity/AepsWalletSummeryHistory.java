/*
 * Lists wallet summary records for a date range and loads them page by page from one server
 * address. onCreate sets both dates to today, sends the first request and adds an endless-scroll
 * listener that asks for further pages. The button reads the date fields again, clears the list,
 * checks the range and sends a new request. Every request is a JSON object turned into a single
 * "Request" form value and posted through execute with the tag "aeps2walletsummary".
 * onResponseHandler handles the reply: it adds the parsed rows to historyList and then creates or
 * refreshes the adapter depending on pageNo.
 */
package com.ElleLix.aeps_pan_history.actvity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ElleLix.Controller.AppController;
import com.ElleLix.R;
import com.ElleLix.Services.ConnectivityReceiver;
import com.ElleLix.Utils.BaseActivity;
import com.ElleLix.Utils.EndlessRecyclerOnScrollListener;
import com.ElleLix.Utils.PrefManager;
import com.ElleLix.aeps_pan_history.Adapter.AEPSWalletSumarryAdapter;
import com.ElleLix.aeps_pan_history.model.AepsWalletSummeryModelClass;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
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

public class AepsWalletSummeryHistory extends BaseActivity implements ConnectivityReceiver.ConnectivityReceiverListener,
        View.OnClickListener, DatePickerDialog.OnDateSetListener {

    private TextInputEditText fromDateEtxt, toDateEtxt;
    private DatePickerDialog fromDatePickerDialog, toDatePickerDialog;
    private String UserID, Password;
    private Button btnHistory;
    private RecyclerView recyclerView;
    private JSONObject obj;
    private HashMap<String, String> params;
    /**
     * onResponseHandler sets both flags for each row, so they hold the outcome of the last row
     * parsed. They are not reset between responses.
     */
    private boolean flag, status;
    private String fromDate, toDate;
    private String requestURL;
    private JSONObject historyParameter;
    /**
     * Zero marks the first page, where onResponseHandler builds a new adapter. Any other value
     * makes it only notify the existing adapter. The scroll listener sets this value before it
     * asks for more rows.
     */
    private int pageNo = 0;
    private AEPSWalletSumarryAdapter historyAdapter;
    public static final String DATEPICKER_TAG = "datepicker";
    LinearLayoutManager linearLayoutManager;
    /**
     * The adapter is built on this same list, so rows added here show up after a notify. The
     * button clears the list before each new search.
     */
    public ArrayList<AepsWalletSummeryModelClass.DataBean> historyList = new ArrayList<>();
    private KProgressHUD hud;
    private AVLoadingIndicatorView pdialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recharge_history);

        bindViews();
        // Only the fromDate and toDate strings get today's date here, in dd/MM/yyyy form. The two
        // text inputs keep their layout contents until the user picks a date.
        fromDate = toDate = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(Calendar.getInstance().getTime());

        setDateTimeField();

        // NoofRecords 0 asks for the first page. loadNextDataFromApi sends the page number from
        // the scroll listener in this field instead.
        try {
            historyParameter = new JSONObject();
            historyParameter.put("MethodName", "aeps2walletsummary");
            historyParameter.put("UserID", UserID);
            historyParameter.put("Password", Password);
            historyParameter.put("fromDate", fromDate);
            historyParameter.put("toDate", toDate);
            historyParameter.put("NoofRecords", 0);

            params = new HashMap<>();
            // The server receives the whole JSON object as one string under the single form key
            // "Request".
            params.put("Request", historyParameter.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);

        // Both onResponseHandler and onErrorHandler dismiss this dialog, so it closes whether the
        // call succeeds or fails.
        hud.show();

        execute(Request.Method.POST, requestURL, params, "aeps2walletsummary");

        btnHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The old rows are cleared and the adapter notified first, so the new range's rows
                // are not added to the previous ones. It also stops the RecyclerView from binding
                // positions that no longer exist.
                historyList.clear();
                if (historyAdapter != null) {
                    historyAdapter.notifyDataSetChanged();
                }
                // These values are stored before the checks below. If a check fails and nothing is
                // sent, later scroll pages still use them.
                fromDate = fromDateEtxt.getText().toString();
                toDate = toDateEtxt.getText().toString();

                try {
                    historyParameter = new JSONObject();
                    historyParameter.put("MethodName", "aeps2walletsummary");
                    historyParameter.put("UserID", UserID);
                    historyParameter.put("Password", Password);
                    historyParameter.put("fromDate", fromDate);
                    historyParameter.put("toDate", toDate);
                    historyParameter.put("NoofRecords", 0);

                    params = new HashMap<>();
                    params.put("Request", historyParameter.toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The checks run in this order: an empty from-date, an empty to-date, then a span
                // of at most 30 days. For example, 1/3 to 31/3 gives 30 and is sent, while 1/3 to
                // 1/4 gives 31 and is rejected.
                if (fromDate.trim().length() == 0) {
                    Snackbar.make(findViewById(R.id.toolbar), "Select From Date", Snackbar.LENGTH_LONG).show();
                } else if (toDate.trim().length() == 0) {
                    Snackbar.make(findViewById(R.id.toolbar), "Select To Date", Snackbar.LENGTH_LONG).show();
                } else if (calculateDays(fromDate, toDate) <= 30) {
                    hud.show();
                    execute(Request.Method.POST, requestURL, params, "aeps2walletsummary");
                } else {
                    Snackbar.make(findViewById(R.id.toolbar), "Select Date difference 30 days ", Snackbar.LENGTH_LONG).show();
                }

                // Fresh layout manager and scroll listener so page counting restarts for the new
                // range. The previous listener is removed so only one stays attached.
                linearLayoutManager = new LinearLayoutManager(AepsWalletSummeryHistory.this);
                recyclerView.setLayoutManager(linearLayoutManager);
                // Clearing the pool drops row views that were cached for the previous list.
                recyclerView.getRecycledViewPool().clear();
                recyclerView.clearOnScrollListeners();
                recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
                    @Override
                    public void onLoadMore(int currentPage) {
                        pageNo = currentPage;
                        pdialog.setVisibility(View.VISIBLE);
                        loadNextDataFromApi(currentPage);
                    }
                });

            }
        });

        // This listener covers the first date range. The button swaps it for a fresh one on each
        // new search.
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                pageNo = currentPage;
                pdialog.setVisibility(View.VISIBLE);
                loadNextDataFromApi(currentPage);
            }
        });

    }

    /**
     * bindViews must run before setDateTimeField and the first request. Both use the views, URL,
     * progress indicators and credentials that this method fills in.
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

        TextView tvTitle = findViewById(R.id.toolbar_title);
        tvTitle.setText("Aeps Wallet Summary");

        PrefManager prefManager = new PrefManager(getApplicationContext());

        fromDateEtxt = findViewById(R.id.from_date);
        toDateEtxt = findViewById(R.id.to_date);
        // Every call goes to this one address. The MethodName inside the JSON chooses the server
        // operation.
        requestURL = AppController.aeps_domainName;
        btnHistory = findViewById(R.id.done);
        recyclerView = findViewById(R.id.recharge_history_list);
        recyclerView.setHasFixedSize(true);

        pdialog = findViewById(R.id.pbPaginationProgress);
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100);

        hud.setProgress(90);

        // The credentials come from PrefManager's user map under the keys "userId" and "password".
        // They are sent again with every request.
        HashMap<String, String> user = prefManager.getUserDetails();
        UserID = user.get("userId");
        Password = user.get("password");

    }

    /**
     * Builds the same request as the first load but with NoofRecords set to the page from the
     * scroll listener, using the current fromDate and toDate. The listener shows pdialog for this
     * call instead of hud.
     */
    private void loadNextDataFromApi(int page) {
        try {
            historyParameter = new JSONObject();
            historyParameter.put("MethodName", "aeps2walletsummary");
            historyParameter.put("UserID", UserID);
            historyParameter.put("Password", Password);
            historyParameter.put("fromDate", fromDate);
            historyParameter.put("toDate", toDate);
            historyParameter.put("NoofRecords", page);

            params = new HashMap<>();
            params.put("Request", historyParameter.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        execute(Request.Method.POST, requestURL, params, "aeps2walletsummary");


    }

    /**
     * Parses both dates as dd/MM/yyyy in the default time zone and subtracts the milliseconds.
     * TimeUnit.DAYS.convert then truncates toward zero, so from 1/3 to 31/3 gives exactly 30. If
     * either date fails to parse, the method returns 0.
     */
    public long calculateDays(String dateEarly, String dateLater) {
        long diff = 0;
        long daysDifference = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

        try {
            Date startDate = sdf.parse(dateEarly);
            Date endDate = sdf.parse(dateLater);

            diff = endDate.getTime() - startDate.getTime();
            daysDifference = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return daysDifference;
    }

    /**
     * Both pickers open on today's date and report back to this activity. onDateSet tells them
     * apart by comparing the dialog instance.
     */
    public void setDateTimeField() {
        fromDateEtxt.setOnClickListener(this);
        toDateEtxt.setOnClickListener(this);

        Calendar newCalendar = Calendar.getInstance();

        fromDatePickerDialog = DatePickerDialog.newInstance(this, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        toDatePickerDialog = DatePickerDialog.newInstance(this, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

    }

    /**
     * Only a lost connection is reported. A restored connection produces no message.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected) {
            Snackbar snackbar = Snackbar
                    .make(findViewById(R.id.toolbar), "Device Not ! Connected to Internet", Snackbar.LENGTH_LONG);

            View sbView = snackbar.getView();
            TextView textView = sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // register connection status listener
        AppController.getInstance().setConnectivityListener(this);

        // Checking once on resume means a device that is already offline is reported as soon as
        // the screen comes back. It does not wait for the next connectivity change.
        if (!ConnectivityReceiver.isConnected()) {
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
        }
    }

    /**
     * The year range is set every time a picker opens. Both pickers share DATEPICKER_TAG, and only
     * one is open at a time.
     */
    @Override
    public void onClick(View view) {
        if (view == fromDateEtxt) {
            fromDatePickerDialog.setYearRange(1985, 2028);
            fromDatePickerDialog.show(getFragmentManager(), DATEPICKER_TAG);
        } else if (view == toDateEtxt) {
            toDatePickerDialog.setYearRange(1985, 2028);
            toDatePickerDialog.show(getFragmentManager(), DATEPICKER_TAG);
        }
    }

    @Override
    public void onResponseHandler(String result, String callFrom) {

        // Both progress indicators are hidden first, so they close for every reply, including one
        // that fails to parse.
        pdialog.setVisibility(View.GONE);
        hud.dismiss();

        switch (callFrom) {
            case "aeps2walletsummary":
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Rows are read only when statuscode is "TXN". Each element whose Status is
                    // "0" is turned into a DataBean by Gson and added to the list. Any other
                    // element shows its "Error Description" in a toast.
                    if (jsonObject.getString("statuscode").equalsIgnoreCase("TXN")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            obj = jsonArray.getJSONObject(i);
                            if (obj.getString("Status").equals("0")) {
                                flag = true;
                                Gson gson = new Gson();
                                AepsWalletSummeryModelClass.DataBean historyBean = gson.fromJson(obj.toString(), AepsWalletSummeryModelClass.DataBean.class);
                                historyList.add(historyBean);
                                status = true;

                            } else {
                                flag = false;
                                status = false;
                                Toast.makeText(AepsWalletSummeryHistory.this, "" + obj.getString("Error Description"), Toast.LENGTH_SHORT).show();
                            }

                        }
                    }

                    // flag reflects the last row parsed. For example, a first page of three valid
                    // rows leaves flag true with pageNo 0, so a new adapter is set. A later page
                    // with valid rows only refreshes the existing adapter.
                    if (flag == true && pageNo == 0) {
                        historyAdapter = new AEPSWalletSumarryAdapter(AepsWalletSummeryHistory.this, recyclerView, status, historyList);
                        recyclerView.setAdapter(historyAdapter);
                    } else if (flag == true && pageNo != 0) {
                        historyAdapter.notifyDataSetChanged();
                    } else {
                        // getString throws if "status" is missing, and the catch below handles
                        // that.
                        showToast(jsonObject.getString("status"));
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void showToast(String message) {
        Toast.makeText(this, "" + message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onErrorHandler(VolleyError error, String callFrom) {

        hud.dismiss();
        pdialog.setVisibility(View.GONE);
        // The snackbar shows the tag passed in callFrom, not the Volley error itself.
        Snackbar.make(findViewById(R.id.toolbar), callFrom, Snackbar.LENGTH_LONG).show();

    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // The picker's month starts at zero, so 1 is added. Values are not zero-padded: 5 March
        // becomes "5/3/<year>". calculateDays still parses this, because SimpleDateFormat accepts
        // single digits for dd and MM.
        String date = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
        if (view == fromDatePickerDialog) {
            fromDateEtxt.setText(date);
        } else if (view == toDatePickerDialog) {
            toDateEtxt.setText(date);
        }

    }


}
