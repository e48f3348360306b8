/*
 * Loads a remote image into an ImageView through Glide and skips the call when the URL is empty or
 * the view is null.
 */
package com.syririx.bb_uhf.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.syririx.bb_uhf.R;

public class ImageLoaderUtil {
    public static void load(Context context, ImageView imageView, String url){
        if (TextUtils.isEmpty(url)||imageView==null){
            return;
        }
        // A placeholder shows until loading ends, and ALL caches both the source image and the
        // resized image on disk.
        Glide.with(context)
                .load(url)
                .placeholder(R.drawable.ease_default_image)
                .priority(Priority.LOW)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }
}
