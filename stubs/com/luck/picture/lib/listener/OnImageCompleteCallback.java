// Stand-in for PictureSelector's com.luck.picture.lib.listener.OnImageCompleteCallback (served as an AAR).
package com.luck.picture.lib.listener;

public interface OnImageCompleteCallback {
    void onShowLoading();

    void onHideLoading();
}
