/*
 * Renders settlement report entries in a RecyclerView, where a null entry in the list stands for a
 * loading row drawn as a spinning progress bar. getItemViewType decides the row kind from whether
 * the entry is null, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills
 * that row from the same list position. Data rows reuse the transaction row layout and hide its
 * transaction-id and type parts. The adapter keeps the caller's list object itself, so entries
 * added or removed there appear once the caller notifies the adapter.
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
import com.ElleLix.aeps_pan_history.model.AEPSSettlementReportResponseBean;

import java.util.List;

public class AEPSSettlementReportAdapter extends RecyclerView.Adapter {
  Context context;
  List<AEPSSettlementReportResponseBean.DataBean> list;
   RecyclerView recyclerView;
    /**
     * View-type codes shared by getItemViewType and onCreateViewHolder: 1 for a data row, 0 for a
     * progress row.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    private boolean loading;

    public AEPSSettlementReportAdapter(Context context, List<AEPSSettlementReportResponseBean.DataBean> list, RecyclerView recyclerView) {
        this.list = list;
        this.context = context;
        this.recyclerView = recyclerView;

    }

    @Override
    public int getItemViewType(int position) {
        // A list such as [entry, entry, null] yields types 1, 1, 0, so the spinner shows in the
        // last row.
        return list.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_ITEM) {
            // attachToRoot is false because RecyclerView attaches the row itself; the parent is
            // passed so the row's layout params resolve against it.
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
        // The holder's class, chosen in onCreateViewHolder from this position's view type, decides
        // which branch runs.
        if (holder instanceof TransViewHolder) {
            TransViewHolder transViewHolder = (TransViewHolder) holder;

            // The shared row layout carries a transaction-id field and a type block that
            // settlement rows have no data for, so they are hidden on every bind.
            transViewHolder.transID.setVisibility(View.GONE);
            // Amount falls back to the total amount when getAmount is null: amount null and total
            // "500" shows "500".
            transViewHolder.amountTxt.setText(list.get(position).getAmount()==null? list.get(position).getTotalAmount():list.get(position).getAmount());
            transViewHolder.narrationTxt.setText(list.get(position).getNarration());
            transViewHolder.transDate.setText("Date : "+list.get(position).getDate());
            transViewHolder.transIdTxtTL.setVisibility(View.GONE);
            transViewHolder.ll_trType.setVisibility(View.GONE);

            // Status comes from requestStatus, or from status1 when requestStatus is null; the
            // chosen text is both coloured and shown.
            String status1 = list.get(position).getRequestStatus()==null? list.get(position).getStatus1():list.get(position).getRequestStatus();

            // Matching ignores case: "SUCCESS" turns green, "rejected" red, and anything else,
            // such as "Pending", yellow.
            if (status1.equalsIgnoreCase("Success")) {
                transViewHolder.txt_transactionStatus.setTextColor(context.getResources().getColor(R.color.green_900));
            } else if (status1.equalsIgnoreCase("Rejected")) {
                transViewHolder.txt_transactionStatus.setTextColor(context.getResources().getColor(R.color.red_900));
            } else {
                transViewHolder.txt_transactionStatus.setTextColor(context.getResources().getColor(R.color.yellow_700));
            }

            transViewHolder.txt_transactionStatus.setText(status1);

        } else {
            ProgressViewHolder progressViewHolder = (ProgressViewHolder) holder;
            // Indeterminate mode keeps the bar animating without any progress value.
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
        TextView txt_transactionStatus;
        TextView txt_TxnType;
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
