/*
 * Links CouponFragment's four view fields to views in the inflated layout and clears them again.
 * The constructor looks up each view by id and class and fails if one is missing or of the wrong
 * type. unbind nulls the fields and then the target, so it can run only once.
 */
package cn.syrovik.autoparking.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.view.RefreshLayout;

public class CouponFragment_ViewBinding<T extends CouponFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CouponFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is used only in the error raised when the view cannot be found or has
    // the wrong type.
    target.emptyDesTv = Utils.findRequiredViewAsType(source, R.id.frag_coupon_emptyDesTv, "field 'emptyDesTv'", TextView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_view_refresh, "field 'emptyLayout'", SwipeRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.public_refresh_listView, "field 'listView'", ListView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.public_refreshView, "field 'refresh'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.emptyDesTv = null;
    target.emptyLayout = null;
    target.listView = null;
    target.refresh = null;

    this.target = null;
  }
}
