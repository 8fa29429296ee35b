/*
 * Connects the repayment screen's layout to RepaymentActivity: the constructor finds twelve views
 * in the given root by resource id, checks each against its expected class and writes it into the
 * activity's @BindView fields. The refresh layout, amount and balance texts, the three channel
 * rows with their icons, and the commit layout and label all come from here. unbind nulls those
 * fields and forgets the target, and a second unbind throws.
 */
package cn.syrovik.autoparking.activity;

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

public class RepaymentActivity_ViewBinding<T extends RepaymentActivity> implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Runs on the UI thread; source must contain every id below, or the lookup fails.
   */
  @UiThread
  public RepaymentActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or has another type; the "field '...'"
    // text names the field in that error.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.act_repayment_refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.amountTv = Utils.findRequiredViewAsType(source, R.id.act_repayment_amountTv, "field 'amountTv'", TextView.class);
    target.aliIv = Utils.findRequiredViewAsType(source, R.id.act_repayment_aliIv, "field 'aliIv'", ImageView.class);
    target.aliLayout = Utils.findRequiredViewAsType(source, R.id.act_repayment_aliLayout, "field 'aliLayout'", LinearLayout.class);
    target.wxIv = Utils.findRequiredViewAsType(source, R.id.act_repayment_wxIv, "field 'wxIv'", ImageView.class);
    target.wxLayout = Utils.findRequiredViewAsType(source, R.id.act_repayment_wxLayout, "field 'wxLayout'", LinearLayout.class);
    target.uicpsIv = Utils.findRequiredViewAsType(source, R.id.act_repayment_uicpsIv, "field 'uicpsIv'", ImageView.class);
    target.uicpsLayout = Utils.findRequiredViewAsType(source, R.id.act_repayment_uicpsLayout, "field 'uicpsLayout'", LinearLayout.class);
    target.accountHintTv = Utils.findRequiredViewAsType(source, R.id.act_repayment_accountHintTv, "field 'accountHintTv'", TextView.class);
    target.accountTv = Utils.findRequiredViewAsType(source, R.id.act_repayment_accountTv, "field 'accountTv'", TextView.class);
    // The commit control is looked up as a LinearLayout, which must match the field's declared
    // type in the activity.
    target.commitBtn = Utils.findRequiredViewAsType(source, R.id.act_repayment_commitBtn, "field 'commitBtn'", LinearLayout.class);
    target.commitTv = Utils.findRequiredViewAsType(source, R.id.act_repayment_commitTv, "field 'commitTv'", TextView.class);
  }

  /**
   * Subclasses overriding unbind must call this so the fields still get cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields releases the views and turns any use after unbind into a null reference.
    target.refreshLayout = null;
    target.amountTv = null;
    target.aliIv = null;
    target.aliLayout = null;
    target.wxIv = null;
    target.wxLayout = null;
    target.uicpsIv = null;
    target.uicpsLayout = null;
    target.accountHintTv = null;
    target.accountTv = null;
    target.commitBtn = null;
    target.commitTv = null;

    // Cleared last so that a repeated call fails at the check above.
    this.target = null;
  }
}
