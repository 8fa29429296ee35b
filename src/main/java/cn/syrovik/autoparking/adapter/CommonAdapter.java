/*
 * Base ListView adapter that binds a list of T to one row layout. getView fetches or builds a
 * CommonViewHolder for the recycled row, then hands it with the row's item to the subclass's
 * setConvertView.
 */
package cn.syrovik.autoparking.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用列表适配器：子类只需在 setConvertView 里填充一行
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context context;
    /**
     * The adapter keeps the caller's list itself, so getCount and getItem always read its current
     * contents.
     */
    private List<T> datas;  //与调用者共用同一个集合
    private int layoutId;

    public CommonAdapter(Context context, List<T> datas, int layoutId) {
        this.context = context;
        this.datas = datas;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps the values from its last item, so setConvertView must set every
        // view it uses.
        CommonViewHolder viewHolder = CommonViewHolder.get(context, convertView, parent, layoutId);
        setConvertView(viewHolder, getItem(position));
        return viewHolder.getConvertView();
    }

    public abstract void setConvertView(CommonViewHolder viewHolder, T bean);
}
