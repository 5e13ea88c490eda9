/*
 * Lists R-offer descriptions in a RecyclerView and reports a tapped price back to the screen that
 * created it. onBindViewHolder shows each DescriptionBean's price and offer text and puts a click
 * handler on the price view. That handler passes the price to the OnRofferSelectedListener given
 * to the constructor.
 */
package com.ElleLix.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ElleLix.Activitys.RofferActivity;
import com.ElleLix.Models.RofferResponseBean;
import com.ElleLix.R;

import java.util.List;

public class RoffereAdapter extends RecyclerView.Adapter<RoffereAdapter.TariffPalnViewHolder> {
    List<RofferResponseBean.DescriptionBean> list;
    /**
     * Receives the chosen price; it must be non-null before any price is tapped, or the click
     * throws NullPointerException.
     */
    private RofferActivity.OnRofferSelectedListener tariffPlan;

    public RoffereAdapter(List<RofferResponseBean.DescriptionBean> list, RecyclerView recyclerView, RofferActivity.OnRofferSelectedListener tariffPlan) {
        this.list = list;
        this.tariffPlan = tariffPlan;
    }


    @Override
    public TariffPalnViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.r_offer_adapter_layout, viewGroup, false);
        return new RoffereAdapter.TariffPalnViewHolder(view);

    }

    @Override
    public void onBindViewHolder(TariffPalnViewHolder viewHolder, final int i) {

        // A leading space is added, so a price of 199 shows as " 199".
        viewHolder.rechargeAmount.setText(" " + list.get(i).getPrice());
        viewHolder.desc.setText(list.get(i).getOffer());

        // Only the price view is clickable, and a fresh listener is set on each bind, so a
        // recycled row reports the position it now shows.
        viewHolder.rechargeAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tariffPlan.onRofferSelected(list.get(i).getPrice());
            }
        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar1);
        }
    }

    public static class TariffPalnViewHolder extends RecyclerView.ViewHolder {
        TextView rechargeAmount;
        TextView desc;


        public TariffPalnViewHolder(View v) {
            super(v);
            rechargeAmount = v.findViewById(R.id.recharge_amount);
            desc = v.findViewById(R.id.recharge_desc);

        }
    }

}
