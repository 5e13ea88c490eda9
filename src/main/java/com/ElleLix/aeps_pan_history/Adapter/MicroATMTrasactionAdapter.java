/*
 * Lists micro ATM transactions in a RecyclerView, with a null list entry drawn as a spinning
 * progress row. getItemViewType chooses the row kind by nullness, onCreateViewHolder inflates the
 * shared transaction row layout or the progress layout, and onBindViewHolder fills the row from
 * the entry at that position. The id shown is the CY transaction id, the narration is the bank
 * message, and the status colour defaults to red rather than yellow for unknown values.
 */
package com.ElleLix.aeps_pan_history.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ElleLix.R;
import com.ElleLix.aeps_pan_history.model.MicroATMTransactionResponseBean;

import java.util.List;

public class MicroATMTrasactionAdapter extends RecyclerView.Adapter {
  Context context;
  List<MicroATMTransactionResponseBean> list;
   RecyclerView recyclerView;
    /**
     * View-type codes: 1 for a data row, 0 for a progress row.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    private boolean loading;

    public MicroATMTrasactionAdapter(Context context, List<MicroATMTransactionResponseBean> list, RecyclerView recyclerView) {
        this.list = list;
        this.context = context;
        this.recyclerView = recyclerView;

    }

    @Override
    public int getItemViewType(int position) {
        // A null entry yields 0 and becomes a progress row.
        return list.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.aeps_transaction_adapter, parent, false);
            vh = new TransViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progressbar, parent, false);
            vh = new ProgressViewHolder(view);
        }


        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TransViewHolder) {
            TransViewHolder transViewHolder = (TransViewHolder) holder;
            // The id column shows getCYTransID, not a separate transaction id.
            transViewHolder.transID.setText(list.get(position).getCYTransID());
            // String.valueOf hands setText text; if the amount is a number, passing it directly
            // would be read as a string resource ID.
            transViewHolder.amountTxt.setText(String.valueOf(list.get(position).getAmount()));
            transViewHolder.narrationTxt.setText(list.get(position).getBankMessage());
            transViewHolder.transDate.setText("Date : "+list.get(position).getTimeStamp());
            transViewHolder.txt_transactionStatus.setText(list.get(position).getTransactionStatus());
            // Only "BE" and "CW", in any case, get a label; any other type code leaves the type
            // text as it already was.
            if (list.get(position).getTransactionType().equalsIgnoreCase("BE")) {
                transViewHolder.txt_TxnType.setText("Balance Inquiry");
            }
            if (list.get(position).getTransactionType().equalsIgnoreCase("CW")) {
                transViewHolder.txt_TxnType.setText("Cash Withdrawal");
            }

            // Colour ignores case: "Successful" green, "Pending" yellow, and every other status,
            // such as "Failed", red.
            if (list.get(position).getTransactionStatus().equalsIgnoreCase("Successful")) {
                transViewHolder.txt_transactionStatus.setTextColor(context.getResources().getColor(R.color.green_900));
            } else if (list.get(position).getTransactionStatus().equalsIgnoreCase("Pending")) {
                transViewHolder.txt_transactionStatus.setTextColor(context.getResources().getColor(R.color.yellow_700));
            } else {
                transViewHolder.txt_transactionStatus.setTextColor(context.getResources().getColor(R.color.red_900));
            }
        } else {
            ProgressViewHolder progressViewHolder = (ProgressViewHolder) holder;
            // Indeterminate mode keeps the bar animating without a progress value.
            progressViewHolder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        // Null placeholders count as rows, so each one adds a progress row.
        return list.size();
    }

    public static class TransViewHolder extends RecyclerView.ViewHolder {
        TextView transType;
        TextView amountTxt;
        TextView narrationTxt;
        TextView transID;
        TextView transDate;
        TextView txt_transactionStatus,txt_TxnType;

        public TransViewHolder(View itemView) {
            super(itemView);
            this.transType = itemView.findViewById(R.id.trans_type);
            this.amountTxt = itemView.findViewById(R.id.amount);
            this.narrationTxt = itemView.findViewById(R.id.narration);
            this.transID = itemView.findViewById(R.id.trans_id);
            this.transDate = itemView.findViewById(R.id.date_time);
            this.txt_transactionStatus = itemView.findViewById(R.id.txt_transactionStatus);
            this.txt_TxnType = itemView.findViewById(R.id.txt_TxnType);
        }


    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }

}
