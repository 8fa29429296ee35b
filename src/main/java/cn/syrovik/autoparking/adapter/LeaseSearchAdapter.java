/*
 * Binds parking search results. The name has the typed input highlighted through
 * SpannableStringUtil. An address line is built from city and district, with an optional formatted
 * distance, and the total space count is shown below it.
 */
package cn.syrovik.autoparking.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.bean.SearchResultBean;
import cn.syrovik.autoparking.utils.SpannableStringUtil;
import cn.syrovik.autoparking.utils.StringUtil;

import java.util.List;

public class LeaseSearchAdapter extends CommonAdapter<SearchResultBean> {
    public LeaseSearchAdapter(Context context, List<SearchResultBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void setConvertView(CommonViewHolder viewHolder, SearchResultBean bean) {
        TextView parkingNameTv = (TextView) viewHolder.getView(R.id.item_lease_search_parkingNameTv);
        TextView parkingAddressTv = (TextView) viewHolder.getView(R.id.item_lease_search_parkingAddressTv);
        TextView parkingNumberTv = (TextView) viewHolder.getView(R.id.item_lease_search_parkingNumberTv);

        parkingNameTv.setText(new SpannableStringUtil().highlightKey(context, bean.getKey(), bean.getInputStr
                ()));
        StringBuilder addressSb = new StringBuilder();
        // City and district are joined with ", " when both are present. Either one alone is shown
        // by itself, and with neither the line is empty before the distance.
        if (!TextUtils.isEmpty(bean.getCity())){
            if (!TextUtils.isEmpty(bean.getDistrict())){
                addressSb.append(bean.getCity() + ", " + bean.getDistrict());//南京市, 秦淮区
            }else {
                addressSb.append(bean.getCity());
            }
        }else {
            if (!TextUtils.isEmpty(bean.getDistrict())){
                addressSb.append(bean.getDistrict());
            }
        }
        String distance = bean.getDistance();
        // The distance goes through StringUtil.distanceFormat and is appended after four spaces.
        // With no city or district, the line therefore starts with those spaces.
        if (!TextUtils.isEmpty(distance)){
            addressSb.append("    距离您" + StringUtil.distanceFormat(distance));
        }
        parkingAddressTv.setText(addressSb.toString());
        parkingNumberTv.setText("    总车位数：" + bean.getTotalNumber());
    }
}
