/*
 * Shows beneficiary records as RecyclerView cards built from layout_recyclerview_beneficiry2 and
 * forwards taps to a Beneficiry2ClickListner. Each bind fills in the name, mobile, account number
 * and IFSC, and either loads the bank logo through Glide or falls back to a default icon. It also
 * wires two click targets that report action 1 for the remove icon and action 2 for the whole
 * card, each passing that row's bean.
 */
package com.ElleLix.dmt_2.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ElleLix.R;
import com.ElleLix.dmt_2.Beneficiry2ClickListner;
import com.ElleLix.dmt_2.Model.GetBeneficaryResponseBean;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class DMT2ListRecyclerAdapter extends RecyclerView.Adapter<DMT2ListRecyclerAdapter.DMRViewHolder> {

    /**
     * Replaced in the constructor by the caller's list reference, so the adapter shows that same
     * list. Changes the caller makes to it appear after the caller notifies the adapter.
     */
    private List<GetBeneficaryResponseBean.DataBean> beanArrayList =new ArrayList<>();
    private Activity context;
    Beneficiry2ClickListner beneficiryClickListner;

    public DMT2ListRecyclerAdapter(Activity context, Beneficiry2ClickListner beneficiryClickListner, List<GetBeneficaryResponseBean.DataBean> beanArrayList) {
        this.context = context;
        this.beneficiryClickListner = beneficiryClickListner;
        this.beanArrayList = beanArrayList;
    }


    @Override
    public DMRViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recyclerview_beneficiry2, parent, false);
        DMRViewHolder viewHolder = new DMRViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(DMRViewHolder holder, final int position) {
        try {

            holder.txt_Ben_Name.setText(beanArrayList.get(position).getBenename());
            holder.txtMobileNo.setText("M. - " + beanArrayList.get(position).getBenemobile());
            holder.txtACNo.setText("A/C - " + beanArrayList.get(position).getBeneaccno());
            // A null IFSC becomes an empty string so that toUpperCase never runs on null; the
            // label then reads just "IFSC - ".
            String ifsc = "";
            if (beanArrayList.get(position).getIFSC() != null)
                ifsc = beanArrayList.get(position).getIFSC();
            holder.txtBankname.setText("IFSC - " + ifsc.toUpperCase());
            // A null or empty URL skips Glide and shows the default bank icon straight away.
            if (beanArrayList.get(position).getURL() != null && !beanArrayList.get(position).getURL().isEmpty()) {
                Glide.with(context).load(beanArrayList.get(position).getURL())
                        .into(holder.bankLogo)
                        .onLoadFailed(context.getResources().getDrawable(R.drawable.ic_account_balance_24dp));
            } else {
                holder.bankLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_account_balance_24dp));
            }

            // Action code 1 comes from the remove icon; the listener receives the bean at the
            // position this holder was bound to.
            holder.imgRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    beneficiryClickListner.onBenifClick(1, beanArrayList.get(position));
                }
            });
            // Action code 2 comes from a tap anywhere else on the card; taps on the remove icon go
            // to its own listener instead.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    beneficiryClickListner.onBenifClick(2, beanArrayList.get(position));

                }
            });

        } catch (Exception ex) {
            // Any exception during binding is printed, and the row keeps whatever fields were set
            // before the exception.
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return beanArrayList.size();
    }

    /**
     * Looks up each card's views once per holder so that binding repeats no findViewById calls.
     */
    public static class DMRViewHolder extends RecyclerView.ViewHolder {
        TextView txt_Ben_Name;
        TextView txtACNo, txtMobileNo, txtBankname;
        TextView txtSendMoney;
        ImageView imgRemove;
        ImageView bankLogo;
        View view;

        public DMRViewHolder(View itemView) {
            super(itemView);

            txt_Ben_Name = itemView.findViewById(R.id.txt_Ben_Name);
            txtACNo = itemView.findViewById(R.id.txtACNo);
            txtMobileNo = itemView.findViewById(R.id.txtMobileNo);
            txtBankname = itemView.findViewById(R.id.txtBankname);
            txtSendMoney = itemView.findViewById(R.id.sendMoney);
            imgRemove = itemView.findViewById(R.id.imgRemove);
            bankLogo = (ImageView) itemView.findViewById(R.id.bankLogo);
            this.view = itemView;
        }
    }


}
