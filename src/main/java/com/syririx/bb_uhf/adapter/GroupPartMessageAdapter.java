/*
 * Shows a list of GroupBean groups in a RecyclerView, each row holding a label, a cooperation
 * marker and its own nested list of parts. The RecyclerView callbacks forward to createHolder,
 * which inflates the row, and bindHolder, which fills it from the bean at the given position. Each
 * bind gives the nested RecyclerView a fresh LinearLayoutManager and a new PartMessageAdapter over
 * that group's parts, so a recycled row never keeps the previous group's items.
 */
package com.syririx.bb_uhf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syririx.bb_uhf.R;
import com.syririx.bb_uhf.bean.GroupBean;

import java.util.ArrayList;

public class GroupPartMessageAdapter extends RecyclerView.Adapter {

    /**
     * Kept by reference, not copied; getItemCount reads its size on every call, so changes show
     * only after the caller notifies the adapter.
     */
    private ArrayList<GroupBean> beans;
    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The cast holds because createHolder is the only source of holders here.
        bindHolder((GroupPartViewHolder) holder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    public GroupPartMessageAdapter(ArrayList<GroupBean> beans,Context context) {
        this.beans = beans;
        this.context = context;
    }

    public GroupPartViewHolder createHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_gruop_part_messae, viewGroup, false);
        return new GroupPartViewHolder(view);
    }

    public void bindHolder(GroupPartViewHolder groupPartViewHolder, int i) {
        GroupBean bean = beans.get(i);
        // Both branches set visibility so a recycled row never keeps the marker from a group bound
        // before it.
        if(bean.isCooperative()){
            groupPartViewHolder.cooperateView.setVisibility(View.VISIBLE);
        }else{
            groupPartViewHolder.cooperateView.setVisibility(View.GONE);
        }
        groupPartViewHolder.labelView.setText(bean.getLabelUser());

        groupPartViewHolder.partList.setLayoutManager(new LinearLayoutManager(context));
        PartMessageAdapter adapter = new PartMessageAdapter(bean.getParts(),context);
        groupPartViewHolder.partList.setAdapter(adapter);

    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    class GroupPartViewHolder extends RecyclerView.ViewHolder{
        TextView labelView;
        TextView cooperateView;
        RecyclerView partList;
        GroupPartViewHolder(View view){
            super(view);
            labelView = view.findViewById(R.id.tv_labelUser);
            cooperateView = view.findViewById(R.id.tv_cooperate);
            partList = view.findViewById(R.id.rv_group);
        }
    }
}
