// Stand-in for Glide's com.bumptech.glide.load.engine.DiskCacheStrategy (served as an AAR): whether a
// fetched URL's bytes are kept in the cache directory for later loads (ALL, the default) or not (NONE).
package com.bumptech.glide.load.engine;

public final class DiskCacheStrategy {
    public static final DiskCacheStrategy ALL = new DiskCacheStrategy(true);
    public static final DiskCacheStrategy NONE = new DiskCacheStrategy(false);

    private final boolean cacheData;

    private DiskCacheStrategy(boolean cacheData) {
        this.cacheData = cacheData;
    }

    public boolean isDataCacheable() {
        return cacheData;
    }
}
