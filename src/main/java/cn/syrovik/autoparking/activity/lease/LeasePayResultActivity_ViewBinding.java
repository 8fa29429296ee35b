/*
 * Binds the pay-result screen's image, text and button views into the activity's fields when
 * constructed, and clears them again in unbind. The target reference is the only state held;
 * unbind nulls it, so a second unbind call fails.
 */
package cn.syrovik.autoparking.activity.lease;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.syrovik.autoparking.R;

public class LeasePayResultActivity_ViewBinding<T extends LeasePayResultActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LeasePayResultActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.act_lease_pay_resultIv, "field 'imageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.act_lease_pay_resultTv, "field 'textView'", TextView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.act_lease_pay_resultBtn, "field 'button'", Button.class);
  }

  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageView = null;
    target.textView = null;
    target.button = null;

    this.target = null;
  }
}
