/*
 * Shows an AEPS settlement report, paged in a RecyclerView, for a date range and a settlement type
 * picked by the user. onCreateView first posts a "checkbcid" request. Its reply, tagged
 * "validateMerchantAEPS", stores the BC id and loads page 0. After that, the History button and
 * endless scrolling call loadNextDataFromApi, which posts to the AEPS domain with the chosen
 * dates, type and offset. onResponseHandler turns each item with Status "0" into a bean in
 * transList, which is shared with the adapter. It builds the adapter on page 0 and otherwise only
 * refreshes it.
 */
package com.ElleLix.aeps_pan_history;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ElleLix.Controller.AppController;
import com.ElleLix.R;
import com.ElleLix.Utils.BaseFragment;
import com.ElleLix.Utils.EndlessRecyclerOnScrollListener;
import com.ElleLix.Utils.PrefManager;
import com.ElleLix.aeps_pan_history.Adapter.AEPSSettlementReportAdapter;
import com.ElleLix.aeps_pan_history.model.AEPSSettlementReportResponseBean;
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

public class AEPSSAttlmentReportFragment extends BaseFragment implements View.OnClickListener, DatePickerDialog.OnDateSetListener {
    private Context context;
    private JSONArray arr;
    LinearLayoutManager linearLayoutManager;
    private AEPSSettlementReportAdapter transSummaryAdapter;
    private HashMap<String, String> params;
    private String requestURL, UserID, Password, bcId;
    private KProgressHUD hud;
    private RecyclerView recyclerView;
    private JSONObject obj;
    /**
     * Holds the result of the last item parsed in a response. It decides whether the list is shown
     * or the server status is toasted, and its value carries over between responses.
     */
    private boolean flag;
    private String fromDate, toDate;
    private JSONObject historyParameter;
    private TextInputEditText fromDateEtxt, toDateEtxt;
    private AVLoadingIndicatorView pdialog;
    /**
     * The adapter holds this same list, so callers clear it or add to it and then call
     * notifyDataSetChanged or set a new adapter.
     */
    public ArrayList<AEPSSettlementReportResponseBean.DataBean> transList = new ArrayList<>();
    private Button btnHistory;
    private DatePickerDialog fromDatePickerDialog, toDatePickerDialog;
    private RadioGroup rg_seletd;
    public static final String DATEPICKER_TAG = "datepicker";
    /**
     * Sent as SettlementType and set only by checkSelected from the radio group. It defaults to
     * "0" for the first load, which comes from the BC id reply.
     */
    private String settlementType = "0";

    public AEPSSAttlmentReportFragment() {

    }

