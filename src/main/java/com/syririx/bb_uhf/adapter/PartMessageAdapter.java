/*
 * Renders a list of PartBean parts; GroupPartMessageAdapter builds one of these for each group's
 * nested list. Binding fills the code, name, quality and OE texts, picks an icon and text color
 * from the result code, shows a picture button only when the part has images, and hides the
 * divider under the last row. Tapping the picture button turns the image paths into LocalMedia
 * entries and opens them through PictureUtils.showPhotos at the first picture, which requires the
 * context to be an AppBaseActivity.
 */
package com.syririx.bb_uhf.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;
import com.syririx.bb_uhf.R;
import com.syririx.bb_uhf.base.AppBaseActivity;
import com.syririx.bb_uhf.bean.PartBean;
import com.syririx.bb_uhf.widget.picture.PictureUtils;

import java.util.ArrayList;
import java.util.List;

public class PartMessageAdapter extends RecyclerView.Adapter {

    /**
     * Not copied; bindHolder reads it on every bind, and the divider check uses its size at bind
     * time.
     */
    private ArrayList<PartBean> beans;
    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindHolder((PartMessageViewHolder) holder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    public PartMessageAdapter(ArrayList<PartBean> beans, Context context) {
        this.beans = beans;
        this.context = context;
    }

    public PartMessageViewHolder createHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_part_messae, viewGroup, false);
        return new PartMessageViewHolder(view);
    }

    public void bindHolder(PartMessageViewHolder partMessageViewHolder, int i) {
        PartBean bean = this.beans.get(i);

        // Fixed prefixes are concatenated before the bean values, so a null value shows as the
        // text "null".
        partMessageViewHolder.codeView.setText("溯源码：" + bean.getCode());
        partMessageViewHolder.nameView.setText(bean.getName());
        partMessageViewHolder.qualityView.setText("品质：" + bean.getQuality());
        partMessageViewHolder.oeView.setText("OE：" + bean.getOe());
        partMessageViewHolder.resultView.setText(bean.getResultDesc());

        Drawable resultDrawable=null;
        // Only codes "00" to "03" choose an icon and text color; any other code shows the layout's
        // color and no icon, so a recycled holder keeps neither from another part.
        partMessageViewHolder.resultView.setTextColor(partMessageViewHolder.resultColors);
        if("00".equals(bean.getResult())){
            resultDrawable =  context.getResources().getDrawable(R.drawable.test_success);
            partMessageViewHolder.resultView.setTextColor(context.getResources().getColor(R.color.color_green));
        }else if("01".equals(bean.getResult())){
            resultDrawable =  context.getResources().getDrawable(R.drawable.mismatching);
            partMessageViewHolder.resultView.setTextColor(context.getResources().getColor(R.color.color_mismatching));
        }else if("02".equals(bean.getResult())){
            resultDrawable =  context.getResources().getDrawable(R.drawable.test_other);
            partMessageViewHolder.resultView.setTextColor(context.getResources().getColor(R.color.color_text_yellow));
        }else if("03".equals(bean.getResult())){
            resultDrawable =  context.getResources().getDrawable(R.drawable.test_failed);
            partMessageViewHolder.resultView.setTextColor(context.getResources().getColor(R.color.color_text_red));
        }
        if (resultDrawable != null) {
            // setCompoundDrawables draws nothing for a drawable without bounds, so bounds are set
            // to its intrinsic size first; the icon sits above the text.
            resultDrawable.setBounds(0, 0, resultDrawable.getIntrinsicWidth(), resultDrawable.getIntrinsicHeight());
            partMessageViewHolder.resultView.setCompoundDrawables(null, resultDrawable, null, null);
        } else {
            // Clears an icon left on a recycled holder by an earlier bind.
            partMessageViewHolder.resultView.setCompoundDrawables(null, null, null, null);
        }

        // Same list object the bean holds; the click listener reads it at click time, so the
        // viewer opens whatever the list contains then.
        List<String> imgs = this.beans.get(i).getImgList();
        if(imgs!=null&&imgs.size()>0) {
            partMessageViewHolder.picView.setVisibility(View.VISIBLE);
            partMessageViewHolder.picView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<LocalMedia> list = new ArrayList<>();
                    for (int i = 0; i < imgs.size(); i++) {
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setPath(imgs.get(i));
                        list.add(localMedia);
                    }
                    // Index 0 starts the viewer at the first image; the cast throws
                    // ClassCastException if the context is not an AppBaseActivity.
                    PictureUtils.showPhotos((AppBaseActivity) context,list,0);
                }
            });
        }
        else{
            partMessageViewHolder.picView.setVisibility(View.GONE);
        }
        // Example: with three parts, positions 0 and 1 show the divider and position 2 hides it.
        if(i == beans.size()-1){
            partMessageViewHolder.divider.setVisibility(View.GONE);
        }else{
            partMessageViewHolder.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    class PartMessageViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView oeView;
        TextView qualityView;
        TextView codeView;
        TextView resultView;
        ImageView picView;
        View divider;
        /**
         * Captured from the freshly inflated layout before any bind changes it, so it restores the
         * default color for result codes outside "00" to "03".
         */
        ColorStateList resultColors;

        PartMessageViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tv_name);
            resultView = view.findViewById(R.id.tv_resultDesc);
            resultColors = resultView.getTextColors();
            oeView = view.findViewById(R.id.tv_oe);
            codeView = view.findViewById(R.id.tv_code);
            qualityView = view.findViewById(R.id.tv_quality);
            picView = view.findViewById(R.id.iv_picList);
            divider = view.findViewById(R.id.dev);
        }
    }
}
