/*
 * Binds seven views of the order screen from a root view into fields of the target fragment, and
 * clears those fields again on unbind. The constructor has to run first and unbind can run only
 * once, since unbind nulls target and a second call throws.
 */
package cn.syrovik.autoparking.fragment;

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

public class OrderFragment_ViewBinding<T extends OrderFragment> implements Unbinder {
  /**
   * Holds the fragment whose fields were filled; it becomes null after unbind, which is how a
   * repeated unbind is detected.
   */
  protected T target;

  @UiThread
  public OrderFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and the quoted text
    // names the field in that error.
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.frag_order, "field 'mainLayout'", LinearLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_view_refresh, "field 'emptyLayout'", SwipeRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.public_refresh_listView, "field 'listView'", ListView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.public_refreshView, "field 'refresh'", RefreshLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.frag_order_tabLayout, "field 'tabLayout'", LinearLayout.class);
    target.leftTv = Utils.findRequiredViewAsType(source, R.id.frag_order_leftTv, "field 'leftTv'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.frag_order_rightTv, "field 'rightTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mainLayout = null;
    target.emptyLayout = null;
    target.listView = null;
    target.refresh = null;
    target.tabLayout = null;
    target.leftTv = null;
    target.rightTv = null;

    // Dropping the reference means the binding no longer keeps the fragment reachable.
    this.target = null;
  }
}
