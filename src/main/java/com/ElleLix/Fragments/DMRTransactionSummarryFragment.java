/*
 * Shows a list of money-transfer transaction summaries for a date range, fetched page by page from
 * a POST endpoint. onCreateView binds the views, loads the signed-in user's stored credentials and
 * at once requests today's records. The button re-queries with the dates typed or picked, and
 * scrolling to the end of the list asks for further pages. Every request is a JSON object wrapped
 * as the single form field "Request" and sent through the inherited execute with the tag
 * "dmrSummary", so all results arrive in onResponseHandler. That handler appends rows to one
 * shared list and either creates the adapter (page 0) or refreshes it, using the pageNo set by the
 * last request.
 */
package com.ElleLix.Fragments;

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

import com.ElleLix.Adapter.DMRSummarryAdapter;
import com.ElleLix.Controller.AppController;
import com.ElleLix.Models.DMRSummarryData;
import com.ElleLix.R;
import com.ElleLix.Services.ConnectivityReceiver;
import com.ElleLix.Utils.BaseFragment;
import com.ElleLix.Utils.EndlessRecyclerOnScrollListener;
import com.ElleLix.Utils.PrefManager;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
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
 * Acts as its own listener for connectivity changes, date-field clicks and date-picker results, so
 * those callbacks tell their sources apart by object identity.
 */
