/*
 * Stand-in for the camera barcode decoder SDK's ImageSaver (vendor library that can't be had here).
 * Writes the luminance plane of an NV21 frame as an 8-bit grey BMP under the app's files dir, folder "frames":
 * the *LAST* modes keep one file per mode, the *ALL* modes a new file per frame.
 */
package com.imagealgorithmlab.barcode;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ImageSaver {
    private static int count;

    public static void save(Context context, byte[] nv21, int width, int height, SaveMode mode) {
        if (mode == SaveMode.NOTSAVE) {
            return;
        }
        File dir = new File(context.getFilesDir(), "frames");
        dir.mkdirs();
        String name = mode.name().contains("LAST") ? mode.name().toLowerCase() : mode.name().toLowerCase() + "_" + (++count);
        File file = new File(dir, name + ".bmp");
        int row = (width + 3) & ~3;
        int offset = 14 + 40 + 1024;
        ByteBuffer b = ByteBuffer.allocate(offset + row * height).order(ByteOrder.LITTLE_ENDIAN);
        b.put((byte) 'B').put((byte) 'M').putInt(b.capacity()).putInt(0).putInt(offset);
        b.putInt(40).putInt(width).putInt(height).putShort((short) 1).putShort((short) 8)
                .putInt(0).putInt(row * height).putInt(2835).putInt(2835).putInt(256).putInt(0);
        for (int i = 0; i < 256; i++) {
            b.put((byte) i).put((byte) i).put((byte) i).put((byte) 0);
        }
        for (int y = height - 1; y >= 0; y--) {
            b.put(nv21, y * width, width);
            b.position(b.position() + row - width);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(b.array());
        } catch (IOException e) {
            android.util.Log.e("ImageSaver", "could not write " + file, e);
        }
    }
}
