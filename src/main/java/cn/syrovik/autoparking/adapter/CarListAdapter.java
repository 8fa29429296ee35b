/*
 * Binds car rows with the licence plate, a review marker and a delete control. A car whose
 * isReviewed is "0" shows the marker, and its delete control stays hidden whatever isShow says.
 * For any other car the delete control follows isShow, and a tap on it passes the plate to the
 * IDeleteCarListener given to the constructor.
 */
package cn.syrovik.autoparking.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.bean.CarBean;

import java.util.List;

public class CarListAdapter extends CommonAdapter<CarBean> {
    /**
     * Set only in the constructor; if it is null, delete taps are ignored.
     */
    private IDeleteCarListener listener;
    public CarListAdapter(Context context, List<CarBean> datas, int layoutId, IDeleteCarListener listener) {
        super(context, datas, layoutId);
        this.listener = listener;
    }

    @Override
    public void setConvertView(CommonViewHolder viewHolder, final CarBean bean) {
        TextView numberTv = (TextView) viewHolder.getView(R.id.item_car_list_number_tv);
        View shenheTv = viewHolder.getView(R.id.item_car_list_shenhe_tv);
        final TextView deleteIv = (TextView) viewHolder.getView(R.id.item_car_list_delete_iv);

        numberTv.setText(bean.getLicencePlate());
        if ("0".equals(bean.getIsReviewed())){
            shenheTv.setVisibility(View.VISIBLE);
        }else {
            shenheTv.setVisibility(View.GONE);
        }

        // Same test as above: a car with isReviewed "0" shows the review marker and never the
        // delete control. Any other value, null included, leaves the delete control to isShow.
        if ("0".equals(bean.getIsReviewed())){
            deleteIv.setVisibility(View.GONE);
        }else {
            deleteIv.setVisibility(bean.isShow() ? View.VISIBLE : View.GONE);
        }
        deleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onDelete(bean.getLicencePlate());
                }
            }
        });
    }

    public interface IDeleteCarListener{
        void onDelete(String licencePlate);
    }
}
