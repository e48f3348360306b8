// Stand-in for Glide's com.bumptech.glide.load.engine.DiskCacheStrategy (served as an AAR): the cache
// setting a load is given (the stand-in keeps no disk cache).
package com.bumptech.glide.load.engine;

public final class DiskCacheStrategy {
    public static final DiskCacheStrategy ALL = new DiskCacheStrategy();

    private DiskCacheStrategy() {
    }
}
