/*
 * Shows a fixed set of titled icons in a RecyclerView from two parallel arrays, one of titles and
 * one of drawable resource ids. Each row inflates home_list_item_adapter, and MyViewHolder finds
 * its two views once. onBindViewHolder then copies the array entries at the row's position into
 * them.
 */
package com.ElleLix.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ElleLix.R;

public class SummarryListAdapter extends RecyclerView.Adapter<SummarryListAdapter.MyViewHolder> {
    public String[] itemList;
    public int[] img;

    public SummarryListAdapter(String[] itemList,int[] img) {
        this.itemList=itemList;
        this.img=img;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.home_list_item_adapter, viewGroup, false);
        return new MyViewHolder(itemView);
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        holder.title.setText(itemList[position]);
        holder.iconImg.setImageResource(img[position]);
    }
    @Override
    public int getItemCount() {
        // Only itemList sets the count; with three titles and two images, binding the third row
        // throws ArrayIndexOutOfBoundsException.
        return itemList.length;
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView iconImg;

        public MyViewHolder(View view) {
            super(view);
            title= (TextView) view.findViewById(R.id.title_name);
            iconImg= (ImageView) view.findViewById(R.id.img_icon);
        }
    }

}
