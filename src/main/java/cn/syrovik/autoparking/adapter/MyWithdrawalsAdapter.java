/*
 * Fills a withdrawal record row with its time, a line with the trade name and amount, and a
 * coloured status word derived from the draw status. Tapping the row opens
 * WithdrawalsDetailActivity for the record's getTradeSn value.
 */
package cn.syrovik.autoparking.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.activity.withdrawals.WithdrawalsDetailActivity;
import cn.syrovik.autoparking.bean.MyWithdrawalsBean;
import cn.syrovik.autoparking.utils.StringUtil;

import java.util.List;

public class MyWithdrawalsAdapter extends CommonAdapter<MyWithdrawalsBean> {

    public MyWithdrawalsAdapter(Context context, List<MyWithdrawalsBean> listData, int layoutId) {
        super(context, listData, layoutId);
    }

    @Override
    public void setConvertView(CommonViewHolder viewHolder, final MyWithdrawalsBean bean) {
        ((TextView) viewHolder.getView(R.id.item_my_withdrawals_timeTv)).setText(bean.getTradeTime());
        ((TextView) viewHolder.getView(R.id.item_my_withdrawals_contentTv)).setText(bean.getTradeName() + "：" + StringUtil.doubleFormat(bean.getTradeAmount()) + "元");
        TextView statusTv = (TextView) viewHolder.getView(R.id.item_my_withdrawals_statusTv);
        // WAITVERIFY and VERIFIED both read 处理中 in orange, and YET reads 提现成功 in green. Every
        // other value, including null, falls through to 提现失败 in black_88.
        if (MyWithdrawalsBean.WITHDRAWALS_STATUS_WAITVERIFY.equals(bean.getDrawStatus()) || MyWithdrawalsBean.WITHDRAWALS_STATUS_VERIFIED.equals(bean.getDrawStatus())) {
            statusTv.setText("处理中");
            statusTv.setTextColor(context.getResources().getColor(R.color.orange));
        } else {
            if (MyWithdrawalsBean.WITHDRAWALS_STATUS_YET.equals(bean.getDrawStatus())) {
                statusTv.setText("提现成功");
                statusTv.setTextColor(context.getResources().getColor(R.color.green));
            } else {
                statusTv.setText("提现失败");
                statusTv.setTextColor(context.getResources().getColor(R.color.black_88));
            }
        }

        // Only the trade Sn is passed on, so the detail screen receives no other field of this
        // bean.
        viewHolder.getView(R.id.item_my_withdrawals_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(WithdrawalsDetailActivity.newIntent(context, bean.getTradeSn()));
            }
        });
    }
}
