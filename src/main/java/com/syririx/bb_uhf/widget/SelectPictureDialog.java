/*
 * Wraps an AlertDialog with two items, camera and gallery, and passes the stored activity to
 * PictureUtils. The dialog is built once in the constructor. The item listener reads maxPicNumber
 * when it is tapped, so setMaxPicNumber still takes effect after construction.
 */
package com.syririx.bb_uhf.widget;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.syririx.bb_uhf.base.AppBaseActivity;
import com.syririx.bb_uhf.widget.picture.PictureUtils;

public class SelectPictureDialog {

    private AppBaseActivity context;
    /**
     * Only openGallery uses this value; a value above 1 switches it to multiple selection.
     */
    private int maxPicNumber = 3;
    private AlertDialog.Builder builder;
    private AlertDialog dialog;

    public void setMaxPicNumber(int maxPicNumber) {
        this.maxPicNumber = maxPicNumber;
    }

    public SelectPictureDialog(AppBaseActivity context) {
        this.context = context;
        if (builder == null) {
            builder = new AlertDialog.Builder(context);
        }
        initData();
    }

    //拍照 相册选择对话框
    private void initData() {
        builder.setTitle("选择图片");
        builder.setNegativeButton("取消", null);
        builder.setItems(new String[]{"拍照", "相册"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the index into the items array: 0 opens the camera and 1 opens the
                // gallery. The cancel button has a null listener, so it only dismisses.
                switch (which) {
                    case 0:
                        PictureUtils.openCamera(context);
                        break;
                    case 1:
                        PictureUtils.openGallery(context, maxPicNumber);
                        break;
                }
            }
        });
        dialog = builder.create();
    }

    public void showDialog() {
        // Skips show when the dialog is already visible.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

}
