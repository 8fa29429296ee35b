/*
 * Connects the views of a PublishEvaluateActivity layout to that activity's fields, and later
 * clears them. The constructor looks up each view by id in source and assigns it to the matching
 * target field. unbind nulls the same fields and drops the target reference, so each instance can
 * be unbound only once.
 */
package cn.syrovik.autoparking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.view.CustomRatingBar;

public class PublishEvaluateActivity_ViewBinding<T extends PublishEvaluateActivity> implements Unbinder {
  protected T target;

  /**
   * Each findRequiredViewAsType call throws, naming the field, if the id is missing from source or
   * the view is not of the given class. The layout must therefore contain all nine views before
   * the activity can use them.
   */
  @UiThread
  public PublishEvaluateActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.carNumTv = Utils.findRequiredViewAsType(source, R.id.act_publish_evaluate_carNumTv, "field 'carNumTv'", TextView.class);
    target.inTimeTv = Utils.findRequiredViewAsType(source, R.id.act_publish_evaluate_inTimeTv, "field 'inTimeTv'", TextView.class);
    target.outTimeTv = Utils.findRequiredViewAsType(source, R.id.act_publish_evaluate_outTimeTv, "field 'outTimeTv'", TextView.class);
    target.parkingNameTv = Utils.findRequiredViewAsType(source, R.id.act_publish_evaluate_parkingNameTv, "field 'parkingNameTv'", TextView.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.act_publish_evaluate_moneyTv, "field 'moneyTv'", TextView.class);
    target.serviceBar = Utils.findRequiredViewAsType(source, R.id.act_publish_evaluate_serviceBar, "field 'serviceBar'", CustomRatingBar.class);
    target.parkingBar = Utils.findRequiredViewAsType(source, R.id.act_publish_evaluate_parkingBar, "field 'parkingBar'", CustomRatingBar.class);
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.act_publish_evaluate_contentEt, "field 'contentEt'", EditText.class);
    target.commitBtn = Utils.findRequiredViewAsType(source, R.id.act_publish_evaluate_commitBtn, "field 'commitBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call finds target already null and throws, so callers must unbind once. Subclasses
    // that override this method must call it because of @CallSuper.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.carNumTv = null;
    target.inTimeTv = null;
    target.outTimeTv = null;
    target.parkingNameTv = null;
    target.moneyTv = null;
    target.serviceBar = null;
    target.parkingBar = null;
    target.contentEt = null;
    target.commitBtn = null;

    this.target = null;
  }
}
