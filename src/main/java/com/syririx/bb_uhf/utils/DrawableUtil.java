/*
 * Styles a TextView as an outlined tag whose outline and text share one color, chosen from a
 * status code.
 */
package com.syririx.bb_uhf.utils;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.TextView;

public class DrawableUtil {

    public static void configEnquiryPartQualityView(TextView tvPartQuality, String value, String code) {
        // Returns without changing the view when the view is null or the value is empty.
        if (tvPartQuality == null || TextUtils.isEmpty(value)) return;
        int resultColor = Color.parseColor("#0F6EFF");
        // Alpha 00, so the fill is fully transparent and only the stroke shows.
        int resultBgColor = Color.parseColor("#00FFFFFF");
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(resultBgColor);
        drawable.setCornerRadius(ScreenUtil.dp2px(tvPartQuality.getContext(), 2.0f));
        // Any code other than these four, including null, keeps the default color set above.
        if ("00".equals(code)) {
            resultColor = Color.parseColor("#3B89FF");
        } else if ("01".equals(code)) {
            resultColor = Color.parseColor("#FDA90D");
        } else if ("02".equals(code)) {
            resultColor = Color.parseColor("#FB3941");
        } else if ("03".equals(code)) {
            resultColor = Color.parseColor("#46CC97");
        }
        drawable.setStroke(ScreenUtil.dp2px(tvPartQuality.getContext(), 0.5f), resultColor);
        tvPartQuality.setBackground(drawable);
        tvPartQuality.setTextColor(resultColor);
        tvPartQuality.setText(value);

    }
}
