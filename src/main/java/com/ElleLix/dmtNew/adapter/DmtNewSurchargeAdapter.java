/*
 * Lists surcharge slabs, one row per DmtNewSurchargeData.Data entry, each showing its start value,
 * end value and surcharge. Rows whose id is "0" get the head view type and all others the item
 * type, but both types inflate the same layout and holder. Binding fills the three values for
 * every row and, from the second row on, a flat flag and a serial number.
 */
package com.ElleLix.dmtNew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ElleLix.R;
import com.ElleLix.dmtNew.Model.DmtNewSurchargeData;

import java.util.List;

public class DmtNewSurchargeAdapter extends RecyclerView.Adapter<DmtNewSurchargeAdapter.SurchargeViewHolder> {

    private final int VIEW_ITEM = 1;
    private final int VIEW_HEAD = 0;
    private Context context;
    List<DmtNewSurchargeData.Data> list;
    private static int CODE = 1;


    public DmtNewSurchargeAdapter( List<DmtNewSurchargeData.Data> list,Context context) {
       this.list=list;
       this.context=context;
    }


    @Override
    public int getItemViewType(int position) {
        // This is a string comparison: an id of "0" gives VIEW_HEAD, while "00" or "5" give
        // VIEW_ITEM.
        return !list.get(position).getId().equals("0") ? VIEW_ITEM : VIEW_HEAD;
    }

    @NonNull
    @Override
    public SurchargeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_ITEM) {
            View v = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.dmt_new_surcharge_list_adapter, parent, false);
            return new SurchargeViewHolder(v);

        } else if (viewType == VIEW_HEAD) {
            View v = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.dmt_new_surcharge_list_adapter, parent, false);
            return new SurchargeViewHolder(v);
        }
        // Only reached for a type other than the two that getItemViewType returns.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull SurchargeViewHolder holder, int position) {

        if (holder instanceof SurchargeViewHolder) {
                holder.startVal.setText(list.get(position).getStartval());
                   holder.endVal.setText(list.get(position).getEndval());
                    holder.surcharge.setText(list.get(position).getSurcharge());
            // Row 0 skips the flat flag and serial, so it keeps whatever the layout or a recycled
            // row had there.
            if(position!=0){

                        // This is a text comparison, so "0" shows "No" while "0.00" or "15" show
                        // "Yes".
                        if (list.get(position).getSurcharge().equals("0"))
                            holder.isFlat.setText("No");
                        else
                            holder.isFlat.setText("Yes");

                        // The serial equals the adapter position, so the row after the first is
                        // numbered 1.
                        holder.SNo.setText(position+"");
                    }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    public static class SurchargeViewHolder extends RecyclerView.ViewHolder{

        TextView startVal,endVal,surcharge,isFlat,SNo;
        public SurchargeViewHolder(@NonNull View itemView) {
            super(itemView);
            startVal=itemView.findViewById(R.id.startVal);
            endVal=itemView.findViewById(R.id.endVal);
            surcharge=itemView.findViewById(R.id.surchargeVal);
            isFlat=itemView.findViewById(R.id.flat);
            SNo=itemView.findViewById(R.id.sno);




        }
    }
}
