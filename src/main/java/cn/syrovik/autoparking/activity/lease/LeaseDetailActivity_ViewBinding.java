/*
 * Connects a LeaseDetailActivity instance to its layout: the constructor looks up twenty-five
 * views in the given root by resource id and writes each one into the matching field on the
 * activity, and unbind sets those same fields back to null. The target reference is the only
 * state. It is set on construction and cleared by the first unbind, so construction must come
 * before unbind, and unbind can succeed only once. No other method touches the activity.
 */
package cn.syrovik.autoparking.activity.lease;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.syrovik.autoparking.R;

@SuppressWarnings("ALL")
public class LeaseDetailActivity_ViewBinding<T extends LeaseDetailActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind runs and is null afterwards. That null is how a repeated
   * unbind is detected.
   */
  protected T target;

  @UiThread
  public LeaseDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The lookups do not depend on each other, so their order does not matter. Each result is
    // assigned straight into the activity's field.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.act_lease_detail_refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.failLayout = Utils.findRequiredViewAsType(source, R.id.act_lease_detail_failLayout, "field 'failLayout'", LinearLayout.class);
    target.failTimeTv = Utils.findRequiredViewAsType(source, R.id.act_lease_detail_failTimeTv, "field 'failTimeTv'", TextView.class);
    target.failDesTv = Utils.findRequiredViewAsType(source, R.id.act_lease_detail_failDesTv, "field 'failDesTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.act_lease_detail_statusTv, "field 'statusTv'", TextView.class);
    target.cardIdLayout = Utils.findRequiredViewAsType(source, R.id.act_lease_detail_cardIdLayout, "field 'cardIdLayout'", LinearLayout.class);
    target.cardIdTv = Utils.findRequiredViewAsType(source, R.id.act_lease_detail_cardIdTv, "field 'cardIdTv'", TextView.class);
    target.parkingNameTv = Utils.findRequiredViewAsType(source, R.id.act_lease_detail_parkingNameTv, "field 'parkingNameTv'", TextView.class);
    target.explainTv = Utils.findRequiredViewAsType(source, R.id.act_lease_detail_explainTv, "field 'explainTv'", TextView.class);
    target.parkingTimeTv = Utils.findRequiredViewAsType(source, R.id.act_lease_detail_parkingTimeTv, "field 'parkingTimeTv'", TextView.class);
    target.validityTimeTv = Utils.findRequiredViewAsType(source, R.id.act_lease_detail_validityTimeTv, "field 'validityTimeTv'", TextView.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.act_lease_detail_moneyTv, "field 'moneyTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.act_lease_detail_nameTv, "field 'nameTv'", TextView.class);
    target.idNumberTv = Utils.findRequiredViewAsType(source, R.id.act_lease_detail_idNumberTv, "field 'idNumberTv'", TextView.class);
    target.carNumberContainer = Utils.findRequiredViewAsType(source, R.id.act_lease_detail_carNumberContainer, "field 'carNumberContainer'", LinearLayout.class);
    target.img1Iv = Utils.findRequiredViewAsType(source, R.id.act_lease_detail_img1Iv, "field 'img1Iv'", ImageView.class);
    target.img2Iv = Utils.findRequiredViewAsType(source, R.id.act_lease_detail_img2Iv, "field 'img2Iv'", ImageView.class);
    target.cardIdDesTv = Utils.findRequiredViewAsType(source, R.id.act_lease_detail_cardIdDesTv, "field 'cardIdDesTv'", TextView.class);
    target.parkingNameDesTv = Utils.findRequiredViewAsType(source, R.id.act_lease_detail_parkingNameDesTv, "field 'parkingNameDesTv'", TextView.class);
    target.explainDesTv = Utils.findRequiredViewAsType(source, R.id.act_lease_detail_explainDesTv, "field 'explainDesTv'", TextView.class);
    target.parkingTimeDesTv = Utils.findRequiredViewAsType(source, R.id.act_lease_detail_parkingTimeDesTv, "field 'parkingTimeDesTv'", TextView.class);
    target.validityTimeDesTv = Utils.findRequiredViewAsType(source, R.id.act_lease_detail_validityTimeDesTv, "field 'validityTimeDesTv'", TextView.class);
    target.moneyDesTv = Utils.findRequiredViewAsType(source, R.id.act_lease_detail_moneyDesTv, "field 'moneyDesTv'", TextView.class);
    target.nameDesTv = Utils.findRequiredViewAsType(source, R.id.act_lease_detail_nameDesTv, "field 'nameDesTv'", TextView.class);
    target.idNumberDesTv = Utils.findRequiredViewAsType(source, R.id.act_lease_detail_idNumberDesTv, "field 'idNumberDesTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of quietly doing nothing, because target is already null by
    // then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshLayout = null;
    target.failLayout = null;
    target.failTimeTv = null;
    target.failDesTv = null;
    target.statusTv = null;
    target.cardIdLayout = null;
    target.cardIdTv = null;
    target.parkingNameTv = null;
    target.explainTv = null;
    target.parkingTimeTv = null;
    target.validityTimeTv = null;
    target.moneyTv = null;
    target.nameTv = null;
    target.idNumberTv = null;
    target.carNumberContainer = null;
    target.img1Iv = null;
    target.img2Iv = null;
    target.cardIdDesTv = null;
    target.parkingNameDesTv = null;
    target.explainDesTv = null;
    target.parkingTimeDesTv = null;
    target.validityTimeDesTv = null;
    target.moneyDesTv = null;
    target.nameDesTv = null;
    target.idNumberDesTv = null;

    // Clearing the target last is what makes any later unbind hit the check above.
    this.target = null;
  }
}
