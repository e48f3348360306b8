package app.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialog {
    /**
     * One dialog is shared by all callers. A later show reuses it even if the context differs,
     * unless the screen it was shown on has been destroyed.
     */
    private static ProgressDialog progressDialog = null;
    public static   void show(Context context,CharSequence message) {
        if (progressDialog == null || progressDialog.getOwnerActivity() != null && progressDialog.getOwnerActivity().isDestroyed()) {
            progressDialog = ProgressDialog.show(context, "", message);
            if (context instanceof Activity) {
                progressDialog.setOwnerActivity((Activity) context);
            }
        } else {
            progressDialog.setMessage(message);
            progressDialog.show();
        }

    }

    public static  void dismiss() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Clearing it means the next show builds a new dialog on that call's context.
            progressDialog = null;
        }
    }
}
