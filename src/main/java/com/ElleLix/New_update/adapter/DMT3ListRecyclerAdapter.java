/*
 * Binds the beneficiaries held in AppController.dataBeanX3 into RecyclerView cards and routes taps
 * to a BeneficiryClickListner. The adapter keeps no list of its own. Every count and bind reads
 * the shared static data, so the rows reflect whatever that data holds when RecyclerView asks. A
 * status of "V" marks a beneficiary as verified. Unverified rows send action 1 from their verify
 * text, and taps on verified rows send action 2.
 */
package com.ElleLix.New_update.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ElleLix.Controller.AppController;
import com.ElleLix.R;
import com.ElleLix.Utils.BeneficiryClickListner;
import com.bumptech.glide.Glide;

public class DMT3ListRecyclerAdapter extends RecyclerView.Adapter<DMT3ListRecyclerAdapter.DMRViewHolder> {

    private Activity context;
    BeneficiryClickListner beneficiryClickListner;

    /**
     * The listener receives an action code plus the beneficiary object, and the caller decides
     * what each code does.
     */
    public DMT3ListRecyclerAdapter(Activity context, BeneficiryClickListner beneficiryClickListner) {
        this.context = context;
        this.beneficiryClickListner = beneficiryClickListner;
    }

    @NonNull
    @Override
    public DMRViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_recyclerview_beneficiry, parent, false);
        return new DMRViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull DMRViewHolder holder, int position) {
        if (holder instanceof DMRViewHolder) {

            // Each field repeats the lookup by position into the shared list, so every row's bind
            // depends on that list staying unchanged during the bind.
            holder.txt_Ben_Name.setText(AppController.dataBeanX3.getDataBenif().get(position).getBenename());
            holder.txtMobileNo.setText("M. - " + AppController.dataBeanX3.getDataBenif().get(position).getBenemobile());
            holder.txtACNo.setText("A/C - " + AppController.dataBeanX3.getDataBenif().get(position).getBeneaccno());
            // The IFSC is uppercased and put in brackets after the bank name. A bank of "SBI" with
            // IFSC "sbin0001" shows as "SBI (SBIN0001)".
            holder.txtBankname.setText(AppController.dataBeanX3.getDataBenif().get(position).getBankname() + " (" + AppController.dataBeanX3.getDataBenif().get(position).getIfsc().toUpperCase() + ")");
            Glide.with(context).load(AppController.dataBeanX3.getDataBenif().get(position).getUrl()).into(holder.bankLogo);

            // Status is compared with "V" ignoring case. Any other value, including an empty one,
            // counts as unverified.
            if (AppController.dataBeanX3.getDataBenif().get(position).getStatus().equalsIgnoreCase("V")) {
                holder.txtVerify.setText("Send");
                // The listener is cleared because holders are recycled. A view that earlier showed
                // an unverified row would otherwise keep its verify callback.
                holder.txtVerify.setOnClickListener(null);
                holder.txtVerify.setTextColor(context.getResources().getColor(R.color.green_900));
            } else {
                holder.txtVerify.setText("Verify Now");
                holder.txtVerify.setTextColor(context.getResources().getColor(R.color.red_900));

                holder.txtVerify.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Action 1 asks the listener to verify the beneficiary at the position
                        // captured at bind time.
                        beneficiryClickListner.onBenifClick(1, AppController.dataBeanX3.getDataBenif().get(position));
                    }
                });
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The status is checked again at click time from the shared list. Only a
                    // verified row passes action 2 on; the others only show a toast.
                    if (AppController.dataBeanX3.getDataBenif().get(position).getStatus().equalsIgnoreCase("V")) {
                        beneficiryClickListner.onBenifClick(2, AppController.dataBeanX3.getDataBenif().get(position));
                    } else {
                        Toast.makeText(context, "Verify First", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the shared data, so dataBeanX3 and its list must be
        // non-null whenever RecyclerView measures.
        return AppController.dataBeanX3.getDataBenif().size();
    }

    public static class DMRViewHolder extends RecyclerView.ViewHolder {
        TextView txt_Ben_Name, txtACNo, txtMobileNo, txtBankname, txtVerify;
        ImageView bankLogo;
        View view;

        public DMRViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_Ben_Name = itemView.findViewById(R.id.txt_Ben_Name);
            txtACNo = itemView.findViewById(R.id.txtACNo);
            txtMobileNo = itemView.findViewById(R.id.txtMobileNo);
            txtBankname = itemView.findViewById(R.id.txtBankname);
            txtVerify = itemView.findViewById(R.id.txtVerify);
            bankLogo = itemView.findViewById(R.id.bankLogo);
            view = itemView;
        }
    }

}
