// Stand-in for Glide's com.bumptech.glide.request.target.Target (served as an AAR): receives a
// request's placeholder, failure or loaded resource, on the main thread.
package com.bumptech.glide.request.target;

import android.graphics.drawable.Drawable;

public interface Target<R> {
    void onLoadStarted(Drawable placeholder);

    void onLoadFailed(Drawable errorDrawable);

    void onResourceReady(R resource);
}
