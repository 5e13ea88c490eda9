/*
 * Shows a date-filtered, page-by-page list of transaction summaries fetched by POST from the
 * address in AppController.domainDmt3. onCreateView binds the views, loads the stored credentials,
 * sets both dates to today and requests the first page at once. The button reloads from page 0
 * using the typed or picked dates, and scrolling near the end asks for more pages. Each request
 * sends one JSON string under the "Request" key, and onResponseHandler appends parsed rows to one
 * list shared with the adapter, using pageNo to decide whether to build the adapter or only
 * refresh it.
 */
package com.ElleLix.New_update.dmt_fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ElleLix.Controller.AppController;
import com.ElleLix.New_update.adapter.DMT3SummarryAdapter;
import com.ElleLix.New_update.dmt_model.DMT3SummaryResponse;
import com.ElleLix.R;
import com.ElleLix.Services.ConnectivityReceiver;
import com.ElleLix.Utils.BaseFragment;
import com.ElleLix.Utils.EndlessRecyclerOnScrollListener;
import com.ElleLix.Utils.PrefManager;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.wang.avi.AVLoadingIndicatorView;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for connectivity changes, date field clicks and picker results, so the
 * callbacks below compare their view argument with fields to tell the sources apart.
 */
public class Dmt3TransactionSummarryFragment extends BaseFragment implements ConnectivityReceiver.ConnectivityReceiverListener, View.OnClickListener, DatePickerDialog.OnDateSetListener {

