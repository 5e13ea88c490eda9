/*
 * Shows a list of member wallet rows in a RecyclerView, one row layout per entry.
 * onCreateViewHolder inflates the row, and MyViewHolder looks up its text views once.
 * onBindViewHolder then copies each field of the entry at a position into those views, turning
 * non-text values into strings with String.valueOf. The constructor keeps a reference to the
 * caller's list, so a caller that changes the list afterwards must notify the adapter.
 */
package com.ElleLix.aeps_pan_history.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ElleLix.R;
import com.ElleLix.aeps_pan_history.model.DownlineModelClass;

import java.util.ArrayList;

public class ReferReportAdapter extends RecyclerView.Adapter<ReferReportAdapter.MyViewHolder> {

    Context context;

    /**
     * getItemCount and onBindViewHolder both read this list, so it must not change without a
     * matching notify call on the adapter.
     */
    public ArrayList<DownlineModelClass.DataBean> transList;

    public ReferReportAdapter(Context context, ArrayList<DownlineModelClass.DataBean> transList) {
        this.transList = transList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing parent still
        // lets the row's layout parameters take effect.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.refer_report_adapter, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Holders are reused for other positions, so every view is written again on each bind. Old
        // text from an earlier row cannot show through.
        holder.msrNo.setText(String.valueOf(transList.get(position).getMsrNo()));
        holder.member_name.setText(transList.get(position).getMemberName());
        holder.aepswbid.setText(String.valueOf(transList.get(position).getAEPS2EWalletBalanceID()));
        holder.mobile.setText(transList.get(position).getMobile());
        holder.debit.setText(String.valueOf(transList.get(position).getDebit()));
        holder.credit.setText(String.valueOf(transList.get(position).getCredit()));
        holder.balance.setText(String.valueOf(transList.get(position).getBalance()));
        holder.mobile.setText(transList.get(position).getMobile());
        holder.packagename.setText(transList.get(position).getPackagename());
        holder.memberID.setText(transList.get(position).getMemberID());
        holder.add_date.setText(transList.get(position).getAddDate());
    }

    @Override
    public int getItemCount() {
        return transList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView aepswbid,member_name,msrNo,debit,credit,balance,mobile,packagename,memberID, add_date;

        /**
         * The view lookups run once per holder, not once per bind, because the holder keeps the
         * references.
         */
        public MyViewHolder(View view) {
            super(view);
            member_name = (TextView) view.findViewById(R.id.member_name);
            aepswbid = (TextView) view.findViewById(R.id.aepswbid);
            msrNo = (TextView) view.findViewById(R.id.msrNo);
            debit = (TextView) view.findViewById(R.id.debit);
            credit = (TextView) view.findViewById(R.id.credit);
            balance = (TextView) view.findViewById(R.id.balance);
            mobile = (TextView) view.findViewById(R.id.mobile);
            packagename = (TextView) view.findViewById(R.id.packagename);
            memberID = (TextView) view.findViewById(R.id.memberID);
            add_date = (TextView) view.findViewById(R.id.add_date);
        }
    }
}
