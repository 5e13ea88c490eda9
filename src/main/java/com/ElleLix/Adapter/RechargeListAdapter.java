/*
 * Shows a set of named icons in a RecyclerView from two parallel lists: names for the titles and
 * drawable resource ids for the icons. Each row inflates home_list_item_adapter, and MyViewHolder
 * looks up its title and icon once. onBindViewHolder then copies the name and drawable at the same
 * position into them.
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

public class RechargeListAdapter extends RecyclerView.Adapter<RechargeListAdapter.MyViewHolder> {
    public ArrayList<String> name;
    public ArrayList<Integer> img;

    public RechargeListAdapter(ArrayList<String> name,ArrayList<Integer> img) {
        this.name=name;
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

        holder.title.setText(name.get(position));
        holder.iconImg.setImageResource(img.get(position));
    }
    @Override
    public int getItemCount() {
        // The count follows name only, so img needs at least that many entries or binding throws
        // IndexOutOfBoundsException.
        return name.size();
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
