/*
 * Connects PayActivity's view fields to the views in its inflated layout, and disconnects them
 * again. The constructor assigns twenty-one fields by id; unbind nulls the same twenty-one, drops
 * the target, and throws if called a second time. The classes requested here constrain
 * PayActivity: each field's declared type must accept the class looked up for it.
 */
package cn.syrovik.autoparking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.syrovik.autoparking.R;

public class PayActivity_ViewBinding<T extends PayActivity> implements Unbinder {
  /**
   * Non-null only between construction and unbind. unbind uses it both to reach the fields and to
   * detect a repeated call.
   */
  protected T target;

  /**
   * Lookups run in field order. The first missing id or type mismatch throws, naming that field,
   * and leaves the later fields unassigned.
   */
  @UiThread
  public PayActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.amountHintTv = Utils.findRequiredViewAsType(source, R.id.act_pay_amountHintTv, "field 'amountHintTv'", TextView.class);
    target.amountTv = Utils.findRequiredViewAsType(source, R.id.act_pay_amountTv, "field 'amountTv'", TextView.class);
    target.hintTv = Utils.findRequiredViewAsType(source, R.id.act_pay_hintTv, "field 'hintTv'", TextView.class);
    target.aliIv = Utils.findRequiredViewAsType(source, R.id.act_pay_aliIv, "field 'aliIv'", ImageView.class);
    target.aliLayout = Utils.findRequiredViewAsType(source, R.id.act_pay_aliLayout, "field 'aliLayout'", LinearLayout.class);
    target.wxIv = Utils.findRequiredViewAsType(source, R.id.act_pay_wxIv, "field 'wxIv'", ImageView.class);
    target.wxLayout = Utils.findRequiredViewAsType(source, R.id.act_pay_wxLayout, "field 'wxLayout'", LinearLayout.class);
    target.uicpsIv = Utils.findRequiredViewAsType(source, R.id.act_pay_uicpsIv, "field 'uicpsIv'", ImageView.class);
    target.uicpsLayout = Utils.findRequiredViewAsType(source, R.id.act_pay_uicpsLayout, "field 'uicpsLayout'", LinearLayout.class);
    target.accountHintTv = Utils.findRequiredViewAsType(source, R.id.act_pay_accountHintTv, "field 'accountHintTv'", TextView.class);
    target.accountTv = Utils.findRequiredViewAsType(source, R.id.act_pay_accountTv, "field 'accountTv'", TextView.class);
    target.noCouponTv = Utils.findRequiredViewAsType(source, R.id.act_pay_noCouponTv, "field 'noCouponTv'", TextView.class);
    target.couponHintTv = Utils.findRequiredViewAsType(source, R.id.act_pay_couponHintTv, "field 'couponHintTv'", TextView.class);
    target.couponNumberTv = Utils.findRequiredViewAsType(source, R.id.act_pay_couponNumberTv, "field 'couponNumberTv'", TextView.class);
    target.couponLayout = Utils.findRequiredViewAsType(source, R.id.act_pay_couponLayout, "field 'couponLayout'", LinearLayout.class);
    target.orderLayout = Utils.findRequiredViewAsType(source, R.id.act_pay_orderLayout, "field 'orderLayout'", LinearLayout.class);
    target.orderMoneyTv = Utils.findRequiredViewAsType(source, R.id.act_pay_orderMoneyTv, "field 'orderMoneyTv'", TextView.class);
    target.orderMoneyPayTv = Utils.findRequiredViewAsType(source, R.id.act_pay_orderMoneyPayTv, "field 'orderMoneyPayTv'", TextView.class);
    // commitBtn is looked up as a LinearLayout, so both the field and the layout element with this
    // id must be of that type.
    target.commitBtn = Utils.findRequiredViewAsType(source, R.id.act_pay_commitBtn, "field 'commitBtn'", LinearLayout.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.act_pay_moneyTv, "field 'moneyTv'", TextView.class);
    // orderLayoutLine uses findRequiredView, which checks only that the id exists. No type is
    // requested, so any View in the layout fits.
    target.orderLayoutLine = Utils.findRequiredView(source, R.id.act_pay_orderLayoutLine, "field 'orderLayoutLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Fails fast if the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.amountHintTv = null;
    target.amountTv = null;
    target.hintTv = null;
    target.aliIv = null;
    target.aliLayout = null;
    target.wxIv = null;
    target.wxLayout = null;
    target.uicpsIv = null;
    target.uicpsLayout = null;
    target.accountHintTv = null;
    target.accountTv = null;
    target.noCouponTv = null;
    target.couponHintTv = null;
    target.couponNumberTv = null;
    target.couponLayout = null;
    target.orderLayout = null;
    target.orderMoneyTv = null;
    target.orderMoneyPayTv = null;
    target.commitBtn = null;
    target.moneyTv = null;
    target.orderLayoutLine = null;

    // Clearing target last means any later unbind hits the check above.
    this.target = null;
  }
}
