/*
 * Binds search results into list rows in one of two modes, chosen by the type string given to the
 * constructor. Every row gets a highlighted name, a place line built from city and district, and a
 * row tap forwarded to onSearchResultClickListener. In distance mode only the distance text shows.
 * In price mode either the fee summary or the rule's remark shows, taken from the bean's rule
 * entity, and taps on either go to onPriceDetailClickListener. Both callbacks use the single
 * listener set by setClickListener, which is read at tap time.
 */
package cn.syrovik.autoparking.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.bean.SearchResultBean;
import cn.syrovik.autoparking.bean.page.ParkingPageBean;
import cn.syrovik.autoparking.fragment.MapSearchFragment;
import cn.syrovik.autoparking.utils.SpannableStringUtil;
import cn.syrovik.autoparking.utils.StringUtil;

import java.util.List;

public class MapSearchInputAdapter extends CommonAdapter<SearchResultBean> {
    private IOnSearchResultClickListener clickListener;
    /**
     * Compared with MapSearchFragment.TYPE_DISTANCE and TYPE_PRICE in setConvertView; any other
     * value sets neither the distance views nor the price views.
     */
    private String type;

    public MapSearchInputAdapter(Context context, List<SearchResultBean> listData, int layoutId, String type) {
        super(context, listData, layoutId);
        this.type = type;
    }

    @Override
    public void setConvertView(CommonViewHolder viewHolder, final SearchResultBean bean) {
        TextView nameTv = (TextView) viewHolder.getView(R.id.item_search_result_name);
        TextView desTv = (TextView) viewHolder.getView(R.id.item_search_result_des);
        TextView distanceTv = (TextView) viewHolder.getView(R.id.item_search_result_distance);
        LinearLayout priceLayout = (LinearLayout) viewHolder.getView(R.id.item_search_result_priceLayout);
        TextView priceMianTv = (TextView) viewHolder.getView(R.id.item_search_result_priceMianTv);
        TextView priceShouTv = (TextView) viewHolder.getView(R.id.item_search_result_priceShouTv);
        TextView priceBanTv = (TextView) viewHolder.getView(R.id.item_search_result_priceBanTv);
        TextView priceXianTv = (TextView) viewHolder.getView(R.id.item_search_result_priceXianTv);
        TextView priceShouHintTv = (TextView) viewHolder.getView(R.id.item_search_result_priceShouHintTv);
        TextView priceBanHintTv = (TextView) viewHolder.getView(R.id.item_search_result_priceBanHintTv);
        TextView priceDetailTv = (TextView) viewHolder.getView(R.id.item_search_result_priceDetailTv);

        nameTv.setText(new SpannableStringUtil().highlightKey(context, bean.getKey(), bean.getInputStr()));
        // City and district are joined with ", " only when both are present. With one of them,
        // that one is used alone; with neither, the line is empty. For example, city A and
        // district B give "A, B", and city A alone gives "A".
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(bean.getCity())) {
            if (!TextUtils.isEmpty(bean.getDistrict())){
                sb.append(bean.getCity());
                sb.append(", ");
                sb.append(bean.getDistrict());
            }else {
                sb.append(bean.getCity());
            }
        }else {
            if (!TextUtils.isEmpty(bean.getDistrict())){
                sb.append(bean.getDistrict());
            }
        }
        desTv.setText(sb.toString());

        //点击
        viewHolder.getView(R.id.item_search_result_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onSearchResultClickListener(bean);
                }
            }
        });

        //距离
        if (type.equals(MapSearchFragment.TYPE_DISTANCE)) {
            distanceTv.setVisibility(View.VISIBLE);
            priceLayout.setVisibility(View.GONE);
            // The distance text is empty when the bean carries no distance; otherwise it is passed
            // through StringUtil.distanceFormat.
            String distance = bean.getDistance();
            if (!TextUtils.isEmpty(distance)) {
                distanceTv.setText("距离" + StringUtil.distanceFormat(distance));
            } else {
                distanceTv.setText("");
            }
        }
        //价格
        else if (type.equals(MapSearchFragment.TYPE_PRICE)) {
            // Everything is hidden first, so each branch below only has to turn on what it shows.
            distanceTv.setVisibility(View.GONE);
            priceLayout.setVisibility(View.GONE);
            priceDetailTv.setVisibility(View.GONE);
            // With no rule entity, the fee summary and the remark stay hidden.
            if (bean.getCommonRuleEntity() != null) {
                ParkingPageBean.ParkingBean.CommonRuleEntity commonRuleEntity = bean.getCommonRuleEntity();
                // A "SEALPARK" rule hides the fee summary and the remark completely.
                if ("SEALPARK".equals(commonRuleEntity.getParkingCommonRuleType())) {
                    priceLayout.setVisibility(View.GONE);
                } else {
                    priceLayout.setVisibility(View.VISIBLE);
                    // The four texts are the rule's free minutes, first-hour charge, increment
                    // charge and maximum charge, each set exactly as its getter returns it.
                    priceMianTv.setText(commonRuleEntity.getFreeMinutes());
                    priceShouTv.setText(commonRuleEntity.getFirstHourMoney());
                    priceBanTv.setText(commonRuleEntity.getIncreaseMoney());
                    priceXianTv.setText(commonRuleEntity.getMaxChargeMoney());

                    // For a THREERATES rule the two hint labels become " 2 " and "每"; for any
                    // other non-SEALPARK rule they are "首" and "半". Both labels test the same
                    // condition, so they change together.
                    priceShouHintTv.setText("THREERATES".equals(commonRuleEntity.getParkingCommonRuleType()) ? " 2 " : "首");
                    priceBanHintTv.setText("THREERATES".equals(commonRuleEntity.getParkingCommonRuleType()) ? "每" : "半");
                    // isShowDetail picks one of the two views: true shows the remark and hides the
                    // summary, false does the reverse. A non-SEALPARK rule therefore shows exactly
                    // one of them.
                    if (bean.isShowDetail()) {
                        priceLayout.setVisibility(View.GONE);
                        priceDetailTv.setVisibility(View.VISIBLE);
                        priceDetailTv.setText(commonRuleEntity.getRemark());
                    } else {
                        priceLayout.setVisibility(View.VISIBLE);
                        priceDetailTv.setVisibility(View.GONE);
                    }
                }
            }

            // One listener object serves both the summary and the remark, so a tap on whichever is
            // visible reports the same bean; it is attached even when both views are hidden.
            View.OnClickListener priceDetailListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        clickListener.onPriceDetailClickListener(bean);
                    }
                }
            };
            priceLayout.setOnClickListener(priceDetailListener);
            priceDetailTv.setOnClickListener(priceDetailListener);
        }
    }

    public void setClickListener(IOnSearchResultClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Callbacks for a result row: a tap on the row, and, in price mode, a tap on the fee summary
     * or the remark.
     */
    public interface IOnSearchResultClickListener {
        void onSearchResultClickListener(SearchResultBean bean);

        void onPriceDetailClickListener(SearchResultBean bean);
    }
}
