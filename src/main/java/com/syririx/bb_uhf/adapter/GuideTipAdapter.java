/*
 * Lists guide tips in a RecyclerView, one row per GetGuideBean with a title and a content text.
 * The RecyclerView callbacks forward to createHolder, which inflates the row, and bindHolder,
 * which renders the bean's title and content through Html.fromHtml, so tags in the text appear as
 * formatted spans rather than literal markup.
 */
package com.syririx.bb_uhf.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syririx.bb_uhf.R;
import com.syririx.bb_uhf.bean.GetGuideBean;

import java.util.ArrayList;

public class GuideTipAdapter extends RecyclerView.Adapter {

    private ArrayList<GetGuideBean> beans;
    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The cast holds because createHolder is the only source of holders here.
        bindHolder((GuideTipViewHolder) holder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    public GuideTipAdapter(ArrayList<GetGuideBean> beans, Context context) {
        this.beans = beans;
        this.context = context;
    }

    public GuideTipViewHolder createHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_guide_messae, viewGroup, false);
        return new GuideTipViewHolder(view);
    }

    public void bindHolder(GuideTipViewHolder holder, int i) {
        GetGuideBean bean = beans.get(i);
        holder.titleView.setText(Html.fromHtml(bean.title));
        holder.contentView.setText(Html.fromHtml(bean.content));

    }

    @Override
    public int getItemCount() {
        // Read live from the constructor's list; an empty list shows no rows.
        return beans.size();
    }

    class GuideTipViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView contentView;

        GuideTipViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_title);
            contentView = view.findViewById(R.id.tv_content);

        }
    }
}