    /**
     * Written by the scroll listener and read by onResponseHandler to choose between building a
     * new adapter (0) and refreshing the current one.
     */
    private int pageNo = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_aepssettlement, container, false);

        bindView(view);

        // Sends the BC id request first, because the report request needs the bcId that its reply
        // supplies.
        getInstruction();
        linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // Stores the page before the request so that the reply handler knows this is a
                // follow-on page.
                pageNo = current_page;
                pdialog.setVisibility(View.VISIBLE);
                loadNextDataFromApi(current_page);


            }
        });
        rg_seletd.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Empties the shown results when the type changes, so rows of one settlement type
                // never sit under another type's label. This is skipped until an adapter exists.
                if (transSummaryAdapter != null) {
                    transList.clear();
                    transSummaryAdapter.notifyDataSetChanged();
                }
            }
        });
        btnHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkSelected also sets settlementType as a side effect, so it has to run before
                // the request is built.
                if (checkSelected()) {
                    transList.clear();
                    fromDate = fromDateEtxt.getText().toString();
                    toDate = toDateEtxt.getText().toString();


                    if (fromDate.trim().length() == 0) {
                        showToast("Select From Date");
                    } else if (toDate.trim().length() == 0) {
                        showToast("Select To Date");

                    } else {
                        // Only ranges of 30 days or fewer are fetched. A date that fails to parse
                        // gives 0 days, so it is let through.
                        if (calculateDays(fromDate,toDate)<=30){
                            hud.show();
                            loadNextDataFromApi(0);
                        }else {
                            showToast("Select Date difference 30 days ");
                        }

                    }
                    // A fresh layout manager and scroll listener restart paging from page 1 for
                    // the new search. The listener added earlier is removed from the
                    // RecyclerView first.
                    linearLayoutManager = new LinearLayoutManager(context);
                    recyclerView.setLayoutManager(linearLayoutManager);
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

                } else {
                    Toast.makeText(getActivity(), "Please select type", Toast.LENGTH_SHORT).show();
                }

            }
        });

        return view;
    }

    private void bindView(View view) {
        context = getActivity();
        PrefManager pf = new PrefManager(context);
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
        HashMap<String, String> user = pf.getUserDetails();
        UserID = user.get("userId");
        Password = user.get("password");
        rg_seletd = (RadioGroup) view.findViewById(R.id.rg_transferType);
        // Uses the same dd/MM/yyyy pattern that calculateDays parses, so the prefilled fields
        // always parse.
        String currentDate = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(Calendar.getInstance().getTime());
        fromDate = currentDate;
        toDate = currentDate;
        toDateEtxt.setText(currentDate);
        fromDateEtxt.setText(fromDate);
        setDateTimeField();
    }

    /**
     * Maps the checked radio button to a settlement type code: eWallet gives "0", Bank gives "1"
     * and any other button gives "2". It returns false when nothing is checked.
     */
    private boolean checkSelected() {

        boolean flag=false;

        int selectedId = rg_seletd.getCheckedRadioButtonId();

        // getCheckedRadioButtonId returns -1 when no button is checked, so only positive ids count
        // as a selection.
        if (selectedId>0){
            if (selectedId==R.id.rb_eWallet){
                settlementType="0";
            }else if (selectedId==R.id.rb_Bank){
                settlementType="1";
            }else {
                settlementType="2";
            }
            flag=true;
        }

        return flag;
    }


    public void setDateTimeField() {
        fromDateEtxt.setOnClickListener(this);
        toDateEtxt.setOnClickListener(this);

        final Calendar calendar = Calendar.getInstance();
        // Both pickers open on today's date and report back to this fragment's onDateSet, which
        // tells them apart by reference.
        fromDatePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        toDatePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }


    /**
     * Builds the JSON request from the current field values, so fromDate, toDate, bcId and
     * settlementType must be set before the call. The JSON is sent as the single "Request" form
     * parameter.
     */
    private void loadNextDataFromApi(int offset) {
        try {
            historyParameter = new JSONObject();
            historyParameter.put("MethodName", "aeps2settlementreportall");
            historyParameter.put("UserID", UserID);
            historyParameter.put("Password", Password);
            historyParameter.put("fromDate", fromDate);
            // Stays null until the BC id reply has been handled.
            historyParameter.put("BC_Id", bcId);
            historyParameter.put("toDate", toDate);
            // The page number from the scroll listener is sent as NoofRecords, and a new search
            // passes 0.
            historyParameter.put("NoofRecords", offset);
            historyParameter.put("SettlementType", settlementType);
            params = new HashMap();
            params.put("Request", historyParameter.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply comes back through onResponseHandler with the tag "aeps2settlementreportall",
        // or through onErrorResponseHandler on failure.
        execute(Request.Method.POST, AppController.aeps_domainName, params, "aeps2settlementreportall");
    }

    @Override
    public void onResponseHandler(String response, String methodName) {
        try {
            switch (methodName) {
                case "aeps2settlementreportall":
                    try {
                        JSONObject object = new JSONObject(response);
                        // When the status code is not "TXN", the loop is skipped and flag keeps
                        // its value from the previous response.
                        if (object.getString("statuscode").equalsIgnoreCase("TXN")) {
                            JSONArray arr = object.getJSONArray("data");
                            for (int i = 0; i < arr.length(); i++) {
                                obj = arr.getJSONObject(i);
                                // Items whose Status is "0" are added. Any other item shows its
                                // "Error Description" and sets flag false, and if it is the last
                                // item the list is not shown.
                                if (obj.getString("Status").equals("0")) {
                                    flag = true;

                                    AEPSSettlementReportResponseBean.DataBean contact = new Gson().fromJson(obj.toString(), AEPSSettlementReportResponseBean.DataBean.class);
                                    transList.add(contact);
                                } else {
                                    flag = false;
                                    Toast.makeText(context, "" + obj.getString("Error Description"), Toast.LENGTH_SHORT).show();
                                }
                            }

                        }
                        // On page 0 a new adapter is bound to the list. On later pages the rows
                        // just added are shown by notifying the existing adapter.
                        if (flag && pageNo == 0) {
                            transSummaryAdapter = new AEPSSettlementReportAdapter(getActivity(), transList, recyclerView);
                            recyclerView.setAdapter(transSummaryAdapter);
                        } else if (flag && pageNo != 0) {
                            transSummaryAdapter.notifyDataSetChanged();
                        } else {
                            // This branch shows the top-level "status" text when no usable rows
                            // were parsed.
                            showToast(object.getString("status"));

                        }

                    } catch (Exception e) {
                        e.getMessage();

                    }
                    break;
                case "validateMerchantAEPS":
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        JSONObject object = jsonArray.getJSONObject(0);
                        if (object.getString("Status").equalsIgnoreCase("0")) {
                            String data = object.getString("Description");
                            JSONArray jsonArray1 = new JSONArray(data);
                            JSONObject object1 = jsonArray1.getJSONObject(0);
                            // The BC id comes from the first entry of a JSON array that is itself
                            // held as a string in "Description". It is stored before the first
                            // report page is requested with the default type.
                            String bcId = object1.getString("BCRegistrationId");
                            this.bcId = bcId;
                            loadNextDataFromApi(0);
                        } else {
                            Toast.makeText(context, "" + object.getString("Error Description"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        // Runs after every response, whether it succeeded or failed to parse, so both progress
        // indicators always close.
        pdialog.setVisibility(View.GONE);
        hud.dismiss();
    }

    @Override
    public void onErrorResponseHandler(VolleyError error) {
        // Network failures close the same indicators that a successful reply closes.
        hud.dismiss();
        pdialog.setVisibility(View.GONE);
        showToast(error.getMessage());
    }

    private void showToast(String message) {
        // Prepending an empty string turns a null message into the text "null" rather than passing
        // null to the toast.
        Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Replaces the hud created in bindView, so all later show and dismiss calls act on this
     * instance. It shows the hud before sending the request.
     */
    private void getInstruction() {
        HashMap<String, String> params = new HashMap();
        String requestURL = AppController.domainName;
        try {
            hud = KProgressHUD.create(getActivity())
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("Please wait")
                    .setMaxProgress(100);
            hud.setProgress(120);
            HashMap<String, String> user = new PrefManager(getActivity()).getUserDetails();
            String UserID = user.get("userId");
            String Password = user.get("password");
            JSONObject object = new JSONObject();
            object.put("MethodName", "checkbcid");
            object.put("UserID", UserID);
            object.put("Password", Password);

            params.put("Request", object.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }


        hud.show();


        // The request goes to the main domain, while the report requests go to the AEPS domain.
        execute(Request.Method.POST, requestURL, params, "validateMerchantAEPS");

    }

    /**
     * Returns whole days between two dd/MM/yyyy strings. For example, a 14-day gap gives 14 ×
     * 86,400,000 ms, which converts to 14. A reversed range gives a negative count, and a parse
     * failure returns 0.
     */
    public long calculateDays(String dateEarly, String dateLater) {

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

        Date startDate = null;
        long noOfDays = 0;
        try {

            startDate = sdf.parse(dateEarly);
            Date endDate = sdf.parse(dateLater);


            long diff = endDate.getTime() - startDate.getTime();

            // TimeUnit conversion truncates, so a gap of 29 days and 23 hours counts as 29.
            noOfDays = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return noOfDays;
    }

    @Override
    public void onClick(View v) {
        // The date fields act as buttons, and each one opens its own picker so that onDateSet can
        // tell which field to fill.
        if (v == fromDateEtxt) {
            fromDatePickerDialog.setYearRange(1985, 2028);
            fromDatePickerDialog.show(getActivity().getFragmentManager(), DATEPICKER_TAG);
        } else if (v == toDateEtxt) {
            toDatePickerDialog.setYearRange(1985, 2028);
            toDatePickerDialog.show(getActivity().getFragmentManager(), DATEPICKER_TAG);

        }
    }

    @Override
    public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, so it is shifted by one. Day and month are not zero-padded:
        // for example, day 5 of month index 2 becomes "5/3/<year>", which SimpleDateFormat still
        // parses with dd/MM.
        String date = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
        if (dialog == fromDatePickerDialog) {
            fromDateEtxt.setText(date);
        } else if (dialog == toDatePickerDialog) {
            toDateEtxt.setText(date);
        }
    }
}
