/*
 * Shows photos from a list of path strings in a RecyclerView, loading each into its row through
 * ImageLoaderUtil. Taps on a photo or its delete icon go to one PhotoActionListener along with the
 * row index.
 */
package com.syririx.bb_uhf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.syririx.bb_uhf.R;
import com.syririx.bb_uhf.utils.ImageLoaderUtil;

import java.util.List;

public class CarPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    List<String> photoPaths;
    private Context context;
    private CarPhotoAdapter.PhotoActionListener listener;


    public CarPhotoAdapter(Context context, List<String> photoPaths) {
        this.photoPaths = photoPaths;
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        /**创建一个布局文件，将布局中的View传给ViewHolder**/
        View itemView = LayoutInflater.from(context).inflate(R.layout.ac_carphoto_item, parent, false);
        CarPhotoAdapter.PhotoViewHolder photoViewHolder = new CarPhotoAdapter.PhotoViewHolder(itemView);
        // The row root's listener is the adapter itself; it reads the index from the tag set in
        // onBindViewHolder and fires for taps that the photo and delete views don't consume.
        itemView.setOnClickListener(this);
        return photoViewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The tag and the position captured below are the index at bind time, so after the list
        // changes the rows must be rebound through a notify call.
        holder.itemView.setTag(position);
        CarPhotoAdapter.PhotoViewHolder photoHolder = (CarPhotoAdapter.PhotoViewHolder) holder;
        String photoQiniuPath = photoPaths.get(position);
        ImageLoaderUtil.load(context, photoHolder.photo, photoQiniuPath);
        // Fresh listeners are set on every bind because a recycled holder would otherwise keep the
        // previous row's position; with no listener set, taps are ignored.
        photoHolder.photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, position);
                }

            }
        });
        photoHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDeleteClick(v, position);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return photoPaths == null ? 0 : photoPaths.size();
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The tag holds an Integer boxed from the bound position, which the cast unboxes.
            int num = (int) v.getTag();
            listener.onItemClick(v, num);
        }
    }

    public void setListener(CarPhotoAdapter.PhotoActionListener listener) {
        this.listener = listener;
    }

    /**
     * 监听对象
     */
    public interface PhotoActionListener {
        void onItemClick(View v, int pos);

        void onDeleteClick(View v, int pos);
    }

    /**
     * Finds the picture and the delete icon once per inflated row, so binding does not search the
     * view tree again.
     */
    class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView photo;
        ImageView deleteButton;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.pic);
            deleteButton = itemView.findViewById(R.id.delete);

        }
    }
}
