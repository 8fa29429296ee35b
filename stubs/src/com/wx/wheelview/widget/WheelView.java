// Stand-in for the WheelView library's wheel picker: a list whose middle row is the selection, highlighted; a tap or a scroll picks the row.
package com.wx.wheelview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.wx.wheelview.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

public class WheelView<T> extends ListView {

    public enum Skin {
        Holo
    }

    public static final int ROW_DP = 40; // 行高
    private final int rowHeight = (int) (ROW_DP * getResources().getDisplayMetrics().density);
    private ArrayWheelAdapter<T> adapter;
    private List<T> data = new ArrayList<>();
    private boolean loop;
    private int row = -1; // 选中行在列表中的位置，-1 为未选

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(null);
        setVerticalScrollBarEnabled(false);
        setClipToPadding(false);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                select(position);
            }
        });
        setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
                // 停下后选中中间一行
                int position = pointToPosition(getWidth() / 2, getHeight() / 2);
                if (state == SCROLL_STATE_IDLE && position >= 0) {
                    select(position);
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
            }
        });
    }

    // 未指定高度时显示 5 行
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, MeasureSpec.getMode(heightSpec) == MeasureSpec.EXACTLY ? heightSpec
                : MeasureSpec.makeMeasureSpec(5 * rowHeight, MeasureSpec.EXACTLY));
    }

    // 上下留白，使首末行也能停在中间
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setPadding(0, (h - rowHeight) / 2, 0, (h - rowHeight) / 2);
        if (row >= 0) {
            setSelectionFromTop(row, 0);
        }
    }

    public void setWheelAdapter(ArrayWheelAdapter<T> adapter) {
        this.adapter = adapter;
        adapter.setData(data, loop);
        setAdapter(adapter);
    }

    /**
     * The skin is ignored, so rows look the same whatever is passed, whereas the WheelView library
     * restyles the wheel by it.
     */
    public void setSkin(Skin skin) {
    }

    public void setWheelData(List<T> data) {
        this.data = data;
        adapter.setData(data, loop);
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
        adapter.setData(data, loop);
    }

    // 循环时从中间一轮开始
    @Override
    public void setSelection(int position) {
        select(loop ? adapter.getCount() / data.size() / 2 * data.size() + position : position);
    }

    public int getCurrentPosition() {
        return row < 0 ? -1 : row % data.size();
    }

    private void select(int row) {
        this.row = row;
        adapter.setSelected(row % data.size());
        setSelectionFromTop(row, 0);
    }
}
