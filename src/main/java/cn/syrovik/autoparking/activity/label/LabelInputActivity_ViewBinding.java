/*
 * Binds the input field and button of a LabelInputActivity to views in a given layout and later
 * clears them; the constructor looks each view up by id and expected type, and unbind nulls those
 * fields once.
 */
package cn.syrovik.autoparking.activity.label;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.syrovik.autoparking.R;

public class LabelInputActivity_ViewBinding<T extends LabelInputActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LabelInputActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A required lookup fails if the id is missing from the layout or has another view type.
    target.inputEt = Utils.findRequiredViewAsType(source, R.id.act_label_inputEt, "field 'inputEt'", EditText.class);
    target.inputBtn = Utils.findRequiredViewAsType(source, R.id.act_label_inputBtn, "field 'inputBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding may be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.inputEt = null;
    target.inputBtn = null;

    this.target = null;
  }
}
