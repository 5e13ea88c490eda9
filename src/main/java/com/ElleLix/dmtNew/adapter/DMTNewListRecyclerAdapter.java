/*
 * Shows beneficiaries as expandable cards and hands taps back to the caller. Each row is filled
 * from one DataBean of the constructor's list: name, mobile, account number, the upper-cased IFSC
 * text in the bank-name view, and a bank logo loaded with Glide from the bean's URL. Tapping the
 * top area flips the bean's expanded flag and re-binds that row. The remove icon and the
 * send-money text report the bean to the DmtNewBeneficiry2ClickListner with action codes 1 and 2.
 */
package com.ElleLix.dmtNew.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ElleLix.R;
import com.ElleLix.dmtNew.DmtNewBeneficiry2ClickListner;
import com.ElleLix.dmtNew.Model.DmtNewGetBeneficaryResponseBean;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class DMTNewListRecyclerAdapter extends RecyclerView.Adapter<DMTNewListRecyclerAdapter.DMRViewHolder> {

    /**
     * The constructor replaces this with the caller's list and keeps that reference, so
     * getItemCount always reads the list's current size.
     */
    private List<DmtNewGetBeneficaryResponseBean.DataBean> beanArrayList = new ArrayList<>();
    private Activity context;
    private Animation animationUp, animationDown;
    /**
     * Receives onBenifClick(action, bean), with action 1 from the remove icon and 2 from the
     * send-money text.
     */
    DmtNewBeneficiry2ClickListner beneficiryClickListner;


    public DMTNewListRecyclerAdapter(Activity context, DmtNewBeneficiry2ClickListner beneficiryClickListner, List<DmtNewGetBeneficaryResponseBean.DataBean> beanArrayList) {
        this.context = context;
        this.beneficiryClickListner = beneficiryClickListner;
        this.beanArrayList = beanArrayList;
    }


    @NonNull
    @Override
    public DMRViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.dmt_new_layout_recyclerview_beneficiry2, parent, false);

        return new DMRViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final DMRViewHolder holder, final int position) {
        if (holder == null) {
            return;
        }
        // Any exception while binding is caught and printed, so a failure leaves the row with
        // whatever was set before it.
        try {
            holder.txt_Ben_Name.setText(beanArrayList.get(position).getBenename());
            holder.txtMobileNo.setText(beanArrayList.get(position).getBenemobile());
            holder.txtACNo.setText(beanArrayList.get(position).getBeneaccno());
            // A null IFSC becomes an empty string so toUpperCase cannot throw; "abcd0001" shows as
            // "ABCD0001".
            String bankName = beanArrayList.get(position).getIFSC() != null ? beanArrayList.get(position).getIFSC() : "";
            holder.txtBankname.setText(bankName.toUpperCase());

            // An empty URL counts as missing. The else branch resets the logo to the default
            // drawable, because a recycled view would otherwise keep the previous bean's image.
            if (beanArrayList.get(position).getURL() != null && !beanArrayList.get(position).getURL().isEmpty())
                Glide.with(context).load(beanArrayList.get(position).getURL()).into(holder.bankLogo);
            else
                holder.bankLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_account_balance_24dp));

            holder.imgRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    beneficiryClickListner.onBenifClick(1, beanArrayList.get(position));
                }
            });


            holder.txtSendMoney.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    beneficiryClickListner.onBenifClick(2, beanArrayList.get(position));

                }
            });

            // Expanded state lives in the bean, not the holder, so it survives view recycling.
            // notifyItemChanged re-runs this method, which then sets the bottom section's
            // visibility from the new flag.
            holder.relativetop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean isExpanded = beanArrayList.get(position).isExpanded();
                    beanArrayList.get(position).setExpanded(!isExpanded);
                    notifyItemChanged(position);
                }
            });

            boolean isExpanded = beanArrayList.get(position).isExpanded();
            holder.relativebottom.setVisibility(isExpanded ? View.VISIBLE : View.GONE);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public int getItemCount() {
        return beanArrayList.size();
    }


    /**
     * Looks up each view of the beneficiary row once per holder, so binding does not search the
     * view tree again.
     */
    public static class DMRViewHolder extends RecyclerView.ViewHolder {

        TextView txt_Ben_Name, txtACNo, txtMobileNo, txtBankname,txtSendMoney;
        RelativeLayout relativebottom,relativetop;
        View view;
        ImageView imgRemove,bankLogo ;

        public DMRViewHolder(View itemView) {
            super(itemView);

            txt_Ben_Name = itemView.findViewById(R.id.txt_Ben_Name);
            txtACNo = itemView.findViewById(R.id.txtACNo);
            txtMobileNo = itemView.findViewById(R.id.txtMobileNo);
            txtBankname = itemView.findViewById(R.id.txtBankname);
            txtSendMoney = itemView.findViewById(R.id.sendMoney);
            imgRemove = itemView.findViewById(R.id.imgRemove);
            bankLogo=itemView.findViewById(R.id.bankLogo);
            relativetop=itemView.findViewById(R.id.relativetop);
            relativebottom=itemView.findViewById(R.id.relativebottom);
            view = itemView;
        }
    }
}
