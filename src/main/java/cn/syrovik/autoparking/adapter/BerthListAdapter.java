/*
 * Fills each berth row from a BerthListBean: the parking name every time, and the date range,
 * usage period and fee remark only when the bean supplies them.
 */
package cn.syrovik.autoparking.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.bean.BerthListBean;

import java.util.List;

/**
 * Binds berth rows; the date, period and fee lines are left empty when their data is missing.
 */
public class BerthListAdapter extends CommonAdapter<BerthListBean> {
    public BerthListAdapter(Context context, List<BerthListBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void setConvertView(CommonViewHolder viewHolder, BerthListBean bean) {
        TextView parkingNameTv = (TextView) viewHolder.getView(R.id.item_berth_list_parkingNameTv);
        TextView startTimeTv = (TextView) viewHolder.getView(R.id.item_berth_list_startTimeTv);
        TextView availableTimeTv = (TextView) viewHolder.getView(R.id.item_berth_list_availableTimeTv);
        TextView feeTv = (TextView) viewHolder.getView(R.id.item_berth_list_feeTv);

        // Assumes getParking() is non-null, because the name is read without any check, unlike the
        // fee rule further down.
        parkingNameTv.setText(bean.getParking().getParkingName());
        // The three optional texts are cleared first because each is set only inside a condition;
        // otherwise a row whose bean lacks that data would keep whatever text the view held
        // before.
        startTimeTv.setText("");
        availableTimeTv.setText("");
        feeTv.setText("");
        if (!TextUtils.isEmpty(bean.getStartTime()) && !TextUtils.isEmpty(bean.getEndTime())){
            // Keeps only the first ten characters of each time and joins them with " ~ ". Each
            // time must therefore be at least ten characters long, or substring throws.
            String timeString = bean.getStartTime().substring(0, 10) + " ~ " + bean.getEndTime().substring
                    (0, 10);
            startTimeTv.setText("可用日期：" + timeString);
        }
        if (!TextUtils.isEmpty(bean.getUseTimeDescription())){
            availableTimeTv.setText("可用时段：" + bean.getUseTimeDescription());
        }
        // A null rule or an empty remark leaves the fee text empty.
        if (bean.getCommonRule() != null && !TextUtils.isEmpty(bean.getCommonRule().getRemark())){
            feeTv.setText("收费标准：" + bean.getCommonRule().getRemark());
        }
    }
}
