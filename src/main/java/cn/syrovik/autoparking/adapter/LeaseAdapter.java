/*
 * Binds lease rows with the parking name, the rent card's period text, the effective end time, up
 * to two licence plates and a status image. The plate text is assembled from two optional fields.
 * The status image is chosen by comparing the month-card status with the LeaseBean status
 * constants one after another.
 */
package cn.syrovik.autoparking.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.bean.LeaseBean;

import java.util.List;

public class LeaseAdapter extends CommonAdapter<LeaseBean> {
    public LeaseAdapter(Context context, List<LeaseBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void setConvertView(CommonViewHolder viewHolder, LeaseBean bean) {
        TextView parkingNameTv = (TextView) viewHolder.getView(R.id.item_lease_parkingNameTv);
        TextView timeTv = (TextView) viewHolder.getView(R.id.item_lease_timeTv);
        TextView validityTimeTv = (TextView) viewHolder.getView(R.id.item_lease_validityTimeTv);
        TextView carNumberTv = (TextView) viewHolder.getView(R.id.item_lease_carNumberTv);
        ImageView statusIv = (ImageView) viewHolder.getView(R.id.item_lease_statusIv);

        // getParking() and getStayRentCard() are read without a null check, so every bean must
        // carry both.
        parkingNameTv.setText(bean.getParking().getParkingName());
        timeTv.setText("时段：" + bean.getStayRentCard().getRentCardExplain());
        validityTimeTv.setText("有效期至：" + bean.getEffectiveEndTime());
        StringBuilder carNumberSb = new StringBuilder();
        carNumberSb.append("车牌：");
        // The two plates are joined with the enumeration comma only when both exist. With plates A
        // and B the text reads "车牌：A、B". With only the second it reads "车牌：B", and with neither
        // only the prefix remains.
        if (!TextUtils.isEmpty(bean.getLicencePlateOne())){
            carNumberSb.append(bean.getLicencePlateOne());
            if (!TextUtils.isEmpty(bean.getLicencePlateTwo())){
                carNumberSb.append("、" + bean.getLicencePlateTwo());
            }
        }else {
            if (!TextUtils.isEmpty(bean.getLicencePlateTwo())){
                carNumberSb.append(bean.getLicencePlateTwo());
            }
        }
        carNumberTv.setText(carNumberSb.toString());

        // equals is called on each constant, so a null status matches none of them. A null or
        // unknown status sets no image during this bind.
        if (LeaseBean.STATUS_IN_REVIEW.equals(bean.getMonthCardStatus())){//审核中
            statusIv.setImageResource(R.drawable.lease_shenhezhong);
        }else if (LeaseBean.STATUS_AUDIT_FAILURE.equals(bean.getMonthCardStatus())){//审核失败
            statusIv.setImageResource(R.drawable.lease_shenheshibai);
        }else if (LeaseBean.STATUS_AUDIT_THROUGH.equals(bean.getMonthCardStatus())){//审核通过
            statusIv.setImageResource(R.drawable.lease_shenhetongguo);
        }else if (LeaseBean.STATUS_WAIT_PAY.equals(bean.getMonthCardStatus())){//待支付
            statusIv.setImageResource(R.drawable.lease_daizhifu);
        }else if (LeaseBean.STATUS_PAY_YET.equals(bean.getMonthCardStatus())){//已支付
            statusIv.setImageResource(R.drawable.lease_yizhifu);
        }else if (LeaseBean.STATUS_IN_EFFECT.equals(bean.getMonthCardStatus())){//生效中
            statusIv.setImageResource(R.drawable.lease_shengxiaozhong);
        }else if (LeaseBean.STATUS_OUT_TIME_PAY.equals(bean.getMonthCardStatus())){//已失效
            statusIv.setImageResource(R.drawable.lease_yishixiao);
        }else if (LeaseBean.STATUS_INVALID.equals(bean.getMonthCardStatus())){//已过期
            statusIv.setImageResource(R.drawable.lease_yiguoqi);
        }
    }
}
