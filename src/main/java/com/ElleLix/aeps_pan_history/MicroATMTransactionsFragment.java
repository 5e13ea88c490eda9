/*
 * Shows a paged list of micro-ATM transactions for a date range the user picks. bindView reads the
 * stored credentials and sets both dates to today, so the first page is requested at once; later
 * pages are requested as the scroll listener reports them. The button re-reads both date fields
 * and checks that both are set and at most 30 days apart. It then clears the shared list and asks
 * for page 0 again. Every request goes through execute with the tag "transactionSummarry", and
 * onResponseHandler turns the returned JSON array into beans appended to transList, which the
 * adapter displays.
 */
package com.ElleLix.aeps_pan_history;

import android.content.Context;
import android.os.Bundle;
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
import com.ElleLix.aeps_pan_history.Adapter.MicroATMTrasactionAdapter;
import com.ElleLix.aeps_pan_history.model.MicroATMTransactionResponseBean;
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

public class MicroATMTransactionsFragment extends BaseFragment implements View.OnClickListener,DatePickerDialog.OnDateSetListener {
    /**
     * Both date pickers are shown under this same tag.
     */
    public static final String DATEPICKER_TAG = "datepicker";
    /**
     * Page number the scroll listener last reported. While it is 0, onResponseHandler builds a new
     * adapter instead of refreshing the existing one.
     */
    private int pageNo = 0;
    private String bcId;
    private JSONArray arr;
    private Context context;
    private KProgressHUD hud;
    private AVLoadingIndicatorView pdialog;
    /**
     * obj keeps the last element parsed from a response, so its "Error Description" is what the
     * toast shows when that element's Status is not "0".
     */
    private JSONObject historyParameter, obj;
    private Button btnHistory;
    private TextInputEditText fromDateEtxt, toDateEtxt;
    private String UserID, Password;
    /**
     * Both pickers call back into onDateSet on this fragment, which tells them apart by reference.
     */
    private DatePickerDialog fromDatePickerDialog, toDatePickerDialog;
    private HashMap<String, String> params;
    private String requestURL;
    private String fromDate, toDate;
    /**
     * Set once per parsed element, so after the loop it reflects only the last element's Status.
     */
    private boolean flag;
    private MicroATMTrasactionAdapter transSummaryAdapter;
    private RecyclerView recyclerView;
    /**
     * The adapter is built over this same list, so items appended or cleared here show up once the
     * adapter is refreshed.
     */
    public ArrayList<MicroATMTransactionResponseBean> transList = new ArrayList<MicroATMTransactionResponseBean>();
    /**
     * Pagination
     */
    LinearLayoutManager linearLayoutManager;

