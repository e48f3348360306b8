/*
 * Static helpers that resize, rotate and JPEG-encode Android bitmaps, plus sampled decoding of
 * resources. compressToBelowLimit is the main loop: it calls scaleBitmap to fit the image into a
 * shrinking box and compressToBytes to encode it, until the bytes fit. decodeSampledResource puts
 * calculateInSampleSize between a bounds-only decode and the real decode. scale and rotate are
 * instance methods, so they need a BitmapUtils object; the rest are static.
 */
package app.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;

public class BitmapUtils {


    /**
     * Encodes once at quality 100 and, only if that exceeds 2048 bytes, once more at 50; there is
     * no further retry, so the result can still be above 2048 bytes.
     */
    public static byte[] compressToBytes(Bitmap bitmap) {
        int  quality  =100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();//新建个字节输出流
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);//压缩图片
        int lenth = baos.toByteArray().length;//获取压缩后的length
        if(lenth>2048){
        //压缩
            quality = 50;
            // Without reset the second JPEG would be appended after the first in the same stream.
            baos.reset();//恢复压缩前状态
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);//再次压缩

            System.out.println("compressBitmap len=" + baos.toByteArray().length);
        }
        byte[] byteArray = baos.toByteArray();//获取图片

        System.out.println("compressBitmap len=" + byteArray.length);
        return byteArray;
    }



    /**
     * Returns 1 when the image already fits, otherwise the smaller of the rounded height and width
     * ratios. Example: 1000 wide, 500 high against 300x300 gives round(1.67)=2 for height and
     * round(3.33)=3 for width, so 2, yielding 500x250; rounding can leave a side below its
     * request.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        return inSampleSize;
    }

    public static Bitmap decodeSampledResource(Resources res, int resId,
                                               int reqWidth, int reqHeight) {

        // decode File
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // This pass only fills outWidth and outHeight without decoding pixels, and
        // calculateInSampleSize needs those values.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth,
                reqHeight);

        // Left true, the second call would again return no bitmap.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    /**
     * Starts from a 200x300 box and, while the JPEG is over 2046 bytes, shrinks both sides by 20
     * and rescales from the original bp each time: 200x300, then 180x280, 160x260.
     */
    public  static byte[] compressToBelowLimit(Bitmap bp) {
        int w = 200, h = 300;
        Bitmap  scaleMap = scaleBitmap(bp, w, h, true);
        byte[] photo_data = compressToBytes(scaleMap);
        while(photo_data.length>2046){
            w-=20;h-=20;
            scaleMap = scaleBitmap(bp, w, h, true);
            photo_data = compressToBytes(scaleMap);
            System.out.println("===photo_data.size="+photo_data.length);
        }
        return photo_data;
    }

    /**
     * 压缩图片为等比的图片
     *
     * @param bp
     *            原图片
     * @param maxWidth
     *            最大的宽度
     * @param maxHeight
     *            最大的高度
     * @param isKeepProportion
     *            是否等比(比较两者的缩放比谁小就以谁作为压缩比)
     * @return
     */
    public static Bitmap scaleBitmap(Bitmap bp, int maxWidth, int maxHeight,
                                     boolean isKeepProportion) {
        // Only a bitmap strictly smaller in both dimensions comes back unchanged; equalling a
        // limit still goes through scaling.
        if (bp.getWidth() < maxWidth && bp.getHeight() < maxHeight) {
            return bp;
        }
        float finalWidth, finalHeight;
        BigDecimal bw = new BigDecimal(maxWidth);
        BigDecimal bh = new BigDecimal(maxHeight);
        BigDecimal width = new BigDecimal(bp.getWidth());
        BigDecimal height = new BigDecimal(bp.getHeight());
        // Each ratio is limit over actual size, cut to 4 decimals rounding down, e.g. 200 over 600
        // gives 0.3333.
        BigDecimal widthDivide = bw.divide(width,4,BigDecimal.ROUND_DOWN);
        BigDecimal heightDivide = bh.divide(height,4,BigDecimal.ROUND_DOWN);
        finalWidth = widthDivide.floatValue();
        finalHeight = heightDivide.floatValue();
        float wScale = finalWidth, hScale = finalHeight;
        // Applies the smaller ratio to both axes: 800x600 into 200x300 gives 0.25 and 0.5, so 0.25
        // and a 200x150 result. Without it each axis keeps its own ratio, and one above 1 enlarges
        // that axis.
        if (isKeepProportion) {
            if (wScale < hScale) {
                hScale = wScale;
            } else {
                wScale = hScale;
            }
        }

        Matrix matrix = new Matrix();
        matrix.postScale(wScale, hScale);
        return Bitmap.createBitmap(bp, 0, 0, bp.getWidth(),
                bp.getHeight(), matrix, true);
    }

    /**
     * 缩放图片
     *
     * @param zoom
     *            缩放率
     */
    public Bitmap scale(Bitmap bp, float zoom) {
        Matrix matrix;
        // Only negative zoom returns bp; zero and positive values go through the matrix.
        if (zoom < 0) {
            return bp;
        }
        // 缩放率
        matrix = new Matrix();
        matrix.postScale(zoom, zoom);

        return Bitmap.createBitmap(bp, 0, 0, bp.getWidth(), bp.getHeight(), matrix, true);
    }

    /**
     *
     * @param degrees
     *            旋转角度
     */
    public Bitmap rotate(Bitmap bp, float degrees) {
        Matrix matrix = new Matrix();
        // Rotation is about the origin and createBitmap sizes the result to the rotated bounds, so
        // 90 degrees swaps width and height.
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bp, 0, 0, bp.getWidth(), bp.getHeight(), matrix, true);
    }


}
