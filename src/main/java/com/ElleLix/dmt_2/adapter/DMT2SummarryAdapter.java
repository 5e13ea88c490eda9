/*
 * Renders DMT2SummaryResponse records as RecyclerView rows built from dmr_summarry_adapter. Each
 * bind writes the amounts and narration and colours the status badge by whether TransactionStatus
 * is SUCCESS. It then parses the record's Response text as a JSON array to decide whether to show
 * an extra-details block. When that block appears, its ViewMore button toggles an animated section
 * that holds the transaction, operator and agent ids and the transaction amount.
 */
package com.ElleLix.dmt_2.adapter;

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

import androidx.recyclerview.widget.RecyclerView;

import com.ElleLix.R;
import com.ElleLix.dmt_2.Model.DMT2SummaryResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DMT2SummarryAdapter extends RecyclerView.Adapter<DMT2SummarryAdapter.DMRViewHolder> {
    private Activity context;
    /**
     * The caller's list, kept exactly as passed in; getItemCount and binding read it directly.
     */
    List<DMT2SummaryResponse> list;

    public DMT2SummarryAdapter(ArrayList<DMT2SummaryResponse> list, Activity context) {
        this.list = list;
        this.context = context;
    }


    @Override
    public DMRViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dmr_summarry_adapter, parent, false);
        DMRViewHolder viewHolder = new DMRViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final DMRViewHolder holder, final int position) {
        // Amounts are doubles printed with String.valueOf, so 1000 shows as 1000.0 and 12.5 as
        // 12.5.
        holder.totalAmt.setText(String.valueOf(list.get(position).getTotalAmount()));
        holder.surchargeAmt.setText(String.valueOf(list.get(position).getSurchargeAmount()));
        holder.statusTxt.setText(" Status: " + list.get(position).getTransactionStatus() + "  ");
        holder.netAmt.setText(String.valueOf(list.get(position).getNetAmount()));
        holder.narration.setText(list.get(position).getNarration());

        // The check ignores case, so values such as success or Success also get the dark green
        // badge, and any other status gets the deep orange one. TransactionStatus must not be
        // null, because equalsIgnoreCase is called on it.
        if (list.get(position).getTransactionStatus().equalsIgnoreCase("SUCCESS")) {
            holder.statusTxt.setBackgroundColor(Color.parseColor("#1B5E20"));
            holder.statusTxt.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            holder.statusTxt.setBackgroundColor(Color.parseColor("#DD2C00"));
            holder.statusTxt.setTextColor(Color.parseColor("#FFFFFF"));
        }
        // Hidden at the start of every bind because holders are recycled; only a TXN entry in
        // Response makes it visible again.
        holder.viewMorelayout.setVisibility(View.GONE);
        try {
            // A null or malformed Response throws JSONException, which is caught below; in that
            // case viewMorelayout stays hidden.
            JSONArray responseArray = new JSONArray(list.get(position).getResponse());
            // Each element sets the block's visibility again, so the last element decides. For a
            // TXN entry followed by any other entry, the block is shown and then hidden, while the
            // id texts keep the TXN values.
            for (int j = 0; j < responseArray.length(); j++) {
                JSONObject object = responseArray.getJSONObject(j);
                if (object.getString("statuscode").equals("TXN")) {
                    // A TXN entry's data object must hold cyrus_id, opr_id, agentid and trans_amt.
                    // A missing key throws JSONException and stops the loop with the block already
                    // visible.
                    JSONObject dataObject = object.getJSONObject("data");
                    holder.viewMorelayout.setVisibility(View.VISIBLE);

                    holder.cyrusId.setText("TxnId: " + dataObject.getString("cyrus_id"));
                    holder.oprId.setText("OprId: " + dataObject.getString("opr_id"));
                    holder.agentId.setText("AgentId: " + dataObject.getString("agentid"));
                    holder.tranAmt.setText("Transaction Amount: " + dataObject.getString("trans_amt"));

                    // Expand state is read from the section's current visibility. Each tap flips
                    // the section between shown and hidden and updates the arrow icon, the button
                    // label and the slide animation to match.
                    holder.btnMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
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


                // Every element also needs a status string. If it is missing, the JSONException
                // ends the loop after this element's visibility has been set.
                Log.d("response status", object.getString("status"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the view references found once per row: viewMorelayout is the block shown for TXN
     * entries, and expandLayout is the section that the ViewMore button toggles.
     */
    public static class DMRViewHolder extends RecyclerView.ViewHolder {
        TextView totalAmt;
        TextView surchargeAmt;
        TextView statusTxt;
        TextView netAmt;
        TextView narration;
        RelativeLayout viewMorelayout;
        TextView btnMore;
        TextView oprId;
        TextView agentId;
        TextView cyrusId;
        LinearLayout expandLayout;
        TextView tranAmt;
        ImageView arrowImg;

        public DMRViewHolder(View itemView) {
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
