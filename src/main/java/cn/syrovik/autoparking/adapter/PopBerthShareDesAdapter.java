/*
 * Binds each CommRuleBean as one line that puts a fixed label before the rule name, colored blue
 * when isChoose() is true and black_55 otherwise.
 */
package cn.syrovik.autoparking.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.bean.CommRuleBean;

import java.util.List;

public class PopBerthShareDesAdapter extends CommonAdapter<CommRuleBean> {

    public PopBerthShareDesAdapter(Context context, List<CommRuleBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void setConvertView(CommonViewHolder viewHolder, CommRuleBean bean) {
        TextView tv_rule = (TextView) viewHolder.getView(R.id.item_pop_ruleTv);
        tv_rule.setText("收费标准："+bean.getRuleName());
        // The color is read at bind time, so a change to isChoose shows only after the row is
        // bound again.
        tv_rule.setTextColor(context.getResources().getColor(bean.isChoose() ? R.color.blue : R.color.black_55));
    }
}
