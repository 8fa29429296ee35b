/*
 * Assigns each view field of TopUpResultActivity from the given root view by resource id, and sets
 * them all back to null on unbind. Binding must run before initView reads any of these fields.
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

public class TopUpResultActivity_ViewBinding<T extends TopUpResultActivity> implements Unbinder {
  /**
   * Stays non-null from construction until unbind, which then clears it.
   */
  protected T target;

  @UiThread
  public TopUpResultActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup requires a view with that id and type in the layout; the quoted name only shows
    // up in the error raised when it is missing.
    target.titleIv = Utils.findRequiredViewAsType(source, R.id.act_topup_result_titleIv, "field 'titleIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.act_topup_result_titleTv, "field 'titleTv'", TextView.class);
    target.successLayout = Utils.findRequiredViewAsType(source, R.id.act_topup_result_successLayout, "field 'successLayout'", LinearLayout.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.act_topup_result_moneyTv, "field 'moneyTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.act_topup_result_timeTv, "field 'timeTv'", TextView.class);
    target.failLayout = Utils.findRequiredViewAsType(source, R.id.act_topup_result_failLayout, "field 'failLayout'", LinearLayout.class);
    target.failTv = Utils.findRequiredViewAsType(source, R.id.act_topup_result_failTv, "field 'failTv'", TextView.class);
    target.blueBtn = Utils.findRequiredViewAsType(source, R.id.act_topup_result_blueBtn, "field 'blueBtn'", TextView.class);
    target.whiteBtn = Utils.findRequiredViewAsType(source, R.id.act_topup_result_whiteBtn, "field 'whiteBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleIv = null;
    target.titleTv = null;
    target.successLayout = null;
    target.moneyTv = null;
    target.timeTv = null;
    target.failLayout = null;
    target.failTv = null;
    target.blueBtn = null;
    target.whiteBtn = null;

    // Releases the activity reference so the screen can be collected after its views are cleared.
    this.target = null;
  }
}
