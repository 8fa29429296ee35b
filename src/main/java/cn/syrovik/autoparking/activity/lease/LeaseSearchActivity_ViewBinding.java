/*
 * Wires the search screen's seven views into the activity's fields by id, failing at construction
 * if any required view is missing or has another type, and nulls them all in unbind. The held
 * target marks whether the bindings are live; unbind clears it, and a repeated unbind throws.
 */
package cn.syrovik.autoparking.activity.lease;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.syrovik.autoparking.R;

public class LeaseSearchActivity_ViewBinding<T extends LeaseSearchActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LeaseSearchActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup casts to the declared type; the quoted field name only appears in the exception
    // message when the view is absent or of the wrong type.
    target.searchBack = Utils.findRequiredViewAsType(source, R.id.act_lease_search_back, "field 'searchBack'", RelativeLayout.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.act_lease_search_et, "field 'searchEt'", EditText.class);
    target.searchBtn = Utils.findRequiredViewAsType(source, R.id.act_lease_search_btn, "field 'searchBtn'", TextView.class);
    target.selectLayout = Utils.findRequiredViewAsType(source, R.id.act_lease_search_selectLayout, "field 'selectLayout'", LinearLayout.class);
    target.selectTv = Utils.findRequiredViewAsType(source, R.id.act_lease_search_selectTv, "field 'selectTv'", TextView.class);
    target.searchEmptyLayout = Utils.findRequiredViewAsType(source, R.id.act_lease_search_emptyLayout, "field 'searchEmptyLayout'", LinearLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.act_lease_search_lv, "field 'listView'", ListView.class);
  }

  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchBack = null;
    target.searchEt = null;
    target.searchBtn = null;
    target.selectLayout = null;
    target.selectTv = null;
    target.searchEmptyLayout = null;
    target.listView = null;

    // Clearing the target last makes any later unbind hit the already-cleared check.
    this.target = null;
  }
}
