/*
 * Binds CarServiceActivity's two required views from the source view when it is constructed, and
 * clears them again in unbind. findRequiredViewAsType throws if an id is missing or has the wrong
 * type. unbind may run only once, since a second call throws IllegalStateException.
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

public class CarServiceActivity_ViewBinding<T extends CarServiceActivity> implements Unbinder  {
    protected T target;

    @UiThread
    public CarServiceActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.act_carservice_tabLayout, "field 'tabLayout'", LinearLayout.class);
        target.tabTv = Utils.findRequiredViewAsType(source, R.id.act_carservice_tabTv, "field 'tabTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tabLayout = null;
        target.tabTv = null;

        // Clearing target marks the binding as cleared, which is what the null check above tests.
        this.target = null;
    }
}
