/*
 * Fills a message row. The bean's common message supplies a business type, which picks an icon and
 * a title, plus the creation time and content, which are shown as given.
 */
package cn.syrovik.autoparking.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.bean.MessageBean;

import java.util.List;

public class MessageAdapter extends CommonAdapter<MessageBean> {

    public MessageAdapter(Context context, List<MessageBean> listData, int layoutId) {
        super(context, listData, layoutId);
    }

    @Override
    public void setConvertView(CommonViewHolder viewHolder, MessageBean bean) {
        TextView titleTv = (TextView) viewHolder.getView(R.id.item_message_titleTv);
        TextView timeTv = (TextView) viewHolder.getView(R.id.item_message_timeTv);
        TextView contentTv = (TextView) viewHolder.getView(R.id.item_message_contentTv);
        ImageView icon = (ImageView) viewHolder.getView(R.id.item_message_icon);
        // These defaults cover any business type not matched below, including null, since each
        // test calls equals on the literal.
        int iconImg = R.drawable.message_parking;
        String title = "通知";
        // The type is read once and compared against eight literals in turn; the first match sets
        // both the icon and the title.
        String type = bean.getCommonMessage().getBusType();

        if ("auditMessage".equals(type)) {
            iconImg = R.drawable.message_check;
            title = "审核通知";
        } else if ("payMessage".equals(type)) {
            iconImg = R.drawable.message_pay;
            title = "支付通知";
        } else if ("rechargeMessage".equals(type)) {
            iconImg = R.drawable.message_recharge;
            title = "充值通知";
        } else if ("feedbackMessage".equals(type)) {
            iconImg = R.drawable.message_feedback;
            title = "意见反馈通知";
        } else if ("couponMessage".equals(type)) {
            iconImg = R.drawable.message_coupon;
            title = "优惠券通知";
        } else if ("parkingMessage".equals(type)) {
            iconImg = R.drawable.message_parking;
            title = "停车通知";
        } else if ("longRentMessage".equals(type)) {
            iconImg = R.drawable.message_longrent;
            title = "长租通知";
        } else if ("pushMessage".equals(type)) {
            iconImg = R.drawable.message_houtai;
            title = "后台通知";
        }

        // Icon and title are applied only after the chain ends, so each row shows exactly one icon
        // and title pair.
        icon.setImageResource(iconImg);
        titleTv.setText(title);
        timeTv.setText(bean.getCommonMessage().getCreateTime());
        contentTv.setText(bean.getCommonMessage().getContent());
    }
}
