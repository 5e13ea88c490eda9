/*
 * Lists tariff plans in a RecyclerView and hands the tapped plan's amount back to the caller.
 * getItemViewType chooses a plan row or a loading row, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills in the plan's talktime, amount, description and validity.
 * Tapping the amount calls the OnTariffPlanSelectedListener given to the constructor with that
 * plan's recharge amount.
 */
package com.ElleLix.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ElleLix.Fragments.FullTalktime;
import com.ElleLix.Models.TariffPlanList;
import com.ElleLix.R;

import java.util.List;

public class TariffPlanAdapter extends RecyclerView.Adapter {
    List<TariffPlanList> list;
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    private int lastVisibleItem, totalItemCount;
    private int visibleThreshold = 5;

    private boolean Prog;
    private Context context;
    /**
     * Receives the selected amount; it must be non-null before the user taps a plan, or the click
     * throws NullPointerException.
     */
    private FullTalktime.OnTariffPlanSelectedListener tariffPlan;

    public TariffPlanAdapter(List<TariffPlanList> list, RecyclerView recyclerView, FullTalktime.OnTariffPlanSelectedListener tariffPlan) {
        this.list = list;
        this.tariffPlan = tariffPlan;
    }

    // Positions past the end of the data show the loading row.
    @Override
    public int getItemViewType(int position) {
        return list.size() > position ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // vh stays null only for a view type other than the two constants, which getItemViewType
        // never returns.
        RecyclerView.ViewHolder vh = null;
        if (viewType == VIEW_ITEM) {

            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.tariff_plan_adapter_layout, viewGroup, false);
            vh = new TariffPalnViewHolder(view);
        } else if (viewType == VIEW_PROG) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.progressbar, viewGroup, false);
            vh = new ProgressViewHolder(view);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        // Any holder that is not a plan row is cast to ProgressViewHolder, and its spinner is set
        // to indeterminate.
        if (viewHolder instanceof TariffPalnViewHolder) {
            TariffPalnViewHolder tariffPalnViewHolder = (TariffPalnViewHolder) viewHolder;
            // Talktime, amount and validity get a leading space, so an amount of 199 shows as "
            // 199"; the description is shown as it is.
            tariffPalnViewHolder.rechargeTalktime.setText(" " + list.get(i).getRechargeTalktime());
            tariffPalnViewHolder.rechargeAmount.setText(" " + list.get(i).getRechargeAmount());
            tariffPalnViewHolder.desc.setText(list.get(i).getRechargeLongDesc());
            tariffPalnViewHolder.validity.setText(" " + list.get(i).getRechargeValidity());

            // Only the amount view is clickable, and the listener is replaced on each bind, so a
            // recycled row reports the entry at its current position.
            tariffPalnViewHolder.rechargeAmount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tariffPlan.onTariffPlanSelected(list.get(i).getRechargeAmount());
                }
            });
        } else {
            ((TariffPlanAdapter.ProgressViewHolder) viewHolder).progressBar.setIndeterminate(true);
        }

    }

    @Override
    public int getItemCount() {
        // The count is the number of plans, with no slot added for the loading row.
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
        TextView rechargeTalktime;
        TextView rechargeAmount;
        TextView desc;
        TextView validity;

        public TariffPalnViewHolder(View v) {
            super(v);
            rechargeTalktime = v.findViewById(R.id.talktime_amount);
            rechargeAmount = v.findViewById(R.id.recharge_amount);
            desc = v.findViewById(R.id.recharge_desc);
            validity = v.findViewById(R.id.validity);

        }
    }

}
