/*
 * Static entry points from an Activity into the PictureSelector library: a full-screen preview of
 * media already chosen, a gallery picker and a camera capture. Each one passes the shared
 * GlideEngine instance as the image loader. The gallery and camera both end with
 * forResult(PictureConfig.CHOOSE_REQUEST), so their results reach the activity's onActivityResult
 * under the same request code, and the code alone does not tell the two sources apart.
 */
package com.syririx.bb_uhf.widget.picture;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;
import com.syririx.bb_uhf.R;

import java.util.List;

public class PictureUtils {


    /**
     * position is the index in list of the item shown first when the preview opens.
     */
    public static void showPhotos(Activity app,List<LocalMedia> list,int position){
        PictureSelector.create(app)
                .themeStyle(R.style.picture_default_style) // xml设置主题
                .isNotPreviewDownload(false)// 预览图片长按是否可以下载
                .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .openExternalPreview(position, list);


    }





    /**
     * 启动相册
     *
     * @param app
     */
    public static void openGallery(Activity app, int maxPicNumber) {

        // The same up-in and down-out animation is used for every page transition in the picker.
        PictureWindowAnimationStyle animationStyle = new PictureWindowAnimationStyle();
        animationStyle.ofAllAnimation(R.anim.picture_anim_up_in, R.anim.picture_anim_down_out);
        // The selection mode follows maxPicNumber. For example, 3 gives MULTIPLE with up to three
        // images, while 1 or less gives SINGLE, where isSingleDirectReturn returns as soon as one
        // image is tapped. Chosen images are compressed at quality 80 before they are returned.
        PictureSelector.create(app)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .isWeChatStyle(true)
                .setPictureWindowAnimationStyle(animationStyle)// 定义图片选择和预览页面切换回场动画
                .isWithVideoImage(true)// 图片和视频是否可以同选,只在ofAll模式下有效
                .maxSelectNum(maxPicNumber)// 图片或视频选择选择数量
                .maxVideoSelectNum(1)// 视频最大选择数
                .imageSpanCount(4)// 每行显示个数
                .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)//竖屏
                .isOriginalImageControl(false)// 是否显示原图控制按钮，如果设置为true，用户则可以在选择图片后选择是否采用原图
                .selectionMode(
                        maxPicNumber > 1 ? PictureConfig.MULTIPLE : PictureConfig.SINGLE)// 单选 or 多选
                .isSingleDirectReturn(true)// 单选模式下是否直接返回，PictureConfig.SINGLE模式下有效
                .previewImage(true)// 是否可预览图片
                .isCamera(false)
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .compress(true)// 是否压缩
                .compressQuality(80)// 压缩图片保存质量 1-100
                .synOrAsy(true)
                .minimumCompressSize(1)
                .forResult(PictureConfig.CHOOSE_REQUEST);// 结果回调onActivityResult code
    }

    /**
     * Opens the camera for an image capture, using the same theme, animation, portrait lock and
     * quality-80 compression as the gallery path, and the same request code.
     */
    public static void openCamera(Activity app) {

        PictureWindowAnimationStyle animationStyle = new PictureWindowAnimationStyle();
        animationStyle.ofAllAnimation(R.anim.picture_anim_up_in, R.anim.picture_anim_down_out);
        PictureSelector.create(app)
                .openCamera(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)// 主题样式设置 具体参考 values/styles
                .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .setPictureWindowAnimationStyle(animationStyle)// 定义图片选择和预览页面切换回场动画
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)//竖屏
                .previewImage(true)// 是否可预览图片
                .isCamera(false)
                .compress(true)// 是否压缩
                .compressQuality(80)// 压缩图片保存质量 1-100
                .isGif(true)// 是否显示gif图片
                .previewEggs(false)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .minimumCompressSize(1)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }
}
