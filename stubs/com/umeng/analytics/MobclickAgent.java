// Stand-in for Umeng analytics' com.umeng.analytics.MobclickAgent (vendor AAR): page-session
// reporting to an outside analytics service; nothing is reported here.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
