/*
 * Adds load-on-pull-up to SwipeRefreshLayout for one ListView given through setChildView.
 * dispatchTouchEvent tracks the finger's raw Y from down to the latest move. When the finger
 * lifts, or when the list scrolls, canLoad checks for an upward drag of at least the touch slop,
 * the last row visible, and no load or refresh running; loadData then marks loading and calls
 * onLoad. The caller must call setLoading(false) when its load ends, or no further load starts.
 */
package cn.syrovik.autoparking.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 下拉刷新、上拉加载控件
 */
public class RefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {

    private ListView listView;
    private OnLoadListener onLoadListener;
    private boolean isLoading = false;
    private int touchSlop;
    private float downY;
    private float lastY;

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 设置到底部时加载的列表
     */
    public void setChildView(ListView listView) {
        this.listView = listView;
        // Replaces any scroll listener already set on the list.
        listView.setOnScrollListener(this);
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    /**
     * 加载结束时置为false，才能开始下一次加载
     */
    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                lastY = downY;
                break;
            case MotionEvent.ACTION_MOVE:
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                if (canLoad()) {
                    // Also checked on lift, so a pull made while the last row is already showing,
                    // which may not scroll the list, still loads.
                    loadData();
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    // 上拉、列表在最后一行、不在加载或刷新中
    private boolean canLoad() {
        // For example, with a slop of 16, a press at y=800 and a last move at y=770 give 30 >= 16,
        // which counts as a pull up.
        return !isLoading && !isRefreshing() && onLoadListener != null && listView != null
                && downY - lastY >= touchSlop
                && listView.getLastVisiblePosition() == listView.getCount() - 1;
    }

    private void loadData() {
        // 一次上拉只加载一次
        downY = lastY;
        isLoading = true;
        onLoadListener.onLoad();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (canLoad()) {
            loadData();
        }
    }

    public interface OnLoadListener {
        /**
         * 上拉加载
         */
        void onLoad();
    }
}
