/*
 * Lists DMT transaction history for a date range, page by page, in a RecyclerView. onCreateView
 * sets both dates to today and requests offset 0. Tapping Done takes the dates from the two
 * fields, clears the shared list, requests offset 0 again and installs a fresh scroll listener.
 * That listener's onLoadMore passes its page number to loadNextDataFromApi, which records it in
 * pageNo and sends it as NoOfRecord. onResponseHandler appends each returned row to
 * dmrSummarryDataArrayList, then either builds an adapter over that list or notifies the existing
 * one. Date pickers only fill the text fields, and onResume registers for connectivity changes so
 * a lost connection shows a Snackbar.
 */
package com.ElleLix.dmtNew.dmt_fragment;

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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ElleLix.Controller.AppController;
import com.ElleLix.R;
import com.ElleLix.Services.ConnectivityReceiver;
import com.ElleLix.Utils.BaseFragment;
import com.ElleLix.Utils.EndlessRecyclerOnScrollListener;
import com.ElleLix.Utils.PrefManager;
import com.ElleLix.dmtNew.Model.DMTNewSummaryResponse;
import com.ElleLix.dmtNew.adapter.DMTNewSummarryAdapter;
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

public class DmtNewTransactionSummarryFragment extends BaseFragment implements ConnectivityReceiver.ConnectivityReceiverListener,
        View.OnClickListener,DatePickerDialog.OnDateSetListener {


    /**
     * Picking a date only writes into these fields; nothing is requested until Done reads them.
     */
    private TextInputEditText fromDateEtxt, toDateEtxt;
    private DatePickerDialog fromDatePickerDialog, toDatePickerDialog;
    /**
     * Used only to format today's date for the first request, as dd/MM/yyyy.
     */
    private SimpleDateFormat dateFormatter;
    public static final String DATEPICKER_TAG = "datepicker";
    private HashMap<String, String> params;
    private JSONObject historyParameter;
    private PrefManager prefManager;
    private String UserID, Password;
    private AVLoadingIndicatorView pdialog;
    private String requestURL;
    private RecyclerView recyclerView;
    /**
     * These are the values actually sent: both start as today and are overwritten from the text
     * fields when Done is tapped.
     */
    private String fromDate, toDate;
    private KProgressHUD hud;
    private DMTNewSummarryAdapter dmrSummarryAdapter;
    /**
     * Set to the offset of the latest request, so only a first-page response takes the first-page
     * branch in onResponseHandler.
     */
    private int pageNo = 0;
    /**
     * The adapter is built over this same list instance, so appending to it and calling
     * notifyDataSetChanged shows new rows without building a new adapter.
     */
    private ArrayList<DMTNewSummaryResponse> dmrSummarryDataArrayList=new ArrayList<>();
    private Button btnHistory;
    private LinearLayoutManager linearLayoutManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    /**
     * Kept so onNetworkConnectionChanged can find a view to anchor its Snackbar.
     */
    public View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.dmt_new_transaction_summarry, container, false);

        // Must run before loadNextDataFromApi, because it sets requestURL, UserID and Password
        // that the request reads.
        bindViews(view);

        //set format of date;
        dateFormatter = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        //set current Date
        Calendar newCalendar = Calendar.getInstance();
        // Both ends are today, so the first load covers only the current day.
        fromDate=dateFormatter.format(newCalendar.getTime());
        toDate = dateFormatter.format(newCalendar.getTime());
        //set date picker
        setDateTimeField();

        // This manager is replaced at the end of onCreateView, before the first reply can use it.
        RecyclerView.LayoutManager reLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(reLayoutManager);
        // Only the first load and a Done search go through the hud; later pages show pdialog
        // instead.
        hud.show();
        loadNextDataFromApi(0);

        btnHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field sets an error and sends no request, but the layout manager and
                // listener below are still replaced on every tap.
                fromDate = fromDateEtxt.getText().toString().trim();
                if (!TextUtils.isEmpty(fromDate)) {
                    toDate = toDateEtxt.getText().toString().trim();
                    if (!TextUtils.isEmpty(toDate)) {
                        try {
                            // Clearing before the offset 0 request keeps rows from the previous
                            // range out of the new adapter.
                            dmrSummarryDataArrayList.clear();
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

                // Replaces the layout manager and the scroll listener on each tap.
                // Listeners added earlier are removed, so only one paging state is in use.
                linearLayoutManager = new LinearLayoutManager(getActivity());
                recyclerView.setLayoutManager(linearLayoutManager);
                // The views recycled under the previous layout manager are discarded along with
                // it.
                recyclerView.getRecycledViewPool().clear();

                recyclerView.clearOnScrollListeners();
                // A new listener instance replaces the old one, so no page count carries over from
                // the previous search.
                recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
                    @Override
                    public void onLoadMore(int current_page) {
                        pdialog.setVisibility(View.VISIBLE);
                        loadNextDataFromApi(current_page);
                    }
                });
            }
        });

        linearLayoutManager =
                new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

        // The initial paging listener; the page number it reports becomes the offset of the next
        // request.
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
     * Saves offset in pageNo before sending, because the reply handler reads pageNo to choose its
     * branch. For example, onLoadMore(2) sends NoOfRecord 2 and sets pageNo to 2, so the reply is
     * appended and the adapter notified.
     */
    private void loadNextDataFromApi(int offset) {
        pageNo = offset;
        try {
            historyParameter = new JSONObject();
            historyParameter.put("MethodName", "transactionhistory");
            historyParameter.put("UserID", UserID );
            historyParameter.put("Password", Password);
            historyParameter.put("DateFrom", fromDate);
            historyParameter.put("DateTo", toDate);
            historyParameter.put("NoOfRecord",offset);
            // A new params map is built on each call, so no earlier request's values carry over.
            params = new HashMap<>();
            params.put("Request", historyParameter.toString());

            execute(Request.Method.POST, requestURL, params, "dmrSummary");

        } catch (JSONException je) {
            je.printStackTrace();
        }
    }

    private void bindViews(View view) {
        fromDateEtxt = (TextInputEditText) view.findViewById(R.id.from_date);
        toDateEtxt = (TextInputEditText) view.findViewById(R.id.to_date);
        btnHistory = (Button) view.findViewById(R.id.done);
        recyclerView = view.findViewById(R.id.recharge_history_list);
        // New rows slide in from below, overshooting slightly before settling.
        SlideInUpAnimator animator = new SlideInUpAnimator(new OvershootInterpolator(1f));
        recyclerView.setItemAnimator(animator);
        recyclerView.setHasFixedSize(true);
        requestURL = AppController.domainDmtNew;
        pdialog = view.findViewById(R.id.pbPaginationProgress);

        hud = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait...")
                .setMaxProgress(100);
        hud.setProgress(90);
        prefManager = new PrefManager(getActivity());
        HashMap<String, String> user = prefManager.getUserDetails();
        UserID = user.get("userId");
        Password = user.get("password");
    }


    /**
     * Both pickers start at today and report back through this fragment's onDateSet; the text
     * fields open them via onClick.
     */
    public void setDateTimeField() {
        fromDateEtxt.setOnClickListener(this);
        toDateEtxt.setOnClickListener(this);


        Calendar newCalendar = Calendar.getInstance();
        fromDatePickerDialog = DatePickerDialog.newInstance(this,newCalendar.get(Calendar.YEAR),newCalendar.get(Calendar.MONTH),
        newCalendar.get(Calendar.DAY_OF_MONTH));
        toDatePickerDialog = DatePickerDialog.newInstance(this,newCalendar.get(Calendar.YEAR),newCalendar.get(Calendar.MONTH),
                newCalendar.get(Calendar.DAY_OF_MONTH));

    }

    @Override
    public void onClick(View v) {
        if (v == fromDateEtxt) {
            // Limits the years the picker offers before it is shown.
            fromDatePickerDialog.setYearRange(1985, 2028);
            fromDatePickerDialog.show(getActivity().getFragmentManager(),DATEPICKER_TAG);
        } else if (v == toDateEtxt) {
            toDatePickerDialog.setYearRange(1985, 2028);
            toDatePickerDialog.show(getActivity().getFragmentManager(),DATEPICKER_TAG);
        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int month, int day) {
        // The picker's month is zero-based, hence the +1. A day of 5 and month index 0 give 5/1
        // before the year, without the zero padding that dateFormatter gave the initial values.
        String date = day + "/" + (month + 1) + "/" + year;

        // Comparing instances tells which picker fired, since both share this listener.
        if (view == fromDatePickerDialog) {
            fromDateEtxt.setText(date);
        } else if (view == toDatePickerDialog) {
            toDateEtxt.setText(date);
        }
    }



    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection shows anything; a restored one is ignored. The Snackbar is
        // anchored on the from_date field.
        if (!isConnected) {
            Snackbar snackbar = Snackbar
                    .make(view.findViewById(R.id.from_date), "Device Not ! Connected to Internet", com.google.android.material.snackbar.Snackbar.LENGTH_LONG);

            // Changing message text color
            View snackBarView = snackbar.getView();
            TextView textView = snackBarView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);

            // Showing the Snackbar
            snackbar.show();


        }
    }
    @Override
    public void onResponseHandler(String response,String TAG) {
        // Both indicators are hidden whichever one was shown, because the same handler serves the
        // first load and later pages.
        hud.dismiss();
        pdialog.setVisibility(View.GONE);
        Log.d("Response String", response);
        switch (TAG) {
            case "dmrSummary":
                try {
                    // The reply must be a JSON array. Its first element's Status decides success,
                    // and on failure that element's Error Description is shown.
                    JSONArray jsonArray = new JSONArray(response);
                    JSONObject jsonStatus = jsonArray.getJSONObject(0);

                    if (jsonStatus.getString("Status").equals("0")) {
                        // Every element, including the first, is parsed as a row and appended to
                        // the list. Done clears the list before a new date search, so only later
                        // pages add to it.
                        for(int i=0;i<jsonArray.length(); i++){
                            JSONObject obj = jsonArray.getJSONObject(i);
                            DMTNewSummaryResponse dmrSummarryModel =
                                    new Gson().fromJson(obj.toString(), DMTNewSummaryResponse.class);
                            dmrSummarryDataArrayList.add(dmrSummarryModel);
                        }

                        // Offset 0 builds a new adapter over the shared list; any other offset
                        // only notifies the existing adapter of the rows just appended.
                        if (pageNo == 0) {
                            dmrSummarryAdapter = new DMTNewSummarryAdapter(dmrSummarryDataArrayList, getActivity());
                            recyclerView.setAdapter(dmrSummarryAdapter);
                        } else {
                            if (pageNo != 0) {
                                dmrSummarryAdapter.notifyDataSetChanged();
                            } else {
                                Snackbar.make(getActivity().findViewById(R.id.from_date),
                                        jsonStatus.getString("Error Description"),
                                        Snackbar.LENGTH_LONG).show();
                            }
                        }
                        // Logs the response field of the first row in the list.
                        Log.d("DMRSummarry", dmrSummarryDataArrayList.get(0).getResponse());
                    } else {
                        Toast.makeText(getActivity(), jsonStatus.getString("Error Description"),
                                Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException je) {
                    je.printStackTrace();
                }
                break;

        }
    }

    @Override
    public void onErrorResponseHandler(VolleyError error) {
        // A failed request leaves the list untouched, so a later scroll or Done tap can ask again.
        hud.dismiss();
        pdialog.setVisibility(View.GONE);
        Toast.makeText(getActivity(), "Connection Timeout Error !" +
                "Connect After Some Time", Toast.LENGTH_SHORT).show();
    }



    @Override
    public void onResume() {
        // Registers this fragment for connectivity changes on every resume, then reports right
        // away only if the device is already offline.
        super.onResume();
        // register connection status listener
        AppController.getInstance().setConnectivityListener(this);

        if (!ConnectivityReceiver.isConnected()) {

            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());

        }
    }

}
