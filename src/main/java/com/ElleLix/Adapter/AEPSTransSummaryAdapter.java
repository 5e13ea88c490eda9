/*
 * Binds each AEPSTransactionSummarryList entry to one row of the trans_summary_adapter layout,
 * copying its id, amount, narration, date, balance and type into text views. RecyclerView calls
 * onCreateViewHolder to inflate a row and look up its views once. It then calls onBindViewHolder
 * for each visible position and takes the row count from getItemCount.
 */
package com.ElleLix.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ElleLix.Models.AEPSTransactionSummarryList;
import com.ElleLix.R;

import java.util.List;

/**
 * Rows of the AEPS transaction summary, in the row layout of TransSummaryAdapter without its print
 * button.
 */
public class AEPSTransSummaryAdapter extends RecyclerView.Adapter<AEPSTransSummaryAdapter.TransViewHolder> {

    /**
     * Kept by reference rather than copied. Changes the caller makes to it reach the screen only
     * after the RecyclerView is notified, and this class never sends that notice.
     */
    List<AEPSTransactionSummarryList> list;

    public AEPSTransSummaryAdapter(List<AEPSTransactionSummarryList> list, RecyclerView recyclerView) {
        this.list = list;
    }

    @Override
    public TransViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.trans_summary_adapter, parent, false);
        return new TransViewHolder(v);
    }

    @Override
    public void onBindViewHolder(TransViewHolder holder, int position) {
        holder.transID.setText(list.get(position).getTransID());
        holder.amountTxt.setText(list.get(position).getAmount());
        holder.narrationTxt.setText(list.get(position).getNarration());
        holder.transDate.setText(list.get(position).getDateTime());
        holder.remainBalance.setText(list.get(position).getBalance());
        // The type is wrapped in parentheses, so a type of CASH shows as (CASH).
        holder.transType.setText("(" + list.get(position).getTransType() + ")");
        // The layout has a print view, and it is hidden on every bind, so a recycled row can never
        // show it.
        holder.print.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class TransViewHolder extends RecyclerView.ViewHolder {
        /**
         * print is looked up only so that onBindViewHolder can hide it.
         */
        TextView amountTxt, narrationTxt, transID, transDate, remainBalance, print, transType;

        public TransViewHolder(View itemView) {
            super(itemView);
            transType = itemView.findViewById(R.id.trans_type);
            amountTxt = itemView.findViewById(R.id.amount);
            narrationTxt = itemView.findViewById(R.id.narration);
            transID = itemView.findViewById(R.id.trans_id);
            transDate = itemView.findViewById(R.id.date_time);
            remainBalance = itemView.findViewById(R.id.remain_balance);
            print = itemView.findViewById(R.id.print);
        }
    }
}
