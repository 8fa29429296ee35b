package cn.syrovik.autoparking.activity.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.view.RefreshLayout;

/**
 * Binds the five fields by id. A missing view or one of the wrong type fails here, at bind time.
 */
public class CarListActivity_ViewBinding<T extends CarListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CarListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.cancelLayout = Utils.findRequiredViewAsType(source, R.id.act_car_list_top_cancelLayout, "field 'cancelLayout'", LinearLayout.class);
    target.cancelTv = Utils.findRequiredViewAsType(source, R.id.act_car_list_top_cancelTv, "field 'cancelTv'", TextView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_view_refresh, "field 'emptyLayout'", SwipeRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.public_refresh_listView, "field 'listView'", ListView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.public_refreshView, "field 'refresh'", RefreshLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to the views. After this, they are null
    // again.
    target.cancelLayout = null;
    target.cancelTv = null;
    target.emptyLayout = null;
    target.listView = null;
    target.refresh = null;

    this.target = null;
  }
}
