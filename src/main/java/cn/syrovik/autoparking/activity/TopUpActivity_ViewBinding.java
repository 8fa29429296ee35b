/*
 * Assigns each view field of TopUpActivity from the given root view by resource id, and sets them
 * all back to null on unbind. The constructor must run before the activity touches any bound
 * field, and unbind works only once per instance.
 */
package cn.syrovik.autoparking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.syrovik.autoparking.R;

public class TopUpActivity_ViewBinding<T extends TopUpActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards marks the bindings as released.
   */
  protected T target;

  @UiThread
  public TopUpActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup requires a view with that id and type in the layout; the quoted field name only
    // appears in the error raised when it is absent.
    target.slideshowLayout = Utils.findRequiredViewAsType(source, R.id.activity_topup_slideshowLayout, "field 'slideshowLayout'", LinearLayout.class);
    target.topup100Tv = Utils.findRequiredViewAsType(source, R.id.activity_topup_100Tv, "field 'topup100Tv'", TextView.class);
    target.topup200Tv = Utils.findRequiredViewAsType(source, R.id.activity_topup_200Tv, "field 'topup200Tv'", TextView.class);
    target.topup300Tv = Utils.findRequiredViewAsType(source, R.id.activity_topup_300Tv, "field 'topup300Tv'", TextView.class);
    target.topup500Tv = Utils.findRequiredViewAsType(source, R.id.activity_topup_500Tv, "field 'topup500Tv'", TextView.class);
    target.topup1000Tv = Utils.findRequiredViewAsType(source, R.id.activity_topup_1000Tv, "field 'topup1000Tv'", TextView.class);
    target.otherMoneyLayout = Utils.findRequiredViewAsType(source, R.id.activity_topup_otherMoneyLayout, "field 'otherMoneyLayout'", LinearLayout.class);
    // The field otherMoneyTv is filled from the id activity_topup_orterMoneyTv, the same id its
    // annotation names.
    target.otherMoneyTv = Utils.findRequiredViewAsType(source, R.id.activity_topup_orterMoneyTv, "field 'otherMoneyTv'", TextView.class);
    target.otherMoneyEt = Utils.findRequiredViewAsType(source, R.id.activity_topup_otherMoneyEt, "field 'otherMoneyEt'", EditText.class);
    target.zfbLayout = Utils.findRequiredViewAsType(source, R.id.activity_topup_zfb, "field 'zfbLayout'", LinearLayout.class);
    target.wxLayout = Utils.findRequiredViewAsType(source, R.id.activity_topup_wx, "field 'wxLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails at once rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.slideshowLayout = null;
    target.topup100Tv = null;
    target.topup200Tv = null;
    target.topup300Tv = null;
    target.topup500Tv = null;
    target.topup1000Tv = null;
    target.otherMoneyLayout = null;
    target.otherMoneyTv = null;
    target.otherMoneyEt = null;
    target.zfbLayout = null;
    target.wxLayout = null;

    // Dropping the reference releases the activity and makes any later unbind throw.
    this.target = null;
  }
}
