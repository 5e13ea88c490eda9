/*
 * Lists micro-ATM settlement records for a date range in a paged RecyclerView. On creation it
 * posts a BC-details request. The reply stores bcId and loads page 0 for today, because bindView
 * sets fromDate and toDate to today's date. The history button checks the two picked dates, allows
 * a span of at most 30 days, reloads from offset 0 and installs a new scroll listener so paging
 * counts again. Each page's rows are appended to transList. When pageNo is 0 a new adapter is
 * attached, otherwise the existing adapter is notified.
 */
package com.ElleLix.aeps_pan_history;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ElleLix.Controller.AppController;
import com.ElleLix.R;
import com.ElleLix.Utils.BaseFragment;
import com.ElleLix.Utils.DialoInterfaceClickListner;
import com.ElleLix.Utils.EndlessRecyclerOnScrollListener;
import com.ElleLix.Utils.PrefManager;
import com.ElleLix.Utils.Utility;
import com.ElleLix.aeps_pan_history.Adapter.MicroATMSettlementReportAdapter;
import com.ElleLix.aeps_pan_history.model.MicroATMSettlementReportResponseBean;
import com.android.volley.Request;
import com.android.volley.VolleyError;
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

public class MicroATMSAttlmentReportFragment extends BaseFragment implements View.OnClickListener, DatePickerDialog.OnDateSetListener {
    private TextInputEditText fromDateEtxt, toDateEtxt;
    private Button btnHistory;

    private DatePickerDialog fromDatePickerDialog, toDatePickerDialog;
    private Context context;
    public static final String DATEPICKER_TAG = "datepicker";
    private JSONObject obj, historyParameter;
    private JSONArray arr;
    private String fromDate, toDate, Password, UserID, requestURL, bcId;
    private HashMap<String, String> params;
    LinearLayoutManager linearLayoutManager;
    private RecyclerView recyclerView;
    private MicroATMSettlementReportAdapter transSummaryAdapter;
    /**
     * Rewritten for every row parsed. Its value after the loop, which is the last row's status,
     * decides whether the page is shown or the error is toasted.
     */
    private boolean flag;
    private KProgressHUD hud;
    /**
     * Holds the page number from the latest onLoadMore, and onResponseHandler compares it with 0
     * to choose between attaching a new adapter and notifying the current one.
     */
    private int pageNo = 0;
    private AVLoadingIndicatorView pdialog;

