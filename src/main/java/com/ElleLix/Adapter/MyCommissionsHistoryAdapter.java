/*
 * Shows commission records in a RecyclerView, one row per MyCommsionResponseBean: service type
 * name, operator name, the commission amount prefixed with the Rs string resource, and the
 * commission type. Every row is inflated from the same layout, and the holder looks up its four
 * text views once, so binding only sets their text.
 */
package com.ElleLix.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ElleLix.Models.MyCommsionResponseBean;
import com.ElleLix.R;

import java.util.List;

public class MyCommissionsHistoryAdapter extends  RecyclerView.Adapter<MyCommissionsHistoryAdapter.HistoryViewHolder> {

    List<MyCommsionResponseBean> list;
    private static int CODE=1;

    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    private Context context;

    private int visibleThreshold = 5;
    private boolean loading;

    public MyCommissionsHistoryAdapter(List<MyCommsionResponseBean> list, RecyclerView recyclerView, Context context) {
        this.list = list;
        this.context=context;
    }
    @Override
    public  int getItemViewType(int position) {
        // Because getItemCount equals the list size, every position bound here is smaller than the
        // size and gets VIEW_ITEM.
        return list.size() > position ? VIEW_ITEM : VIEW_PROG;
    }
    @Override
    public MyCommissionsHistoryAdapter.HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not consulted; every row uses the same layout.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_commission_history_adapter, parent, false);
        MyCommissionsHistoryAdapter.HistoryViewHolder rcv = new MyCommissionsHistoryAdapter.HistoryViewHolder(v);
        return rcv;

    }
    @Override
    public void onBindViewHolder(MyCommissionsHistoryAdapter.HistoryViewHolder holder, final int pos) {

        // Concatenating with an empty string turns a null name into the text "null" instead of
        // passing null to setText.
        holder.serviceName.setText(""+list.get(pos).getServiceTypeName());
        holder.operatorName.setText(""+list.get(pos).getOperatorName());
        holder.mycommsion.setText(context.getResources().getString(R.string.Rs)+list.get(pos).getMyCommission());
        holder.myComssionType.setText(list.get(pos).getMyCommissionTP());



    }


    @Override
    public int getItemCount() {
        // The list is kept by reference, so the caller must call the adapter's notify methods
        // after changing it.
        return list.size();
    }

    /**
     * Caches the row's text views so that onBindViewHolder does no view lookups.
     */
    public static class HistoryViewHolder extends RecyclerView.ViewHolder {
        TextView serviceName;
        TextView operatorName;
        TextView mycommsion;
        TextView myComssionType;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            serviceName = (TextView) itemView.findViewById(R.id.txt_ServiceTypeName);
            operatorName = (TextView) itemView.findViewById(R.id.txt_operator_name);
            mycommsion = (TextView) itemView.findViewById(R.id.txt_comssion);
            mycommsion = (TextView) itemView.findViewById(R.id.txt_comssion);
            myComssionType = (TextView) itemView.findViewById(R.id.txt_comssionTP);


        }
    }

}
