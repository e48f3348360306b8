/*
 * Lists photo groups to upload, one row per ImgInfo, each with a name, a hint, a horizontal
 * CarPhotoAdapter strip of that group's photos and a take-photo button. Tapping a photo opens the
 * group's photos in the viewer at the tapped position, and deleting one removes it from the
 * group's list in place and refreshes the strip. The take-photo button only hands the row position
 * to the UploadPicListener, leaving the capture to the caller.
 */
package com.syririx.bb_uhf.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;
import com.syririx.bb_uhf.R;
import com.syririx.bb_uhf.bean.ImgInfo;
import com.syririx.bb_uhf.utils.ToastUtil;
import com.syririx.bb_uhf.widget.picture.PictureUtils;

import java.util.ArrayList;
import java.util.List;

public class UploadPicAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<ImgInfo> imgs;
    private UploadPicListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindHolder((UploadPicViewHolder) holder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    public UploadPicAdapter(ArrayList<ImgInfo> beans, Context context) {
        this.imgs = beans;
        this.context = context;
    }

    public UploadPicViewHolder createHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_upload_pic, viewGroup, false);
        return new UploadPicViewHolder(view);
    }

    public void bindHolder(UploadPicViewHolder holder, int i) {
        ImgInfo imgInfo = imgs.get(i);
        holder.nameView.setText(imgInfo.getName());
        // Code "-1" selects one hint and any other code the other; code must be non-null, since
        // equals is called on it.
        if(imgInfo.code.equals("-1")){
            holder.hintView.setText("(车头/车尾照，最多上传3张)");
        }else{
            holder.hintView.setText("(装车照片，最多上传3张)");
        }
        List<String> photos = imgInfo.getImgList();
        // Exactly three photos hide the button; a null list or any other size shows it. INVISIBLE
        // rather than GONE keeps the row's space, so the layout does not shift.
        if(photos!=null&&photos.size()==3){
            holder.takePhotoView.setVisibility(View.INVISIBLE);
        }else{
            holder.takePhotoView.setVisibility(View.VISIBLE);
        }
        // A new strip adapter per bind over the same list object the bean holds, so removals in
        // the strip change the bean's photos directly.
        CarPhotoAdapter photoAdapter = new CarPhotoAdapter(context, photos);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.photoList.setLayoutManager(layoutManager);
        holder.photoList.setAdapter(photoAdapter);
        photoAdapter.setListener(new CarPhotoAdapter.PhotoActionListener() {
            @Override
            public void onItemClick(View view, int position) {
                if(photos!=null&&photos.size()>0){
                    List<LocalMedia> medias = new ArrayList<>();
                    for (int j = 0; j < photos.size(); j++) {
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setPath(photos.get(j));
                        medias.add(localMedia);
                    }
                    // Requires the context to be an Activity; the cast throws otherwise.
                    PictureUtils.showPhotos((Activity) context,medias,position);
                }else{
                    ToastUtil.showShort(context,"暂无相关图片");
                }

            }

            @Override
            public void onDeleteClick(View view, int position) {
                // Removes from the shared list, so the bean's list shrinks too and the assignment
                // stores back that same object.
                photos.remove(position);
                imgs.get(i).imgList = photos;
                photoAdapter.notifyDataSetChanged();
                // Repeats the binding's three-photo check on the new count, so the button
                // reappears once the count drops below three.
                if(photos!=null&&photos.size()==3){
                    holder.takePhotoView.setVisibility(View.INVISIBLE);
                }else{
                    holder.takePhotoView.setVisibility(View.VISIBLE);
                }
            }
        });
        holder.takePhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    // Passes the position captured at bind time, so it stays correct only while
                    // the row is rebound after list changes.
                    listener.onTakePhotoClick(i);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return imgs.size();
    }

    class UploadPicViewHolder extends RecyclerView.ViewHolder {
        RecyclerView photoList;
        TextView nameView;
        TextView hintView;
        TextView takePhotoView;
        UploadPicViewHolder(View view) {
            super(view);
            photoList = view.findViewById(R.id.car_photo_list);
            nameView = view.findViewById(R.id.tv_pictureName);
            hintView = view.findViewById(R.id.tv_hint);
            takePhotoView = view.findViewById(R.id.iv_take_photo);
        }
    }

    public void setListener(UploadPicListener listener) {
        this.listener = listener;
    }

    public interface UploadPicListener{
        void onTakePhotoClick(int position);
        void onPhotoDelete(int position);
    }
}
