/*
 * Shows a list of CaseBean entries in a RecyclerView, one hint and message text pair per row.
 */
package com.syririx.bb_uhf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syririx.bb_uhf.R;
import com.syririx.bb_uhf.bean.CaseBean;

import java.util.ArrayList;

public class CaseMessageAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<CaseBean> items;


    public CaseMessageAdapter(ArrayList<CaseBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The class extends the raw adapter type, so this override receives the base holder and
        // casts it for the typed overload below; every holder comes from onCreateViewHolder, which
        // always returns a CaseViewHolder.
        onBindViewHolder((CaseViewHolder) holder, position);
    }

    public CaseViewHolder
    onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CaseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_case_messae, parent, false));
    }

    public void onBindViewHolder(CaseViewHolder holder, int position) {
        CaseBean caseBean = items.get(position);
        holder.hintView.setText(caseBean.getHint());
        holder.messageView.setText(caseBean.getMessage());
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must not be null, since its size is read directly.
        return items.size();
    }

    class CaseViewHolder extends RecyclerView.ViewHolder {
        TextView hintView;
        TextView messageView;

        CaseViewHolder(View item) {
            super(item);
            hintView = item.findViewById(R.id.tv_hint);
            messageView = item.findViewById(R.id.tv_message);
        }
    }
}