    private TextInputEditText fromDateEtxt;
    private TextInputEditText toDateEtxt;
    private Button btnHistory;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private String requestURL;
    private PrefManager prefManager;
    /**
     * UserID and Password are read once from PrefManager in bindViews; fromDate and toDate hold
     * the range sent with every request.
     */
    private String UserID, Password,fromDate,toDate;
    private DatePickerDialog fromDatePickerDialog, toDatePickerDialog;
    private SimpleDateFormat dateFormatter;
    private HashMap<String, String> params;
    private JSONObject historyParameter;
    private KProgressHUD hud;
    /**
     * Page number of the last request; 0 makes the next successful response create and attach a
     * new adapter instead of notifying the existing one.
     */
    private int pageNo = 0;
    private AVLoadingIndicatorView pdialog;
    private DMT3SummarryAdapter dmrSummarryAdapter;
    /**
     * The adapter is given this list itself, so the button clears it and responses append to it,
     * each followed by a notify rather than a new list.
     */
    private ArrayList<DMT3SummaryResponse> dmrSummarryDataArrayList = new ArrayList<>();
    public View view;
    public static final String DATEPICKER_TAG = "datepicker";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dmr_transaction_summarry, container, false);
        // Must run first: it creates hud and sets requestURL and the credentials that
        // loadNextDataFromApi reads.
        bindViews(view);
        dateFormatter = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        Calendar newCalendar = Calendar.getInstance();
        // Both ends default to today's date in dd/MM/yyyy, so the first load covers only the
        // current day.
        fromDate = dateFormatter.format(newCalendar.getTime());
        toDate = dateFormatter.format(newCalendar.getTime());
        setDateTimeField();
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        // Dismissed by either onResponseHandler or onErrorResponseHandler.
        hud.show();
        loadNextDataFromApi(0);
        btnHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fields are filled only by onDateSet, so they stay empty until a date is
                // picked; an empty field gets an error mark and no request is sent.
                fromDate = fromDateEtxt.getText().toString().trim();
                if (!TextUtils.isEmpty(fromDate)) {
                    toDate = toDateEtxt.getText().toString().trim();
                    if (!TextUtils.isEmpty(toDate)) {
                        try {
                            // Old rows are removed before the page 0 request so the new range is
                            // not appended to the previous results.
                            dmrSummarryDataArrayList.clear();
                            if (dmrSummarryAdapter != null) {
                                dmrSummarryAdapter.notifyDataSetChanged();
                            }
                            loadNextDataFromApi(0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        toDateEtxt.setError("To Date");
                    }
                } else {
                    fromDateEtxt.setError("From Date");
                }
                // Runs even when validation failed; clearOnScrollListeners drops the earlier
                // listener so only one listener requests further pages.
                linearLayoutManager = new LinearLayoutManager(getActivity());
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.getRecycledViewPool().clear();
                recyclerView.clearOnScrollListeners();
                recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
                    @Override
                    public void onLoadMore(int current_page) {
                        // This pagination spinner is hidden again by whichever handler receives
                        // the outcome.
                        pdialog.setVisibility(View.VISIBLE);
                        loadNextDataFromApi(current_page);
                    }
                });
            }
        });
        // Replaces the manager set a few lines above, since the scroll listener needs the same
        // instance the RecyclerView uses.
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                pdialog.setVisibility(View.VISIBLE);
                loadNextDataFromApi(current_page);
            }
        });
        return view;
    }


    /**
     * The offset is both saved as pageNo and sent as NoOfRecord, alongside the method name, the
     * credentials and the current fromDate and toDate. The whole object goes into the single
     * "Request" form value, and "dmrSummary" is the tag onResponseHandler switches on. A
     * JSONException from put is only printed and no request is made.
     */
    private void loadNextDataFromApi(int offset) {
        try {
            pageNo = offset;
            historyParameter = new JSONObject();
            historyParameter.put("MethodName", "transactionhistory");
            historyParameter.put("UserID", UserID);
            historyParameter.put("Password", Password);
            historyParameter.put("DateFrom", fromDate);
            historyParameter.put("DateTo", toDate);
            historyParameter.put("NoOfRecord", offset);
            params = new HashMap<String, String>();
            params.put("Request", historyParameter.toString());
            execute(Request.Method.POST, requestURL, params, "dmrSummary");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void bindViews(View view) {

        fromDateEtxt = (TextInputEditText) view.findViewById(R.id.from_date);
        toDateEtxt = (TextInputEditText) view.findViewById(R.id.to_date);
        btnHistory = (Button) view.findViewById(R.id.done);
        recyclerView = (RecyclerView) view.findViewById(R.id.recharge_history_list);
        SlideInUpAnimator slideInUpAnimator = new SlideInUpAnimator(new OvershootInterpolator(1f));
        recyclerView.setItemAnimator(slideInUpAnimator);
        // Tells RecyclerView that item changes do not alter its own size.
        recyclerView.setHasFixedSize(true);
        requestURL = AppController.domainDmt3;
        pdialog = (AVLoadingIndicatorView) view.findViewById(R.id.pbPaginationProgress);
        hud = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait...")
                .setMaxProgress(100);
        hud.setProgress(90);
        prefManager = new PrefManager(getActivity());
        // Credentials are read under the keys "userId" and "password"; a missing key leaves the
        // field null.
        HashMap<String, String> User = prefManager.getUserDetails();
        UserID = User.get("userId");
        Password = User.get("password");

    }

    /**
     * Both dialogs open on today's date and report back to this fragment through onDateSet.
     */
    public void setDateTimeField() {

        fromDateEtxt.setOnClickListener(this);
        toDateEtxt.setOnClickListener(this);
        Calendar newCalendar = Calendar.getInstance();
        fromDatePickerDialog = DatePickerDialog.newInstance(this, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        toDatePickerDialog = DatePickerDialog.newInstance(this, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
    }


    @Override
    public void onClick(View view) {
        if (view == fromDateEtxt) {
            // Limits the selectable years; both dialogs are shown under the same DATEPICKER_TAG.
            fromDatePickerDialog.setYearRange(1985, 2028);
            fromDatePickerDialog.show(getActivity().getFragmentManager(), DATEPICKER_TAG);
        } else if (view == toDateEtxt) {
            toDatePickerDialog.setYearRange(1985, 2028);
            toDatePickerDialog.show(getActivity().getFragmentManager(), DATEPICKER_TAG);
        }
    }


    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, hence the +1, and no zero padding is added, so day 5 with
        // month index 2 gives text starting "5/3/" rather than the "05/03/" form used for the
        // defaults; this text is sent as typed.
        String date = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
        if (view == fromDatePickerDialog) {
            fromDateEtxt.setText(date);
        } else if (view == toDatePickerDialog) {
            toDateEtxt.setText(date);
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection is reported; the Snackbar is anchored to the from-date field.
        if (!isConnected) {
            Snackbar snackbar = Snackbar.make(view.findViewById(R.id.from_date), "Device Not ! Connected to Internet", Snackbar.LENGTH_LONG);
            View sbView = snackbar.getView();
            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        }

    }

    @Override
    public void onResponseHandler(String response, String type) {
        // Both progress indicators are hidden first, whatever the type or outcome.
        hud.dismiss();
        pdialog.setVisibility(View.GONE);
        Log.d("Response String", response);
        switch (type) {
            case "dmrSummary":
                try {
                    // The response must be a JSON array; success is judged by the first element's
                    // "Status" being "0", after which every element, the first included, becomes a
                    // row.
                    JSONArray jsonArray = new JSONArray(response);
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    if (jsonObject.getString("Status").equals("0")) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                            DMT3SummaryResponse rechargeDaumModel;
                            Gson gson = new Gson();
                            rechargeDaumModel = gson.fromJson(jsonObject1.toString(), DMT3SummaryResponse.class);
                            dmrSummarryDataArrayList.add(rechargeDaumModel);
                        }
                        // Page 0 attaches a new adapter over the shared list; any later page only
                        // notifies, which needs an adapter from an earlier page 0 response.
                        if (pageNo == 0) {
                            dmrSummarryAdapter = new DMT3SummarryAdapter(dmrSummarryDataArrayList, getActivity());
                            recyclerView.setAdapter(dmrSummarryAdapter);
                        } else if (pageNo != 0) {
                            dmrSummarryAdapter.notifyDataSetChanged();
                        } else {
                            Snackbar.make(getActivity().findViewById(R.id.from_date), jsonObject.getString("Error Description"), Snackbar.LENGTH_LONG).show();
                        }
                        Log.d("DMRSummarry", dmrSummarryDataArrayList.get(0).getResponse());
                    } else {
                        // A non-zero status shows the first element's "Error Description" and
                        // leaves the list untouched.
                        Toast.makeText(getActivity(), jsonObject.getString("Error Description"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only printed; the list and adapter keep their previous
                    // state.
                    e.printStackTrace();
                }

                break;
        }
    }

    @Override
    public void onErrorResponseHandler(VolleyError error) {
        hud.dismiss();
        pdialog.setVisibility(View.GONE);
        // Every Volley error shows the same timeout message, whatever its cause.
        Toast.makeText(getActivity(), "Connection Timeout Error !Connect After Some Time", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // register connection status listener
        AppController.getInstance().setConnectivityListener(this);
        // Checks once on resume so a missing connection is reported straight away, not only on a
        // later change.
        boolean isConnected = ConnectivityReceiver.isConnected();
        if (!isConnected) {
            onNetworkConnectionChanged(isConnected);
        }
    }


}
