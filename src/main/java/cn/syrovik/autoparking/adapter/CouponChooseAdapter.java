/*
 * Binds coupon rows for picking one coupon. It uses the same name, validity and amount rules as
 * the plain coupon list, plus a check image that reflects the bean's isChoosed flag. A tap
 * anywhere on the row layout passes the bean to an optional IOnCouponChooseClickListener. The
 * adapter itself never changes isChoosed, so whoever handles the tap must update the flags and
 * bind again before the image changes.
 */
package cn.syrovik.autoparking.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.bean.CouponBean;
import cn.syrovik.autoparking.utils.StringUtil;

import java.util.List;

public class CouponChooseAdapter extends CommonAdapter<CouponBean>{
    private IOnCouponChooseClickListener onCouponChooseClickListener;

    public CouponChooseAdapter(Context context, List<CouponBean> datas, final int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void setConvertView(CommonViewHolder viewHolder, final CouponBean bean) {
        TextView nameTv = (TextView) viewHolder.getView(R.id.item_coupon_choose_nameTv);
        TextView moneyHintTv = (TextView) viewHolder.getView(R.id.item_coupon_choose_moneyHintTv);
        TextView moneyTv = (TextView) viewHolder.getView(R.id.item_coupon_choose_moneyTv);
        ImageView chooseStatusIv = (ImageView) viewHolder.getView(R.id.item_coupon_choose_iv);
        TextView timeTv = (TextView) viewHolder.getView(R.id.item_coupon_choose_timeTv);

        nameTv.setText("优惠券");
        // Each time needs at least ten characters, since only the first ten are kept; the two
        // dates are joined with a space on each side of the separator.
        timeTv.setText("有效时间：" + bean.getStartTime().substring(0,10) + " 至 " + bean.getEndTime().substring(0,10));
        if ("firstHour".equals(bean.getExtractWay())) {
            moneyHintTv.setVisibility(View.GONE);
            moneyTv.setText("首小时免费");
        }else {
            moneyHintTv.setVisibility(View.VISIBLE);
            moneyTv.setText(StringUtil.doubleFormat(bean.getMoney()));
        }
        // Both branches set an image, so after a bind the check mark always matches the current
        // flag, even on a reused row.
        if (bean.isChoosed()){
            chooseStatusIv.setImageResource(R.drawable.choose_green_on);
        }else {
            chooseStatusIv.setImageResource(R.drawable.choose_green_off);
        }

        viewHolder.getView(R.id.item_coupon_choose_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCouponChooseClickListener != null){
                    onCouponChooseClickListener.onChoose(bean);
                }
            }
        });
    }

    public void setOnCouponChooseClickListener(IOnCouponChooseClickListener onCouponChooseClickListener) {
        this.onCouponChooseClickListener = onCouponChooseClickListener;
    }

    public interface IOnCouponChooseClickListener{
        void onChoose(CouponBean couponBean);
    }
}
