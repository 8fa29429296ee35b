/*
 * Binds order rows: each row shows the entry time, a fixed parking-name literal instead of any
 * field of the order, and the order amount after a currency sign. Taps go to a single optional
 * listener. The pay button reports the row's order through onItemPayClick, and the row layout
 * reports it through onItemDetailClick. The listener field is read when a tap happens, not when
 * the row is bound, so setIAgencyOrderItemClickListener works whether it is called before or after
 * rows are bound.
 */
package cn.syrovik.autoparking.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.bean.OrderBean;

import java.util.List;

public class AgencyOrderAdapter extends CommonAdapter<OrderBean> {
    /**
     * Null until setIAgencyOrderItemClickListener is called; taps that arrive while it is null are
     * dropped.
     */
    private IAgencyOrderItemClickListener iAgencyOrderItemClickListener;

    public AgencyOrderAdapter(Context context, List<OrderBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void setConvertView(CommonViewHolder viewHolder, final OrderBean bean) {
        TextView timeTv = (TextView) viewHolder.getView(R.id.item_agency_order_timeTv);
        TextView parkingTv = (TextView) viewHolder.getView(R.id.item_agency_order_parkingNameTv);
        TextView moneyTv = (TextView) viewHolder.getView(R.id.item_agency_order_moneyTv);

        timeTv.setText(bean.getInTime());
        parkingTv.setText("*******停车场");
        moneyTv.setText("￥" + bean.getOrderAmount());

        // The bean is captured as final, and setOnClickListener replaces any earlier handler on
        // the view, so a tap always reports the bean from this row's latest bind.
        viewHolder.getView(R.id.item_agency_order_payBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iAgencyOrderItemClickListener != null){
                    iAgencyOrderItemClickListener.onItemPayClick(bean);
                }
            }
        });

        viewHolder.getView(R.id.item_agency_order_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iAgencyOrderItemClickListener != null){
                    iAgencyOrderItemClickListener.onItemDetailClick(bean);
                }
            }
        });
    }

    public void setIAgencyOrderItemClickListener(IAgencyOrderItemClickListener iAgencyOrderItemClickListener) {
        this.iAgencyOrderItemClickListener = iAgencyOrderItemClickListener;
    }

    public interface IAgencyOrderItemClickListener{
        void onItemPayClick(OrderBean bean);
        void onItemDetailClick(OrderBean bean);
    }
}
