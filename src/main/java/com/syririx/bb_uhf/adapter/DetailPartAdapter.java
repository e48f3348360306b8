/*
 * Shows the parts of a RecordDetail, one row per RecordDetail.Part, filling in code, name, OE
 * number, quality and result and hiding each one whose value is empty. A row's topic label opens
 * that part's images in the picture viewer. A tap on the row root reports its index to
 * OnPartClickListener. The adapter keeps the list it was given, so changes to that list show only
 * after the owner notifies the adapter.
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

import com.luck.picture.lib.entity.LocalMedia;
import com.syririx.bb_uhf.R;
import com.syririx.bb_uhf.base.AppBaseActivity;
import com.syririx.bb_uhf.bean.RecordDetail;
import com.syririx.bb_uhf.utils.DrawableUtil;
import com.syririx.bb_uhf.utils.ToastUtil;
import com.syririx.bb_uhf.widget.picture.PictureUtils;

import java.util.ArrayList;
import java.util.List;

public class DetailPartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private List<RecordDetail.Part> parts;
    private Context context;
    private DetailPartAdapter.OnPartClickListener listener;

    public DetailPartAdapter(Context context, List<RecordDetail.Part> parts) {
        this.parts = parts;
        this.context = context;
    }

    public interface OnPartClickListener {
        void onItemClick(View v, int pos);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        /**创建一个布局文件，将布局中的View传给ViewHolder**/
        View itemView = LayoutInflater.from(context).inflate(R.layout.recorddetail_item, parent, false);
        TopViewHolder topViewHolder = new TopViewHolder(itemView);
        // The adapter itself handles row-root taps, using the position tag written in
        // onBindViewHolder; with no listener set, the tap is dropped.
        itemView.setOnClickListener(this);
        return topViewHolder;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The tag is the bound index and matches the list only until it changes without a rebind.
        holder.itemView.setTag(position);
        TopViewHolder topHolder = (TopViewHolder) holder;
        RecordDetail.Part part = parts.get(position);
        String code = part.code;
        String name = part.name;
        String oe = part.oe;
        String pinzhi = part.quality;
        String result = part.result;
        String resultDesc = part.resultDesc;

        // Each field sets visibility in both branches because holders are recycled; setting it
        // only when a value is present would leave a previous part's row shown with stale text.
        if (!TextUtils.isEmpty(code)){
            topHolder.codeText.setText(code);
            topHolder.codeLayout.setVisibility(View.VISIBLE);
        }else {
            topHolder.codeLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(name)){
            topHolder.nameText.setText(name);
            topHolder.nameLayout.setVisibility(View.VISIBLE);
        }else {
            topHolder.nameLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(oe)){
            topHolder.oeText.setText(oe);
            topHolder.oeLayout.setVisibility(View.VISIBLE);
        }else {
            topHolder.oeLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(pinzhi)){
            // The label is prefixed here, so a quality of "OEM" is shown as "配件品质：OEM".
            topHolder.qualityText.setText("配件品质："+pinzhi);
            topHolder.qualityText.setVisibility(View.VISIBLE);
        }else {
            topHolder.qualityText.setVisibility(View.GONE);
        }

        // Only the result code decides visibility; resultDesc goes into the styling call as it is.
        if (!TextUtils.isEmpty(result)){
            topHolder.resultView.setVisibility(View.VISIBLE);
            DrawableUtil.configEnquiryPartQualityView(topHolder.resultView,resultDesc,result);
        }else {
            topHolder.resultView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(part.imgTypeName)){
            topHolder.topicText.setText(part.imgTypeName);
            topHolder.topicText.setVisibility(View.VISIBLE);
        }else {
            topHolder.topicText.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind and captures this part, so a tap shows the images
        // of the part now in the row.
        topHolder.topicText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty image list gets a toast instead of the viewer.
                if (part.imgList != null && part.imgList.size() > 0) {
                    ArrayList<LocalMedia> photos = new ArrayList<>();
                    for (int i = 0; i < part.imgList.size(); i++) {
                        // Each path is wrapped in a LocalMedia so the viewer can take the list,
                        // which it opens at index 0, the first image.
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setPath(part.imgList.get(i));
                        photos.add(localMedia);
                    }
                    // This cast needs the adapter to have been built with an AppBaseActivity as
                    // its context; any other Context throws ClassCastException on tap.
                    PictureUtils.showPhotos((AppBaseActivity) context,photos,0);
                } else {
                    ToastUtil.show(context, "暂无图片");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return parts == null ? 0 : parts.size();
    }

    @Override
    public void onClick(View v) {
        if (listener!= null){
            int num = (int)v.getTag();
            listener.onItemClick(v,num);
        }
    }
    public void setListener(DetailPartAdapter.OnPartClickListener listener) {
        this.listener = listener;
    }


    /**
     * Caches the row's views, each looked up once by id in recorddetail_item.
     */
    public static class TopViewHolder extends RecyclerView.ViewHolder {
        TextView codeText;
        TextView oeText;
        TextView nameText;
        TextView qualityText;
        TextView resultView;
        TextView topicText;
        LinearLayout codeLayout;
        LinearLayout oeLayout;
        LinearLayout nameLayout;
        LinearLayout qualityLayout;

        TopViewHolder(View itemView) {
            super(itemView);
             codeLayout = itemView.findViewById(R.id.ll_code);
             oeLayout = itemView.findViewById(R.id.ll_oe);
             nameLayout = itemView.findViewById(R.id.ll_name);
             qualityLayout = itemView.findViewById(R.id.ll_pinzhi);
             codeText = itemView.findViewById(R.id.code);
            oeText = itemView.findViewById(R.id.oe);
            nameText = itemView.findViewById(R.id.name);
            qualityText = itemView.findViewById(R.id.pinzhi);
            resultView = itemView.findViewById(R.id.img);
            topicText = itemView.findViewById(R.id.tv_topic);
        }

    }
}
