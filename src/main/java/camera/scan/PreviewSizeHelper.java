/*
 * Chooses, from the camera's supported preview sizes, the one whose area and sides differ least
 * from the requested width and height. Nothing is chosen when the camera lists no sizes.
 */
package camera.scan;

import android.hardware.Camera;

import java.util.List;

/** Picks the camera's supported preview size nearest the wanted one and makes it the decoder's frame size. */
public class PreviewSizeHelper {
    public static void prepare(Camera camera, int width, int height) {
        List<Camera.Size> sizes = camera.getParameters().getSupportedPreviewSizes();
        if (sizes == null || sizes.isEmpty()) {
            return;
        }
        Camera.Size best = null;
        long bestDiff = Long.MAX_VALUE;
        for (Camera.Size s : sizes) {
            // The score is the area difference plus the width and height differences, in long so
            // large areas can't overflow int; e.g. wanted 1280x720, size 1280x960 scores
            // 307200+0+240 = 307440, and 1920x1080 scores 1152000+640+360 = 1153000.
            long diff = Math.abs((long) s.width * s.height - (long) width * height)
                    + Math.abs(s.width - width) + Math.abs(s.height - height);
            // Strict less-than keeps the first of equally scored sizes.
            if (diff < bestDiff) {
                best = s;
                bestDiff = diff;
            }
        }
        Logger.debug("DL.Camera1", "preview size " + best.width + "x" + best.height + " for " + width + "x" + height);
        new CameraDecoder.Size(best.width, best.height);
    }
}
