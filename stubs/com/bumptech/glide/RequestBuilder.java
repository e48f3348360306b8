// Stand-in for Glide's com.bumptech.glide.RequestBuilder (served as an AAR): loads a local file path,
// a content/file/resource Uri or an http(s) URL on a background thread, decodes it with BitmapFactory (downsampled to override, center-cropped,
// scaled by sizeMultiplier) and delivers it to the target on the main thread. A newer request into
// the same ImageView supersedes an older one.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads and delivers images as Glide would, but keeps no memory or disk cache and ignores the
 * ImageView's scale type, which Glide turns into a matching transformation; without override it
 * decodes at full size, where Glide first waits for the view's laid-out size.
 */
public class RequestBuilder<T> {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<ImageView, Object> CURRENT = new WeakHashMap<>();

    private final Context context;
    private final boolean asBitmap;
    private String model;
    private int placeholderId;
    private int width;
    private int height;
    private boolean centerCrop;
    private float sizeMultiplier = 1f;

    RequestBuilder(Context context, boolean asBitmap) {
        this.context = context;
        this.asBitmap = asBitmap;
    }

    public RequestBuilder<T> load(String url) {
        model = url;
        return this;
    }

    public RequestBuilder<T> placeholder(int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    public RequestBuilder<T> override(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public RequestBuilder<T> centerCrop() {
        centerCrop = true;
        return this;
    }

    public RequestBuilder<T> sizeMultiplier(float multiplier) {
        if (multiplier < 0f || multiplier > 1f) throw new IllegalArgumentException("sizeMultiplier must be between 0 and 1");
        sizeMultiplier = multiplier;
        return this;
    }

    /** Loads run in the order asked, whatever the priority. */
    public RequestBuilder<T> priority(Priority priority) {
        return this;
    }

    /** Every load is fetched afresh. */
    public RequestBuilder<T> diskCacheStrategy(DiskCacheStrategy strategy) {
        return this;
    }

    @SuppressWarnings("unchecked")
    public Target<T> into(ImageView view) {
        Target<?> target = asBitmap ? new BitmapImageViewTarget(view) : new ImageViewTarget<Drawable>(view) {
            @Override
            protected void setResource(Drawable resource) {
                view.setImageDrawable(resource);
            }
        };
        return into((Target<T>) target);
    }

    public <Y extends Target<T>> Y into(Y target) {
        Drawable placeholder = placeholderId != 0 ? context.getDrawable(placeholderId) : null;
        Job job = new Job(target, placeholder);
        if (target instanceof ImageViewTarget) {
            synchronized (CURRENT) {
                CURRENT.put(((ImageViewTarget<?>) target).getView(), job);
            }
        }
        target.onLoadStarted(placeholder);
        // An older job for the same view still fetches and decodes, and only its delivery is
        // dropped; Glide instead clears the older request.
        EXECUTOR.execute(job);
        return target;
    }

    private final class Job implements Runnable {
        private final Target<T> target;
        private final Drawable placeholder;

        Job(Target<T> target, Drawable placeholder) {
            this.target = target;
            this.placeholder = placeholder;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void run() {
            Bitmap bitmap = null;
            try {
                bitmap = decode(fetch());
            } catch (IOException | RuntimeException e) {
                // reported below as a failed load
            }
            final Bitmap result = bitmap;
            MAIN.post(() -> {
                if (target instanceof ImageViewTarget) {
                    synchronized (CURRENT) {
                        if (CURRENT.get(((ImageViewTarget<?>) target).getView()) != this) return;
                    }
                }
                if (result == null) {
                    target.onLoadFailed(placeholder);
                } else {
                    target.onResourceReady((T) (asBitmap ? result : new BitmapDrawable(context.getResources(), result)));
                }
            });
        }
    }

    private byte[] fetch() throws IOException {
        if (model == null || model.isEmpty()) throw new IOException("no model to load");
        if (model.startsWith("http://") || model.startsWith("https://")) {
            HttpURLConnection connection = (HttpURLConnection) new URL(model).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            try {
                if (connection.getResponseCode() / 100 != 2) throw new IOException("HTTP " + connection.getResponseCode());
                return read(connection.getInputStream());
            } finally {
                connection.disconnect();
            }
        }
        if (model.startsWith("content://") || model.startsWith("file://") || model.startsWith("android.resource://")) {
            InputStream in = context.getContentResolver().openInputStream(Uri.parse(model));
            if (in == null) throw new IOException("cannot open " + model);
            return read(in);
        }
        return read(new FileInputStream(model));
    }

    private static byte[] read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = input.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }

    private Bitmap decode(byte[] data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (width > 0 && height > 0) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            int sample = 1;
            while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) sample *= 2;
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (bitmap == null) return null;
        if (centerCrop && width > 0 && height > 0) bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height);
        if (sizeMultiplier < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * sizeMultiplier)),
                    Math.max(1, Math.round(bitmap.getHeight() * sizeMultiplier)), true);
        }
        return bitmap;
    }
}
