// Stand-in for PictureSelector's com.luck.picture.lib.PictureSelectionModel (served as an AAR): the
// settings of one picker request, sent to the picker as Intent extras by forResult; openExternalPreview
// shows the given media full screen (tap for the next, past the last closes) through the image engine.
package com.luck.picture.lib;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;

import java.util.List;

/**
 * Collects picker settings and puts them in the extras of an Intent for the given action;
 * PictureSelector instead keeps them in a shared config object and opens its own picker activity.
 */
public class PictureSelectionModel {
    final PictureSelector selector;
    final Bundle extras = new Bundle();
    private final String action;
    private ImageEngine imageEngine;
    private PictureWindowAnimationStyle animationStyle;

    PictureSelectionModel(PictureSelector selector, String action, int mimeType) {
        this.selector = selector;
        this.action = action;
        extras.putInt("mimeType", mimeType);
        extras.putInt("maxSelectNum", 9);
        extras.putInt("selectionMode", PictureConfig.MULTIPLE);
    }

    private PictureSelectionModel put(String key, boolean value) {
        extras.putBoolean(key, value);
        return this;
    }

    private PictureSelectionModel put(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    int maxSelectable() {
        return extras.getInt("selectionMode") == PictureConfig.SINGLE ? 1 : extras.getInt("maxSelectNum");
    }

    public PictureSelectionModel theme(int themeStyleId) {
        return put("themeStyle", themeStyleId);
    }

    public PictureSelectionModel loadImageEngine(ImageEngine engine) {
        imageEngine = engine;
        return this;
    }

    public PictureSelectionModel setPictureWindowAnimationStyle(PictureWindowAnimationStyle style) {
        animationStyle = style;
        return this;
    }

    public PictureSelectionModel isNotPreviewDownload(boolean value) {
        return put("isNotPreviewDownload", value);
    }

    public PictureSelectionModel isWeChatStyle(boolean value) {
        return put("isWeChatStyle", value);
    }

    public PictureSelectionModel isWithVideoImage(boolean value) {
        return put("isWithVideoImage", value);
    }

    public PictureSelectionModel maxSelectNum(int value) {
        return put("maxSelectNum", value);
    }

    public PictureSelectionModel maxVideoSelectNum(int value) {
        return put("maxVideoSelectNum", value);
    }

    public PictureSelectionModel imageSpanCount(int value) {
        return put("imageSpanCount", value);
    }

    public PictureSelectionModel isReturnEmpty(boolean value) {
        return put("isReturnEmpty", value);
    }

    public PictureSelectionModel setRequestedOrientation(int value) {
        return put("requestedOrientation", value);
    }

    public PictureSelectionModel isOriginalImageControl(boolean value) {
        return put("isOriginalImageControl", value);
    }

    public PictureSelectionModel selectionMode(int value) {
        return put("selectionMode", value);
    }

    public PictureSelectionModel isSingleDirectReturn(boolean value) {
        return put("isSingleDirectReturn", value);
    }

    public PictureSelectionModel previewImage(boolean value) {
        return put("previewImage", value);
    }

    public PictureSelectionModel isCamera(boolean value) {
        return put("isCamera", value);
    }

    public PictureSelectionModel isZoomAnim(boolean value) {
        return put("isZoomAnim", value);
    }

    public PictureSelectionModel compress(boolean value) {
        return put("compress", value);
    }

    public PictureSelectionModel compressQuality(int value) {
        return put("compressQuality", value);
    }

    public PictureSelectionModel synOrAsy(boolean value) {
        return put("synOrAsy", value);
    }

    public PictureSelectionModel minimumCompressSize(int kb) {
        return put("minimumCompressSize", kb);
    }

    public PictureSelectionModel isGif(boolean value) {
        return put("isGif", value);
    }

    public PictureSelectionModel previewEggs(boolean value) {
        return put("previewEggs", value);
    }

    public void forResult(int requestCode) {
        PictureSelector.lastRequest = this;
        selector.activity.startActivityForResult(new Intent(action).putExtras(extras), requestCode);
        if (animationStyle != null) {
            selector.activity.overridePendingTransition(animationStyle.activityEnterAnimation,
                    animationStyle.activityExitAnimation);
        }
    }

    /**
     * Shows the media in a full-screen dialog that only steps forward on tap; PictureSelector
     * opens its own preview activity instead.
     */
    public void openExternalPreview(int position, List<LocalMedia> medias) {
        if (medias == null || medias.isEmpty()) return;
        Dialog dialog = new Dialog(selector.activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView view = new ImageView(selector.activity);
        int[] index = {Math.max(0, Math.min(position, medias.size() - 1))};
        Runnable show = () -> {
            if (imageEngine != null) imageEngine.loadImage(selector.activity, medias.get(index[0]).getPath(), view);
        };
        view.setOnClickListener(v -> {
            if (++index[0] < medias.size()) show.run();
            else dialog.dismiss();
        });
        dialog.setContentView(view);
        show.run();
        dialog.show();
    }
}
