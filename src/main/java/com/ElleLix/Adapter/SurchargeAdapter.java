/*
 * Shows a surcharge table in a RecyclerView, one row per SurchargeData.Data entry with its start
 * value, end value and surcharge. Both view types inflate the same layout and holder, so header
 * and data rows differ only in what onBindViewHolder fills. Position 0 is treated as the header
 * and gets only the three value columns. Later rows also get a flat flag and a serial number.
 */
package com.ElleLix.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ElleLix.Models.SurchargeData;
import com.ElleLix.R;

import java.util.List;

public class SurchargeAdapter extends RecyclerView.Adapter<SurchargeAdapter.SurchargeViewHolder> {
    private Context context;
    private final int VIEW_ITEM = 1;
    private final int VIEW_HEAD = 0;

    List<SurchargeData.Data> list;
    private static int CODE = 1;

    public SurchargeAdapter(List<SurchargeData.Data> list, Context context) {

        this.list = list;
        this.context = context;
    }

    // An entry with id "0" is the header row.
    @Override
    public int getItemViewType(int position) {
        // getId must not be null, or equals throws NullPointerException.
        return !list.get(position).getId().equals("0") ? VIEW_ITEM : VIEW_HEAD;
    }

    @Override
    public SurchargeViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == VIEW_ITEM) {

            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.surcharge_list_adapter, viewGroup, false);
            return new SurchargeViewHolder(view);

        } else if (viewType == VIEW_HEAD) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.surcharge_list_adapter, viewGroup, false);
            return new SurchargeViewHolder(view);

        }
        // Reached only for an unknown view type, which getItemViewType never returns.
        return null;
    }

    @Override
    public void onBindViewHolder(SurchargeViewHolder viewHolder, int i) {
        if (viewHolder instanceof SurchargeViewHolder) {
            viewHolder.startVal.setText(list.get(i).getStartval());
            viewHolder.endVal.setText(list.get(i).getEndval());
            viewHolder.surcharge.setText(list.get(i).getSurcharge());
            // The header test here is the position, not the id that getItemViewType checks.
            if (i != 0) {
                // Only the exact string "0" gives "No"; "0.00" or "5" gives "Yes".
                if (list.get(i).getSurcharge().equals("0")) {
                    viewHolder.isFlat.setText("No");
                } else {
                    viewHolder.isFlat.setText("Yes");
                }
                // The serial number is the position itself, so the first data row after the header
                // shows 1.
                viewHolder.SNo.setText(i + "");
            }


        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public static class SurchargeViewHolder extends RecyclerView.ViewHolder {
        TextView startVal;
        TextView endVal;
        TextView surcharge;
        TextView isFlat;
        TextView SNo;

        public SurchargeViewHolder(View v) {
            super(v);
            startVal = v.findViewById(R.id.startVal);
            endVal = v.findViewById(R.id.endVal);
            surcharge = v.findViewById(R.id.surchargeVal);
            isFlat = v.findViewById(R.id.flat);
            SNo = v.findViewById(R.id.sno);

        }
    }
}
