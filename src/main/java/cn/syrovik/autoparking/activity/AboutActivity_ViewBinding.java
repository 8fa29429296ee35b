/*
 * Connects AboutActivity's annotated fields to views found in the layout and clears them again on
 * unbind. The constructor looks up each view by id, with typed lookups for the layouts and text
 * views. unbind sets the same fields to null and drops the target.
 */
package cn.syrovik.autoparking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.syrovik.autoparking.R;

public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AboutActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A required lookup fails when the id is absent from the layout, and the field name string is
    // used in that error.
    target.addLayout = Utils.findRequiredViewAsType(source, R.id.act_about_addLayout, "field 'addLayout'", LinearLayout.class);
    target.versionTv = Utils.findRequiredViewAsType(source, R.id.act_about_versionTv, "field 'versionTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.act_about_nameTv, "field 'nameTv'", TextView.class);
    target.checkVersionLayout = Utils.findRequiredViewAsType(source, R.id.act_about_checkVersionLayout, "field 'checkVersionLayout'", LinearLayout.class);
    target.newVersionView = Utils.findRequiredView(source, R.id.act_about_newVersionView, "field 'newVersionView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.addLayout = null;
    target.versionTv = null;
    target.nameTv = null;
    target.checkVersionLayout = null;
    target.newVersionView = null;

    this.target = null;
  }
}
