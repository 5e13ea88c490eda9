/*
 * Shows a transaction history in a RecyclerView and opens a print screen for any entry. Each
 * non-null entry becomes a row with its id, amount, narration, date, remaining balance and
 * bracketed type. Null entries render an indeterminate progress bar instead. Tapping a row's print
 * text copies that entry's fields as String extras into an Intent for PrintOutTransActivity, which
 * is started from the context given at construction.
 */
package com.ElleLix.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ElleLix.Activitys.PrintOutTransActivity;
import com.ElleLix.Models.TransactionSummarryList;
import com.ElleLix.R;

import java.util.List;

public class TransSummaryAdapter extends RecyclerView.Adapter {

    /**
     * May contain null items. Each one is counted by getItemCount and shown as a progress row.
     */
    List<TransactionSummarryList> list;
    /**
     * Used only to build and start the print Intent.
     */
    private Context context;
    private boolean loading;
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;


    public TransSummaryAdapter(List<TransactionSummarryList> list, RecyclerView recyclerView,Context context) {

        this.list = list;
        this.context = context;
    }

    /*handles the view of
     *integrate with progress
     *bar if list contains null
     *therby handling view accoringly.*/
    @Override
    public int getItemViewType(int position) {
        // For a list [a, null], positions 0 and 1 give view types 1 and 0.
        return list.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    /**
     * Any view type other than VIEW_ITEM falls to the progress layout, so a holder is always
     * returned.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_ITEM) {

            View v = LayoutInflater.from(parent.getContext())
                    .inflate(com.ElleLix.R.layout.trans_summary_adapter, parent, false);

            return new TransSummaryAdapter.TransViewHolder(v);

        } else {


            View v = LayoutInflater.from(parent.getContext())
                    .inflate(com.ElleLix.R.layout.progressbar, parent, false);


            return new TransSummaryAdapter.ProgressViewHolder(v);
        }

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder,final int position) {

        // The entry at this position is non-null here, because getItemViewType chose the row
        // layout for it.
        if (holder instanceof TransSummaryAdapter.TransViewHolder) {
            // The type is wrapped in brackets, so a type of Credit shows as (Credit).
            TransSummaryAdapter.TransViewHolder transViewHolder = (TransSummaryAdapter.TransViewHolder) holder;

            ((TransSummaryAdapter.TransViewHolder) holder).transID.setText(list.get(position).getTransID());
            ((TransSummaryAdapter.TransViewHolder) holder).amountTxt.setText(list.get(position).getAmount());
            ((TransSummaryAdapter.TransViewHolder) holder).narrationTxt.setText(list.get(position).getNarration());
            ((TransSummaryAdapter.TransViewHolder) holder).transDate.setText(list.get(position).getDateTime());
            ((TransSummaryAdapter.TransViewHolder) holder).remainBalance.setText(list.get(position).getBalance());
            ((TransSummaryAdapter.TransViewHolder) holder).transType.setText("(" + list.get(position).getTransType() + ")");

            // The click reads list.get(position) at tap time using the bound position, so it
            // prints whatever entry is then at that index.
            transViewHolder.print.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent printIntent = new Intent(context, PrintOutTransActivity.class);
                    // String concatenation turns each field into a String extra, so a null field
                    // arrives as the text null.
                    printIntent.putExtra("amount", "" + list.get(position).getAmount());
                    printIntent.putExtra("date", "" + list.get(position).getDateTime());
                    printIntent.putExtra("Balance", "" + list.get(position).getBalance());
                    // Brackets are added here as well, matching the row display. The extra keys,
                    // such as Balance and transactionID, must match what PrintOutTransActivity
                    // reads.
                    printIntent.putExtra("transType", "(" + list.get(position).getTransType() + ")");
                    printIntent.putExtra("transactionID", "" + list.get(position).getTransID());
                    printIntent.putExtra("narration", "" + list.get(position).getNarration());
                    context.startActivity(printIntent);


                }

            });

        } else {
            ((TransSummaryAdapter.ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }


    }

    /**
     * Includes null placeholder entries, each shown as one progress row.
     */
    @Override
    public int getItemCount() {

        return list.size();
    }

    /**
     * Caches the row's seven text views. print is a TextView used as the tap target for printing.
     */
    public static class TransViewHolder extends RecyclerView.ViewHolder {

        TextView amountTxt, narrationTxt, transID, transDate, remainBalance, print, transType;


        public TransViewHolder(View itemView) {
            super(itemView);

            transType = itemView.findViewById(com.ElleLix.R.id.trans_type);
            amountTxt = itemView.findViewById(com.ElleLix.R.id.amount);
            narrationTxt = itemView.findViewById(com.ElleLix.R.id.narration);
            transID = itemView.findViewById(com.ElleLix.R.id.trans_id);
            transDate = itemView.findViewById(com.ElleLix.R.id.date_time);
            remainBalance = itemView.findViewById(com.ElleLix.R.id.remain_balance);
            print = itemView.findViewById(com.ElleLix.R.id.print);

        }


    }

    /**
     * Holds the indeterminate spinner shown for null entries.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(com.ElleLix.R.id.progressBar1);
        }
    }


}
