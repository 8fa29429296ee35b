/*
 * Connects a FeedbackActivity's content field, email field and commit button to views in a layout,
 * and clears them again later. The constructor fills the three fields by id from the source view.
 * unbind nulls those fields and drops the target, so it works only once per binding.
 */
package cn.syrovik.autoparking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.syrovik.autoparking.R;

public class FeedbackActivity_ViewBinding<T extends FeedbackActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FeedbackActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails here if the id is absent from source or the view is not the requested
    // type.
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.act_feedback_contentEt, "field 'contentEt'", EditText.class);
    target.emailEt = Utils.findRequiredViewAsType(source, R.id.act_feedback_emailEt, "field 'emailEt'", EditText.class);
    target.commitBtn = Utils.findRequiredViewAsType(source, R.id.act_feedback_btn, "field 'commitBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentEt = null;
    target.emailEt = null;
    target.commitBtn = null;

    this.target = null;
  }
}
