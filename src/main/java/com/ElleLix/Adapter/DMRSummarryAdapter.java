/*
 * Shows each DMRSummarryData entry as one dmr_summarry_adapter row. The view holder finds the five
 * text views once per inflated row, and onBindViewHolder fills them for the position RecyclerView
 * asks for. The row count is the size of the list given to the constructor.
 */
package com.ElleLix.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ElleLix.Models.DMRSummarryData;
import com.ElleLix.R;

import java.util.ArrayList;

/**
 * DMR transaction history rows: total, surcharge, net amount, status and narration.
 */
public class DMRSummarryAdapter extends RecyclerView.Adapter<DMRSummarryAdapter.DMRViewHolder> {
    /**
     * This is the caller's list object itself; the adapter never changes or replaces it.
     */
    private ArrayList<DMRSummarryData> list;

    public DMRSummarryAdapter(ArrayList<DMRSummarryData> list, Activity context) {
        this.list = list;
    }

    @Override
    public DMRViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        return new DMRViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dmr_summarry_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(DMRViewHolder holder, int position) {
        DMRSummarryData data = list.get(position);
        holder.totalAmt.setText(data.getTotalAmount());
        holder.surchargeAmt.setText(data.getSurchargeAmount());
        // The status gets a label in front and spaces around it, so a status of SUCCESS shows as "
        // Status: SUCCESS  ".
        holder.statusTxt.setText(" Status: " + data.getStatus() + "  ");
        holder.netAmt.setText(data.getNetAmount());
        holder.narration.setText(data.getNarration());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class DMRViewHolder extends RecyclerView.ViewHolder {
        TextView totalAmt, surchargeAmt, statusTxt, netAmt, narration;

        public DMRViewHolder(View itemView) {
            super(itemView);
            totalAmt = itemView.findViewById(R.id.totalAmount);
            statusTxt = itemView.findViewById(R.id.dmr_status);
            surchargeAmt = itemView.findViewById(R.id.surcharge);
            netAmt = itemView.findViewById(R.id.netAmount);
            narration = itemView.findViewById(R.id.narration);
        }
    }
}
