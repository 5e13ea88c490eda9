/*
 * Lists downline members in refer_report_adapter rows. Each row shows id, name, balance with the
 * currency string in front, package name and mobile. The caller may pass a narrower list to
 * updateList, which replaces the list the adapter reads and redraws every row. getItemCount and
 * onBindViewHolder always read whichever list was set last.
 */
package com.ElleLix.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ElleLix.Models.DownlineMemberResponse;
import com.ElleLix.R;

import java.util.List;

/**
 * Downline members with their balances; updateList swaps in the filtered rows.
 */
public class DownlineMemberHistoryAdapter extends RecyclerView.Adapter<DownlineMemberHistoryAdapter.HistoryViewHolder> {

    List<DownlineMemberResponse> list;
    /**
     * Used only to look up the currency string resource while binding.
     */
    private Context context;

    public DownlineMemberHistoryAdapter(List<DownlineMemberResponse> list, RecyclerView recyclerView, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.refer_report_adapter, parent, false);
        return new HistoryViewHolder(v);
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int pos) {
        holder.memberID.setText(list.get(pos).getMemberID());
        holder.memberName.setText(list.get(pos).getMemberName());
        // The prefix comes from R.string.Rs and the balance is appended as text, so a balance of
        // 250.00 shows as that string followed by 250.00.
        holder.balance.setText(context.getResources().getString(R.string.Rs) + list.get(pos).getBalance());
        holder.packagename.setText(list.get(pos).getPackagename());
        holder.mobile.setText(list.get(pos).getMobile());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void updateList(List<DownlineMemberResponse> list) {
        // The new list is kept by reference. Passing the full list again brings back the
        // unfiltered rows.
        this.list = list;
        // A full refresh is used because the new list may differ at any position, so no finer
        // change notice is worked out.
        notifyDataSetChanged();
    }

    public static class HistoryViewHolder extends RecyclerView.ViewHolder {
        TextView memberID, memberName, balance, packagename, mobile;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            memberID = itemView.findViewById(R.id.memberID);
            memberName = itemView.findViewById(R.id.member_name);
            balance = itemView.findViewById(R.id.balance);
            packagename = itemView.findViewById(R.id.packagename);
            mobile = itemView.findViewById(R.id.mobile);
        }
    }
}
