/*
 * Shows a date-filtered AEPS transaction history in a RecyclerView, loaded page by page from a
 * POST endpoint. bindView sets up views, credentials and today's date, then onCreateView sends the
 * first request and wires the button and scroll listeners. Each request carries a JSON "Request"
 * parameter with the method name, credentials, date range and a page counter. execute sends it,
 * and onResponseHandler or onErrorResponseHandler handles the reply. The fields transList, pageNo
 * and loading are shared between the scroll listener, the button handler and the response handler.
 * They decide whether the adapter is created or only refreshed, and whether another page may be
 * requested.
 */
package com.ElleLix.aeps_pan_history;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ElleLix.Controller.AppController;
import com.ElleLix.R;
import com.ElleLix.Utils.BaseFragment;
import com.ElleLix.Utils.PrefManager;
import com.ElleLix.aeps_pan_history.Adapter.AEPSTrasactionAdapter;
import com.ElleLix.aeps_pan_history.model.AEPSTransactionResponseBean;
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

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AEPSTransactionsFragment extends BaseFragment implements View.OnClickListener, DatePickerDialog.OnDateSetListener {
    /**
     * One tag shared by both date pickers when they are shown, so only one picker is expected to
     * be open at a time.
     */
    public static final String DATEPICKER_TAG = "datepicker";
    private Context context;
    private Button btnHistory;


    private TextInputEditText fromDateEtxt, toDateEtxt;

    private String UserID, Password;
    private JSONObject historyParameter;
    private HashMap<String, String> params;
    private String fromDate, toDate, requestURL;
    private RecyclerView recyclerView;

    private KProgressHUD hud;
    private JSONArray arr;
    private JSONObject obj;
    private String bcId;
    /**
     * flag ends up holding the outcome of the last object in a response array, because every
     * iteration overwrites it. It decides between showing the list and showing an error.
     */
    private boolean status;
    private boolean flag;

    LinearLayoutManager linearLayoutManager;
    /**
     * Filled from the layout manager on each downward scroll and compared to detect that the last
     * item is on screen.
     */
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    private AVLoadingIndicatorView pdialog;
    /**
     * Counts pages already requested: 0 is the first load, and each scroll to the bottom
     * increments it before asking for the next page.
     */
    private int pageNo = 0;
    private AEPSTrasactionAdapter aepsTrasactionAdapter;
    public ArrayList<AEPSTransactionResponseBean> transList = new ArrayList<>();
    /**
     * Acts as a gate against overlapping page requests: it is cleared when a page load starts and
     * set back to true by both the success and the error handler.
     */
    private boolean loading = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rooView = inflater.inflate(R.layout.fragment_panhistory, container, false);
        bindView(rooView);

        try {

            // The first load uses bindView's defaults, today as both From and To, with page 0.
            historyParameter = new JSONObject();
            historyParameter.put("MethodName", "getaeps2history");
            historyParameter.put("UserID", UserID);
            historyParameter.put("Password", Password);
            historyParameter.put("DateFrom", fromDate);
            historyParameter.put("DateTo", toDate);
            historyParameter.put("NoOfRecord", 0);
            params = new HashMap<>();
            params.put("Request", historyParameter.toString());
            loading = true;

        } catch (JSONException e) {
            e.printStackTrace();
        }

        linearLayoutManager = new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL,
                false);

        recyclerView.setLayoutManager(linearLayoutManager);
        // The HUD covers the first load only; later pages show the smaller pdialog indicator
        // instead.
        hud.show();
        execute(Request.Method.POST, requestURL, params, "transactionSummarry");

        btnHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Earlier results are dropped before the dates are checked, so the next response
                // rebuilds the list from empty.
                transList.clear();
                fromDate = fromDateEtxt.getText().toString();
                toDate = toDateEtxt.getText().toString();
                loading = true;
                try {

                    historyParameter = new JSONObject();
                    historyParameter.put("MethodName", "getaeps2history");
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


                // Checks run in order: From must be filled, then To, then the range length, and
                // only one Snackbar message is shown.
                if (fromDate.trim().length() == 0) {
                    Snackbar.make(btnHistory, "Please Select From Date", Snackbar.LENGTH_LONG).show();
                } else if (toDate.trim().length() == 0) {
                    Snackbar.make(btnHistory, "Please Select To Date", Snackbar.LENGTH_LONG).show();
                } else {
                    // calculateDays can return a negative value when To is before From, and such a
                    // value also passes the check. For example, a From on day 1 and a To on day 31
                    // of the same month gives 30, which is still accepted.
                    long diffDays = calculateDays(fromDate, toDate);
                    if (diffDays <= 30) {
                        hud.show();
                        execute(Request.Method.POST, requestURL, params, "transactionSummarry");
                    } else {
                        Snackbar.make(btnHistory, "Please Select Date difference 30 days ", Snackbar.LENGTH_LONG).show();
                    }
                }

                // A new manager is assigned to the field, and the scroll listener reads the field
                // on every call, so it always measures the manager in use.
                linearLayoutManager = new LinearLayoutManager(context);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.getRecycledViewPool().clear();
                pageNo = 0;
                // This also removes the listener added in onCreateView, so after the first search
                // only one listener is active. Without it, each search would add another listener
                // and could request pages twice.
                recyclerView.clearOnScrollListeners();
                recyclerView.addOnScrollListener(
                        new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                if (dy > 0) //check for scroll down
                                {
                                    visibleItemCount = linearLayoutManager.getChildCount();
                                    totalItemCount = linearLayoutManager.getItemCount();
                                    pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();

                                    if (loading) {
                                        // The sum reaches the total only when the last item is
                                        // visible. For example, 10 visible plus first index 40
                                        // against 50 items starts loading page pageNo+1.
                                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                                            loading = false;
                                            pageNo++;

                                            pdialog.setVisibility(View.VISIBLE);

                                            loadNextDataFromApi(pageNo);
                                        }
                                    }
                                }
                            }
                        }
                );
            }
        });

        // This listener is active until the History button is first pressed, when
        // clearOnScrollListeners replaces it with an identical one.
        recyclerView.addOnScrollListener(
                new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        if (dy > 0) //check for scroll down
                        {
                            visibleItemCount = linearLayoutManager.getChildCount();
                            totalItemCount = linearLayoutManager.getItemCount();
                            pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();

                            if (loading) {
                                if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                                    loading = false;
                                    pageNo++;

                                    pdialog.setVisibility(View.VISIBLE);

                                    loadNextDataFromApi(pageNo);
                                }
                            }
                        }
                    }
                }
        );
        return rooView;
    }

    private void bindView(View rooView) {
        // The host activity serves as the context for the HUD, the toasts, PrefManager and the
        // layout manager.
        context = getActivity();
        PrefManager prefManager = new PrefManager(context);
        fromDateEtxt = rooView.findViewById(R.id.from_date);
        toDateEtxt = rooView.findViewById(R.id.to_date);
        requestURL = AppController.domainName;
        btnHistory = rooView.findViewById(R.id.done);
        recyclerView = rooView.findViewById(R.id.recharge_history_list);
        final SlideInUpAnimator animator = new SlideInUpAnimator(new OvershootInterpolator(1f));
        recyclerView.setItemAnimator(animator);

        recyclerView.setHasFixedSize(true);
        pdialog = rooView.findViewById(R.id.pbPaginationProgress);


        hud = KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100);
        hud.setProgress(90);


        HashMap<String, String> user = prefManager.getUserDetails();
        UserID = user.get("userId");
        Password = user.get("password");
        // Uses the same pattern that calculateDays parses, so the default dates and the typed
        // range are read the same way.
        String datePattern = "dd/MM/yyyy";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(datePattern, Locale.US);

        String date = simpleDateFormat.format(Calendar.getInstance().getTime());

        // Both ends start as today, so the first request covers a single day.
        fromDate = toDate = date;
        setDateTimeField();
    }

    public void setDateTimeField() {

        fromDateEtxt.setOnClickListener(this);
        toDateEtxt.setOnClickListener(this);

        Calendar newCalendar = Calendar.getInstance();
        // Both pickers open on the current day and report back to this fragment's onDateSet, which
        // tells them apart by instance.
        fromDatePickerDialog = DatePickerDialog.newInstance(this,
                newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH),
                newCalendar.get(Calendar.DAY_OF_MONTH));
        toDatePickerDialog = DatePickerDialog.newInstance(this, newCalendar.get(Calendar.YEAR),
                newCalendar.get(Calendar.MONTH),
                newCalendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Rebuilds the request with the current dates and sends it with the same tag, so the response
     * is appended to transList in onResponseHandler.
     */
    private void loadNextDataFromApi(int offset) {


        try {

            historyParameter = new JSONObject();
            historyParameter.put("MethodName", "getaeps2history");
            historyParameter.put("UserID", UserID);
            historyParameter.put("Password", Password);
            historyParameter.put("DateFrom", fromDate);
            historyParameter.put("DateTo", toDate);
            // The value sent is the page counter from the scroll listener, not a record count.
            historyParameter.put("NoOfRecord", offset);
            params = new HashMap<>();
            params.put("Request", historyParameter.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        execute(Request.Method.POST, requestURL, params, "transactionSummarry");
    }


    @Override
    public void onResponseHandler(String response, String tag) {

        Log.d("response", response);
        // Reopens the pagination gate and hides both indicators before parsing, so they are reset
        // even when parsing fails.
        loading = true;
        pdialog.setVisibility(View.GONE);
        hud.dismiss();
        try {
            switch (tag) {
                case "transactionSummarry": {
                    try {
                        JSONArray arr = new JSONArray(response);

                        // Only objects whose Status is "0" become beans. The flag and obj reflect
                        // the last element, and both keep their earlier values when the array is
                        // empty.
                        for (int i = 0; i < arr.length(); i++) {
                            obj = arr.getJSONObject(i);
                            if (obj.getString("Status").equals("0")) {
                                flag = true;
                                AEPSTransactionResponseBean smtt = new Gson().fromJson(obj.toString(), AEPSTransactionResponseBean.class);
                                transList.add(smtt);
                                status = true;

                            } else {
                                flag = false;
                                status = false;
                            }
                        }
                        // Page 0 creates a new adapter over transList, while later pages only
                        // notify the existing adapter, since the new beans were added to the same
                        // list.
                        if (flag && pageNo == 0) {
                            aepsTrasactionAdapter = new AEPSTrasactionAdapter(getContext(), transList, recyclerView);
                            recyclerView.setAdapter(aepsTrasactionAdapter);

                        } else if (flag && pageNo != 0) {
                            aepsTrasactionAdapter.notifyDataSetChanged();
                        } else {
                            // The message comes from the last object parsed, so a failing status
                            // on the final element hides the rows added before it.
                            showToast(obj.getString("Error Description"));
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onErrorResponseHandler(VolleyError error) {

        hud.dismiss();
        loading = true;
        pdialog.setVisibility(View.GONE);
        showToast(error.getMessage());
    }

    private void showToast(String e) {
        Toast.makeText(context, "" + e, Toast.LENGTH_SHORT).show();
    }

    /**
     * Parses both strings as dd/MM/yyyy and returns eDate minus sDate in whole days.
     */
    public long calculateDays(String sDate, String eDate) {
        String datePattern = "dd/MM/yyyy";
        SimpleDateFormat sf = new SimpleDateFormat(datePattern, Locale.US);
        long diff = 0;
        try {
            Date fd = sf.parse(sDate);
            Date td = sf.parse(eDate);
            diff = td.getTime() - fd.getTime();
            // The conversion truncates toward zero, so a gap of 30 days and some hours counts as
            // 30.
            return TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reached only after a ParseException, and since diff is assigned only after both dates
        // parse, this is always 0, which passes the 30-day check.
        return diff;
    }

    private DatePickerDialog fromDatePickerDialog;
    private DatePickerDialog toDatePickerDialog;

    @Override
    public void onClick(View view) {
        if (view == fromDateEtxt) {
            fromDatePickerDialog.setYearRange(1985, 2028);
            fromDatePickerDialog.show(getActivity().getFragmentManager(), DATEPICKER_TAG);
        } else if (view == toDateEtxt) {
            toDatePickerDialog.setYearRange(1985, 2028);
            toDatePickerDialog.show(getActivity().getFragmentManager(), DATEPICKER_TAG);
        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, so 1 is added. Parts are not zero-padded; for example, day 5
        // with month index 2 becomes 5/3/ followed by the year, which the dd/MM/yyyy parser still
        // reads.
        String date = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;

        // The callback is matched to its picker by instance identity, so each picker writes only
        // to its own field.
        if (view == fromDatePickerDialog) {
            fromDateEtxt.setText(date);
        } else if (view == toDatePickerDialog) {
            toDateEtxt.setText(date);
        }
    }
}
