/*
 * Feeds a ViewPager from a small fixed array of views: it reports a huge page count and maps each
 * page to an array slot by position modulo the array length, so the same few views cycle through
 * every page.
 */
package cn.syrovik.autoparking.view.date;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 日历ViewPager适配器：页数极大，第position页复用views[position % views.length]
 */
public class CalendarViewAdapter<V extends View> extends PagerAdapter {

    private V[] views;

    public CalendarViewAdapter(V[] views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        // Integer.MAX_VALUE pages make the pager practically endless; only the array supplies real
        // views.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With 3 views, page 7 gets views[1]; an empty array would throw ArithmeticException here.
        V view = views[position % views.length];
        // 复用的View可能还在原来的位置上
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 不移除：该View可能已被新的页复用
    }

    public V[] getAllItems() {
        return views;
    }
}
