/*
 * Links LeaseFragment's five view fields to views in the inflated layout and clears them again.
 * The constructor resolves each view by id and class and fails on a missing or mismatched view.
 * unbind nulls every field and then the target, so a second call throws.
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

public class LeaseFragment_ViewBinding<T extends LeaseFragment> implements Unbinder {
  protected T target;

  @UiThread
  public LeaseFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.emptyDesTv = Utils.findRequiredViewAsType(source, R.id.frag_lease_emptyDesTv, "field 'emptyDesTv'", TextView.class);
    // This binds only the add button; LeaseFragment registers its click listener itself.
    target.emptyAddTv = Utils.findRequiredViewAsType(source, R.id.frag_lease_emptyAddTv, "field 'emptyAddTv'", TextView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_view_refresh, "field 'emptyLayout'", SwipeRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.public_refresh_listView, "field 'listView'", ListView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.public_refreshView, "field 'refresh'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind fails here because the target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.emptyDesTv = null;
    target.emptyAddTv = null;
    target.emptyLayout = null;
    target.listView = null;
    target.refresh = null;

    // Clearing the target last is what makes the null check above reject a repeated call.
    this.target = null;
  }
}
