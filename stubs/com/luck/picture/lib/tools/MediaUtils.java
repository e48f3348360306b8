// Stand-in for PictureSelector's com.luck.picture.lib.tools.MediaUtils (served as an AAR).
package com.luck.picture.lib.tools;

public final class MediaUtils {
    private MediaUtils() {
    }

    /** A long image is more than three times as tall as it is wide. */
    public static boolean isLongImg(int width, int height) {
        return width > 0 && height > 3 * width;
    }
}
