/*
 * Shows a list of KYC document rows, each row being a list of strings whose entries at index 0, 1
 * and 2 feed the click callback, the title and the mandatory label. Each row is bound to the same
 * layout, and tapping its upload text hands the row's id and title to the supplied listener, which
 * decides what happens next.
 */
package com.ElleLix.UPI.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ElleLix.R;
import com.ElleLix.UPI.WebService.ServiceListner.KYCDocSelectedListner;

import java.util.List;

/**
 * RecyclerView adapter over the caller's list; the list is held by reference, so callers changing
 * it must notify the adapter themselves.
 */
public class KYCDocListAdapter extends RecyclerView.Adapter<KYCDocListAdapter.SurchargeViewHolder> {
    List<List<String>> list;
    KYCDocSelectedListner amcProductSelectedListner;

    private final int VIEW_ITEM = 1;
    private final int VIEW_HEAD = 0;
    private static int CODE = 1;


    public KYCDocListAdapter(List<List<String>> list, KYCDocSelectedListner amcProductSelectedListner) {
        this.list = list;
        this.amcProductSelectedListner = amcProductSelectedListner;
    }

    /**
     * getItemViewType is not overridden, so RecyclerView passes 0 here and the VIEW_HEAD branch
     * runs; both branches inflate the same layout, so rows look the same either way.
     */
    @Override
    public SurchargeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_ITEM) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_kyc_doc, parent, false);
            return new SurchargeViewHolder(view);
        } else if (viewType == VIEW_HEAD) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_kyc_doc, parent, false);
            return new SurchargeViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final SurchargeViewHolder holder, final int position) {
        if (holder instanceof SurchargeViewHolder) {
            holder.txtMandatry.setText(list.get(position).get(2));
            holder.txtTitleName.setText(list.get(position).get(1));
            holder.txtUploadDoc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    amcProductSelectedListner.seleted(list.get(position).get(0), list.get(position).get(1));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the three text views once per inflated row so binding does not repeat findViewById.
     */
    public static class SurchargeViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView txtMandatry, txtTitleName, txtUploadDoc;

        public SurchargeViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            txtMandatry = view.findViewById(R.id.txtMandatry);
            txtTitleName = view.findViewById(R.id.txtTitleName);
            txtUploadDoc = view.findViewById(R.id.txtUploadDoc);
        }
    }

}
