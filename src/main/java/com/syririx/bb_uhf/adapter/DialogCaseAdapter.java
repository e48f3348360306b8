/*
 * Lists strings that each carry a car number and a report number joined by a comma, and shows the
 * two parts in separate text views. When a row is tapped, the raw string goes to
 * OnCaseSelectListener.
 */
package com.syririx.bb_uhf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syririx.bb_uhf.R;

import java.util.List;

public class DialogCaseAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<String> items;
    private OnCaseSelectListener listener;


    public DialogCaseAdapter(List<String> items, Context context){
        this.items = items;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((DialogViewHolder) holder, position);
    }

    public DialogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DialogViewHolder(LayoutInflater.from(context).inflate(R.layout.item_dialog_case,parent,false));
    }

    public void onBindViewHolder(DialogViewHolder holder, final int position) {
        final String item = items.get(position);
        // String.split drops trailing empty parts: "A,B" gives two parts, "A" and "A," give one,
        // ",B" gives an empty car number and "B", and "A,B,C" gives three.
        String[] msg = item.split(",");
        if (msg != null && msg.length == 2) {
            holder.carNoText.setText(msg[0] + "");
            holder.reportNoText.setText(msg[1] + "");
        } else if (msg != null && msg.length == 1) {
            holder.carNoText.setText(msg[0] + "");
            // The report number is cleared explicitly because the holder may be recycled from a
            // row that had one.
            holder.reportNoText.setText("");
        } else {
            // Any other count, such as three parts from "A,B,C", puts the whole unsplit string in
            // both views.
            holder.carNoText.setText(item + "");
            holder.reportNoText.setText(item + "");
        }
        // The tap is taken on contentLayout, not the row root, and hands back the original string,
        // not its parts.
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.selectItem(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must not be null, since its size is read directly.
        return items.size();
    }

    class DialogViewHolder extends RecyclerView.ViewHolder {
        TextView reportNoText;
        TextView carNoText;
        LinearLayout contentLayout;
        DialogViewHolder(View caseView){
            super(caseView);
             carNoText = caseView.findViewById(R.id.tv_carNo);
             reportNoText = caseView.findViewById(R.id.tv_reportNo);
             contentLayout = caseView.findViewById(R.id.ll_view);

        }



    }
    /**
     * Until a listener is set, row taps are ignored.
     */
    public void setListener(OnCaseSelectListener listener) {
        this.listener = listener;
    }

    public interface OnCaseSelectListener {

        void selectItem(String  item);
    }

}
