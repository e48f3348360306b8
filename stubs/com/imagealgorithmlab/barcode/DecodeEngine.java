/*
 * Stand-in for the camera barcode decoder SDK's DecodeEngine (vendor library that can't be had here).
 * Decodes the luminance plane of an NV21 frame with ZXing; kill() drops the result of the decode running now.
 */
package com.imagealgorithmlab.barcode;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;

public class DecodeEngine {
    private static final Object LOCK = new Object();
    private static boolean busy;
    private static boolean killed;

    /** @return the barcode found in the frame, or null when there is none or the decode was killed */
    public static DecodeResult decode(byte[] nv21, int width, int height) {
        synchronized (LOCK) {
            busy = true;
            killed = false;
        }
        Result result;
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(nv21, width, height, 0, 0, width, height, false);
            MultiFormatReader reader = new MultiFormatReader();
            result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)),
                    Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE));
        } catch (ReaderException | IllegalArgumentException e) {
            result = null;
        }
        synchronized (LOCK) {
            busy = false;
            if (killed || result == null) {
                return null;
            }
        }
        return new DecodeResult(result.getText());
    }

    /** Abandons the decode running now, if any. */
    public static void kill() {
        synchronized (LOCK) {
            killed = busy;
        }
    }
}
