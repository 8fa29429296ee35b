/*
 * Binds one OrderBean per list row. It fills in the parking name, plate, amount and entry time,
 * then picks the status label, its color and the action controls from the order's status string;
 * for "yetPay" the order type also counts. Every click handler built here captures the bean being
 * bound and forwards to the single IOrderItemClickListener set through setIOrderItemClickListener.
 * That field is read when a click happens, not when the row is bound, so the listener may be set
 * before or after rows appear. While it is null, clicks are ignored.
 */
package cn.syrovik.autoparking.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.bean.OrderBean;

import java.util.List;

public class OrderAdapter extends CommonAdapter<OrderBean>{


    /**
     * 点击监听接口
     */
    public interface IOrderItemClickListener{
        /**
         * 布局点击
         * @param bean
         */
        void onItemClick(OrderBean bean);

        /**
         * 去支付点击
         * @param bean
         */
        void onPayClick(OrderBean bean);

        /**
         * 去评价点击
         * @param bean
         */
        void onPublishClick(OrderBean bean);

        /**
         * 去结算
         * @param bean
         */
        void onSettleClick(OrderBean bean);

        /**
         * 长按
         * @param bean
         */
        void onLongClick(OrderBean bean);
    }

    /**
     * The one listener shared by all rows. It is null until setIOrderItemClickListener is called,
     * and every handler checks it before use.
     */
    private IOrderItemClickListener iOrderItemClickListener;

