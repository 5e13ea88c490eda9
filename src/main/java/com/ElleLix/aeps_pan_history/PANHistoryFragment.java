/*
 * Shows a paged report of PAN token purchases for a date range the user picks. Loading takes two
 * steps. onCreateView first sends the "getpancardinfo" request, and its reply supplies the PSAId
 * that each report request carries; only then is page 0 fetched. Later pages come from the scroll
 * listener. The button checks that both date fields are set and at most 30 days apart, then clears
 * the list and fetches page 0 again. onResponseHandler dispatches on the tag given to execute and
 * builds TransactionSummarryList rows field by field for TransSummaryAdapter.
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

import com.ElleLix.Adapter.TransSummaryAdapter;
import com.ElleLix.Controller.AppController;
import com.ElleLix.Models.TransactionSummarryList;
import com.ElleLix.R;
import com.ElleLix.Utils.BaseFragment;
import com.ElleLix.Utils.DialoInterfaceClickListner;
import com.ElleLix.Utils.EndlessRecyclerOnScrollListener;
import com.ElleLix.Utils.PrefManager;
import com.ElleLix.Utils.Utility;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.textfield.TextInputEditText;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.wang.avi.AVLoadingIndicatorView;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PANHistoryFragment extends BaseFragment {
    public static final String DATEPICKER_TAG = "datepicker";
    private TextInputEditText fromDateEtxt;
    private TextInputEditText toDateEtxt;
    private Button btnHistory;


    /**
     * Holds the scroll listener's latest page; 0 makes the response handler create the adapter,
     * any other value only refreshes it.
     */
    private int pageNo = 0;
    private Context context;
    private KProgressHUD hud;
    private AVLoadingIndicatorView pdialog;
    /**
     * obj is shared by both response cases, so after either loop it holds the last element; the
     * report case shows that element's "Error Description" on failure.
     */
    private JSONObject historyParameter, obj;
    private String UserID, Password;
    private DatePickerDialog fromDatePickerDialog, toDatePickerDialog;
    private HashMap<String, String> params;
    private String requestURL;
    /**
     * These start null and get values only from the button. org.json's put removes a key whose
     * value is null, so a report request sent before any button press carries no DateFrom or
     * DateTo.
     */
    private String fromDate, toDate;
    private boolean flag;
    private JSONArray arr;
    private TransSummaryAdapter transSummaryAdapter;
    private RecyclerView recyclerView;
    /**
     * The adapter keeps this same list, so clearing or appending here changes what it shows once
     * notified.
     */
    public ArrayList<TransactionSummarryList> transList = new ArrayList<TransactionSummarryList>();

    /**
     * Pagination
     */
    LinearLayoutManager linearLayoutManager;
    /**
     * PSAId taken from the getInstruction reply. It has to be set before loadNextDataFromApi runs,
     * because every report request includes it.
     */
    private String Psaid;

    public PANHistoryFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_panhistory, container, false);
        bindView(view);
        // The report itself is not requested here; page 0 is fetched only after the getInstruction
        // reply has supplied Psaid.
        getInstruction();
        linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                pageNo = current_page;
                pdialog.setVisibility(View.VISIBLE);
                // Page numbers from the listener pass through pageNo, so the response handler
                // refreshes rather than rebuilds the adapter.
                loadNextDataFromApi(current_page);
            }
        });
        btnHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptied even when the dates are then rejected.
                transList.clear();
                fromDate = fromDateEtxt.getText().toString();
                toDate = toDateEtxt.getText().toString();
                if (fromDate.trim().length() == 0) {
                    showToast("Select From Date");
                } else if (toDate.trim().length() == 0) {
                    showToast("Select To Date");
                } else {
                    long diff = calculateDays(fromDate, toDate);
                    // A range of exactly 30 days passes; 31 days shows the toast and sends
                    // nothing.
                    if (diff <= 30) {
                        hud.show();
                        loadNextDataFromApi(0);
                    } else {
                        showToast("Select Date difference 30 days ");
                    }
                }
                // Runs on every click, valid or not; each click replaces the older scroll
                // listeners with a single new one.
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

        // Credentials are read once here and copied into every request body built later.
        HashMap<String, String> userDetails = prefManager.getUserDetails();
        UserID = userDetails.get("userId");
        Password = userDetails.get("password");

    }

    /**
     * Builds the "pantokenpurchasereport" body. offset is sent as "NoOfRecord", and the whole JSON
     * text goes under the single form key "Request".
     */
    private void loadNextDataFromApi(int offset) {
        try {
            historyParameter = new JSONObject();
            historyParameter.put("MethodName", "pantokenpurchasereport");
            historyParameter.put("UserID", UserID);
            historyParameter.put("Password", Password);
            historyParameter.put("DateFrom", fromDate);
            historyParameter.put("Psaid", Psaid);
            historyParameter.put("DateTo", toDate);
            historyParameter.put("NoOfRecord", offset);
            params = new HashMap<String, String>();
            params.put("Request", historyParameter.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Tagged "transactionSummarry", the case in onResponseHandler that turns the reply into
        // rows.
        execute(Request.Method.POST, requestURL, params, "transactionSummarry");
    }

    @Override
    public void onResponseHandler(String response, String serviceType) {
        try {
            switch (serviceType) {
                case "transactionSummarry":
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        obj = jsonArray.getJSONObject(i);
                        // Only elements whose Status is "0" become rows, and each needs all six
                        // keys. getString throws on a missing key, and the outer catch then drops
                        // the rest of the reply.
                        if (obj.getString("Status").equals("0")) {
                            flag = true;
                            TransactionSummarryList transactionSummarryList = new TransactionSummarryList();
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
                    // flag reflects only the last element. Page 0 gets a new adapter; later pages
                    // notify the adapter already set.
                    if (flag && pageNo == 0) {
                        transSummaryAdapter = new TransSummaryAdapter(transList, recyclerView, getContext());
                        recyclerView.setAdapter(transSummaryAdapter);
                    } else {
                        if (flag && pageNo != 0) {
                            transSummaryAdapter.notifyDataSetChanged();
                        } else {
                            showToast(obj.getString("Error Description"));
                        }
                    }
                    break;
                // Each element whose Status is "0" carries a Description that is a JSON object
                // written as a string. Its PSAId is stored and page 0 is requested, once per such
                // element.
                case "getInstruction":
                    try {
                        arr = new JSONArray(response);
                        for (int i = 0; i < arr.length(); i++) {
                            obj = arr.getJSONObject(i);
                            if (obj.getString("Status").equals("0")) {
                                String Description = obj.getString("Description");
                                JSONObject descobj = new JSONObject(Description);
                                Psaid = descobj.getString("PSAId");
                                loadNextDataFromApi(0);
                            } else {
                                // Any element without Status "0" shows the outlet message, and
                                // pressing its button finishes the host activity.
                                Utility.getInstance().showDialogAlert(context, "Alert..",
                                        getResources().getString(R.string.outletMsg), "ok", new DialoInterfaceClickListner() {
                                            @Override
                                            public void onclick(boolean isClick, String ID) {
                                                getActivity().finish();
                                            }
                                        });
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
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
        // Reached after either case, so both indicators are dismissed even when parsing threw.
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
        // Prefixing "" lets a null VolleyError message appear as the text "null" rather than
        // reaching makeText as null.
        Toast.makeText(context, "" + msg, Toast.LENGTH_SHORT).show();
    }

    private void getInstruction() {
        try {

            // The hud stays up until onResponseHandler or onErrorResponseHandler dismisses it.
            hud.show();
            // This local obj shadows the field of the same name, so building the request leaves
            // the field untouched.
            JSONObject obj = new JSONObject();
            obj.put("MethodName", "getpancardinfo");
            obj.put("UserID", UserID);
            obj.put("Password", Password);
            params = new HashMap<String, String>();
            params.put("Request", obj.toString());
            execute(Request.Method.POST, requestURL, params, "getInstruction");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses both strings as dd/MM/yyyy and returns the whole days between them, with any partial
     * day dropped; returns 0 if either string cannot be parsed.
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
            // Example: a gap of 2,592,000,000 ms converts to 30 days, the largest value the button
            // accepts.
            numberOfDays = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return numberOfDays;
    }


}
