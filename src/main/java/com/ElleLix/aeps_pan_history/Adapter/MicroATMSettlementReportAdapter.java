/*
 * Renders micro ATM settlement entries in a RecyclerView, with a null list entry shown as a
 * spinning progress row. getItemViewType picks the row kind by nullness, onCreateViewHolder
 * inflates the shared transaction row layout or the progress layout, and onBindViewHolder fills
 * the row and colours its status. Settlement rows hide the transaction-id and type parts of that
 * shared layout. The list passed in is kept as the adapter's data, so changes made to it show
 * after the caller notifies the adapter.
 */
package com.ElleLix.aeps_pan_history.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ElleLix.R;
import com.ElleLix.aeps_pan_history.model.MicroATMSettlementReportResponseBean;

import java.util.List;

public class MicroATMSettlementReportAdapter extends RecyclerView.Adapter {
  Context context;
  List<MicroATMSettlementReportResponseBean> list;
   RecyclerView recyclerView;
    /**
     * View-type codes: 1 for a data row, 0 for a progress row.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    private boolean loading;

    public MicroATMSettlementReportAdapter(Context context, List<MicroATMSettlementReportResponseBean> list, RecyclerView recyclerView) {
        this.list = list;
        this.context = context;
        this.recyclerView = recyclerView;

    }

    @Override
    public int getItemViewType(int position) {
        // A list such as [entry, null] yields types 1, 0, so the second row shows the spinner.
        return list.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_ITEM) {
            // The same row layout as the transaction adapters, so the transaction-id and type
            // views exist here and are hidden during binding.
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
            // Settlement entries carry no transaction id or type to show, so these parts are
            // hidden on every bind.
            transViewHolder.transID.setVisibility(View.GONE);
            // String.valueOf hands setText text; if the amount is a number, passing it directly
            // would be read as a string resource ID.
            transViewHolder.amountTxt.setText(String.valueOf(list.get(position).getAmount()));
            transViewHolder.narrationTxt.setText(list.get(position).getNarration());
            transViewHolder.transDate.setText("Date : "+list.get(position).getDate());
            transViewHolder.txt_transactionStatus.setText(list.get(position).getRequestStatus());
            transViewHolder.transIdTxtTL.setVisibility(View.GONE);
            transViewHolder.ll_trType.setVisibility(View.GONE);

            // Colour follows requestStatus, ignoring case: "Success" green, "Rejected" red,
            // anything else such as "Pending" yellow.
            if (list.get(position).getRequestStatus().equalsIgnoreCase("Success")) {
                transViewHolder.txt_transactionStatus.setTextColor(context.getResources().getColor(R.color.green_900));
            } else if (list.get(position).getRequestStatus().equalsIgnoreCase("Rejected")) {
                transViewHolder.txt_transactionStatus.setTextColor(context.getResources().getColor(R.color.red_900));
            } else {
                transViewHolder.txt_transactionStatus.setTextColor(context.getResources().getColor(R.color.yellow_700));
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
        TextView transIdTxtTL;
        LinearLayout ll_trType;

        public TransViewHolder(View itemView) {
            super(itemView);
            this.transType = itemView.findViewById(R.id.trans_type);
            this.amountTxt = itemView.findViewById(R.id.amount);
            this.narrationTxt = itemView.findViewById(R.id.narration);
            this.transID = itemView.findViewById(R.id.trans_id);
            this.transDate = itemView.findViewById(R.id.date_time);
            this.txt_transactionStatus = itemView.findViewById(R.id.txt_transactionStatus);
            this.txt_TxnType = itemView.findViewById(R.id.txt_TxnType);

            this.transIdTxtTL = itemView.findViewById(R.id.transIdTxt);
            this.ll_trType = itemView.findViewById(R.id.ll_trType);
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
