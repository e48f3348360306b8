// Stand-in for PictureSelector's com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView
// (served as an AAR): shows a long image (an ImageView here; no pinch/pan gestures), cropped to fill
// when the minimum scale type is SCALE_TYPE_CENTER_CROP.
package com.luck.picture.lib.widget.longimage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SubsamplingScaleImageView extends ImageView {
    public static final int ORIENTATION_0 = 0;
    public static final int ZOOM_FOCUS_CENTER = 2;
    public static final int SCALE_TYPE_CENTER_CROP = 2;

    private int minimumScaleType;

    public SubsamplingScaleImageView(Context context) {
        super(context);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Gesture settings: with no gestures here, these have nothing to set. */
    public void setQuickScaleEnabled(boolean enabled) {
    }

    public void setZoomEnabled(boolean enabled) {
    }

    public void setPanEnabled(boolean enabled) {
    }

    public void setDoubleTapZoomDuration(int durationMs) {
    }

    public void setDoubleTapZoomDpi(int style) {
    }

    public void setMinimumScaleType(int scaleType) {
        minimumScaleType = scaleType;
    }

    public void setImage(ImageSource source, ImageViewState state) {
        setScaleType(minimumScaleType == SCALE_TYPE_CENTER_CROP ? ScaleType.CENTER_CROP : ScaleType.FIT_CENTER);
        setImageBitmap(source.bitmap);
    }
}