    public OrderAdapter(Context context, List<OrderBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void setConvertView(CommonViewHolder viewHolder, final OrderBean bean) {
        TextView tv_parkingName = (TextView) viewHolder.getView(R.id.item_order_parkingNameTv);
        TextView tv_carNum = (TextView) viewHolder.getView(R.id.item_order_carNumTv);  //车牌号
        TextView tv_money = (TextView) viewHolder.getView(R.id.item_order_moneyTv);
        TextView tv_inTime = (TextView) viewHolder.getView(R.id.item_order_inTimeTv);
        TextView tv_status = (TextView) viewHolder.getView(R.id.item_order_statusTv);

//        "billing": 计费中, "waitPay": 等待支付, "yetPay": 支付完成, "paying": 支付中
        tv_parkingName.setText(bean.getParkingName());
        tv_carNum.setText(bean.getLicencePlate());
        tv_money.setText(bean.getOrderAmount());
        tv_inTime.setText(bean.getInTime());


        // Each status is tested as "literal".equals(...), so a null status matches no branch. For
        // a null or unknown status this chain sets nothing, and the status TextView keeps whatever
        // text and color it already had.
        if ("billing".equals(bean.getStatus())){
            tv_status.setText("进行中");
            tv_status.setTextColor(context.getResources().getColor(R.color.green));
        }else if ("waitPay".equals(bean.getStatus())){
            tv_status.setText("等待支付");
            tv_status.setTextColor(context.getResources().getColor(R.color.orange));
        } else if("paying".equals(bean.getStatus())){
            tv_status.setText("处理中");
            tv_status.setTextColor(context.getResources().getColor(R.color.orange));
        } else if("yetPay".equals(bean.getStatus())){
            tv_status.setText("已完成");
            tv_status.setTextColor(context.getResources().getColor(R.color.blue));
        }


        final LinearLayout ll_money = (LinearLayout) viewHolder.getView(R.id.item_order_moneyLayout);
        final Button btn_state = (Button) viewHolder.getView(R.id.item_order_btn);
        final ImageView iv = (ImageView) viewHolder.getView(R.id.item_order_iv);
        LinearLayout layout = (LinearLayout) viewHolder.getView(R.id.item_order);
        // A new anonymous listener is attached on every bind and replaces the previous one on this
        // view, so the row always reports the bean it was last bound to.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iOrderItemClickListener != null){
                    iOrderItemClickListener.onItemClick(bean);
                }
            }
        });

        // Returning true marks the long press as consumed, so the row's plain click does not also
        // fire after it. This holds even when no listener is set.
        layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (iOrderItemClickListener != null){
                    iOrderItemClickListener.onLongClick(bean);
                }
                return true;
            }
        });

        // Second pass over the same status, deciding which of ll_money, btn_state and iv are
        // visible. Each branch sets all three, so a view bound earlier to another order keeps none
        // of its old visibility. For example, "waitPay" shows the amount layout and a blue button
        // that calls onPayClick, while "billing" hides the amount and shows a green button that
        // calls onSettleClick.
        if ("billing".equals(bean.getStatus())){ //计费中
            ll_money.setVisibility(View.GONE);
            btn_state.setVisibility(View.VISIBLE);
            btn_state.setText("去结算");
            btn_state.setBackgroundResource(R.drawable.selector_round_bg_green);
            btn_state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iOrderItemClickListener != null)
                        iOrderItemClickListener.onSettleClick(bean);
                }
            });
            iv.setVisibility(View.GONE);
        } else if ("waitPay".equals(bean.getStatus())){ //等待支付
            ll_money.setVisibility(View.VISIBLE);
            btn_state.setVisibility(View.VISIBLE);
            btn_state.setText("去支付");
            btn_state.setBackgroundResource(R.drawable.selector_round_bg_blue);
            btn_state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iOrderItemClickListener != null)
                        iOrderItemClickListener.onPayClick(bean);

                }
            });
            iv.setVisibility(View.GONE);
        } else if ("paying".equals(bean.getStatus())) {
            // "paying" gets the same amount layout, blue button, label and onPayClick handler as
            // "waitPay"; only the status label set earlier differs.
            ll_money.setVisibility(View.VISIBLE);
            btn_state.setVisibility(View.VISIBLE);
            btn_state.setText("去支付");
            btn_state.setBackgroundResource(R.drawable.selector_round_bg_blue);
            btn_state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iOrderItemClickListener != null)
                        iOrderItemClickListener.onPayClick(bean);

                }
            });
            iv.setVisibility(View.GONE);
        } else if ("yetPay".equals(bean.getStatus())){ //已支付
             // Within "yetPay", the order type decides between a comment button (onPublishClick)
             // and the image shown once a comment exists; any other type shows neither.
             if ("notComment".equals(bean.getOrderType())) { //待评价
                 ll_money.setVisibility(View.GONE);
                 btn_state.setVisibility(View.VISIBLE);
                 btn_state.setText("去评价");
                 btn_state.setBackgroundResource(R.drawable.selector_round_bg_orange);
                 btn_state.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         if (iOrderItemClickListener != null)
                             iOrderItemClickListener.onPublishClick(bean);

                     }
                 });
                 iv.setVisibility(View.GONE);
             }else if ("alreadyComment".equals(bean.getOrderType())) { //已评价
                 // For an order that has been commented on, only the image stays visible; the
                 // button is hidden and its text cleared.
                 ll_money.setVisibility(View.GONE);
                 btn_state.setVisibility(View.GONE);
                 btn_state.setText("");
                 iv.setVisibility(View.VISIBLE);
             } else {
                 ll_money.setVisibility(View.GONE);
                 btn_state.setVisibility(View.GONE);
                 btn_state.setText("");
                 iv.setVisibility(View.GONE);
             }
        }else {
            // Fallback for a null or unrecognised status: every control is hidden and the button
            // text cleared, so the row shows only the text fields bound at the top.
            ll_money.setVisibility(View.GONE);
            btn_state.setVisibility(View.GONE);
            btn_state.setText("");
            iv.setVisibility(View.GONE);
        }


    }

    /**
     * Applies to rows already bound as well, since handlers read the field at click time. Passing
     * null turns all callbacks off.
     */
    public void setIOrderItemClickListener(IOrderItemClickListener iOrderItemClickListener) {
        this.iOrderItemClickListener = iOrderItemClickListener;
    }

}
