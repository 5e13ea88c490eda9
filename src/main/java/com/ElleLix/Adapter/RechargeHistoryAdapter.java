/*
 * Shows recharge history in a RecyclerView and lets each row open a printable receipt.
 * getItemViewType picks a history row or a loading row, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills the history row, colours its status and sets a print click
 * handler. That handler copies the entry's fields into an Intent for PrintOutActivity, adds a
 * tvType label derived from the service type id, and starts it with the Context given to the
 * constructor.
 */
package com.ElleLix.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ElleLix.Activitys.PrintOutActivity;
import com.ElleLix.Models.RechargeHistoryList;
import com.ElleLix.R;

import java.util.List;

public class RechargeHistoryAdapter extends RecyclerView.Adapter {
    private static int CODE = 1;
    List<RechargeHistoryList> list;
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    private int visibleThreshold = 5;
    private boolean loading;

    private boolean Prog;
    private Context context;


    /**
     * context is kept for the print handler, which starts PrintOutActivity with it, so it must
     * stay usable for as long as rows can be clicked.
     */
    public RechargeHistoryAdapter(List<RechargeHistoryList> list, RecyclerView recyclerView, boolean prog, Context context) {
        this.list = list;
        this.Prog = prog;
        this.context = context;

    }

    // Positions past the end of the data show the loading row.
    @Override
    public int getItemViewType(int position) {
        return list.size() > position ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // vh stays null only for an unknown view type, which getItemViewType never produces.
        RecyclerView.ViewHolder vh = null;
        if (viewType == VIEW_ITEM) {

            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.recharge_history_adapter, viewGroup, false);
            vh = new HistoryViewHolder(view);
        } else if (viewType == VIEW_PROG) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.progressbar, viewGroup, false);
            vh = new ProgressViewHolder(view);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof HistoryViewHolder) {
            HistoryViewHolder historyViewHolder = (HistoryViewHolder) viewHolder;
            // The operator name is wrapped in parentheses, so an operator X shows as "(X)".
            historyViewHolder.operatorName.setText("(" + list.get(position).getOperatorName() + ")");
            historyViewHolder.amountTxt.setText(list.get(position).getRechargeAmount());
            historyViewHolder.apiID.setText(list.get(position).getAPITransID());
            historyViewHolder.mobile.setText(list.get(position).getRechargeNumber());
            // Prefixing gives text such as "Recharge Failed" for a status of "Failed".
            historyViewHolder.statusTxt.setText("Recharge " + list.get(position).getRechargeStatus());
            historyViewHolder.historyDate.setText(list.get(position).getDateTime());
            historyViewHolder.operatorRef.setText(list.get(position).getOperatorRef());
            historyViewHolder.TransID.setText(list.get(position).getTransID());

            // Colour depends on an exact, case-sensitive match: "Failed" is red, "Pending" is
            // yellow, and anything else, including "failed" or "Success", is green. A null status
            // throws NullPointerException here.
            if (list.get(position).getRechargeStatus().equals("Failed")) {
                historyViewHolder.statusTxt.setTextColor(Color.parseColor("#B71C1C"));
            } else if (list.get(position).getRechargeStatus().equals("Pending")) {
                historyViewHolder.statusTxt.setTextColor(Color.parseColor("#FFD600"));
            } else {
                historyViewHolder.statusTxt.setTextColor(Color.parseColor("#1B5E20"));
            }
            // A new listener is set on every bind, so a recycled row's print view reads the
            // position it was last bound to.
            historyViewHolder.print.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(context, PrintOutActivity.class);
                    // Concatenating with an empty string turns each value into a String extra, so
                    // a null getter result arrives as the text "null".
                    i.putExtra("amount", "" + list.get(position).getRechargeAmount());
                    i.putExtra("date", "" + list.get(position).getDateTime());
                    i.putExtra("message", "" + list.get(position).getRechargeStatus());
                    // The number and operator are joined without a space; for example, 12345 and X
                    // give "12345(X)".
                    i.putExtra("number", list.get(position).getRechargeNumber() + "(" + list.get(position).getOperatorName() + ")");
                    // message and rechargeStatus both carry the same recharge status.
                    i.putExtra("rechargeStatus", "" + list.get(position).getRechargeStatus());
                    i.putExtra("transactionID", "" + list.get(position).getTransID());
                    // Ids 1 and 2 both map to "Mobile Recharge", 3 and 4 to "DataCard Recharge";
                    // any other id, such as 10, is labelled "Recharge".
                    if (list.get(position).getServiceTypeId()== 1) {

                        i.putExtra("tvType", "Mobile Recharge");
                    } else if (list.get(position).getServiceTypeId()== 2) {
                        i.putExtra("tvType", "Mobile Recharge");

                    } else if (list.get(position).getServiceTypeId() == 3) {
                        i.putExtra("tvType", "DataCard Recharge");
                    } else if (list.get(position).getServiceTypeId() == 4) {
                        i.putExtra("tvType", "DataCard Recharge");
                    } else if (list.get(position).getServiceTypeId() == 5) {

                        i.putExtra("tvType", "DTH Recharge");
                    } else if (list.get(position).getServiceTypeId() == 6) {

                        i.putExtra("tvType", "Landline Recharge");
                    } else if (list.get(position).getServiceTypeId() == 7) {

                        i.putExtra("tvType", "Electricity Recharge");
                    } else if (list.get(position).getServiceTypeId() == 8) {

                        i.putExtra("tvType", "Gas Recharge");
                    } else if (list.get(position).getServiceTypeId() == 9) {

                        i.putExtra("tvType", "Insurance Recharge");
                    } else if (list.get(position).getServiceTypeId() == 11) {

                        i.putExtra("tvType", "Money Transfer");
                    } else {
                        i.putExtra("tvType", "Recharge");
                    }
                    // Starts PrintOutActivity from the screen that owns context, which receives
                    // the extras set above.
                    context.startActivity(i);
                }
            });


        } else {
            ((ProgressViewHolder) viewHolder).progressBar.setIndeterminate(true);
        }

    }

    @Override
    public int getItemCount() {
        // Only data entries are counted; no slot is added for the loading row.
        return list.size();
    }


    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            // progressBar1 must exist in the shared progressbar layout, since binding calls
            // setIndeterminate on it.
            progressBar = v.findViewById(R.id.progressBar1);
        }
    }

    public static class HistoryViewHolder extends RecyclerView.ViewHolder {
        TextView amountTxt;
        TextView mobile;
        TextView historyDate;
        TextView apiID;
        TextView statusTxt;
        TextView operatorName;
        TextView operatorRef;
        TextView TransID;
        /**
         * print is a TextView that acts as a button; only it, not the whole row, opens the
         * receipt.
         */
        TextView print;
        Button btnRetry;

        /**
         * All row views are looked up once here. Every id must exist in recharge_history_adapter,
         * or its field stays null and binding throws.
         */
        public HistoryViewHolder(View v) {
            super(v);
            operatorName = v.findViewById(R.id.recharge_operator);
            amountTxt = v.findViewById(R.id.amount);
            statusTxt = v.findViewById(R.id.recharge_status);
            TransID = v.findViewById(R.id.txn_id);
            historyDate = v.findViewById(R.id.date_time);
            mobile = v.findViewById(R.id.recharge_mobile);
            apiID = v.findViewById(R.id.api_id);
            operatorRef = v.findViewById(R.id.operatorRef);
            btnRetry = v.findViewById(R.id.retry_btn);
            print = v.findViewById(R.id.print);

        }
    }
}
