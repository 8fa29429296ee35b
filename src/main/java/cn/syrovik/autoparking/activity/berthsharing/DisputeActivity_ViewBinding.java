/*
 * Fills DisputeActivity's six annotated view fields by looking up each id in the given root view,
 * and sets them all back to null in unbind. DisputeActivity's ButterKnife.bind(this) in onCreate
 * is what connects the screen to these lookups.
 */
package cn.syrovik.autoparking.activity.berthsharing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.syrovik.autoparking.R;

public class DisputeActivity_ViewBinding<T extends DisputeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DisputeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, so the
    // layout must contain all six views with these exact classes.
    target.reasonTv = Utils.findRequiredViewAsType(source, R.id.act_dispute_reasonTv, "field 'reasonTv'", TextView.class);
    target.reasonLayout = Utils.findRequiredViewAsType(source, R.id.act_dispute_reasonLayout, "field 'reasonLayout'", LinearLayout.class);
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.act_dispute_contentEt, "field 'contentEt'", EditText.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.act_dispute_phoneEt, "field 'phoneEt'", EditText.class);
    target.serviceTv = Utils.findRequiredViewAsType(source, R.id.act_dispute_serviceTv, "field 'serviceTv'", TextView.class);
    target.commitBtn = Utils.findRequiredViewAsType(source, R.id.act_dispute_commitBtn, "field 'commitBtn'", Button.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.reasonTv = null;
    target.reasonLayout = null;
    target.contentEt = null;
    target.phoneEt = null;
    target.serviceTv = null;
    target.commitBtn = null;

    this.target = null;
  }
}
