// Stand-in for PictureSelector's com.luck.picture.lib.PictureSelector (served as an AAR). Camera and
// gallery are devices: openGallery/openCamera(...).forResult(code) start the picker for a result with
// the Intent action ACTION_GALLERY or ACTION_CAMERA (its settings as extras), and whoever plays the
// picker (a test, the run) hands the result back to the activity's onActivityResult with an Intent made
// by putIntentResult. obtainMultipleResult reads the media out of it, keeping at most the request's
// maxSelectNum (1 in SINGLE mode) and, when compress(true), writing a JPEG copy at compressQuality for
// each file of at least minimumCompressSize KB into the cache directory as its compressPath.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    public static final String ACTION_GALLERY = "com.luck.picture.lib.action.GALLERY";
    public static final String ACTION_CAMERA = "com.luck.picture.lib.action.CAMERA";

    static PictureSelectionModel lastRequest;
    final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, ACTION_GALLERY, mimeType);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(this, ACTION_CAMERA, mimeType);
    }

    /** For previews: a model whose screens use this theme. */
    public PictureSelectionModel themeStyle(int themeStyleId) {
        return new PictureSelectionModel(this, ACTION_GALLERY, 1).theme(themeStyleId);
    }

    public static Intent putIntentResult(List<LocalMedia> data) {
        return new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, new ArrayList<>(data));
    }

    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) return result;
        List<LocalMedia> picked = (List<LocalMedia>) data.getSerializableExtra(PictureConfig.EXTRA_RESULT_SELECTION);
        if (picked == null) return result;
        PictureSelectionModel request = lastRequest;
        int max = request == null ? Integer.MAX_VALUE : request.maxSelectable();
        for (LocalMedia media : picked) {
            if (result.size() >= max) break;
            if (request != null && request.extras.getBoolean("compress") && media.getCompressPath() == null) {
                media.setCompressPath(compress(request, media.getPath()));
            }
            result.add(media);
        }
        return result;
    }

    private static String compress(PictureSelectionModel request, String path) {
        File source = path == null ? null : new File(path);
        if (source == null || !source.isFile()
                || source.length() < request.extras.getInt("minimumCompressSize") * 1024L) {
            return path;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) return path;
        File dir = new File(request.selector.activity.getCacheDir(), "picture_compress");
        File target = new File(dir, System.currentTimeMillis() + "_" + source.getName().replaceAll("\\.[^.]*$", "") + ".jpg");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(target)) {
            int quality = request.extras.getInt("compressQuality", 90);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) return path;
        } catch (IOException e) {
            return path;
        }
        return target.getAbsolutePath();
    }
}
