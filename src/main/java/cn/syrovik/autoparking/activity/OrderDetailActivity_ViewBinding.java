/*
 * Connects OrderDetailActivity's annotated fields to views in an inflated hierarchy, and
 * disconnects them later. The constructor looks up each of the fourteen views by id and assigns it
 * to the target's field. unbind clears the same fourteen fields and drops the target, so it can
 * succeed only once per binding.
 */
package cn.syrovik.autoparking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.syrovik.autoparking.R;

import com.amap.api.maps.MapView;

public class OrderDetailActivity_ViewBinding<T extends OrderDetailActivity> implements Unbinder {
  /**
   * Holds the activity while bound. It becomes null after unbind, which is how a second unbind is
   * detected.
   */
  protected T target;

  /**
   * Every lookup is required: ButterKnife's Utils throws if the id is absent from source or the
   * view is not of the requested type. The quoted field name goes into that error message.
   */
  @UiThread
  public OrderDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mMapView = Utils.findRequiredViewAsType(source, R.id.act_order_detail_map, "field 'mMapView'", MapView.class);
    target.couponAmountLayout = Utils.findRequiredViewAsType(source, R.id.pop_order_detail_couponAmountLayout, "field 'couponAmountLayout'", LinearLayout.class);
    target.orderAmountLayout = Utils.findRequiredViewAsType(source, R.id.pop_order_detail_orderAmountLayout, "field 'orderAmountLayout'", LinearLayout.class);
    target.orderSnTv = Utils.findRequiredViewAsType(source, R.id.pop_order_detail_orderSnTv, "field 'orderSnTv'", TextView.class);
    target.carNumTv = Utils.findRequiredViewAsType(source, R.id.pop_order_detail_carNumTv, "field 'carNumTv'", TextView.class);
    target.parkingNameTv = Utils.findRequiredViewAsType(source, R.id.pop_order_detail_parkingNameTv, "field 'parkingNameTv'", TextView.class);
    target.inTimeTv = Utils.findRequiredViewAsType(source, R.id.pop_order_detail_inTimeTv, "field 'inTimeTv'", TextView.class);
    target.outTimeTv = Utils.findRequiredViewAsType(source, R.id.pop_order_detail_outTimeTv, "field 'outTimeTv'", TextView.class);
    target.longTimeTv = Utils.findRequiredViewAsType(source, R.id.pop_order_detail_longTimeTv, "field 'longTimeTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.pop_order_detail_statusTv, "field 'statusTv'", TextView.class);
    target.payAmountTv = Utils.findRequiredViewAsType(source, R.id.pop_order_detail_payAmountTv, "field 'payAmountTv'", TextView.class);
    target.couponAmountTv = Utils.findRequiredViewAsType(source, R.id.pop_order_detail_couponAmountTv, "field 'couponAmountTv'", TextView.class);
    target.orderAmountTv = Utils.findRequiredViewAsType(source, R.id.pop_order_detail_orderAmountTv, "field 'orderAmountTv'", TextView.class);
    target.orderAmountHintTv = Utils.findRequiredViewAsType(source, R.id.pop_order_detail_orderAmountHintTv, "field 'orderAmountHintTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails fast rather than clearing fields on nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every view field drops the activity's references to the views, so they can be
    // collected even if the activity object lives on.
    target.mMapView = null;
    target.couponAmountLayout = null;
    target.orderAmountLayout = null;
    target.orderSnTv = null;
    target.carNumTv = null;
    target.parkingNameTv = null;
    target.inTimeTv = null;
    target.outTimeTv = null;
    target.longTimeTv = null;
    target.statusTv = null;
    target.payAmountTv = null;
    target.couponAmountTv = null;
    target.orderAmountTv = null;
    target.orderAmountHintTv = null;

    this.target = null;
  }
}
