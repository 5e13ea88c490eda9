/*
 * Fills fund_request_history_adapter rows from FundRequestHistoryList entries. Several fields are
 * joined into single text views: the two bank names, the amount with the currency string in front,
 * and the four payment details. RecyclerView creates holders that look up the six views once, then
 * binds each position from the list passed to the constructor.
 */
package com.ElleLix.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ElleLix.Models.FundRequestHistoryList;
import com.ElleLix.R;

import java.util.List;

/**
 * Rows of the member's fund requests with their state.
 */
public class FundRequestHistoryAdapter extends RecyclerView.Adapter<FundRequestHistoryAdapter.HistoryViewHolder> {

    List<FundRequestHistoryList> list;
    /**
     * Read only to fetch the currency string while binding.
     */
    private Activity context;

    public FundRequestHistoryAdapter(List<FundRequestHistoryList> list, RecyclerView recyclerView, Activity context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fund_request_history_adapter, parent, false);
        return new HistoryViewHolder(v);
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int pos) {
        FundRequestHistoryList item = list.get(pos);
        // The source and destination banks are joined with an arrow, so banks A and B show as "A
        // -> B".
        holder.bankNames.setText(item.getFromBankName() + " -> " + item.getToBankName());
        holder.amount.setText(context.getResources().getString(R.string.Rs) + item.getAmount());
        // Mode, proof, cheque or DD number and cheque date appear in that order with one space
        // between each. Empty fields are not skipped, so they leave runs of spaces.
        holder.paymentMode.setText(item.getPaymentMode() + " " + item.getPaymentProof() + " " + item.getChequeOrDDNumber() + " " + item.getChequeDate());
        holder.remark.setText(item.getRemark());
        holder.requestStatus.setText(item.getRequestStatus());
        holder.dateTime.setText(item.getDateTime());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class HistoryViewHolder extends RecyclerView.ViewHolder {
        TextView bankNames, amount, paymentMode, remark, requestStatus, dateTime;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            bankNames = itemView.findViewById(R.id.txt_bank_names);
            amount = itemView.findViewById(R.id.amount);
            paymentMode = itemView.findViewById(R.id.txt_payment_mode);
            remark = itemView.findViewById(R.id.txtremark);
            requestStatus = itemView.findViewById(R.id.txt_request_status);
            dateTime = itemView.findViewById(R.id.date_time);
        }
    }
}
