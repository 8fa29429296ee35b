/*
 * Binds the eight views LeaseMapActivity uses on its map screen into the activity's fields by
 * resource id, and unbind clears them again. The held target is set once here and nulled by the
 * first unbind, so a second unbind throws.
 */
package cn.syrovik.autoparking.activity.lease;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.syrovik.autoparking.R;

import com.amap.api.maps.MapView;

@SuppressWarnings("ALL")
public class LeaseMapActivity_ViewBinding<T extends LeaseMapActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws if its id is missing from source or the view is of another class. The
   * layout therefore has to contain every id listed here.
   */
  @UiThread
  public LeaseMapActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mMapView = Utils.findRequiredViewAsType(source, R.id.act_map_lease_map, "field 'mMapView'", MapView.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.act_map_lease_back, "field 'backBtn'", RelativeLayout.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.act_map_lease_searchLayout, "field 'searchLayout'", LinearLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.act_map_lease_bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    target.bottomNumberTv = Utils.findRequiredViewAsType(source, R.id.act_map_lease_bottom_numberTv, "field 'bottomNumberTv'", TextView.class);
    target.bottomNameTv = Utils.findRequiredViewAsType(source, R.id.act_map_lease_bottom_nameTv, "field 'bottomNameTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.act_map_lease_bottom_addressTv, "field 'addressTv'", TextView.class);
    target.nextBtn = Utils.findRequiredViewAsType(source, R.id.act_map_lease_bottom_nextBtn, "field 'nextBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, because target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMapView = null;
    target.backBtn = null;
    target.searchLayout = null;
    target.bottomLayout = null;
    target.bottomNumberTv = null;
    target.bottomNameTv = null;
    target.addressTv = null;
    target.nextBtn = null;

    this.target = null;
  }
}
