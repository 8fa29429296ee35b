/*
 * Declares an adapter for invoice history rows whose bind step does nothing, so no field of the
 * bean reaches the row's views.
 */
package cn.syrovik.autoparking.adapter;

import android.content.Context;

import cn.syrovik.autoparking.bean.InvoiceHistoryBean;

import java.util.List;

public class InvoiceHistoryAdapter extends CommonAdapter<InvoiceHistoryBean> {

    public InvoiceHistoryAdapter(Context context, List<InvoiceHistoryBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void setConvertView(CommonViewHolder viewHolder, InvoiceHistoryBean bean) {
    }
}
