/*
 * Fills MyBerthActivity's five annotated view fields by looking up each id in the given root view,
 * and sets them back to null in unbind. MyBerthActivity's ButterKnife.bind(this) in onCreate
 * connects the screen to these lookups, after setContentView.
 */
package cn.syrovik.autoparking.activity.berthsharing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.view.RefreshLayout;

public class MyBerthActivity_ViewBinding<T extends MyBerthActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyBerthActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.allBerthLayout = Utils.findRequiredViewAsType(source, R.id.act_myberth_allBerthLayout, "field 'allBerthLayout'", LinearLayout.class);
    target.lastMoneyTv = Utils.findRequiredViewAsType(source, R.id.act_myberth_lastMoneyTv, "field 'lastMoneyTv'", TextView.class);
    target.totalMoneyTv = Utils.findRequiredViewAsType(source, R.id.act_myberth_totalMoneyTv, "field 'totalMoneyTv'", TextView.class);
    // The refresh view must be of the app's RefreshLayout type. findRequiredViewAsType throws on a
    // missing id or a type mismatch.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.act_myberth_refreshView, "field 'refreshLayout'", RefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.act_myberth_lv, "field 'listView'", ListView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because target is set to null after the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.allBerthLayout = null;
    target.lastMoneyTv = null;
    target.totalMoneyTv = null;
    target.refreshLayout = null;
    target.listView = null;

    this.target = null;
  }
}
