/*
 * Binds coupon rows with a fixed name and a validity line built from the first ten characters of
 * the start and end times. The amount area shows either a free-first-hour text or a formatted
 * amount, depending on extractWay. The status button takes its colours and label from the status.
 * Only a coupon whose status is "valid" gets a working button, which hands the bean to an optional
 * IOnUseCouponClickListener. "invalid" and "expire" share the gray styling but have different
 * labels.
 */
package cn.syrovik.autoparking.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.bean.CouponBean;
import cn.syrovik.autoparking.utils.StringUtil;

import java.util.List;

public class CouponAdapter extends CommonAdapter<CouponBean>{
    private IOnUseCouponClickListener onUseCouponClickListener;

    public CouponAdapter(Context context, List<CouponBean> datas, final int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void setConvertView(CommonViewHolder viewHolder, final CouponBean bean) {
        LinearLayout bgLayout = (LinearLayout) viewHolder.getView(R.id.item_coupon_bg);
        TextView nameTv = (TextView) viewHolder.getView(R.id.item_coupon_nameTv);
        TextView moneyHintTv = (TextView) viewHolder.getView(R.id.item_coupon_moneyHintTv);
        TextView moneyTv = (TextView) viewHolder.getView(R.id.item_coupon_moneyTv);
        TextView timeTv = (TextView) viewHolder.getView(R.id.item_coupon_timeTv);
        TextView statusTv = (TextView) viewHolder.getView(R.id.item_coupon_btn);

        nameTv.setText("优惠券");
        // The start and end times must each have at least ten characters, since substring(0,10)
        // keeps only the first ten of each.
        timeTv.setText("有效时间：" + bean.getStartTime().substring(0,10) + "至" + bean.getEndTime().substring(0,10));
        // An extractWay of "firstHour" hides the amount hint and shows a text instead of a number.
        // Any other value, null included, shows the hint and the amount formatted by
        // StringUtil.doubleFormat.
        if ("firstHour".equals(bean.getExtractWay())) {
            moneyHintTv.setVisibility(View.GONE);
            moneyTv.setText("首小时免费");
        }else {
            moneyHintTv.setVisibility(View.VISIBLE);
            moneyTv.setText(StringUtil.doubleFormat(bean.getMoney()));
        }
        statusTv.setOnClickListener(null);
        if ("valid".equals(bean.getStatus())){
            bgLayout.setBackgroundResource(R.drawable.bg_coupon_red);
            // Colours are read through the context inherited from CommonAdapter on each bind, so
            // every row in a status branch gets the same resource colours.
            timeTv.setTextColor(context.getResources().getColor(R.color.black_88));
            statusTv.setText("立即使用");
            statusTv.setTextColor(context.getResources().getColor(R.color.red));
            // Only the valid branch attaches a click listener; on every other row the listener a
            // recycled view carried is cleared above.
            statusTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onUseCouponClickListener != null){
                        onUseCouponClickListener.onUse(bean);
                    }
                }
            });
        }else if ("invalid".equals(bean.getStatus())){
            bgLayout.setBackgroundResource(R.drawable.bg_coupon_gray);
            timeTv.setTextColor(context.getResources().getColor(R.color.gray_cc));
            statusTv.setText("已失效");
            statusTv.setTextColor(context.getResources().getColor(R.color.black_88));
        }else if("expire".equals(bean.getStatus())){
            bgLayout.setBackgroundResource(R.drawable.bg_coupon_gray);
            timeTv.setTextColor(context.getResources().getColor(R.color.gray_cc));
            statusTv.setText("已过期");
            statusTv.setTextColor(context.getResources().getColor(R.color.black_88));
        }
    }

    public void setOnUseCouponClickListener(IOnUseCouponClickListener onUseCouponClickListener) {
        this.onUseCouponClickListener = onUseCouponClickListener;
    }

    public interface IOnUseCouponClickListener{
        void onUse(CouponBean couponBean);
    }
}
