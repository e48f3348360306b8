// Stand-in for PictureSelector's com.luck.picture.lib.widget.longimage.ImageViewState (served as an
// AAR): the scale, centre and orientation a long image opens with.
package com.luck.picture.lib.widget.longimage;

import android.graphics.PointF;

public class ImageViewState {
    final float scale;
    final PointF center;
    final int orientation;

    public ImageViewState(float scale, PointF center, int orientation) {
        this.scale = scale;
        this.center = center;
        this.orientation = orientation;
    }
}
