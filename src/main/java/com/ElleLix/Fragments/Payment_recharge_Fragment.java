package com.ElleLix.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ElleLix.Activitys.MainActivity;
import com.ElleLix.Adapter.RechargeListAdapter;
import com.ElleLix.Controller.AppController;
import com.ElleLix.R;
import com.ElleLix.Utils.GridSpacingItemDecoration;
import com.ElleLix.Utils.RecyclerTouchListener;

/**
 * The home tab: a grid of the member's active services (AppController.serviceNameFinal, serviceIconFinal
 * and serviceTypeId, filled by MainActivity); a tile opens its service screen.
 */
public class Payment_recharge_Fragment extends Fragment {

    private Context context;

    public Payment_recharge_Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View view = inflater.inflate(R.layout.fragment_payment_recharge, container, false);

        RecyclerView rechargeRecyclerView = (RecyclerView) view.findViewById(R.id.recharge_list_item);
        RechargeListAdapter adapter = new RechargeListAdapter(AppController.serviceNameFinal, AppController.serviceIconFinal);
        rechargeRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        rechargeRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 0, true));
        rechargeRecyclerView.setAdapter(adapter);

        rechargeRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(context, rechargeRecyclerView, new MainActivity.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent intent = serviceIntent(AppController.serviceTypeId.get(position), AppController.serviceNameFinal.get(position));
                if (intent != null) {
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_down);
                }
            }
        }));
        return view;
    }

    /** The screen of a service type id, with the extras that screen reads; null for a service with no screen. */
    private Intent serviceIntent(String serviceTypeId, String serviceName) {
        switch (serviceTypeId) {
            default:
                return null;
        }
    }
}