public class DMRTransactionSummarryFragment extends BaseFragment implements ConnectivityReceiver.ConnectivityReceiverListener, View.OnClickListener, DatePickerDialog.OnDateSetListener {
    private RecyclerView recyclerView;
    private String requestURL;
    private AVLoadingIndicatorView pdialog;
    private KProgressHUD hud;
    private LinearLayoutManager linearLayoutManager;
    private DMRSummarryAdapter dmrSummarryAdapter;
    /**
     * Page last requested; 0 means the next successful response builds a new adapter, and any
     * other value means rows are appended to the existing one.
     */
    private int pageNo = 0;
    /**
     * Holds the rows of every page loaded since the last reset; the adapter is built over this
     * same list, so appending here and notifying is enough to show new pages.
     */
    private ArrayList<DMRSummarryData> dmrSummarryDataArrayList = new ArrayList<>();
    private String UserID;
    private String Password;
    private PrefManager prefManager;
    public View view;
    /**
     * Form fields of the next request; rebuilt before each call and always holding one entry,
     * "Request", whose value is historyParameter as a JSON string.
     */
    private HashMap<String, String> params;
    private JSONObject historyParameter;
    private Button btnHistory;
    private TextInputEditText fromDateEtxt, toDateEtxt;
    private DatePickerDialog fromDatePickerDialog;
    private DatePickerDialog toDatePickerDialog;
    private SimpleDateFormat dateFormatter;
    /**
     * Date strings sent as DateFrom and DateTo; paging requests reuse whatever these held at the
     * last query.
     */
    private String fromDate, toDate;
    public static final String DATEPICKER_TAG = "datepicker";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dmr_transaction_summarry, container, false);
        bindViews(view);

        // dd/MM/yyyy with Locale.US zero-pads day and month, so the fifth day of the third month
        // is written "05/03/" plus the year; dates picked later are not padded.
        dateFormatter = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        Calendar myCalendar = Calendar.getInstance();
        // Both ends start at the current day, so the first request asks for today's records only.
        fromDate = toDate = dateFormatter.format(myCalendar.getTime());
        setDateTimeField();
        try {
            historyParameter=new JSONObject();
            historyParameter.put("MethodName","GetDMRTransactionSummarry");
            historyParameter.put("UserID",UserID);
            historyParameter.put("Password",Password);
            historyParameter.put("DateFrom",fromDate);
            historyParameter.put("DateTo",toDate);
            // NoOfRecord 0 asks for the first page; loadNextDataFromApi sends the scroll
            // listener's page number in this field instead.
            historyParameter.put("NoOfRecord",0);
            //Adding values to params

            params = new HashMap<>();
            //extra parameters
            params.put("Request",historyParameter.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        // Reset before the first call so onResponseHandler treats its result as page 0 and sets a
        // new adapter.
        pageNo = 0;
        dmrSummarryDataArrayList.clear();
        // The blocking HUD is shown only for full queries; paging uses the small pdialog indicator
        // instead, and both response handlers hide both.
        hud.show();
        execute(Request.Method.POST,requestURL,params,"dmrSummary");

        btnHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


               // Fields are checked for emptiness after trimming; a picked date reaches the
               // request in the unpadded form written by onDateSet.
               fromDate=fromDateEtxt.getText().toString().trim();
                if (!TextUtils.isEmpty(fromDate)){
                    toDate=toDateEtxt.getText().toString().trim();
                    if (!TextUtils.isEmpty(toDate)) {

                        try {
                            historyParameter=new JSONObject();
                            historyParameter.put("MethodName","GetDMRTransactionSummarry");
                            historyParameter.put("UserID",UserID);
                            historyParameter.put("Password",Password);
                            historyParameter.put("DateFrom",fromDate);
                            historyParameter.put("DateTo",toDate);
                            historyParameter.put("NoOfRecord",0);
                            //Adding values to params

                            params = new HashMap<>();
                            //extra parameters
                            params.put("Request",historyParameter.toString());

                            // Clearing first means the response to this query replaces, rather
                            // than extends, the rows already shown.
                            dmrSummarryDataArrayList.clear();
                            hud.show();
                            execute(Request.Method.POST,requestURL,params,"dmrSummary");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else {
                        // setError marks the field instead of sending a request; fromDate keeps
                        // the value just read.
                        toDateEtxt.setError("To Date");
                    }
                }else {fromDateEtxt.setError("From Date");}

                // Runs whether or not the dates passed the checks: the recycler gets a new layout
                // manager and its old scroll listeners are removed before one new one is added, so
                // only a single listener triggers loadNextDataFromApi on reaching the end.
                linearLayoutManager = new LinearLayoutManager(getActivity());
                recyclerView.setLayoutManager(linearLayoutManager);
                // Drops cached item views so views from the previous query are not reused in the
                // new layout.
                recyclerView.getRecycledViewPool().clear();
                recyclerView.clearOnScrollListeners();
                recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
                    @Override
                    public void onLoadMore(int current_page) {
                        // The small pagination spinner marks the page request in progress; the
                        // response handlers hide it again.
                        pdialog.setVisibility(View.VISIBLE);
                        loadNextDataFromApi(current_page);
                    }
                });

            }
        });
        // This manager replaces the one set earlier and is the one the scroll listener watches for
        // reaching the last item.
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
     * Requests one further page for the current date range; it records pageNo before sending so
     * onResponseHandler appends instead of rebuilding the adapter, and a JSON error skips the
     * request entirely.
     */
    private void loadNextDataFromApi(int pageNo) {
        try {
             historyParameter=new JSONObject();
             historyParameter.put("MethodName","GetDMRTransactionSummarry");
            historyParameter.put("UserID",UserID);
            historyParameter.put("Password",Password);
            historyParameter.put("DateFrom",fromDate);
            historyParameter.put("DateTo",toDate);
            historyParameter.put("NoOfRecord",pageNo);
            this.pageNo = pageNo;
            //Adding values to params

             params = new HashMap<>();
            //extra parameters
            params.put("Request",historyParameter.toString());
            execute(Request.Method.POST,requestURL,params,"dmrSummary");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the views, sets the list's slide-in animation, creates the HUD without showing it,
     * and reads the stored "userId" and "password" that every request here carries as UserID and
     * Password; it must run before setDateTimeField and the first request, which use these fields.
     */
    private void bindViews(View itemView) {
        fromDateEtxt = itemView.findViewById(R.id.from_date);
        toDateEtxt = itemView.findViewById(R.id.to_date);
        btnHistory=itemView.findViewById(R.id.done);
        recyclerView = itemView.findViewById(R.id.recharge_history_list);

        SlideInUpAnimator animator = new SlideInUpAnimator(new OvershootInterpolator(1f));
        recyclerView.setItemAnimator(animator);
        recyclerView.setHasFixedSize(true);
        requestURL= AppController.DMR_Url;

        pdialog = itemView.findViewById(R.id.pbPaginationProgress);
        hud = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("Please wait...").setMaxProgress(100);
        hud.setProgress(90);

        prefManager=new PrefManager(getActivity());
        HashMap<String,String> mUserDetails=prefManager.getUserDetails();
        UserID=mUserDetails.get("userId");
        Password=mUserDetails.get("password");
    }

    /**
     * Makes this fragment the click listener of both date fields and creates two picker dialogs
     * opened at the current day; each dialog reports to onDateSet, which tells them apart by
     * reference.
     */
    public void setDateTimeField() {
        fromDateEtxt.setOnClickListener(this);
        toDateEtxt.setOnClickListener(this);

        Calendar newCalendar = Calendar.getInstance();
        fromDatePickerDialog =  DatePickerDialog.newInstance(this, newCalendar.get(Calendar.YEAR),newCalendar.get(Calendar.MONTH),
                newCalendar.get(Calendar.DAY_OF_MONTH));
        toDatePickerDialog = DatePickerDialog.newInstance(this,newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH),
                newCalendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onClick(View v) {
        // Reference comparison works because the listener is attached to these exact views; both
        // pickers share one fragment tag.
        if(v == fromDateEtxt) {
            fromDatePickerDialog.setYearRange(1985, 2028);
            fromDatePickerDialog.show(getActivity().getFragmentManager(),DATEPICKER_TAG);

        } else if(v == toDateEtxt) {
            toDatePickerDialog.setYearRange(1985, 2028);
            toDatePickerDialog.show(getActivity().getFragmentManager(), DATEPICKER_TAG);

        }
    }
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, hence the +1; values are not padded, so day 5 of the third
        // month gives "5/3/" followed by the year.
        String date =  dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
        if(view == fromDatePickerDialog) {
            fromDateEtxt.setText(date);
        } else if(view == toDatePickerDialog) {
            toDateEtxt.setText(date);
        }
    }
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only the disconnected case shows anything; reconnecting does not resend a request.
        if (!isConnected) {
            Snackbar snackbar = Snackbar
                    .make(view.findViewById(R.id.from_date), "Device Not ! Connected to Internet", Snackbar.LENGTH_LONG);
            View sbView = snackbar.getView();
            TextView textView = sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        }
    }

    @Override
    public void onResponseHandler(String mResult, String requestName) {
        // Both indicators are cleared first because the same handler serves the initial load,
        // button queries and page loads.
        hud.dismiss();
        pdialog.setVisibility(View.GONE);
        switch (requestName) {
            case "dmrSummary":
                try {
                    JSONObject mainJsonObject = new JSONObject(mResult);
                    // Only statuscode "TXN" counts as success; any other code shows the response's
                    // "status" text as a toast, and a missing key or malformed JSON is only
                    // printed, leaving the list unchanged.
                    String code=mainJsonObject.getString("statuscode");
                    if(code.equals("TXN")) {
                        JSONArray jsonarray = mainJsonObject.getJSONArray("data");
                        // Each element of "data" becomes one row; a missing field in any element
                        // throws and stops the loop, so rows added before it stay in the list.
                        for (int i=0;i<jsonarray.length(); i++){
                            JSONObject outputObject=jsonarray.getJSONObject(i);
                            DMRSummarryData dmrSummarryData=new DMRSummarryData();
                            dmrSummarryData.setTotalAmount(outputObject.getString("TotalAmount"));
                            dmrSummarryData.setNetAmount(outputObject.getString("NetAmount"));
                            dmrSummarryData.setSurchargeAmount(outputObject.getString("SurchargeAmount"));
                            dmrSummarryData.setNarration(outputObject.getString("Narration"));
                            dmrSummarryData.setResponse(outputObject.getString("Response"));
                            dmrSummarryData.setStatus(outputObject.getString("TransactionStatus"));



                            dmrSummarryDataArrayList.add(dmrSummarryData);
                        }
                        // Page 0 builds a new adapter over the shared list; later pages only
                        // notify it, so the adapter must already exist from an earlier page-0
                        // response.
                        if (pageNo == 0) {
                            dmrSummarryAdapter = new DMRSummarryAdapter(dmrSummarryDataArrayList,getActivity() );
                            recyclerView.setAdapter(dmrSummarryAdapter);
                        } else
                        if (pageNo != 0) {
                            dmrSummarryAdapter.notifyDataSetChanged();
                        } else {
                            String errorDescription = mainJsonObject.getString("Error Description");
                            Snackbar
                                    .make(getActivity().findViewById(R.id.from_date), errorDescription, Snackbar.LENGTH_LONG)
                                    .show();
                        }

                    }else {
                        String errorDescription = mainJsonObject.getString("status");
                        Toast.makeText(getActivity(),errorDescription,Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onErrorResponseHandler(VolleyError error) {
        // Any Volley failure, not only a timeout, ends with the same timeout message; the list and
        // pageNo stay as they were.
        hud.dismiss();
        pdialog.setVisibility(View.GONE);
        Toast.makeText(getActivity(), "Connection Timeout Error !Connect After Some Time", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here makes this fragment the receiver of connectivity changes while it is
        // visible; the immediate check covers being offline on arrival.
        AppController.getInstance().setConnectivityListener(this);

        if (!ConnectivityReceiver.isConnected()) {
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
        }

    }

}
