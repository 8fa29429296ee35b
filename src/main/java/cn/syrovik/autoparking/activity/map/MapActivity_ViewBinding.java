/*
 * Wires MapActivity's 21 view fields to views found by id in the source view, and unbind nulls the
 * same 21 fields. The constructor runs each lookup in order. Each lookup uses ButterKnife's
 * findRequiredViewAsType, which fails if the id is absent or the view has another class. After
 * unbind, target is null, and that null is what marks the binding as released.
 */
package cn.syrovik.autoparking.activity.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.view.DonutProgress;

import com.amap.api.maps.MapView;

public class MapActivity_ViewBinding<T extends MapActivity> implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind relies on this null to detect a
   * second call.
   */
  protected T target;

  @UiThread
  public MapActivity_ViewBinding(T target, View source) {
    this.target = target;

    // If a lookup throws, the fields assigned before it stay set and the ones after it remain
    // unassigned.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.activity_map_map, "field 'mMapView'", MapView.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.activity_map_back, "field 'backBtn'", RelativeLayout.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.activity_map_searchLayout, "field 'searchLayout'", LinearLayout.class);
    target.screenBtn = Utils.findRequiredViewAsType(source, R.id.activity_map_screenBtn, "field 'screenBtn'", ImageView.class);
    target.trafficBtn = Utils.findRequiredViewAsType(source, R.id.activity_map_trafficBtn, "field 'trafficBtn'", ImageView.class);
    target.locationBtn = Utils.findRequiredViewAsType(source, R.id.activity_map_locationBtn, "field 'locationBtn'", ImageView.class);
    target.refreshBtn = Utils.findRequiredViewAsType(source, R.id.activity_map_refreshBtn, "field 'refreshBtn'", ImageView.class);
    target.offlineBtn = Utils.findRequiredViewAsType(source, R.id.activity_map_offlineBtn, "field 'offlineBtn'", ImageView.class);
    // The layout must declare this id with the project's DonutProgress class, or the type check
    // fails.
    target.offlineProgress = Utils.findRequiredViewAsType(source, R.id.activity_map_offline_progress, "field 'offlineProgress'", DonutProgress.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.activity_map_bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    target.bottomNameTv = Utils.findRequiredViewAsType(source, R.id.activity_map_bottom_nameTv, "field 'bottomNameTv'", TextView.class);
    target.bottomFeeTv = Utils.findRequiredViewAsType(source, R.id.activity_map_bottom_feeTv, "field 'bottomFeeTv'", TextView.class);
    // The id is activity_map_bottom_addressTv while the field is addressTv, so a rename must
    // change the layout id and this line together.
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.activity_map_bottom_addressTv, "field 'addressTv'", TextView.class);
    target.bottomDistanceTv = Utils.findRequiredViewAsType(source, R.id.activity_map_bottom_distanceTv, "field 'bottomDistanceTv'", TextView.class);
    target.bottomDistanceHintTv = Utils.findRequiredViewAsType(source, R.id.activity_map_bottom_distance_hintTv, "field 'bottomDistanceHintTv'", TextView.class);
    target.bottomDriveBtn = Utils.findRequiredViewAsType(source, R.id.activity_map_bottom_driveBtn, "field 'bottomDriveBtn'", LinearLayout.class);
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.activity_map_bottom_emptyTv, "field 'emptyTv'", TextView.class);
    target.totalTv = Utils.findRequiredViewAsType(source, R.id.activity_map_bottom_totalTv, "field 'totalTv'", TextView.class);
    // The three screen* views also use the activity_map_bottom_ id prefix, so they are looked up
    // the same way as the bottom panel views.
    target.screenLayout = Utils.findRequiredViewAsType(source, R.id.activity_map_bottom_screenLayout, "field 'screenLayout'", LinearLayout.class);
    target.screenEmptyTv = Utils.findRequiredViewAsType(source, R.id.activity_map_bottom_screenEmptyTv, "field 'screenEmptyTv'", TextView.class);
    target.screenTotalTv = Utils.findRequiredViewAsType(source, R.id.activity_map_bottom_screenTotalTv, "field 'screenTotalTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field stops the activity from keeping references to these views after unbind.
    target.mMapView = null;
    target.backBtn = null;
    target.searchLayout = null;
    target.screenBtn = null;
    target.trafficBtn = null;
    target.locationBtn = null;
    target.refreshBtn = null;
    target.offlineBtn = null;
    target.offlineProgress = null;
    target.bottomLayout = null;
    target.bottomNameTv = null;
    target.bottomFeeTv = null;
    target.addressTv = null;
    target.bottomDistanceTv = null;
    target.bottomDistanceHintTv = null;
    target.bottomDriveBtn = null;
    target.emptyTv = null;
    target.totalTv = null;
    target.screenLayout = null;
    target.screenEmptyTv = null;
    target.screenTotalTv = null;

    // Cleared last, after all fields, so a second unbind reaches the check above and throws.
    this.target = null;
  }
}
