/*
 * Displays news entries in a RecyclerView: each row shows the entry's name as its title, a date
 * line prefixed with "Date : ", and the description rendered from HTML. The holder finds the three
 * text views once, and binding reads the bean at the given position.
 */
package com.ElleLix.Adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ElleLix.Models.GetNewsResponseBean;
import com.ElleLix.R;

import java.util.ArrayList;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.MyViewHolder> {


    private ArrayList<GetNewsResponseBean> newsResponseBeans;
    private Context context;
    public NewsAdapter(Context context, ArrayList<GetNewsResponseBean> newsResponseBeans) {
        this.context=context;
        this.newsResponseBeans = newsResponseBeans;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.news_adapter,parent,false);
        MyViewHolder myViewHolder=new MyViewHolder(v);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.title.setText(newsResponseBeans.get(position).getNewsName());
        holder.date.setText("Date : "+newsResponseBeans.get(position).getNewsDate());
        // The description is parsed as HTML, so markup such as <b>Offer</b> is shown as bold text,
        // not as literal tags.
        holder.news.setText(Html.fromHtml(newsResponseBeans.get(position).getNewsDescription()));

    }

    @Override
    public int getItemCount() {
        // The list is stored by reference, so the caller must notify the adapter after adding or
        // removing entries.
        return newsResponseBeans.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title, date, news;

        public MyViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.txtTl_tittle);
            date = (TextView) itemView.findViewById(R.id.txtTl_date);
            news = (TextView) itemView.findViewById(R.id.txtMsg_news);

        }
    }
}
