/*
 * Shows wallet summary entries in a RecyclerView, each with transaction id, type, amount, balance,
 * narration and date, and shows a progress row for any null entry. getItemViewType selects the row
 * kind by nullness, onCreateViewHolder inflates the wallet row or the progress layout, and
 * onBindViewHolder fills the row from the same list position. The caller's list is kept as given,
 * so later changes to it show once the adapter is notified.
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
import com.ElleLix.aeps_pan_history.model.AepsWalletSummeryModelClass;

import java.util.List;

public class AEPSWalletSumarryAdapter extends RecyclerView.Adapter {
    private static int CODE = 1;
    List<AepsWalletSummeryModelClass.DataBean> list;
    private Context context;
    private boolean Prog;

    /**
     * View-type codes: 1 for a wallet row, 0 for a progress row.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;

    private boolean loading;
    private int visibleThreshold = 5;

    public AEPSWalletSumarryAdapter(Context context, RecyclerView recyclerView, boolean Prog, List<AepsWalletSummeryModelClass.DataBean> list) {
        this.list = list;
        this.context = context;
        this.Prog = Prog;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry yields 0 and becomes a progress row; any other entry becomes a wallet row.
        return list.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.aeps_wallet_adapter, parent, false);

            return new TransViewHolder(v);
        } else if (viewType == VIEW_PROG) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.progressbar, parent, false);

            return new ProgressViewHolder(v);
        }
        // Reached only for a view type other than 0 or 1, which getItemViewType never returns.
        return null;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AEPSWalletSumarryAdapter.TransViewHolder) {
            AEPSWalletSumarryAdapter.TransViewHolder transViewHolder = (AEPSWalletSumarryAdapter.TransViewHolder) holder;
            transViewHolder.transactionID.setText(list.get(position).getTransactionID());
            // String.valueOf hands setText text; a numeric value passed directly would be read as
            // a string resource ID, and a null object becomes "null".
            transViewHolder.transactionType.setText(String.valueOf(list.get(position).getTransactionType()));
            transViewHolder.amount.setText(String.valueOf(list.get(position).getAmount()));
            transViewHolder.narration.setText("Date : "+list.get(position).getNarration());
            transViewHolder.balance.setText(String.valueOf(list.get(position).getBalance()));
            // The date-time text goes to add_date while the narration view above carries the "Date
            // : " prefix.
            transViewHolder.add_date.setText(list.get(position).getDateTime());
        } else {
            ProgressViewHolder progressViewHolder = (ProgressViewHolder) holder;
            progressViewHolder.progressBar.setIndeterminate(true);
        }
    }


    @Override
    public int getItemCount() {
        // Null placeholders count as rows, so each one adds a progress row.
        return list.size();
    }

    public static class TransViewHolder extends RecyclerView.ViewHolder {

        TextView transactionID;
        TextView transactionType, amount, narration,balance,add_date ;

        public TransViewHolder(View itemView) {
            super(itemView);
            this.transactionID = itemView.findViewById(R.id.transactionID);
            this.transactionType = itemView.findViewById(R.id.transactionType);
            this.amount = itemView.findViewById(R.id.amount);
            this.narration = itemView.findViewById(R.id.narration);
            this.balance = itemView.findViewById(R.id.balance);
            this.add_date = itemView.findViewById(R.id.add_date);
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
