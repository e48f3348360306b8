// Stand-in for AndroidX's androidx.recyclerview.widget.DividerItemDecoration (AAR only): draws the
// theme's list divider after each row (below it for VERTICAL, to its right for HORIZONTAL).
package androidx.recyclerview.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    private final Drawable divider;
    private final int orientation;

    public DividerItemDecoration(Context context, int orientation) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
        this.orientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        if (divider == null) return;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == VERTICAL) {
                // No item offset is reserved, so the divider covers the last pixels inside each
                // row; AndroidX's class adds the divider's size as an item offset so it sits
                // outside the row.
                int h = Math.max(1, divider.getIntrinsicHeight());
                divider.setBounds(child.getLeft(), child.getBottom() - h, child.getRight(), child.getBottom());
            } else {
                int w = Math.max(1, divider.getIntrinsicWidth());
                divider.setBounds(child.getRight() - w, child.getTop(), child.getRight(), child.getBottom());
            }
            divider.draw(c);
        }
    }
}
