/*
 * Fills MainActivity's view fields from its layout and clears them again. The constructor searches
 * source for each resource id and assigns the view, cast to the stated class, to the matching
 * field of target; unbind later sets every one of those fields back to null and forgets target.
 * The two methods must cover the same fields, and their only shared state is the target reference,
 * which is set once in the constructor and cleared at the end of unbind.
 */
package cn.syrovik.autoparking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.view.HorScrollView;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * Holds the activity from construction until unbind. Its null value afterward is what makes a
   * second unbind throw.
   */
  protected T target;

  /**
   * Must run on the main thread because it touches views. source has to be a view whose subtree
   * holds every id below, since each lookup is required and fails when its view is absent.
   */
  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The pull-to-refresh container is bound as the support library's SwipeRefreshLayout, so the
    // layout must use that class or a subclass.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.act_main_refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.carServiceLayout = Utils.findRequiredViewAsType(source, R.id.act_main_carServiceLayout, "field 'carServiceLayout'", LinearLayout.class);
    target.berthLayout = Utils.findRequiredViewAsType(source, R.id.act_main_berthLayout, "field 'berthLayout'", LinearLayout.class);
    // The class passed here follows the field's declared type, not its name. loginBtn and
    // messageBtn are ImageViews, findCarBtn and topUpBtn are TextViews, and findBirthBtn,
    // myCarBtn, myOrderBtn and agencyBtn are LinearLayouts. Changing one of these views to another
    // class in the layout makes its lookup throw.
    target.loginBtn = Utils.findRequiredViewAsType(source, R.id.act_main_loginBtn, "field 'loginBtn'", ImageView.class);
    target.messageBtn = Utils.findRequiredViewAsType(source, R.id.act_main_messageBtn, "field 'messageBtn'", ImageView.class);
    target.slideshowLayout = Utils.findRequiredViewAsType(source, R.id.act_main_slideshowLayout, "field 'slideshowLayout'", LinearLayout.class);
    target.noOrderLayout = Utils.findRequiredViewAsType(source, R.id.act_main_noOrderLayout, "field 'noOrderLayout'", LinearLayout.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.act_main_dateTv, "field 'dateTv'", TextView.class);
    target.weekTv = Utils.findRequiredViewAsType(source, R.id.act_main_weekTv, "field 'weekTv'", TextView.class);
    target.waitPayLeftTv = Utils.findRequiredViewAsType(source, R.id.act_main_waitPayLeftTv, "field 'waitPayLeftTv'", TextView.class);
    target.waitPayRightTv = Utils.findRequiredViewAsType(source, R.id.act_main_waitPayRightTv, "field 'waitPayRightTv'", TextView.class);
    target.orderLayout = Utils.findRequiredViewAsType(source, R.id.act_main_orderLayout, "field 'orderLayout'", LinearLayout.class);
    // horScrollView and plateHorScrollView are the app's own HorScrollView, so the layout must
    // declare that class for both ids.
    target.horScrollView = Utils.findRequiredViewAsType(source, R.id.act_main_horScrollView, "field 'horScrollView'", HorScrollView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.act_main_container, "field 'container'", LinearLayout.class);
    target.pointContainer = Utils.findRequiredViewAsType(source, R.id.act_main_pointContainer, "field 'pointContainer'", LinearLayout.class);
    target.findBirthBtn = Utils.findRequiredViewAsType(source, R.id.act_main_findBirthBtn, "field 'findBirthBtn'", LinearLayout.class);
    target.myCarBtn = Utils.findRequiredViewAsType(source, R.id.act_main_myCarBtn, "field 'myCarBtn'", LinearLayout.class);
    target.myOrderBtn = Utils.findRequiredViewAsType(source, R.id.act_main_myOrderBtn, "field 'myOrderBtn'", LinearLayout.class);
    target.agencyBtn = Utils.findRequiredViewAsType(source, R.id.act_main_agencyBtn, "field 'agencyBtn'", LinearLayout.class);
    target.agencyTv = Utils.findRequiredViewAsType(source, R.id.act_main_agencyTv, "field 'agencyTv'", TextView.class);
    target.findCarBtn = Utils.findRequiredViewAsType(source, R.id.act_main_findCarBtn, "field 'findCarBtn'", TextView.class);
    target.topUpBtn = Utils.findRequiredViewAsType(source, R.id.act_main_topUpBtn, "field 'topUpBtn'", TextView.class);
    target.noPlateLayout = Utils.findRequiredViewAsType(source, R.id.act_main_noPlateLayout, "field 'noPlateLayout'", LinearLayout.class);
    // noPlateBg is the only FrameLayout here; its field must keep that type for this cast to
    // succeed.
    target.noPlateBg = Utils.findRequiredViewAsType(source, R.id.act_main_noPlateBg, "field 'noPlateBg'", FrameLayout.class);
    target.plateLayout = Utils.findRequiredViewAsType(source, R.id.act_main_plateLayout, "field 'plateLayout'", LinearLayout.class);
    target.plateNumberTv = Utils.findRequiredViewAsType(source, R.id.act_main_plateNumberTv, "field 'plateNumberTv'", TextView.class);
    target.plateHorScrollView = Utils.findRequiredViewAsType(source, R.id.act_main_plateHorScrollView, "field 'plateHorScrollView'", HorScrollView.class);
    target.plateContainer = Utils.findRequiredViewAsType(source, R.id.act_main_plateContainer, "field 'plateContainer'", LinearLayout.class);
    target.platePointContainer = Utils.findRequiredViewAsType(source, R.id.act_main_platePointContainer, "field 'platePointContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Refuses a second call instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field lets the views be released while the activity object may still exist. Any
    // later use of a field then fails with a NullPointerException.
    target.refreshLayout = null;
    target.carServiceLayout = null;
    target.berthLayout = null;
    target.loginBtn = null;
    target.messageBtn = null;
    target.slideshowLayout = null;
    target.noOrderLayout = null;
    target.dateTv = null;
    target.weekTv = null;
    target.waitPayLeftTv = null;
    target.waitPayRightTv = null;
    target.orderLayout = null;
    target.horScrollView = null;
    target.container = null;
    target.pointContainer = null;
    target.findBirthBtn = null;
    target.myCarBtn = null;
    target.myOrderBtn = null;
    target.agencyBtn = null;
    target.agencyTv = null;
    target.findCarBtn = null;
    target.topUpBtn = null;
    target.noPlateLayout = null;
    target.noPlateBg = null;
    target.plateLayout = null;
    target.plateNumberTv = null;
    target.plateHorScrollView = null;
    target.plateContainer = null;
    target.platePointContainer = null;

    // target is cleared last, after all fields are reset, so the check above trips on any later
    // call.
    this.target = null;
  }
}
