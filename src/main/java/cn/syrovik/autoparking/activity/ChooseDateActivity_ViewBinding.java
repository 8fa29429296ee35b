/*
 * Binds ChooseDateActivity's seven view fields to views found by id under the given root, and sets
 * them back to null in unbind. The constructor runs when ButterKnife.bind is called on the
 * activity. Each lookup is required, so a missing id or a view of the wrong type fails at bind
 * time rather than later. Bindings can be cleared only once.
 */
package cn.syrovik.autoparking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.syrovik.autoparking.R;

import com.wx.wheelview.widget.WheelView;

public class ChooseDateActivity_ViewBinding<T extends ChooseDateActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChooseDateActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is used in the error message if the lookup fails.
    target.commitTv = Utils.findRequiredViewAsType(source, R.id.act_choose_date_commitTv, "field 'commitTv'", TextView.class);
    target.hourWheelView = Utils.findRequiredViewAsType(source, R.id.act_choose_date_hourWheelView, "field 'hourWheelView'", WheelView.class);
    target.minWheelView = Utils.findRequiredViewAsType(source, R.id.act_choose_date_minWheelView, "field 'minWheelView'", WheelView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.act_choose_date_calendarViewPager, "field 'viewPager'", ViewPager.class);
    target.preMonthBtn = Utils.findRequiredViewAsType(source, R.id.act_choose_date_preMonthBtn, "field 'preMonthBtn'", ImageButton.class);
    target.currentMonthTv = Utils.findRequiredViewAsType(source, R.id.act_choose_date_currentMonthTv, "field 'currentMonthTv'", TextView.class);
    target.nextMonthBtn = Utils.findRequiredViewAsType(source, R.id.act_choose_date_nextMonthBtn, "field 'nextMonthBtn'", ImageButton.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a second call throws here instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commitTv = null;
    target.hourWheelView = null;
    target.minWheelView = null;
    target.viewPager = null;
    target.preMonthBtn = null;
    target.currentMonthTv = null;
    target.nextMonthBtn = null;

    this.target = null;
  }
}
