/*
 * Shows a fixed menu of labelled icons in a RecyclerView from two parallel lists passed in by the
 * caller. onCreateViewHolder inflates the wallet_list_item_adapter row, and MyViewHolder finds its
 * title and icon views once. onBindViewHolder then copies the text and drawable id at the same
 * position into them. The row count comes from itemList alone, so img must be at least as long.
 */
package com.ElleLix.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ElleLix.R;

import java.util.ArrayList;

public class ProfileItemAdapter extends RecyclerView.Adapter<ProfileItemAdapter.MyViewHolder> {
    public ArrayList<String> itemList;
    public ArrayList<Integer> img;

    public ProfileItemAdapter(ArrayList<String> itemList,ArrayList<Integer> img) {
        this.itemList=itemList;
        this.img=img;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.wallet_list_item_adapter, viewGroup, false);
        return new MyViewHolder(itemView);
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        holder.title.setText(itemList.get(position));
        holder.iconImg.setImageResource(img.get(position));
    }
    @Override
    public int getItemCount() {
        // Three titles give three rows, and a fourth img entry is never shown.
        return itemList.size();
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView iconImg;
        View view;

        public MyViewHolder(View view) {
            super(view);
            title= (TextView) view.findViewById(R.id.title_name);
            iconImg= (ImageView) view.findViewById(R.id.img_icon);
            this.view=view;
        }
    }

}
