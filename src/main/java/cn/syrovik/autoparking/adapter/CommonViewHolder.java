/*
 * Caches the child views of one list row. The holder is stored as the row's tag, so a recycled
 * convertView brings back the same holder and its lookups.
 */
package cn.syrovik.autoparking.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 一行的控件缓存，随 convertView 复用
 */
public class CommonViewHolder {

    /**
     * Keyed by view id; after the first lookup of an id, findViewById is skipped.
     */
    private SparseArray<View> views = new SparseArray<>();
    private View convertView;

    private CommonViewHolder(View convertView) {
        this.convertView = convertView;
        // get depends on this tag to recover the holder from a recycled row.
        convertView.setTag(this);
    }

    static CommonViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            // attachToRoot is false because the list attaches the row itself; the parent is passed
            // only for layout params.
            return new CommonViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
        }
        // Works only for rows this class created, since it casts the tag to a holder.
        return (CommonViewHolder) convertView.getTag();
    }

    public View getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            // A missing id gives null, which is stored; get then returns null again, so the search
            // is repeated on the next call.
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    View getConvertView() {
        return convertView;
    }
}
