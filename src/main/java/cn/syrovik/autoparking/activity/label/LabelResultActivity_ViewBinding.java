/*
 * Binds the ten views of LabelResultActivity, covering its title, success section, failure section
 * and two bottom buttons, to the fields it reads in initView, and clears them again. The
 * constructor resolves each view by id and expected type from the given source view; unbind sets
 * the same fields back to null and then drops the target reference.
 */
package cn.syrovik.autoparking.activity.label;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.syrovik.autoparking.R;

public class LabelResultActivity_ViewBinding<T extends LabelResultActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LabelResultActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails here, before the
    // activity uses the field.
    target.titleIv = Utils.findRequiredViewAsType(source, R.id.act_label_result_titleIv, "field 'titleIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.act_label_result_titleTv, "field 'titleTv'", TextView.class);
    target.successLayout = Utils.findRequiredViewAsType(source, R.id.act_label_result_successLayout, "field 'successLayout'", LinearLayout.class);
    target.carNumberTv = Utils.findRequiredViewAsType(source, R.id.act_label_result_carNumberTv, "field 'carNumberTv'", TextView.class);
    target.labelNumberTv = Utils.findRequiredViewAsType(source, R.id.act_label_result_labelNumberTv, "field 'labelNumberTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.act_label_result_timeTv, "field 'timeTv'", TextView.class);
    target.failLayout = Utils.findRequiredViewAsType(source, R.id.act_label_result_failLayout, "field 'failLayout'", LinearLayout.class);
    target.failTv = Utils.findRequiredViewAsType(source, R.id.act_label_result_failTv, "field 'failTv'", TextView.class);
    target.blueBtn = Utils.findRequiredViewAsType(source, R.id.act_label_result_blueBtn, "field 'blueBtn'", Button.class);
    target.whiteBtn = Utils.findRequiredViewAsType(source, R.id.act_label_result_whiteBtn, "field 'whiteBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The null check makes a repeated unbind throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleIv = null;
    target.titleTv = null;
    target.successLayout = null;
    target.carNumberTv = null;
    target.labelNumberTv = null;
    target.timeTv = null;
    target.failLayout = null;
    target.failTv = null;
    target.blueBtn = null;
    target.whiteBtn = null;

    // Dropping the target last marks this binding as used, which the check above depends on.
    this.target = null;
  }
}
