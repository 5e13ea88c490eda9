/*
 * Binds a list of DTH tariff plans to a RecyclerView, one row per plan showing amount, long
 * description and validity. Tapping a row's amount text hands that plan's recharge amount to the
 * listener supplied by the fragment. A second view type with an indeterminate progress bar is set
 * up for positions at or past the list's end. The row count is the list size.
 */
package com.ElleLix.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ElleLix.Fragments.TariffPlanDTHFragment;
import com.ElleLix.Models.TariffPlanList;
import com.ElleLix.R;

import java.util.List;

public class TariffPlanDthAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, not copied, so later changes the caller makes to this list show up after
     * a notify call.
     */
    List<TariffPlanList> list;
    /**
     * Receives the recharge amount of the plan whose amount text is tapped. It must be non-null
     * before any such tap.
     */
    private TariffPlanDTHFragment.OnTariffPlanSelectedListener tariffPlanSelectedListener;
    private boolean loading;
    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder, so the two
     * values must stay distinct.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    private int visibleThreshold = 5;
    private boolean Prog;


    public TariffPlanDthAdapter(List<TariffPlanList> list,
                                RecyclerView recyclerView,
                                TariffPlanDTHFragment.OnTariffPlanSelectedListener tariffPlanSelectedListener) {

        this.list = list;
        this.tariffPlanSelectedListener = tariffPlanSelectedListener;
    }

    /*positions inside the list show a
     *tariff plan, positions past its end
     *show the progress bar.*/
    @Override
    public int getItemViewType(int position) {
        return list.size() > position ? VIEW_ITEM : VIEW_PROG;
    }

    /**
     * Inflates either the plan row or the progress row, depending on the view type. Passing false
     * to inflate leaves attaching the view to RecyclerView.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_ITEM) {

            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.dth_tariff_plan_layout, parent, false);

            return new TariffPalnViewHolder(v);

        } else if (viewType == VIEW_PROG) {


            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.progressbar, parent, false);


            return new ProgressViewHolder(v);
        }
        return null;

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Plan rows are bound here, and any other holder is treated as a progress row.
        if (holder instanceof TariffPalnViewHolder) {

            // Amount and validity get a leading space, so an amount of 199 shows as " 199".
            TariffPalnViewHolder tariffPalnViewHolder = (TariffPalnViewHolder) holder;

            ((TariffPalnViewHolder) holder).rechargeAmount.setText(" " + list.get(position).getRechargeAmount());
            ((TariffPalnViewHolder) holder).desc.setText(list.get(position).getRechargeLongDesc());
            ((TariffPalnViewHolder) holder).validity.setText(" " + list.get(position).getRechargeValidity());

            // The listener captures the position passed to this bind, so a tap reports the plan
            // that was at that index when the row was bound.
            tariffPalnViewHolder.rechargeAmount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    tariffPlanSelectedListener.onTariffPlanSelected(list.get(position).getRechargeAmount());
                }
            });

        } else {

            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);

        }

    }

    /**
     * Only list entries are counted, so every position is below list.size() and maps to the plan
     * layout.
     */
    @Override
    public int getItemCount() {
        return list.size();


    }


    /**
     * Caches the three text views of dth_tariff_plan_layout so that binding avoids repeated
     * lookups.
     */
    public static class TariffPalnViewHolder extends RecyclerView.ViewHolder {
        TextView rechargeAmount, desc, validity;


        public TariffPalnViewHolder(View itemView) {
            super(itemView);

            rechargeAmount = itemView.findViewById(R.id.recharge_amount);
            desc = itemView.findViewById(R.id.recharge_desc);
            validity = itemView.findViewById(R.id.validity);


        }
    }

    /**
     * Holds the spinner from the progressbar layout, looked up by the id progressBar1.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }

}
