// Stand-in for PictureSelector's com.luck.picture.lib.widget.longimage.ImageSource (served as an AAR).
package com.luck.picture.lib.widget.longimage;

import android.graphics.Bitmap;

/**
 * Wraps only a bitmap; the library's ImageSource can also load from a URI, asset or resource.
 */
public final class ImageSource {
    final Bitmap bitmap;

    private ImageSource(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static ImageSource bitmap(Bitmap bitmap) {
        if (bitmap == null) throw new NullPointerException("Bitmap must not be null");
        return new ImageSource(bitmap);
    }
}
