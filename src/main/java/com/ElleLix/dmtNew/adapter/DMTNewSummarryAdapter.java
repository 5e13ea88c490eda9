/*
 * Shows money-transfer summaries as expandable rows and opens a receipt page for any of them.
 * Binding fills amounts, status, narration and date from DMTNewSummaryResponse. It colours the
 * status text and header by whether the status is "SUCCESS", and wires the header to toggle the
 * item's expanded flag. The receipt text opens a dialog whose WebView loads a page addressed by
 * the item's GUID; the dialog is kept in a field so its close icon can dismiss it.
 */
package com.ElleLix.dmtNew.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ElleLix.Controller.AppController;
import com.ElleLix.R;
import com.ElleLix.dmtNew.Model.DMTNewSummaryResponse;

import java.util.ArrayList;
import java.util.List;

public class DMTNewSummarryAdapter  extends RecyclerView.Adapter<DMTNewSummarryAdapter.DMRViewHolder> {

    List<DMTNewSummaryResponse> list;
    private Activity context;
    /**
     * All rows share this field, and every receipt tap replaces it, so the close icon dismisses
     * the most recently opened dialog.
     */
    AlertDialog dialog;


    /**
     * Stores the caller's list by reference; getItemCount and binding read it live.
     */
    public DMTNewSummarryAdapter(ArrayList<DMTNewSummaryResponse> list, Activity context) {
        this.list = list;
        this.context = context;
    }


    @NonNull
    @Override
    public DMRViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.dmt_new_summarry_adapter, parent, false);

        return new DMRViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final DMRViewHolder holder, final int position) {
        if (holder == null) {
            return;
        }

        // The flag is kept on the model so it survives view recycling. notifyItemChanged re-binds
        // this row, and the visibility line below applies the new state.
        holder.relativetop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isExpanded = list.get(position).isExpanded();
                list.get(position).setExpanded(!isExpanded);
                notifyItemChanged(position);
            }
        });

        boolean isExpanded = list.get(position).isExpanded();
        holder.relativebottom.setVisibility(isExpanded ? View.VISIBLE : View.GONE);


        // The total puts the R.string.Rs text before the amount with a space, while surcharge and
        // net put it after with no space. A TotalAmount of 250 shows as that text, a space, then
        // "250.0".
        holder.totalAmt.setText(context.getResources().getString(R.string.Rs)+" "+list.get(position).getTotalAmount());
        holder.surchargeAmt.setText(list.get(position).getSurchargeAmount() + context.getResources().getString(R.string.Rs));
        holder.statusTxt.setText(list.get(position).getTransactionStatus());
        holder.netAmt.setText(list.get(position).getNetAmount() + context.getResources().getString(R.string.Rs));
        holder.narration.setText(list.get(position).getNarration());
        holder.date.setText(list.get(position).getTransactionDate());

        // Both branches set the text colour and the header background, so a recycled holder never
        // keeps the previous row's colours. "success" also matches, and any other status takes the
        // second pair.
        if(list.get(position).getTransactionStatus().equalsIgnoreCase("SUCCESS")) {
            holder.statusTxt.setTextColor(Color.parseColor("#FF4CAF50"));
            holder.relativetop.setBackgroundColor(Color.parseColor("#FFE8F5E9"));
        }else {
            holder.statusTxt.setTextColor(Color.parseColor("#FFF44336"));
            holder.relativetop.setBackgroundColor(Color.parseColor("#FFFFEBEE"));
        }


        holder.recipt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // Inflated with no parent because setView gives the dialog its own container.
                View view1 = context.getLayoutInflater().inflate(R.layout.dmt_new_receipt_alert, null);
                builder.setView(view1);
                dialog = builder.create();
                dialog.show();
                WebView webView = view1.findViewById(R.id.webview);
                ImageView imgClose=view1.findViewById(R.id.imgClose);
                imgClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                // A GUID of "abc" yields AppController.domainMain +
                // "/MobileReceipt.aspx?GUID=abc".
                String url=AppController.domainMain + "/MobileReceipt.aspx?GUID="+list.get(position).getGUID();
                // JavaScript is enabled before loadUrl so it applies when the page loads.
                webView.getSettings().setJavaScriptEnabled(true);
                webView.loadUrl(url);


            }
        });


    }


    @Override
    public int getItemCount() {
        return list.size();
    }


    public static class DMRViewHolder extends RecyclerView.ViewHolder {

        TextView totalAmt, surchargeAmt, statusTxt,netAmt,narration,date,recipt;
        LinearLayout  relativebottom;
        RelativeLayout relativetop;



        public DMRViewHolder(View itemView) {
            super(itemView);

            totalAmt = itemView.findViewById(R.id.totalAmount);
            statusTxt = itemView.findViewById(R.id.dmr_status);
            surchargeAmt = itemView.findViewById(R.id.surcharge);
            netAmt = itemView.findViewById(R.id.netAmount);
            narration = itemView.findViewById(R.id.narration);
            relativetop=itemView.findViewById(R.id.relativetop);
            relativebottom=itemView.findViewById(R.id.relativebottom);
            date=itemView.findViewById(R.id.date);
            recipt=itemView.findViewById(R.id.recipt);



        }
    }

}
