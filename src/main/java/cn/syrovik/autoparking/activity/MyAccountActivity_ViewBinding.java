/*
 * Connects MyAccountActivity's annotated fields to the views of its layout and disconnects them
 * again. The constructor looks up each of the 25 views by id in the given source view and writes
 * it straight into the target's field. unbind() sets those same 25 fields back to null and drops
 * the target.
 */
package cn.syrovik.autoparking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.syrovik.autoparking.R;

/**
 * The type parameter lets the same binding serve a subclass of MyAccountActivity, with the fields
 * set on the shared superclass.
 */
public class MyAccountActivity_ViewBinding<T extends MyAccountActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() uses null here to detect a second call.
   */
  protected T target;

  @UiThread
  public MyAccountActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the source or the view is not of the
    // given class; the quoted field name goes into that error message.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.title_view_back, "field 'backIv'", LinearLayout.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.act_myaccount_phoneTv, "field 'phoneTv'", TextView.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.act_myaccount_moneyTv, "field 'moneyTv'", TextView.class);
    target.withdrawalsTv = Utils.findRequiredViewAsType(source, R.id.act_myaccount_withdrawalsTv, "field 'withdrawalsTv'", TextView.class);
    target.topupTv = Utils.findRequiredViewAsType(source, R.id.act_myaccount_topupTv, "field 'topupTv'", TextView.class);
    target.repaymentTv = Utils.findRequiredViewAsType(source, R.id.act_myaccount_repaymentTv, "field 'repaymentTv'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.act_myaccount_refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.orderLayout = Utils.findRequiredViewAsType(source, R.id.act_myaccount_orderLayout, "field 'orderLayout'", LinearLayout.class);
    target.carLayout = Utils.findRequiredViewAsType(source, R.id.act_myaccount_carLayout, "field 'carLayout'", LinearLayout.class);
    target.messageLayout = Utils.findRequiredViewAsType(source, R.id.act_myaccount_messageLayout, "field 'messageLayout'", LinearLayout.class);
    target.invoiceLayout = Utils.findRequiredViewAsType(source, R.id.act_myaccount_invoiceLayout, "field 'invoiceLayout'", LinearLayout.class);
    target.couponLayout = Utils.findRequiredViewAsType(source, R.id.act_myaccount_couponLayout, "field 'couponLayout'", LinearLayout.class);
    target.leaseLayout = Utils.findRequiredViewAsType(source, R.id.act_myaccount_leaseLayout, "field 'leaseLayout'", LinearLayout.class);
    target.bankCardLayout = Utils.findRequiredViewAsType(source, R.id.act_myaccount_bankCardLayout, "field 'bankCardLayout'", LinearLayout.class);
    target.withdrawalsLayout = Utils.findRequiredViewAsType(source, R.id.act_myaccount_withdrawalsLayout, "field 'withdrawalsLayout'", LinearLayout.class);
    target.labelLayout = Utils.findRequiredViewAsType(source, R.id.act_myaccount_labelLayout, "field 'labelLayout'", LinearLayout.class);
    target.carServiceLayout = Utils.findRequiredViewAsType(source, R.id.act_myaccount_carServiceLayout, "field 'carServiceLayout'", LinearLayout.class);
    target.feedbackLayout = Utils.findRequiredViewAsType(source, R.id.act_myaccount_feedbackLayout, "field 'feedbackLayout'", LinearLayout.class);
    target.userManualLayout = Utils.findRequiredViewAsType(source, R.id.act_myaccount_userManualLayout, "field 'userManualLayout'", LinearLayout.class);
    target.aboutLayout = Utils.findRequiredViewAsType(source, R.id.act_myaccount_aboutLayout, "field 'aboutLayout'", LinearLayout.class);
    // newVersionView and the three divider lines are typed as plain View, so they are found
    // without a class check.
    target.newVersionView = Utils.findRequiredView(source, R.id.act_myaccount_newVersionView, "field 'newVersionView'");
    target.logoutLayout = Utils.findRequiredViewAsType(source, R.id.act_myaccount_logoutLayout, "field 'logoutLayout'", LinearLayout.class);
    target.leaseLayoutLine = Utils.findRequiredView(source, R.id.act_myaccount_leaseLayoutLine, "field 'leaseLayoutLine'");
    target.bankCardLayoutLine = Utils.findRequiredView(source, R.id.act_myaccount_bankCardLayoutLine, "field 'bankCardLayoutLine'");
    target.withdrawalsLayoutLine = Utils.findRequiredView(source, R.id.act_myaccount_withdrawalsLayoutLine, "field 'withdrawalsLayoutLine'");
  }

  /**
   * Subclasses overriding unbind must call this version so these fields are cleared too.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() fails here rather than clearing an already detached target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing each field lets the views be released along with the target once the bindings are
    // removed.
    target.backIv = null;
    target.phoneTv = null;
    target.moneyTv = null;
    target.withdrawalsTv = null;
    target.topupTv = null;
    target.repaymentTv = null;
    target.refreshLayout = null;
    target.orderLayout = null;
    target.carLayout = null;
    target.messageLayout = null;
    target.invoiceLayout = null;
    target.couponLayout = null;
    target.leaseLayout = null;
    target.bankCardLayout = null;
    target.withdrawalsLayout = null;
    target.labelLayout = null;
    target.carServiceLayout = null;
    target.feedbackLayout = null;
    target.userManualLayout = null;
    target.aboutLayout = null;
    target.newVersionView = null;
    target.logoutLayout = null;
    target.leaseLayoutLine = null;
    target.bankCardLayoutLine = null;
    target.withdrawalsLayoutLine = null;

    // Marks the binding as cleared, which the check at the top of unbind depends on.
    this.target = null;
  }
}
