/*
 * Renders transaction summary records as cards showing the total, surcharge and net amounts, the
 * status and the narration. Each record also stores a raw reply string, which is parsed as a JSON
 * array at bind time. The entries in that array decide whether an extra section appears with the
 * transaction, operator and agent ids and the amount. A "ViewMore" control toggles that section
 * with a slide animation, and the open or closed state lives only in the holder's views.
 */
package com.ElleLix.New_update.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ElleLix.New_update.dmt_model.DMT3SummaryResponse;
import com.ElleLix.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DMT3SummarryAdapter extends RecyclerView.Adapter<DMT3SummarryAdapter.DMRViewHolder> {


    List<DMT3SummaryResponse> list;

    private Activity context;

    /**
     * The list is kept by reference, so changes the caller makes show up after the adapter is
     * notified.
     */
    public DMT3SummarryAdapter(ArrayList<DMT3SummaryResponse> list, Activity context) {
        this.list = list;
        this.context = context;

    }

    @NonNull
    @Override
    public DMRViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dmr_summarry_adapter, parent, false);
        return new DMRViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final DMRViewHolder holder, final int position) {
        if (holder instanceof DMRViewHolder) {

            // Amounts are turned into text with String.valueOf and shown without formatting.
            holder.totalAmt.setText(String.valueOf(list.get(position).getTotalAmount()));
            holder.surchargeAmt.setText(String.valueOf(list.get(position).getSurchargeAmount()));
            holder.statusTxt.setText(" Status: " + list.get(position).getTransactionStatus() + "  ");
            holder.netAmt.setText(String.valueOf(list.get(position).getNetAmount()));
            holder.narration.setText(list.get(position).getNarration());


            // Only the exact text "SUCCESS" gets the first background colour. Every other status,
            // in any letter case, gets the second. Text is white in both cases.
            if (list.get(position).getTransactionStatus().equals("SUCCESS")) {
                holder.statusTxt.setBackgroundColor(Color.parseColor("#1B5E20"));
                holder.statusTxt.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                holder.statusTxt.setBackgroundColor(Color.parseColor("#DD2C00"));
                holder.statusTxt.setTextColor(Color.parseColor("#FFFFFF"));
            }

            try {
                // getResponse must be a JSON array of objects. A parse or missing-key error
                // anywhere stops the loop, so views not yet set keep whatever an earlier bind of
                // this holder left there.
                JSONArray jsonArray = new JSONArray(list.get(position).getResponse());

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // Every element sets the section's visibility again, so the last element
                    // decides it. For [TXN, ERR] the section is hidden, and for [ERR, TXN] it is
                    // shown.
                    if (jsonObject.getString("statuscode").equals("TXN")) {

                        // A TXN entry must carry a "data" object with cyrus_id, opr_id, agentid
                        // and trans_amt. Any missing key throws before later fields are set.
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");

                        holder.viewMorelayout.setVisibility(View.VISIBLE);
                        holder.cyrusId.setText("TxnId: " + jsonObject1.getString("cyrus_id"));
                        holder.oprId.setText("OprId: " + jsonObject1.getString("opr_id"));
                        holder.agentId.setText("AgentId: " + jsonObject1.getString("agentid"));
                        holder.tranAmt.setText("Transaction Amount: " + jsonObject1.getString("trans_amt"));

                        holder.btnMore.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The toggle goes by the current visibility of expandLayout.
                                // Binding never resets it, so a reused holder keeps the previous
                                // row's open or closed state.
                                if (holder.expandLayout.getVisibility() == View.GONE) {
                                    holder.arrowImg.setImageResource(R.drawable.ic_up_arrow);
                                    holder.btnMore.setText("ViewLess");

                                    holder.expandLayout.setAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_down));
                                    holder.expandLayout.setVisibility(View.VISIBLE);

                                } else {
                                    holder.arrowImg.setImageResource(R.drawable.ic_down_arrow);
                                    holder.btnMore.setText("ViewMore");
                                    holder.expandLayout.setAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_up));
                                    holder.expandLayout.setVisibility(View.GONE);
                                }
                            }
                        });
                    } else {
                        holder.viewMorelayout.setVisibility(View.GONE);
                    }
                    // Each element must also have a "status" key. Reading it can throw and end the
                    // loop after the visibility above was already set.
                    Log.d("response status", jsonObject.getString("status"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public int getItemCount() {
        // The count is the list size, so the list passed in must not be null.
        return list.size();
    }

    public static class DMRViewHolder extends RecyclerView.ViewHolder {
        TextView totalAmt, statusTxt, surchargeAmt, netAmt, narration, oprId, agentId, cyrusId, tranAmt, btnMore;
        LinearLayout expandLayout;
        RelativeLayout viewMorelayout;
        ImageView arrowImg;

        /**
         * Each view is looked up once per holder and then reused for every row bound into it.
         */
        public DMRViewHolder(@NonNull View itemView) {
            super(itemView);
            totalAmt = itemView.findViewById(R.id.totalAmount);
            statusTxt = itemView.findViewById(R.id.dmr_status);
            surchargeAmt = itemView.findViewById(R.id.surcharge);
            netAmt = itemView.findViewById(R.id.netAmount);
            narration = itemView.findViewById(R.id.narration);
            oprId = itemView.findViewById(R.id.opr_id);
            agentId = itemView.findViewById(R.id.agent_id);
            cyrusId = itemView.findViewById(R.id.cyrus_id);
            tranAmt = itemView.findViewById(R.id.trans_amount);
            expandLayout = itemView.findViewById(R.id.expand_layout);
            viewMorelayout = itemView.findViewById(R.id.viewMoreLayout);
            arrowImg = itemView.findViewById(R.id.arrow_layout);
            btnMore = itemView.findViewById(R.id.btnViewMore);

        }
    }
}