    /**
     * Rows from every loaded page. The adapter receives this same list, so notifyDataSetChanged
     * reflects rows appended later.
     */
    public ArrayList<MicroATMSettlementReportResponseBean> transList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_panhistory, container, false);
        bindView(view);
        // getInstruction starts the BC-details request, and its reply triggers the first page
        // load.
        getInstruction();

        linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The page number is stored in pageNo before the request, so the reply knows to append.
        // pdialog is hidden again by either handler.
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                pageNo = current_page;
                pdialog.setVisibility(View.VISIBLE);
                loadNextDataFromApi(current_page);
            }
        });

        btnHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is emptied before the dates are checked, so this happens even when the
                // check then fails.
                transList.clear();
                fromDate = fromDateEtxt.getText().toString();
                toDate = toDateEtxt.getText().toString();

                if (fromDate.trim().length() == 0) {
                    showToast("Select From Date");
                } else if (toDate.trim().length() == 0) {
                    showToast("Select To Date");
                } else {
                    // With a start on day 1 and an end on day 31 of a month, diff is 30 and the
                    // load runs, while an end one day later gives 31 and is refused. A to-date
                    // before the from-date gives a negative diff, which also passes.
                    long diff = calculateDays(fromDate, toDate);
                    if (diff <= 30) {
                        hud.show();
                        loadNextDataFromApi(0);
                    } else {
                        showToast("Select Date difference 30 days ");
                    }
                }

                // The layout manager, recycled view pool and scroll listener are all rebuilt, so
                // the new listener's page count starts again from the beginning.
                linearLayoutManager = new LinearLayoutManager(context);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.getRecycledViewPool().clear();

                // Earlier listeners are removed, so only the fresh one fires loadNextDataFromApi.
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
        return view;
    }

    private void bindView(View view) {
        context = getActivity();
        PrefManager prefManager = new PrefManager(context);
        fromDateEtxt = (TextInputEditText) view.findViewById(R.id.from_date);
        toDateEtxt = (TextInputEditText) view.findViewById(R.id.to_date);
        requestURL = AppController.domainName;
        btnHistory = (Button) view.findViewById(R.id.done);
        recyclerView = (RecyclerView) view.findViewById(R.id.recharge_history_list);
        recyclerView.setHasFixedSize(true);
        pdialog = (AVLoadingIndicatorView) view.findViewById(R.id.pbPaginationProgress);
        hud = KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100);
        hud.setProgress(90);

        HashMap<String, String> userDetails = prefManager.getUserDetails();
        UserID = userDetails.get("userId");
        Password = userDetails.get("password");

        // Uses the same dd/MM/yyyy pattern that calculateDays parses.
        fromDate = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(Calendar.getInstance().getTime());
        toDate = fromDate;
        setDateTimeField();
    }


    /**
     * Both pickers start at today and report to this fragment's onDateSet, which tells them apart
     * by instance.
     */
    public void setDateTimeField() {
        fromDateEtxt.setOnClickListener(this);
        toDateEtxt.setOnClickListener(this);

        Calendar newCalendar = Calendar.getInstance();
        fromDatePickerDialog = DatePickerDialog.newInstance(this, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        toDatePickerDialog = DatePickerDialog.newInstance(this, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * The offset is sent as NoofRecords: 0 from the button and the BC reply, or the page number
     * from onLoadMore. While bcId is still null, org.json's put with a null value leaves BC_Id out
     * of the request.
     */
    private void loadNextDataFromApi(int offset) {

        try {
            historyParameter = new JSONObject();
            historyParameter.put("MethodName", "microatmsettlementreport");
            historyParameter.put("UserID", UserID);
            historyParameter.put("Password", Password);
            historyParameter.put("fromDate", fromDate);
            historyParameter.put("BC_Id", bcId);
            historyParameter.put("toDate", toDate);
            historyParameter.put("NoofRecords", offset);
            params = new HashMap<>();
            params.put("Request", historyParameter.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        execute(Request.Method.POST, requestURL, params, "transactionSummarry");
    }

    @Override
    public void onResponseHandler(String result, String methodName) {
        try {
            switch (methodName) {
                case "transactionSummarry":
                    // Each element whose Status is "0" becomes a bean through Gson. obj keeps the
                    // last element, and its "Error Description" is what gets toasted when flag
                    // ends false.
                    JSONArray jsonArray1 = new JSONArray(result);
                    for (int i = 0; i < jsonArray1.length(); i++) {
                        obj = jsonArray1.getJSONObject(i);
                        String statuscode = obj.getString("Status");
                        if (statuscode.equals("0")) {
                            flag = true;
                            MicroATMSettlementReportResponseBean responseBean = new Gson().fromJson(obj.toString(), MicroATMSettlementReportResponseBean.class);
                            transList.add(responseBean);
                        } else {
                            flag = false;
                        }
                    }
                    // For example, rows with pageNo 0 attach a new adapter over transList, and
                    // rows with pageNo 2 only notify the adapter already attached.
                    if (flag && pageNo == 0) {
                        transSummaryAdapter = new MicroATMSettlementReportAdapter(context, transList,recyclerView);
                        recyclerView.setAdapter(transSummaryAdapter);
                    } else if (flag && pageNo != 0) {
                        transSummaryAdapter.notifyDataSetChanged();
                    } else {
                        showToast(obj.getString("Error Description"));
                    }
                    break;
                // Description is a JSON array encoded as a string, and its first element is a JSON
                // object encoded as a string. BCRegistrationId is read from that object, stored,
                // and then the first page is requested.
                case "getbcdetailsmicroatmRQ":
                    JSONArray json = new JSONArray(result);
                    JSONObject bcObj = json.getJSONObject(0);
                    if (bcObj.getString("Status").equalsIgnoreCase("0")) {
                        String Description = bcObj.getString("Description");
                        JSONArray json1 = new JSONArray(Description);
                        Description = json1.getString(0);
                        bcObj = new JSONObject(Description);
                        bcId = bcObj.getString("BCRegistrationId");
                        // This first load uses the dates bindView set, so it covers today only.
                        loadNextDataFromApi(0);

                    } else {

                        // The failure dialog reads the lowercase key "status". If that key is
                        // absent, getString throws, the catch below logs the error, and no dialog
                        // appears.
                        Utility.getInstance().showDialogAlert(getActivity(), "Alert..!", bcObj.getString("status"), "Ok", new DialoInterfaceClickListner() {
                            @Override
                            public void onclick(boolean isPasword, String pass_new) {

                            }
                        });
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These lines sit after the try, so both the pagination spinner and the hud close whatever
        // the method name or parse outcome.
        pdialog.setVisibility(View.GONE);
        hud.dismiss();
    }

    @Override
    public void onErrorResponseHandler(VolleyError error) {
        hud.dismiss();
        pdialog.setVisibility(View.GONE);
        // The Volley message may be null, and showToast then displays the text "null".
        showToast(error.getMessage());
    }

    private void showToast(String msg) {
        // Prefixing "" turns a null message into the text "null" rather than passing null to
        // makeText.
        Toast.makeText(context, "" + msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Reloads the credentials and posts getbcdetailsmicroatm with AppController's merchant ID and
     * key, replacing hud with a new dialog before showing it. The reply is handled in the
     * getbcdetailsmicroatmRQ case.
     */
    private void getInstruction() {
        try {
            hud = KProgressHUD.create(getActivity())
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("Please wait")
                    .setMaxProgress(100);
            hud.setProgress(120);
            PrefManager prefManager = new PrefManager(getActivity());
            HashMap<String, String> userDetails = prefManager.getUserDetails();
            UserID = userDetails.get("userId");
            Password = userDetails.get("password");

            params = new HashMap<>();
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("MethodName", "getbcdetailsmicroatm");
            jsonObj.put("UserID", UserID);
            jsonObj.put("Password", Password);
            jsonObj.put("MerchantID", AppController.merchantID);
            jsonObj.put("MerchantKey", AppController.merchantKeyMicroATM);

            params.put("Request", jsonObj.toString());
            Log.d("String UTL", jsonObj.optString("MethodName"));

        } catch (Exception e) {
            e.printStackTrace();
        }

        hud.show();

        execute(Request.Method.POST, AppController.domainName, params, "getbcdetailsmicroatmRQ");
    }

    /**
     * Parses both dd/MM/yyyy strings and converts the millisecond gap between them into whole
     * days. If either string fails to parse, the result stays 0, which passes the 30-day limit. A
     * later date first gives a negative count, for example day 5 to day 3 gives -2.
     */
    public long calculateDays(String dateEarly, String dateLater) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        long daysBetween = 0;
        Date startDate, endDate;
        try {
            startDate = simpleDateFormat.parse(dateEarly);
            endDate = simpleDateFormat.parse(dateLater);

            long different = endDate.getTime() - startDate.getTime();
            // TimeUnit.DAYS.convert truncates toward zero, so a gap of 29 days and 23 hours counts
            // as 29.
            daysBetween = TimeUnit.DAYS.convert(different, TimeUnit.MILLISECONDS);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return daysBetween;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is compared by reference with the two date fields to pick which dialog
        // opens.
        if (v == fromDateEtxt) {
            fromDatePickerDialog.setYearRange(1985, 2028);
            fromDatePickerDialog.show(getActivity().getFragmentManager(), DATEPICKER_TAG);
        } else if (v == toDateEtxt) {
            toDatePickerDialog.setYearRange(1985, 2028);
            toDatePickerDialog.show(getActivity().getFragmentManager(), DATEPICKER_TAG);
        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // The picker's month is zero-based, so 1 is added. Day and month are not zero-padded, so
        // month index 2 on day 5 becomes "5/3/" followed by the year, and SimpleDateFormat's dd/MM
        // parsing in calculateDays accepts these shorter numbers.
        String date = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
        if (view == fromDatePickerDialog) {
            fromDateEtxt.setText(date);
        } else if (view == toDatePickerDialog) {
            toDateEtxt.setText(date);
        }
    }

}
