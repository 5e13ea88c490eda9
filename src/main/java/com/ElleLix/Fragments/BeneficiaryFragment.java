/*
 * Fragment that shows the current remitter's beneficiaries as an expandable list, with one group
 * per beneficiary and its details as child rows. Each onResume posts a RemitterDetails request for
 * the mobile held in AppController.remitterDetail, using credentials that bindViews read from
 * PrefManager, and shows a progress HUD. On a "TXN" reply, onResponseHandler parses the response
 * with Gson, replaces the shared remitter and beneficiary data in AppController, rebuilds the
 * lists and sets a new adapter. Both handlers dismiss the HUD, and only one group stays expanded
 * at a time.
 */
package com.ElleLix.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.ElleLix.Activitys.AddBeneficiaryRegistration;
import com.ElleLix.Adapter.ListAdapter;
import com.ElleLix.Controller.AppController;
import com.ElleLix.Models.RemitterDetails;
import com.ElleLix.R;
import com.ElleLix.Utils.BaseFragment;
import com.ElleLix.Utils.PrefManager;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BeneficiaryFragment extends BaseFragment {

    ExpandableListView expandableListView;
    private Button btnAdd;
    /**
     * Maps each group label to its child lines; the LinkedHashMap created in bindViews keeps
     * insertion order, so it stays aligned with parentList.
     */
    Map<String, List<String>> parentListItems;
    List<String> parentList = new ArrayList<>();
    List<String> childList;
    private ExpandableListAdapter expListAdapter;
    /**
     * Index of the last expanded group, or -1 before any group has been expanded.
     */
    int previousGroup = -1;

    KProgressHUD hud;
    RemitterDetails remitterDetails;

    String UserID, Password;

    public BeneficiaryFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_beneficiary, container, false);

        bindViews(view);

        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(),AddBeneficiaryRegistration.class);
                // setFlags replaces any flags already on the intent with just this one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });



        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            public boolean onChildClick(ExpandableListView parent, View v, final int groupPosition, int childPosition, long id) {
                final String selected = (String) expListAdapter.getChild(groupPosition, childPosition);

                // Returning true marks the child click as handled.
                return true;
            }
        });

        expandableListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                Toast.makeText(getActivity(), "Nothing", Toast.LENGTH_SHORT).show();

            }
        });
        return view;
    }

    private void bindViews(View view) {

        expandableListView = (ExpandableListView) view.findViewById(R.id.expandableListView1);
        btnAdd=(Button)view.findViewById(R.id.btnAddBeneficiary);

        parentListItems = new LinkedHashMap<>();

        // Credentials are read once per view creation and reused by every onResume request; a
        // missing key gives a null value.
        PrefManager prefManager=new PrefManager(getActivity());
        HashMap<String,String> map=prefManager.getUserDetails();

         UserID=map.get("userId");
         Password=map.get("password");

         // Built once here, shown in onResume and dismissed by both response handlers;
         // onCreateView runs before onResume, so the HUD exists by the time it is shown.
         hud =KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait...")
                .setMaxProgress(100);

         hud.setProgress(90);
    }

    private void loadChild(String[] remitter) {
        // Replaces childList with a new list holding the array's elements in order; an empty array
        // leaves the list empty.
        childList = new ArrayList<>();

        for (String model : remitter)
            childList.add(model);
    }

    @Override
    public void onResume() {
        super.onResume();
        JSONObject parameters = new JSONObject();
        // If a put fails, the exception is only logged and the request below is still sent with
        // the fields added so far.
        try {
            parameters.put("MethodName", "RemitterDetails");
            parameters.put("UserID", UserID);
            parameters.put("Password", Password);
            parameters.put("Mobile", AppController.remitterDetail.getMobile());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        HashMap<String, String> params = new HashMap<>();
        // The whole JSON payload travels as the string value of a single "Request" parameter.
        params.put("Request", parameters.toString());

        hud.show();
        // "GetRemitterDetails" is the type string that the switch in onResponseHandler matches on.
        execute(Request.Method.POST, AppController.DMR_Url, params, "GetRemitterDetails");
    }

    @Override
    public void onResponseHandler(String response, String type) {
        hud.dismiss();
        Log.d("Response String",response);
        switch (type) {
            case "GetRemitterDetails":
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("statuscode");
                    // Any other status skips the rebuild, so parentList and parentListItems keep
                    // their previous contents and the adapter below redisplays them.
                    if (status.equals("TXN")) {

                        // Clearing first empties the shared list, so the isEmpty test below passes
                        // and the static field is pointed at the freshly parsed list.
                        AppController.beneficiaryList.clear();

                        Gson gson = new Gson();
                        remitterDetails = gson.fromJson(response, RemitterDetails.class);

                        // AppController.remitterDetail starts out non-null, so the parsed remitter
                        // replaces it unless it has been set to null.
                        if (AppController.remitterDetail != null)
                            AppController.remitterDetail = remitterDetails.getData().getRemitter();
                        if (AppController.beneficiaryList.isEmpty())
                            AppController.beneficiaryList = remitterDetails.getData().getBeneficiary();

                        // Both collections are emptied before refilling, so no entries from an
                        // earlier response remain.
                        parentList.clear();
                        parentListItems.clear();
                        if (!remitterDetails.getData().getBeneficiary().isEmpty()) {
                            for (int i = 0; i < remitterDetails.getData().getBeneficiary().size(); i++) {
                                Log.d("Beneficiary Fragment", remitterDetails.getData().getBeneficiary().get(i).getName());
                                childList = new ArrayList<>();
                                String groupName = remitterDetails.getData().getBeneficiary().get(i).getName();
                                // The check runs before this beneficiary is put, so it can only
                                // match earlier entries; e.g. a second "Home" with account "1234"
                                // becomes the group "Home (1234)".
                                if (parentListItems.containsKey(groupName))
                                    groupName = groupName + " (" + remitterDetails.getData().getBeneficiary().get(i).getAccount() + ")";
                                // Exactly one label is added per iteration, so parentList.get(i)
                                // below is this beneficiary's label.
                                parentList.add(groupName);
                                childList.add("" + "Name: " + remitterDetails.getData().getBeneficiary().get(i).getName());
                                childList.add("" + "Mobile: " + remitterDetails.getData().getBeneficiary().get(i).getMobile());
                                childList.add("" + "Account Number: " + remitterDetails.getData().getBeneficiary().get(i).getAccount());
                                childList.add("" + "Bank Name: " + remitterDetails.getData().getBeneficiary().get(i).getBank());
                                childList.add("" + "IFSC Code: " + remitterDetails.getData().getBeneficiary().get(i).getIfsc());
                                if (remitterDetails.getData().getBeneficiary().get(i).getStatus().equals("0")) {
                                    childList.add("" + "Verify");
                                } else {
                                    childList.add("" + "Verified");
                                }

                                // Entries are keyed by beneficiary name. When two beneficiaries
                                // share a name, the later one's key also carries its account
                                // number, so each keeps its own details in the map.
                                parentListItems.put(parentList.get(i), childList);
                            }
                        } else {
                            Toast.makeText(getActivity(), "Beneficiary List not available", Toast.LENGTH_SHORT).show();
                        }
                    }
                    // The adapter and the expand listener are recreated for every response handled
                    // here, including responses without "TXN".
                    expListAdapter = new ListAdapter(getActivity(), parentList, parentListItems, expandableListView);
                    expandableListView.setAdapter(expListAdapter);
                    expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

                        public void onGroupExpand(int groupPosition) {
                            // Collapses the previously open group when a different one expands;
                            // expanding the same group again leaves it open.
                            if (previousGroup != -1 && groupPosition != previousGroup) {
                                expandableListView.collapseGroup(previousGroup);
                            }
                            previousGroup = groupPosition;
                        }
                    });

                } catch (JSONException e) {
                    // Malformed JSON is only logged; the HUD is already dismissed and the list
                    // stays as it was.
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onErrorResponseHandler(VolleyError error) {
        hud.dismiss();
        Log.e("Volley Error", error.toString());

        // Every Volley error shows the same timeout message, whatever its actual cause.
        Toast.makeText(getActivity(), "Connection Timeout Error !Connect After Some Time", Toast.LENGTH_SHORT).show();

    }

}
