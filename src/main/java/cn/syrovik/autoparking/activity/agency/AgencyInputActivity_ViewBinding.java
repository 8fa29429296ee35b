/*
 * Fills AgencyInputActivity's two view fields from the inflated layout, looking each one up by id
 * as a required view of the stated type. unbind() sets those fields and the stored target back to
 * null.
 */
package cn.syrovik.autoparking.activity.agency;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.syrovik.autoparking.R;

public class AgencyInputActivity_ViewBinding<T extends AgencyInputActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AgencyInputActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.inputEt = Utils.findRequiredViewAsType(source, R.id.act_agency_inputEt, "field 'inputEt'", EditText.class);
    target.inputBtn = Utils.findRequiredViewAsType(source, R.id.act_agency_inputBtn, "field 'inputBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is set to null below, a second unbind() call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.inputEt = null;
    target.inputBtn = null;

    this.target = null;
  }
}
