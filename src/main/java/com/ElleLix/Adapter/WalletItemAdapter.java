/*
 * Shows a fixed menu of wallet options. Each row pairs a title string with a drawable resource id,
 * taken from two parallel lists at the same index.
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

public class WalletItemAdapter extends RecyclerView.Adapter<WalletItemAdapter.MyViewHolder> {


    /**
     * Its size sets the row count.
     */
    public ArrayList<String> itemList;

    /**
     * Holds drawable resource ids parallel to itemList. It must be at least as long as itemList,
     * or binding the extra rows throws IndexOutOfBoundsException.
     */
    public ArrayList<Integer> img;


    public WalletItemAdapter(ArrayList<String> itemList, ArrayList<Integer> img) {

       this.itemList = itemList;
        this.img = img;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.wallet_list_item_adapter, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        holder.title.setText(itemList.get(position));
        holder.iconImg.setImageResource(img.get(position));

    }

    @Override
    public int getItemCount() {
        return  itemList.size();
    }

    /**
     * Declared as a non-static inner class, so each holder keeps a reference to its adapter. The
     * view field keeps the whole row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView iconImg;
        View view;

        public MyViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title_name);
            iconImg = itemView.findViewById(R.id.img_icon);

            this.view = itemView;
        }


    }

    public interface OnItemClickListener {
        void OnItemClick(int id);
    }
}
