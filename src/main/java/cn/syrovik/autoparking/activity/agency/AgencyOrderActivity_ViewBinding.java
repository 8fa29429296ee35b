/*
 * Fills AgencyOrderActivity's empty-view layout, list view and refresh layout from the inflated
 * layout, looking each one up by id as a required view of the stated type. unbind() sets all three
 * fields and the stored target back to null.
 */
package cn.syrovik.autoparking.activity.agency;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.view.RefreshLayout;

public class AgencyOrderActivity_ViewBinding<T extends AgencyOrderActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AgencyOrderActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_view_refresh, "field 'emptyLayout'", SwipeRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.public_refresh_listView, "field 'listView'", ListView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.public_refreshView, "field 'refresh'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of this method, so calling unbind() a second time throws
    // here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.emptyLayout = null;
    target.listView = null;
    target.refresh = null;

    this.target = null;
  }
}
