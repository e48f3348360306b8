// Stand-in for Glide's com.bumptech.glide.Glide (served as an AAR): the entry point of image requests.
package com.bumptech.glide;

import android.content.Context;

public class Glide {
    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }
}
