/*
 * Builds a row for each UhfCardBean in a list, showing the card's name and its valid count. A zero
 * count shows a fixed message instead of the number, and a card with an empty name shows its tid
 * as the name.
 */
package com.syririx.bb_uhf.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.syririx.bb_uhf.R;
import com.syririx.bb_uhf.bean.UhfCardBean;

import java.util.List;

public class UhfCardAdapter extends ArrayAdapter<UhfCardBean> {

    private int layoutId;
    private List<UhfCardBean> cards;

    public UhfCardAdapter(Context context, int resource, List<UhfCardBean> objects) {
        super(context, resource, objects);
        layoutId = resource;
        cards = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UhfCardBean uhfCard = getItem(position);
        View uhfCardView = LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
        TextView nameView = uhfCardView.findViewById(R.id.tv_rfid);
        TextView validView = uhfCardView.findViewById(R.id.valid);
        if(uhfCard.getValid()==0) {
            validView.setText("未扫描到");
        }else{
            validView.setText(""+uhfCard.getValid());
        }
        // Runs after the count is written and overwrites it: with an empty name and valid 5, the
        // row shows the tid and a fixed message instead of "5".
        if(TextUtils.isEmpty(uhfCard.getName())){
            nameView.setText(uhfCard.getTid());
            validView.setText("无发货记录");
        }else {
            nameView.setText(uhfCard.getName());
        }
        return uhfCardView;
    }
}
