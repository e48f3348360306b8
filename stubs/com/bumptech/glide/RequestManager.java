// Stand-in for Glide's com.bumptech.glide.RequestManager (served as an AAR): starts a request for a
// Drawable (default), a Bitmap or a GIF (shown by its first frame).
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class RequestManager {
    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    public RequestBuilder<Drawable> load(String url) {
        return new RequestBuilder<Drawable>(context, false).load(url);
    }

    public RequestBuilder<Bitmap> asBitmap() {
        return new RequestBuilder<>(context, true);
    }

    public RequestBuilder<Drawable> asGif() {
        return new RequestBuilder<>(context, false);
    }
}
