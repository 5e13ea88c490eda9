/*
 * Each instance carries a recharge type and the whole plan-list JSON reply in its arguments, so
 * every tab can be built from one reply. onCreateView parses the reply's PlanDescription array and
 * keeps the entries whose recharge_type equals this tab's type, ignoring case. It hands them to
 * TariffPlanDthAdapter together with the hosting activity as the listener.
 */
package com.ElleLix.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ElleLix.Adapter.TariffPlanDthAdapter;
import com.ElleLix.Models.TariffPlanList;
import com.ElleLix.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One tab of the DTH plan screen: the plans of one recharge type from the plan-list reply. The
 * hosting activity is told the amount of a tapped plan.
 */
public class TariffPlanDTHFragment extends Fragment {

    /**
     * The values go into the arguments Bundle rather than fields, so they survive when the system
     * recreates the fragment.
     */
    public static TariffPlanDTHFragment newInstance(String rctype, String response) {
        TariffPlanDTHFragment fragment = new TariffPlanDTHFragment();
        Bundle args = new Bundle();
        args.putString("Rctype", rctype);
        args.putString("response", response);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.fulltalktime_layout, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recharge_history_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        List<TariffPlanList> tariffPlanList = new ArrayList<>();
        try {
            // The reply is parsed again on every onCreateView, so returning to a tab rebuilds its
            // list from the saved text.
            JSONArray jsonArray = new JSONObject(getArguments().getString("response")).getJSONArray("PlanDescription");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // The match ignores case, so a tab of type "Monthly" keeps entries typed
                // "MONTHLY".
                if (jsonObject.getString("recharge_type").equalsIgnoreCase(getArguments().getString("Rctype"))) {
                    TariffPlanList tariffList = new TariffPlanList();
                    tariffList.setRechargeAmount(jsonObject.getString("recharge_amount"));
                    tariffList.setRechargeValidity(jsonObject.getString("recharge_validity"));
                    tariffList.setRechargeLongDesc(jsonObject.getString("recharge_long_desc"));
                    tariffPlanList.add(tariffList);
                }
            }
        } catch (JSONException e) {
            // A malformed reply or a missing key ends the loop. Plans read before the error stay
            // in the list, so the tab may show some plans or none.
            e.printStackTrace();
        }
        // The cast requires the hosting activity to implement OnTariffPlanSelectedListener; any
        // other host throws ClassCastException here.
        recyclerView.setAdapter(new TariffPlanDthAdapter(tariffPlanList, recyclerView, (OnTariffPlanSelectedListener) getActivity()));
        return view;
    }

    /**
     * The hosting activity implements this to receive the amount of the tapped plan as name.
     */
    public interface OnTariffPlanSelectedListener {
        void onTariffPlanSelected(String name);
    }
}
