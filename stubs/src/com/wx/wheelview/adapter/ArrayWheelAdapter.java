// Stand-in for the WheelView library's ArrayWheelAdapter: a row per item (its toString), the selected one highlighted; a looping wheel repeats the data.
package com.wx.wheelview.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wx.wheelview.widget.WheelView;

import java.util.List;

/**
 * Rows are TextViews of each item's text, with the selected index black at 20 sp and the others
 * grey at 16; looping repeats the data 1000 times, so with 3 items position 3001 shows item 1.
 */
public class ArrayWheelAdapter<T> extends BaseAdapter {

    private static final int LOOPS = 1000; // 循环时数据重复的轮数
    private final Context context;
    private List<T> data;
    private boolean loop;
    private int selected = -1;

    public ArrayWheelAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<T> data, boolean loop) {
        this.data = data;
        this.loop = loop;
        notifyDataSetChanged();
    }

    public void setSelected(int selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return loop ? data.size() * LOOPS : data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position % data.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) convertView;
        if (view == null) {
            view = new TextView(context);
            view.setGravity(Gravity.CENTER);
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (WheelView.ROW_DP * context.getResources().getDisplayMetrics().density)));
        }
        view.setText(String.valueOf(getItem(position)));
        boolean on = position % data.size() == selected;
        view.setTextColor(on ? Color.BLACK : Color.GRAY);
        view.setTextSize(on ? 20 : 16);
        return view;
    }
}
