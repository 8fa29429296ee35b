/*
 * Binds lease-plan beans into list rows. setConvertView writes each plan's name, monthly price,
 * explanation, validity dates and total onto the row's views, and switches the header styling on
 * the bean's isChoose flag. Taps on the whole row and on the date-choice text are forwarded to one
 * IOnItemClickListener held in a field. setOnItemClickListener may set that listener at any time,
 * because the field is read only when a tap happens.
 */
package cn.syrovik.autoparking.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.bean.LeaseStayBean;

import java.util.List;

public class LeaseStayAdapter extends CommonAdapter<LeaseStayBean> {
    private IOnItemClickListener onItemClickListener;

    public LeaseStayAdapter(Context context, List<LeaseStayBean> listData, int layoutId) {
        super(context, listData, layoutId);
    }

    @Override
    public void setConvertView(CommonViewHolder viewHolder, final LeaseStayBean bean) {
        LinearLayout nameLayout = (LinearLayout) viewHolder.getView(R.id.item_lease_stay_nameLayout);
        TextView nameTv = (TextView) viewHolder.getView(R.id.item_lease_stay_nameTv);
        TextView priceTv = (TextView) viewHolder.getView(R.id.item_lease_stay_priceTv);
        TextView explainTv = (TextView) viewHolder.getView(R.id.item_lease_stay_explainTv);
        ImageView chooseIv = (ImageView) viewHolder.getView(R.id.item_lease_stay_chooseIv);
        TextView startTimeTv = (TextView) viewHolder.getView(R.id.item_lease_stay_startTimeTv);
        TextView endTimeTv = (TextView) viewHolder.getView(R.id.item_lease_stay_endTimeTv);
        TextView chooseTimeTv = (TextView) viewHolder.getView(R.id.item_lease_stay_chooseTimeTv);
        TextView totalMoneyTv = (TextView) viewHolder.getView(R.id.item_lease_stay_totalMoneyTv);

        nameTv.setText(bean.getRentCardName());
        explainTv.setText("停车时间：" + bean.getRentCardExplain());
        priceTv.setText(bean.getAmount() + "元/月");
        // An empty or null total shows only the label, so no "null元" text appears before a total
        // exists.
        if (TextUtils.isEmpty(bean.getTotalAmount())) {
            totalMoneyTv.setText("共计：");
        } else {
            totalMoneyTv.setText("共计：" + bean.getTotalAmount() + "元");
        }
        // Both branches set the same four properties (header background, both text colours, check
        // icon visibility), so the look depends only on isChoose.
        if (bean.isChoose()) {
            nameLayout.setBackgroundResource(R.drawable.corner_top_bg_blue);
            nameTv.setTextColor(context.getResources().getColor(R.color.white));
            priceTv.setTextColor(context.getResources().getColor(R.color.white));
            chooseIv.setVisibility(View.VISIBLE);
        } else {
            nameLayout.setBackgroundResource(R.color.transparent);
            nameTv.setTextColor(context.getResources().getColor(R.color.black_33));
            priceTv.setTextColor(context.getResources().getColor(R.color.black_33));
            chooseIv.setVisibility(View.GONE);
        }

        // The row tap passes the bean itself, so the listener gets the same object whose isChoose
        // flag and dates this method reads.
        viewHolder.getView(R.id.item_lease_stay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(bean);
                }
            }
        });

        startTimeTv.setText("开始时间：" + bean.getEffectiveStartTime());
        endTimeTv.setText("结束时间：" + bean.getEffectiveEndTime());
        // The prompt depends only on the end time: with no end time it reads 请选择, and once an end
        // time exists it reads 重新选择, whatever the start time holds.
        chooseTimeTv.setText(TextUtils.isEmpty(bean.getEffectiveEndTime()) ? "请选择" : "重新选择");

        chooseTimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnChooseDateClick(bean);
                }
            }
        });
    }

    public void setOnItemClickListener(IOnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * Row callbacks: OnItemClick for a tap anywhere on the row and OnChooseDateClick for a tap on
     * the date text; both receive the bound bean.
     */
    public interface IOnItemClickListener {
        void OnItemClick(LeaseStayBean bean);

        void OnChooseDateClick(LeaseStayBean bean);
    }
}
