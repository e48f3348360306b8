/*
 * Colours the status bar from a toolbar's solid background, or stops the window drawing system bar
 * backgrounds.
 */
package statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/** Colours the status bar like the screen's toolbar (black without one). */
public class StatusBarHelper {

    public static void setStatusBar(Activity activity, View toolbar) {
        Window window = activity.getWindow();
        int color = Color.BLACK;
        // Only a ColorDrawable gives a colour; a gradient, an image or an absent background leaves
        // black.
        if (toolbar != null && toolbar.getBackground() instanceof ColorDrawable) {
            color = ((ColorDrawable) toolbar.getBackground()).getColor();
        }
        // setStatusBarColor takes effect only while the window draws its system bar backgrounds,
        // so the flag is set first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    public static void removeStatusBar(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }
}
