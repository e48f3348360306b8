/*
 * Wraps a network callback so a request can show a blocking progress dialog on an activity and
 * report failures as a toast. Subclasses supply onNetSuccess. A failure first dismisses the dialog
 * and then calls onNetFailed, which by default toasts the exception's display message. The dialog
 * is built on the first showDialog call and reused after that.
 */
package com.syririx.bb_uhf.net;

import android.app.Dialog;
import android.view.View;

import com.welretor.net.exception.ApiException;
import com.welretor.net.http.HttpOnNextListener;
import com.syririx.bb_uhf.R;
import com.syririx.bb_uhf.base.AppBaseActivity;
import com.syririx.bb_uhf.utils.ToastUtil;

public abstract class HttpAsyncNextListener<T> implements HttpOnNextListener<T> {
    private AppBaseActivity baseActivity;
    /**
     * Defaults to true; when false, showDialog does nothing and mAlertDialog stays null.
     */
    private boolean isShowDialog = true;
    private Dialog mAlertDialog;

    public HttpAsyncNextListener(AppBaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    public HttpAsyncNextListener(AppBaseActivity baseActivity, boolean isShowDialog) {
        this.baseActivity = baseActivity;
        this.isShowDialog = isShowDialog;
    }

    protected abstract void onNetSuccess(T t);

    protected void onNetFailed(ApiException ex) {
        ToastUtil.show(baseActivity, ex.getDisplayMessage());
    }

    /**
     * Passes the result straight to onNetSuccess and leaves the dialog as it is.
     */
    public void onSuccess(T t) {
        onNetSuccess(t);
    }

    public void onFailed(ApiException ex) {
        dismissDialog();
        onNetFailed(ex);
    }

    @Override
    public void showDialog() {
        if (isShowDialog) {
            if (null == this.mAlertDialog) {
                View view = baseActivity.getLayoutInflater().inflate(R.layout.progress_dialog, null);
                mAlertDialog = new Dialog(baseActivity, R.style.loadingDialogStyle);
                mAlertDialog.setContentView(view);
                // Not cancelable, so the back key does not close the dialog while the request
                // runs.
                mAlertDialog.setCancelable(false);
            }
            if (!this.mAlertDialog.isShowing()) {
                this.mAlertDialog.show();
            }
        }
    }

    public void dismissDialog() {
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
    }
}
