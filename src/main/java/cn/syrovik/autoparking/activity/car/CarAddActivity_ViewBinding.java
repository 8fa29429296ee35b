package cn.syrovik.autoparking.activity.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.syrovik.autoparking.R;

/**
 * Looks up each field by id. A missing view or one of the wrong type fails here, at bind time.
 */
public class CarAddActivity_ViewBinding<T extends CarAddActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CarAddActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.carIv = Utils.findRequiredViewAsType(source, R.id.act_add_carIv, "field 'carIv'", ImageView.class);
    target.carNumberLayout = Utils.findRequiredViewAsType(source, R.id.act_add_car_layout, "field 'carNumberLayout'", LinearLayout.class);
    target.carNumberEt = Utils.findRequiredViewAsType(source, R.id.act_add_car_number, "field 'carNumberEt'", EditText.class);
    target.carNumberErrorTv = Utils.findRequiredViewAsType(source, R.id.act_add_car_number_error, "field 'carNumberErrorTv'", TextView.class);
    target.carConfirmBtn = Utils.findRequiredViewAsType(source, R.id.act_add_car_confirm_btn, "field 'carConfirmBtn'", Button.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the activity's references to the views. After this, they are null
    // again.
    target.carIv = null;
    target.carNumberLayout = null;
    target.carNumberEt = null;
    target.carNumberErrorTv = null;
    target.carConfirmBtn = null;

    this.target = null;
  }
}
