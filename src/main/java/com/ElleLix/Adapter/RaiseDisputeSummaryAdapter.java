/*
 * Lists raised disputes in a RecyclerView, one row per RaiseDisputeSummaryList entry showing its
 * transaction id, date, remark, message and status. getItemViewType chooses between a dispute row
 * and a loading row, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills
 * whichever holder it receives. The list is kept by reference, so the caller changes rows by
 * editing it and then notifying the adapter.
 */
package com.ElleLix.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ElleLix.Models.RaiseDisputeSummaryList;
import com.ElleLix.R;

import java.util.List;

public class RaiseDisputeSummaryAdapter extends RecyclerView.Adapter {
    List<RaiseDisputeSummaryList> list;
    /**
     * View-type codes shared by getItemViewType and onCreateViewHolder; they must stay distinct or
     * every row gets the same layout.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    private int visibleThreshold = 5;
    private boolean Prog;

    public RaiseDisputeSummaryAdapter(List<RaiseDisputeSummaryList> list, RecyclerView recyclerView) {
        this.list = list;
    }

    // Positions past the end of the data show the loading row.
    @Override
    public int getItemViewType(int position) {
        return list.size() > position ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // vh is null only for a type other than the two constants, which getItemViewType never
        // returns.
        RecyclerView.ViewHolder vh = null;
        if (viewType == VIEW_ITEM) {

            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.raise_dispute_adapter, viewGroup, false);
            vh = new HistoryViewHolder(view);
        } else if (viewType == VIEW_PROG) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.progressbar, viewGroup, false);
            vh = new ProgressViewHolder(view);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Dispatch is on the holder's class, so any holder that is not a HistoryViewHolder is
        // treated as the spinner row.
        if (viewHolder instanceof HistoryViewHolder) {
            HistoryViewHolder historyViewHolder = (HistoryViewHolder) viewHolder;
            historyViewHolder.TransID.setText(list.get(i).getTransID());
            historyViewHolder.disputeDate.setText(list.get(i).getDateTime());
            historyViewHolder.remark.setText(list.get(i).getDisputeRemark());
            historyViewHolder.msg.setText(list.get(i).getMessage());
            historyViewHolder.disputeStatus.setText(list.get(i).getDisputeStatus());
        } else {
            ((ProgressViewHolder) viewHolder).progressBar.setIndeterminate(true);
        }

    }

    @Override
    public int getItemCount() {
        // The count is the number of data entries, with no extra slot added.
        return list.size();
    }


    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar1);
        }
    }

    public static class HistoryViewHolder extends RecyclerView.ViewHolder {
        TextView remark;
        TextView msg;
        TextView disputeDate;
        TextView TransID;
        TextView disputeStatus;

        /**
         * Each TextView is looked up once here, so rebinding a recycled row only sets text.
         */
        public HistoryViewHolder(View v) {
            super(v);
            remark = v.findViewById(R.id.txtremark);
            msg = v.findViewById(R.id.txtmessage);
            TransID = v.findViewById(R.id.trans_id);
            disputeDate = v.findViewById(R.id.date_time);
            disputeStatus = v.findViewById(R.id.disput_status);

        }
    }
}
