// Stand-in for XRefreshView's com.andview.refreshview.XRefreshView (AAR only): a layout around the
// list that runs its listener's onRefresh / onLoadMore when a refresh or load-more starts
// (startRefresh / startLoadMore), while that direction is enabled and none is running; stopRefresh /
// stopLoadMore end them.
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class XRefreshView extends LinearLayout {

    public interface XRefreshViewListener {
        void onRefresh(boolean isPullDown);

        void onLoadMore(boolean isSilence);
    }

    public static class SimpleXRefreshListener implements XRefreshViewListener {
        @Override
        public void onRefresh(boolean isPullDown) {
        }

        @Override
        public void onLoadMore(boolean isSilence) {
        }
    }

    private XRefreshViewListener listener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable;
    private boolean silenceLoadMore;
    private boolean refreshing;
    private boolean loadingMore;

    public XRefreshView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    public void setSilenceLoadMore(boolean silence) {
        silenceLoadMore = silence;
    }

    /** Scrolling and timing settings: loads start only through startRefresh / startLoadMore here. */
    public void setAutoLoadMore(boolean auto) {
    }

    public void setPinnedTime(int time) {
    }

    public void setMoveForHorizontal(boolean moveForHorizontal) {
    }

    public void setPreLoadCount(int count) {
    }

    public void startRefresh() {
        if (!pullRefreshEnable || refreshing || loadingMore) return;
        refreshing = true;
        if (listener != null) listener.onRefresh(true);
    }

    public void startLoadMore() {
        if (!pullLoadEnable || refreshing || loadingMore) return;
        loadingMore = true;
        if (listener != null) listener.onLoadMore(silenceLoadMore);
    }

    public void stopRefresh() {
        refreshing = false;
    }

    public void stopLoadMore() {
        loadingMore = false;
    }
}
