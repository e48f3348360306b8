// Stand-in for AndroidX's androidx.recyclerview.widget.RecyclerView (AAR only): a LinearLayout-based list
// that asks its adapter for one ViewHolder per row (reusing holders of the same view type on rebind),
// binds every row, and lays the rows out in the orientation of its LinearLayoutManager.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends LinearLayout {
    public static final int HORIZONTAL = LinearLayout.HORIZONTAL;
    public static final int VERTICAL = LinearLayout.VERTICAL;

    public abstract static class ViewHolder {
        public final View itemView;
        int itemViewType;

        public ViewHolder(View itemView) {
            if (itemView == null) throw new IllegalArgumentException("itemView may not be null");
            this.itemView = itemView;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private final List<RecyclerView> attached = new ArrayList<>();

        public abstract VH onCreateViewHolder(android.view.ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            for (RecyclerView rv : new ArrayList<>(attached)) rv.bindRows();
        }

        void attach(RecyclerView rv) {
            attached.add(rv);
        }

        void detach(RecyclerView rv) {
            attached.remove(rv);
        }
    }

    public abstract static class LayoutManager {
        abstract int getOrientation();
    }

    public abstract static class ItemDecoration {
        public void onDraw(Canvas c, RecyclerView parent) {
        }
    }

    public abstract static class ItemAnimator {
    }

    private final List<ViewHolder> holders = new ArrayList<>();
    private final List<ItemDecoration> decorations = new ArrayList<>();
    private Adapter adapter;
    private LayoutManager layoutManager;
    /**
     * The animator and the fixed-size flag are only stored, so rows change without animation or
     * layout shortcuts, unlike AndroidX, which uses both.
     */
    private ItemAnimator itemAnimator;
    private boolean hasFixedSize;

    public RecyclerView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) this.adapter.detach(this);
        removeAllViews();
        holders.clear();
        this.adapter = adapter;
        if (adapter != null) adapter.attach(this);
        bindRows();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        bindRows();
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void setItemAnimator(ItemAnimator animator) {
        this.itemAnimator = animator;
    }

    public ItemAnimator getItemAnimator() {
        return itemAnimator;
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        this.hasFixedSize = hasFixedSize;
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        invalidate();
    }

    public void scrollToPosition(int position) {
        if (position < 0 || position >= getChildCount()) return;
        View row = getChildAt(position);
        if (getOrientation() == HORIZONTAL) scrollTo(row.getLeft(), 0);
        else scrollTo(0, row.getTop());
    }

    /**
     * Every row is created and bound at once, and a holder is reused only at its own position;
     * AndroidX binds only the rows coming into view and recycles holders between them.
     */
    @SuppressWarnings("unchecked")
    void bindRows() {
        if (adapter == null || layoutManager == null) return;
        setOrientation(layoutManager.getOrientation());
        int count = adapter.getItemCount();
        for (int pos = 0; pos < count; pos++) {
            int type = adapter.getItemViewType(pos);
            ViewHolder holder = pos < holders.size() ? holders.get(pos) : null;
            if (holder == null || holder.itemViewType != type) {
                holder = adapter.onCreateViewHolder(this, type);
                holder.itemViewType = type;
                if (pos < holders.size()) {
                    removeViewAt(pos);
                    holders.set(pos, holder);
                } else {
                    holders.add(holder);
                }
                addView(holder.itemView, pos);
            }
            adapter.onBindViewHolder(holder, pos);
        }
        while (holders.size() > count) {
            holders.remove(holders.size() - 1);
            removeViewAt(getChildCount() - 1);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Decorations draw after the rows, so onDraw paints over them; AndroidX calls onDraw
        // before the children and onDrawOver after them.
        for (ItemDecoration d : decorations) d.onDraw(canvas, this);
    }
}
