/*
 * Shows a list of Record.RecordItem entries, one card per record, and reports taps through a
 * RecordItemClickListener. Each created row view gets the adapter itself as its click listener,
 * and each bind stores the row's position in the view tag, which onClick reads back and passes on
 * with the view. Binding hides each optional field's layout when its text is empty, shows a dash
 * for a missing purchaser, and maps the check status to a label and color.
 */
package com.syririx.bb_uhf.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syririx.bb_uhf.R;
import com.syririx.bb_uhf.bean.Record;

import java.util.List;

public class RecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context context;
    /**
     * May be null, in which case getItemCount reports zero rows; not copied, so the caller must
     * notify the adapter after changing it.
     */
    private List<Record.RecordItem> records;
    private RecordItemClickListener listener;

    public RecordAdapter(Context context, List<Record.RecordItem> records) {
        this.records = records;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recordlist_item, parent, false);
        TopViewHolder topViewHolder = new TopViewHolder(view);
        // One listener serves every row because the position travels in the tag rather than in a
        // per-row closure.
        view.setOnClickListener(this);
        return topViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Rewritten on every bind, so after recycling a click reports the position this row
        // currently shows.
        holder.itemView.setTag(position);
        TopViewHolder topViewHolder = (TopViewHolder) holder;
        Record.RecordItem record = records.get(position);
        String carNo = record.carNo;
        String channel = record.orderChannel;
        String state = record.checkStatus;
        String orderTime = record.useTime;
        String vin = record.vin;
        String purchase = record.purchaserName;
        String vehicle = record.vehicleName;

        // Hides the whole layout rather than only the text view; both branches set visibility so a
        // recycled card never shows the previous record's line.
        if(!TextUtils.isEmpty(carNo)){
            topViewHolder.carNoView.setText(carNo);
            topViewHolder.carNoLayout.setVisibility(View.VISIBLE);
        }else{
            topViewHolder.carNoLayout.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(orderTime)){
            topViewHolder.timeView.setText(orderTime);
            topViewHolder.qianLayout.setVisibility(View.VISIBLE);
        }else{
            topViewHolder.qianLayout.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(vehicle)){
            topViewHolder.vehicleView.setText(vehicle);
            topViewHolder.vehicleLayout.setVisibility(View.VISIBLE);
        }else{
            topViewHolder.vehicleLayout.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(vin)){
            topViewHolder.vinView.setText(vin);
            topViewHolder.vinLayout.setVisibility(View.VISIBLE);
        }else{
            topViewHolder.vinLayout.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(purchase)){
            topViewHolder.purchaserView.setText(purchase);
        }else{
            // The dash placeholder keeps the purchaser line visible even when the name is empty.
            topViewHolder.purchaserView.setText("——");
        }
        // Only "1" and "2" get a label and color of their own; any other value, including empty or
        // null, hides the status view, so "3" shows nothing.
        if(!TextUtils.isEmpty(state)) {
            if(state.equals("1")){
                topViewHolder.stateView.setText("待复勘");
                topViewHolder.stateView.setVisibility(View.VISIBLE);
                topViewHolder.stateView.setTextColor(context.getResources().getColor(R.color.color_DEA64E));
            }else if(state.equals("2")){
                topViewHolder.stateView.setVisibility(View.VISIBLE);
                topViewHolder.stateView.setText("已复勘");
                topViewHolder.stateView.setTextColor(context.getResources().getColor(R.color.color_DEDEDE));
            }else{
                topViewHolder.stateView.setVisibility(View.GONE);
            }
        }else{
            topViewHolder.stateView.setVisibility(View.GONE);
        }
        // Set without an empty check, so an empty channel leaves blank text instead of hiding a
        // line.
        topViewHolder.channelView.setText(channel);
    }


    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public void onClick(View v) {
        // Clicks before setListener are ignored; unboxing the tag relies on onBindViewHolder
        // having set it before the row is shown.
        if (listener != null) {
            int pos = (int) v.getTag();
            listener.onItemClick(v, pos);
        }
    }

    public void setListener(RecordItemClickListener listener) {
        this.listener = listener;
    }

    public interface RecordItemClickListener {
        void onItemClick(View view, int position);
    }

    public static class TopViewHolder extends RecyclerView.ViewHolder {
        TextView carNoView;
        TextView vinView;
        TextView purchaserView;
        TextView timeView;
        TextView stateView;
        TextView channelView;
        TextView vehicleView;
        LinearLayout extraLayout;
        LinearLayout carNoLayout;
        LinearLayout vehicleLayout;
        LinearLayout vinLayout;
        LinearLayout qianLayout;

        TopViewHolder(View view) {
            super(view);
            carNoLayout = view.findViewById(R.id.ll_carno);
            qianLayout = view.findViewById(R.id.ll_qian);
            vinLayout = view.findViewById(R.id.ll_vin);
            extraLayout = view.findViewById(R.id.more_item);
            carNoView = view.findViewById(R.id.carNO);
            vehicleLayout = view.findViewById(R.id.ll_vehicle);
            timeView = view.findViewById(R.id.qian);
            vinView = view.findViewById(R.id.vin);
            purchaserView = view.findViewById(R.id.purchaser);
            stateView = view.findViewById(R.id.state);
            channelView = view.findViewById(R.id.laiyuan);
            vehicleView = view.findViewById(R.id.vehicle);
        }
    }
}
