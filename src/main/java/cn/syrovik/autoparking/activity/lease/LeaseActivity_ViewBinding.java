/*
 * Assigns LeaseActivity's addTv field from the view with id act_lease_addTv inside the source
 * view, and unbind clears it again.
 */
package cn.syrovik.autoparking.activity.lease;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.syrovik.autoparking.R;

public class LeaseActivity_ViewBinding<T extends LeaseActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LeaseActivity_ViewBinding(T target, View source) {
    this.target = target;

    // ButterKnife's Utils throws if the view is absent or not a TextView.
    target.addTv = Utils.findRequiredViewAsType(source, R.id.act_lease_addTv, "field 'addTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.addTv = null;

    this.target = null;
  }
}
