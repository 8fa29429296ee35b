/*
 * Binds shared-berth beans into rows with a status icon and one action button. The icon and button
 * follow from the bean's review state and, when that state is "1", from the berth's open state and
 * berth status. The share and dispute buttons start BerthShareActivity or DisputeActivity directly
 * with the bean. The close-share button and the row tap go through the IOnItemClickListener set by
 * setOnItemClickListener, which is checked for null at tap time.
 */
package cn.syrovik.autoparking.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.activity.berthsharing.BerthShareActivity;
import cn.syrovik.autoparking.activity.berthsharing.DisputeActivity;
import cn.syrovik.autoparking.bean.ShareBerthBean;

import java.util.List;

public class MyBerthAdapter extends CommonAdapter<ShareBerthBean> {
    private IOnItemClickListener onItemClickListener;

    public MyBerthAdapter(Context context, List<ShareBerthBean> listData, int layoutId) {
        super(context, listData, layoutId);
    }

    @Override
    public void setConvertView(CommonViewHolder viewHolder, final ShareBerthBean bean) {
        ((TextView) viewHolder.getView(R.id.item_myberth_parkingNameTv)).setText(bean.getParkingName());
        ((TextView) viewHolder.getView(R.id.item_myberth_carNumberTv)).setText(bean.getBerthSnOutside());
        ImageView statueIv = (ImageView) viewHolder.getView(R.id.item_myberth_statueIv);
        Button button = (Button) viewHolder.getView(R.id.item_myberth_btn);

        // Review states "0" and "2" hide the button. Only "1" shows one, and its action depends on
        // the berth's open state; any other open state shows the reviewed icon and no button.
        if ("0".equals(bean.getIsReviewed())) {
            statueIv.setImageResource(R.drawable.berth_shenhezhong);
            button.setVisibility(View.GONE);
        } else if ("1".equals(bean.getIsReviewed())) {
            // With open state "0" the button reads 去共享, in white on a filled blue background, and
            // opens BerthShareActivity for this bean.
            if ("0".equals(bean.getBerth().getOpenState())) {
                statueIv.setImageResource(R.drawable.berth_yishenhe);
                button.setVisibility(View.VISIBLE);
                button.setText("去共享");
                button.setTextColor(context.getResources().getColor(R.color.white));
                button.setBackgroundResource(R.drawable.selector_corner_bg_blue);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        context.startActivity(BerthShareActivity.newIntent(context, bean));
                    }
                });
            } else if ("1".equals(bean.getBerth().getOpenState())) {
                // With open state "1", berth status "IN" selects the outlined dispute button;
                // every other status, null included, selects the close-share button.
                if ("IN".equals(bean.getBerth().getBerthStatus())) {
                    statueIv.setImageResource(R.drawable.berth_zuyongzhong);
                    button.setVisibility(View.VISIBLE);
                    button.setText("纠纷处理");
                    // This is the only outlined style, with blue text on a blue edge; the other
                    // two buttons use white text on a filled blue background.
                    button.setTextColor(context.getResources().getColor(R.color.blue));
                    button.setBackgroundResource(R.drawable.selector_corner_edge_blue);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            context.startActivity(DisputeActivity.newIntent(context, bean));
                        }
                    });
                } else {
                    statueIv.setImageResource(R.drawable.berth_dengdaizuyong);
                    button.setVisibility(View.VISIBLE);
                    button.setText("关闭共享");
                    button.setTextColor(context.getResources().getColor(R.color.white));
                    button.setBackgroundResource(R.drawable.selector_corner_bg_blue);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Closing reports only the berth id, not the whole bean as onItemClick
                            // does.
                            if (onItemClickListener != null) {
                                onItemClickListener.onClose(bean.getBerth().getBerthId());
                            }
                        }
                    });
                }
            } else {
                statueIv.setImageResource(R.drawable.berth_yishenhe);
                button.setVisibility(View.GONE);
            }
        } else if ("2".equals(bean.getIsReviewed())) {
            statueIv.setImageResource(R.drawable.berth_shibai);
            button.setVisibility(View.GONE);
        }

        // The row tap is set for every review state, so rows without a button still report their
        // bean through onItemClick.
        viewHolder.getView(R.id.item_myberth_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(bean);
                }
            }
        });
    }

    public void setOnItemClickListener(IOnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * onItemClick receives the whole bean for a row tap; onClose receives the berth id from
     * bean.getBerth() for the close-share button.
     */
    public interface IOnItemClickListener {
        void onItemClick(ShareBerthBean bean);

        void onClose(String berthId);
    }
}
