/*
 * Shows a paged list of transfer transactions for a date range. On creation it reads stored
 * credentials, sets both dates to today, shows a progress HUD and requests page 0. The history
 * button re-reads the date fields, requests page 0 again and replaces the scroll listener, so
 * endless scrolling starts afresh. Each request stores its page in pageNo, and onResponseHandler
 * reads that shared value to decide whether to clear and rebind the list or to append and refresh
 * it. The date pickers only fill the text fields, so nothing is fetched until the button is
 * pressed.
 */
package com.ElleLix.dmt_2.dmt_fragment;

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

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ElleLix.Controller.AppController;
import com.ElleLix.R;
import com.ElleLix.Services.ConnectivityReceiver;
import com.ElleLix.Utils.BaseFragment;
import com.ElleLix.Utils.EndlessRecyclerOnScrollListener;
import com.ElleLix.Utils.PrefManager;
import com.ElleLix.dmt_2.Model.DMT2SummaryResponse;
import com.ElleLix.dmt_2.adapter.DMT2SummarryAdapter;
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

public class Dmt2TransactionSummarryFragment extends BaseFragment implements
        ConnectivityReceiver.ConnectivityReceiverListener, View.OnClickListener,
        DatePickerDialog.OnDateSetListener {

    public static final String DATEPICKER_TAG = "datepicker";

    public View view;
    private JSONObject historyParameter;
    private Button btnHistory;
    private LinearLayoutManager linearLayoutManager;
    private HashMap<String, String> params;
    private RecyclerView recyclerView;
    private AVLoadingIndicatorView pdialog;
    /**
     * Page of the most recent request, read when a response arrives. If two requests are in
     * flight, every response is treated as belonging to the one sent last.
     */
    private int pageNo = 0;
    private KProgressHUD hud;
    private TextInputEditText fromDateEtxt, toDateEtxt;
    private String fromDate;
    private String toDate;
    private DMT2SummarryAdapter dmrSummarryAdapter;
    /**
     * Backing list handed to the adapter. The adapter wraps this same instance, so rows are
     * cleared and appended in place rather than the list being replaced.
     */
    private ArrayList<DMT2SummaryResponse> dmrSummarryDataArrayList =new ArrayList<DMT2SummaryResponse>();

    private String requestURL;
    private PrefManager prefManager;
    private String Password, UserID;
    private SimpleDateFormat dateFormatter;
    private DatePickerDialog fromDatePickerDialog;
    private DatePickerDialog toDatePickerDialog;

    public Dmt2TransactionSummarryFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.dmr_transaction_summarry, container, false);
        bindViews(view);
        // Both defaults use this pattern, so the day and month are zero-padded to two digits.
        dateFormatter = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        Calendar newCalendar = Calendar.getInstance();
        fromDate = dateFormatter.format(newCalendar.getTime());
        toDate = dateFormatter.format(newCalendar.getTime());
        setDateTimeField();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // Either response handler dismisses the HUD, so it stays up until the first request
        // succeeds or fails.
        hud.show();
        // bindViews has already loaded UserID, Password and requestURL, so this first request
        // carries them along with today's dates.
        loadNextDataFromApi(0);
        btnHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Dates come from the text fields, which onDateSet fills, not from the picker
                // dialogs.
                fromDate = fromDateEtxt.getText().toString().trim();
                if (!TextUtils.isEmpty(fromDate)) {

                    toDate = toDateEtxt.getText().toString().trim();
                    if (!TextUtils.isEmpty(toDate)) {
                        try {
                            // Passing 0 resets pageNo, so the response clears the old rows and
                            // binds a new adapter.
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
                // This runs even when a date is missing. A new layout manager and listener replace
                // the old ones, and clearOnScrollListeners removes the previous listener so only
                // one listener triggers loads.
                linearLayoutManager = new LinearLayoutManager(getActivity());
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.getRecycledViewPool().clear();
                recyclerView.clearOnScrollListeners();

                recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {

                    @Override
                    public void onLoadMore(int current_page) {
                        // Footer spinner for appended pages; both response handlers hide it again.
                        pdialog.setVisibility(View.VISIBLE);
                        loadNextDataFromApi(current_page);
                    }
                });
            }
        });
        // Replaces the manager set a few lines above, so the scroll listener is tied to the
        // manager the list actually uses.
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
     * Records the page before sending so the response can be matched to it. The value is sent as
     * NoOfRecord exactly as the scroll listener passes it, with no conversion here.
     */
    private void loadNextDataFromApi(int noOfRecord) {
        pageNo = noOfRecord;
        try {
            historyParameter = new JSONObject();
            historyParameter.put("MethodName", "transactionhistory");
            historyParameter.put("UserID", UserID);
            historyParameter.put("Password", Password);
            historyParameter.put("DateFrom", fromDate);
            historyParameter.put("DateTo", toDate);
            historyParameter.put("NoOfRecord", noOfRecord);
            params = new HashMap<>();
            params.put("Request", historyParameter.toString());
            // The "dmrSummary" tag is the case onResponseHandler switches on.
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
        // An overshoot tension of 1 makes inserted rows slide up slightly past their place before
        // settling.
        SlideInUpAnimator animator = new SlideInUpAnimator(new OvershootInterpolator(1f));
        recyclerView.setItemAnimator(animator);
        // Tells RecyclerView that adapter changes do not change the list's own size, so it can
        // skip re-measuring.
        recyclerView.setHasFixedSize(true);

        requestURL = AppController.domainDmt2;

        pdialog = (AVLoadingIndicatorView) view.findViewById(R.id.pbPaginationProgress);

        hud = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait...")
                .setMaxProgress(100);
        hud.setProgress(90);

        // Credentials are read once here, and every later request reuses these fields.
        prefManager = new PrefManager(getActivity());
        HashMap<String, String> user = prefManager.getUserDetails();
        UserID = user.get("userId");
        Password = user.get("password");

    }

    /**
     * Both pickers open on today's date. This fragment is the listener for both, and onDateSet
     * tells them apart by reference.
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

        // Compares view references, because this listener is registered on both date fields.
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
        // The picker's month is zero-based, so one is added. Day and month are not padded here:
        // picking day 5 of the third month gives "5/3/" plus the year.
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
            // The snackbar is anchored to the from-date field inside this fragment's own view.
            Snackbar snackbar = Snackbar.make(view.findViewById(R.id.from_date), "Device Not ! Connected to Internet", Snackbar.LENGTH_LONG);

            View sbView = snackbar.getView();
            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        }
    }

    @Override
    public void onResponseHandler(String response, @Nullable String serviceCode) {
        // Both indicators are hidden first, whatever page was requested.
        hud.dismiss();
        pdialog.setVisibility(View.GONE);
        Log.d("Response String", response);
        switch (serviceCode) {
            case "dmrSummary":
                try {
                    JSONArray arr = new JSONArray(response);
                    // Only the first element's Status decides the outcome for the whole page.
                    // Every element, including the first, is then parsed into a row.
                    JSONObject obj = arr.getJSONObject(0);
                    if (obj.getString("Status").equals("0")) {
                        // Page 0 replaces earlier results; any later page is appended to them.
                        if (pageNo == 0) {
                            dmrSummarryDataArrayList.clear();
                        }
                        for (int x = 0; x < arr.length(); x++) {
                            JSONObject jasonObject = arr.getJSONObject(x);
                            DMT2SummaryResponse response1 = new Gson().fromJson(jasonObject.toString(), DMT2SummaryResponse.class);
                            dmrSummarryDataArrayList.add(response1);
                        }
                        // For page 0 a new adapter is bound over the backing list. For any other
                        // page the existing adapter is notified to redraw.
                        if (pageNo == 0) {
                            dmrSummarryAdapter = new DMT2SummarryAdapter(dmrSummarryDataArrayList, getActivity());
                            recyclerView.setAdapter(dmrSummarryAdapter);
                        } else if (pageNo != 0) {
                            dmrSummarryAdapter.notifyDataSetChanged();
                        } else {
                            Snackbar.make(getActivity().findViewById(R.id.from_date), obj.getString("Error Description"), Snackbar.LENGTH_LONG).show();
                        }
                        // Logs the first row's response field, which is present because a success
                        // path always adds at least one row.
                        Log.d("DMRSummarry", dmrSummarryDataArrayList.get(0).getResponse());
                    } else {
                        // A Status other than "0" shows the Error Description and leaves the
                        // current rows untouched.
                        Toast.makeText(getActivity(), obj.getString("Error Description"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;

        }

    }

    @Override
    public void onErrorResponseHandler(VolleyError error) {
        // On a failed request the rows stay as they were, and pageNo keeps the page that failed.
        hud.dismiss();
        pdialog.setVisibility(View.GONE);
        Toast.makeText(getActivity(), "Connection Timeout Error !Connect After Some Time", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onResume() {
        // Registers this fragment as the connectivity listener on every resume.
        super.onResume();
        // register connection status listener
        AppController.getInstance().setConnectivityListener(this);

        // report the missing connection right away
        if (!ConnectivityReceiver.isConnected()) {

            // Reports the offline state at once, so the snackbar shows without waiting for a
            // connectivity change.
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());

        }
    }


}
