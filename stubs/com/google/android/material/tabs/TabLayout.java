// Stand-in for Material Components' com.google.android.material.tabs.TabLayout (AAR only): a row of
// tab views kept in the private LinearLayout `slidingTabIndicator`; setupWithViewPager makes one tab
// per pager page titled by the adapter, and selecting a tab (click or Tab.select) shows that page and
// notifies the listeners, while paging the pager selects the matching tab.
package com.google.android.material.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one tab per pager page as Material's TabLayout does, but reads no styling attributes,
 * draws no indicator and ignores scroll offsets; tabs are built once in setupWithViewPager, so
 * later adapter changes are not reflected.
 */
public class TabLayout extends HorizontalScrollView {

    public interface BaseOnTabSelectedListener<T extends Tab> {
        void onTabSelected(T tab);

        void onTabUnselected(T tab);

        void onTabReselected(T tab);
    }

    public interface OnTabSelectedListener extends BaseOnTabSelectedListener<Tab> {
    }

    public static class Tab {
        private final TabLayout parent;
        private final TextView view;
        private final CharSequence text;
        private int position;

        Tab(TabLayout parent, CharSequence text) {
            this.parent = parent;
            this.text = text;
            this.view = new TextView(parent.getContext());
            view.setText(text);
            view.setGravity(Gravity.CENTER);
            view.setOnClickListener(v -> select());
        }

        public int getPosition() {
            return position;
        }

        public CharSequence getText() {
            return text;
        }

        public void select() {
            parent.selectTab(this);
        }
    }

    private final LinearLayout slidingTabIndicator;
    private final List<Tab> tabs = new ArrayList<>();
    private final List<BaseOnTabSelectedListener> listeners = new ArrayList<>();
    private BaseOnTabSelectedListener selectedListener;
    private Tab selected;
    private ViewPager viewPager;
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            if (position < tabs.size() && selected != tabs.get(position)) selectTab(tabs.get(position));
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        slidingTabIndicator = new LinearLayout(context);
        slidingTabIndicator.setOrientation(LinearLayout.HORIZONTAL);
        addView(slidingTabIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setupWithViewPager(ViewPager pager) {
        if (viewPager != null) viewPager.removeOnPageChangeListener(pageListener);
        viewPager = pager;
        tabs.clear();
        slidingTabIndicator.removeAllViews();
        selected = null;
        // A pager with no adapter yet leaves no tabs and no page listener, while Material's
        // TabLayout watches for the adapter to be set and then fills the tabs.
        if (pager == null || pager.getAdapter() == null) return;
        pager.addOnPageChangeListener(pageListener);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            Tab tab = new Tab(this, pager.getAdapter().getPageTitle(i));
            tab.position = i;
            tabs.add(tab);
            slidingTabIndicator.addView(tab.view, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        if (!tabs.isEmpty()) {
            // Marks the current page's tab without calling listeners; Material's version selects
            // it through selectTab, so listeners get onTabSelected.
            selected = tabs.get(Math.min(pager.getCurrentItem(), tabs.size() - 1));
            selected.view.setSelected(true);
        }
    }

    /** Replaces the listener set by the previous call (the pager link stays). */
    @Deprecated
    public void setOnTabSelectedListener(BaseOnTabSelectedListener listener) {
        if (selectedListener != null) listeners.remove(selectedListener);
        selectedListener = listener;
        if (listener != null) listeners.add(listener);
    }

    public Tab getTabAt(int index) {
        return index < 0 || index >= tabs.size() ? null : tabs.get(index);
    }

    @SuppressWarnings("unchecked")
    void selectTab(Tab tab) {
        Tab previous = selected;
        if (previous == tab) {
            for (BaseOnTabSelectedListener l : new ArrayList<>(listeners)) l.onTabReselected(tab);
            return;
        }
        selected = tab;
        if (previous != null) {
            previous.view.setSelected(false);
            for (BaseOnTabSelectedListener l : new ArrayList<>(listeners)) l.onTabUnselected(previous);
        }
        tab.view.setSelected(true);
        if (viewPager != null && viewPager.getCurrentItem() != tab.position) viewPager.setCurrentItem(tab.position);
        for (BaseOnTabSelectedListener l : new ArrayList<>(listeners)) l.onTabSelected(tab);
    }
}