    public MicroATMTransactionsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_panhistory, container, false);
        bindView(view);
        // fromDate and toDate were already set to today by bindView, so this first page covers
        // only the current day.
        loadNextDataFromApi(0);

        linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // Stored before the request so the response handler can tell a later page from the
                // first one.
                pageNo = current_page;
                // The small inline indicator marks later pages; the full-screen hud is shown only
                // by the button.
                pdialog.setVisibility(View.VISIBLE);
                loadNextDataFromApi(current_page);
            }
        });
        btnHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared before validation, so a rejected range still empties the list the
                // adapter holds.
                transList.clear();
                fromDate = fromDateEtxt.getText().toString();
                toDate = toDateEtxt.getText().toString();
                if (fromDate.trim().length() == 0) {
                    showToast("Select From Date");
                } else if (toDate.trim().length() == 0) {
                    showToast("Select To Date");
                } else {
                    long diff = calculateDays(fromDate, toDate);
                    // Dates exactly 30 days apart give 30 and load; dates 31 days apart are
                    // refused with a toast and send nothing.
                    if (diff <= 30) {
                        hud.show();
                        loadNextDataFromApi(0);
                    } else {
                        showToast("Select Date difference 30 days ");
                    }
                }
                // A new layout manager and scroll listener are attached on every click, even when
                // validation failed. The previous scroll listener is removed first.
                linearLayoutManager = new LinearLayoutManager(context);
                recyclerView.setLayoutManager(linearLayoutManager);
                /** Clear Recycler Pool for Date change **/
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


        return view;
    }

    /**
     * Bind all view here
     *
     * @param view
     */
    private void bindView(View view) {
        // Stored once and reused for toasts, the layout managers and the adapter.
        context = getActivity();
        PrefManager prefManager = new PrefManager(context);
        fromDateEtxt = view.findViewById(R.id.from_date);
        toDateEtxt = view.findViewById(R.id.to_date);
        requestURL = AppController.domainName;
        btnHistory = view.findViewById(R.id.done);
        /**
         * Pagination
         */
        recyclerView = view.findViewById(R.id.recharge_history_list);
        recyclerView.setHasFixedSize(true);
        pdialog = view.findViewById(R.id.pbPaginationProgress);
        hud = KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100);
        hud.setProgress(90);

        HashMap<String, String> userDetails = prefManager.getUserDetails();
        UserID = userDetails.get("userId");
        Password = userDetails.get("password");
        // Same dd/MM/yyyy pattern that calculateDays parses.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        Calendar calender = Calendar.getInstance();
        String date = sdf.format(calender.getTime());
        fromDate = date;
        toDate = date;

        // Uses fromDateEtxt and toDateEtxt, so it has to run after they are bound above.
        setDateTimeField();

    }

    public void setDateTimeField() {
        fromDateEtxt.setOnClickListener(this);
        toDateEtxt.setOnClickListener(this);
        Calendar newCalendar = Calendar.getInstance();

        // Both pickers open on today's year, month and day.
        fromDatePickerDialog = DatePickerDialog.newInstance(this, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        toDatePickerDialog = DatePickerDialog.newInstance(this, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

    }

    /**
     * offset is the page number the caller supplies: 0 on the first load or a button press,
     * otherwise the scroll listener's page. It is sent as "NoOfRecord", and the whole JSON text
     * goes under the single form key "Request".
     */
    private void loadNextDataFromApi(int offset) {
        try {
            historyParameter = new JSONObject();
            historyParameter.put("MethodName", "getmicroatmhistory");
            historyParameter.put("UserID", UserID);
            historyParameter.put("Password", Password);
            historyParameter.put("DateFrom", fromDate);
            historyParameter.put("DateTo", toDate);
            historyParameter.put("NoOfRecord", offset);
            params = new HashMap<String, String>();
            params.put("Request", historyParameter.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The last argument is the tag that onResponseHandler switches on as serviceType.
        execute(Request.Method.POST, requestURL, params, "transactionSummarry");
    }

    @Override
    public void onResponseHandler(String response, String serviceType) {
        try {
            switch (serviceType) {
                case "transactionSummarry":
                    // The reply must be a JSON array of objects. Anything else throws, and the
                    // outer catch skips the rest of this case.
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        obj = jsonArray.getJSONObject(i);
                        if (obj.getString("Status").equals("0")) {
                            flag = true;
                            Gson gson = new Gson();
                            // Gson fills the bean from the element's JSON fields by name, so the
                            // bean's field names decide which values are kept.
                            MicroATMTransactionResponseBean microATMTransactionResponseBean=gson.fromJson(obj.toString(),MicroATMTransactionResponseBean.class);
                            transList.add(microATMTransactionResponseBean);
                        } else {
                            flag = false;
                        }
                    }
                    // Page 0 gets a new adapter over transList; later pages only notify the
                    // existing adapter, which an earlier page-0 response must already have
                    // created.
                    if (flag && pageNo == 0) {
                        transSummaryAdapter = new MicroATMTrasactionAdapter(context, transList, recyclerView);
                        recyclerView.setAdapter(transSummaryAdapter);
                    } else {
                        if (flag && pageNo != 0) {
                            transSummaryAdapter.notifyDataSetChanged();
                        } else {
                            // Reached when the last element's Status was not "0"; that element's
                            // "Error Description" is what the user sees.
                            showToast(obj.getString("Error Description"));
                        }
                    }
                    break;

                // Description holds a JSON array written as a string. Its first entry is itself an
                // object string that carries BCRegistrationId, and on success the first page is
                // requested.
                case "getbcdetailsmicroatmRQ":
                    try {
                        JSONArray jsonArray1 = new JSONArray(response);
                        JSONObject JsonObject = jsonArray1.getJSONObject(0);
                        if (JsonObject.getString("Status").equalsIgnoreCase("0")) {
                            String BCDetails = JsonObject.getString("Description");
                            JSONArray jsonArray2 = new JSONArray(BCDetails);
                            BCDetails = jsonArray2.getString(0);
                            JSONObject json = new JSONObject(BCDetails);
                            bcId = json.getString("BCRegistrationId");
                            /** On Success GET List of data */
                            loadNextDataFromApi(0);
                        } else {
                            Utility.getInstance().showDialogAlert(getActivity(), "Alert..!", JsonObject.getString("status"), "Ok", new DialoInterfaceClickListner() {
                                @Override
                                public void onclick(boolean isClick, String ID) {

                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
            }
        } catch (Exception e) {
            try {
                e.getMessage();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        // Runs after the switch whether parsing succeeded or threw, so both loading indicators are
        // hidden for every handled reply.
        pdialog.setVisibility(View.GONE);
        hud.dismiss();
    }

    @Override
    public void onErrorResponseHandler(VolleyError error) {
        hud.dismiss();
        pdialog.setVisibility(View.GONE);
        showToast(error.getMessage());
    }

    private void showToast(String msg) {
        // Concatenating with "" turns a null message into the text "null" instead of passing null
        // to makeText.
        Toast.makeText(context, "" + msg, Toast.LENGTH_SHORT).show();
    }


    /**
     * Parses both strings as dd/MM/yyyy and converts the millisecond difference to whole days,
     * dropping any remainder. Returns 0 when either string fails to parse.
     */
    public long calculateDays(String fromDateAsString, String toDateASString) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        Date startDate;
        Date endDate;
        long numberOfDays = 0;
        try {
            startDate = dateFormat.parse(fromDateAsString);
            endDate = dateFormat.parse(toDateASString);
            long diff = endDate.getTime() - startDate.getTime();
            // Example: dates 30 days apart differ by 2,592,000,000 ms, which converts to 30.
            numberOfDays = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return numberOfDays;
    }

    @Override
    public void onClick(View view) {
        if (view == fromDateEtxt) {
            // Set on every open, this limits the picker to the years 1985 through 2028.
            fromDatePickerDialog.setYearRange(1985, 2028);
            fromDatePickerDialog.show(getActivity().getFragmentManager(), DATEPICKER_TAG);
        } else if (view == toDateEtxt) {
            toDatePickerDialog.setYearRange(1985, 2028);
            toDatePickerDialog.show(getActivity().getFragmentManager(), DATEPICKER_TAG);
        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, hence the +1. Nothing is zero-padded, so day 5 of month index
        // 0 gives "5/1/" plus the year. SimpleDateFormat still parses that with dd/MM/yyyy because
        // it reads digits up to each separator.
        String date = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
        if (view == fromDatePickerDialog) {
            fromDateEtxt.setText(date);
        } else if (view == toDatePickerDialog) {
            toDateEtxt.setText(date);
        }

    }
}
