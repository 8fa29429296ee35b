/*
 * Binds the monthly-car list screen's empty-state refresh layout, list, pull-to-refresh container
 * and commit text into the activity, and releases them in unbind. Each view is required, so a
 * layout missing any of these ids fails at binding; after unbind the target is null and another
 * unbind throws.
 */
package cn.syrovik.autoparking.activity.lease;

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

public class LeaseStayActivity_ViewBinding<T extends LeaseStayActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LeaseStayActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The empty-state view is a SwipeRefreshLayout separate from the list's RefreshLayout, and
    // both must be in the same layout.
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_view_refresh, "field 'emptyLayout'", SwipeRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.public_refresh_listView, "field 'listView'", ListView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.public_refreshView, "field 'refresh'", RefreshLayout.class);
    target.commitTv = Utils.findRequiredViewAsType(source, R.id.act_lease_stay_commitTv, "field 'commitTv'", TextView.class);
  }

  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.emptyLayout = null;
    target.listView = null;
    target.refresh = null;
    target.commitTv = null;

    this.target = null;
  }
}
