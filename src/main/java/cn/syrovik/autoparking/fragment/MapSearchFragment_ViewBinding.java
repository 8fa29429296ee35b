/*
 * Copies the list view with id frag_search_lv from the inflated layout into the fragment's
 * listView field when constructed, and clears that field again in unbind, which may run only once.
 */
package cn.syrovik.autoparking.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.syrovik.autoparking.R;

public class MapSearchFragment_ViewBinding<T extends MapSearchFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MapSearchFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.frag_search_lv, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;

    this.target = null;
  }
}
