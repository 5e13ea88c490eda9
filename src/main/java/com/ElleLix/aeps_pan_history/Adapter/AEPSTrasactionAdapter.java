/*
 * Lists transactions in a RecyclerView, showing a progress row for each null list entry, and opens
 * AepsPrintOutActivity with a row's details when its print view is tapped. getItemViewType picks
 * the row kind by nullness, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * fills the row, turns type codes into labels, colours the status and wires the print click. The
 * receipt data travels only as string intent extras read from the list entry at the bound
 * position.
 */
package com.ElleLix.aeps_pan_history.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ElleLix.R;
import com.ElleLix.aeps_pan_history.actvity.AepsPrintOutActivity;
import com.ElleLix.aeps_pan_history.model.AEPSTransactionResponseBean;

import java.util.List;

public class AEPSTrasactionAdapter extends RecyclerView.Adapter {
  Context context;
  List<AEPSTransactionResponseBean> list;
   RecyclerView recyclerView;
    /**
     * View-type codes: 1 for a data row, 0 for a progress row, matched again in
     * onCreateViewHolder.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    private boolean loading;

    public AEPSTrasactionAdapter(Context context, List<AEPSTransactionResponseBean> list, RecyclerView recyclerView) {
        this.list = list;
        this.context = context;
        this.recyclerView = recyclerView;

    }

    @Override
    public int getItemViewType(int position) {
        // A null entry marks a progress row; any other entry is a transaction row.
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
        // The holder's class, created in onCreateViewHolder for this position's view type, decides
        // which branch runs.
        if (holder instanceof TransViewHolder) {
            TransViewHolder transViewHolder = (TransViewHolder) holder;
            transViewHolder.transID.setText(list.get(position).getTransID());
            // String.valueOf hands setText text; if the amount is a number, passing it directly
            // would be read as a string resource ID.
            transViewHolder.amountTxt.setText(String.valueOf(list.get(position).getAmount()));
            transViewHolder.narrationTxt.setText(list.get(position).getNarration());
            transViewHolder.transDate.setText("Date : "+list.get(position).getTimeStamp());
            transViewHolder.txt_transactionStatus.setText(list.get(position).getStatus1());
            // Only the codes "BE" and "CW", in any case, get a label; any other code leaves the
            // type text as it already was.
            if (list.get(position).getTxntype().equalsIgnoreCase("BE")) {
                transViewHolder.txt_TxnType.setText("Balance Inquiry");
            }
            if (list.get(position).getTxntype().equalsIgnoreCase("CW")) {
                transViewHolder.txt_TxnType.setText("Cash Withdrawal");
            }

            // Status colour ignores case: "SUCCESS" green, "FAILURE" red, anything else yellow.
            if (list.get(position).getStatus1().equalsIgnoreCase("SUCCESS")) {
                transViewHolder.txt_transactionStatus.setTextColor(context.getResources().getColor(R.color.green_900));
            } else if (list.get(position).getStatus1().equalsIgnoreCase("FAILURE")) {
                transViewHolder.txt_transactionStatus.setTextColor(context.getResources().getColor(R.color.red_900));
            } else {
                transViewHolder.txt_transactionStatus.setTextColor(context.getResources().getColor(R.color.yellow_700));
            }


            // A new listener is set on each bind, replacing the one left on a reused holder; it
            // reads the entry at the position captured by this bind.
            transViewHolder.print.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each extra is sent as a String by joining with "", so a numeric amount 250
                    // goes as "250" and a null field as the text "null".
                    Intent intent = new Intent(context, AepsPrintOutActivity.class);
                    intent.putExtra("amount", "" + list.get(position).getAmount());
                    intent.putExtra("date", "" + list.get(position).getTimeStamp());
                    intent.putExtra("message", "" + list.get(position).getNarration());
                    intent.putExtra("rechargeStatus", "" + list.get(position).getStatus1());
                    intent.putExtra("transactionID", "" + list.get(position).getTransID());
                    intent.putExtra("type", "" + list.get(position).getTxntype());
                    intent.putExtra("memberId", "" + list.get(position).getMemberID());
                    intent.putExtra("name", "" + list.get(position).getName());
                    intent.putExtra("customer_no", "" + list.get(position).getCustomer_No());
                    intent.putExtra("rbrn", "" + list.get(position).getRRNBankreferno());
                    intent.putExtra("apiid", "" + list.get(position).getCYTransID());

                    // The receipt screen is started from the context given to the constructor.
                    context.startActivity(intent);
                }
            });


        } else {
            ProgressViewHolder progressViewHolder = (ProgressViewHolder) holder;
            progressViewHolder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class TransViewHolder extends RecyclerView.ViewHolder {
        TextView transType;
        TextView amountTxt;
        TextView narrationTxt;
        TextView transID;
        TextView transDate;
        TextView txt_transactionStatus,txt_TxnType;
        /**
         * Clickable view that opens the receipt; the row layout needs an element with id print for
         * the click wiring in onBindViewHolder.
         */
        TextView print;

        public TransViewHolder(View itemView) {
            super(itemView);
            this.transType = itemView.findViewById(R.id.trans_type);
            this.amountTxt = itemView.findViewById(R.id.amount);
            this.narrationTxt = itemView.findViewById(R.id.narration);
            this.transID = itemView.findViewById(R.id.trans_id);
            this.transDate = itemView.findViewById(R.id.date_time);
            this.txt_transactionStatus = itemView.findViewById(R.id.txt_transactionStatus);
            this.txt_TxnType = itemView.findViewById(R.id.txt_TxnType);
            this.print = itemView.findViewById(R.id.print);
        }



    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        /**
         * Spinner shown in place of a row while a null entry sits at that position.
         */
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }

}
