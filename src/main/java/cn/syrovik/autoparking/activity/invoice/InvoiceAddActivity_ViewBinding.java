/*
 * Binds three views of the invoice-add screen into the activity's fields and clears them again on
 * unbind. Each lookup goes through ButterKnife's required-view helper, so a layout that lacks one
 * of these ids fails at bind time instead of leaving a null field.
 */
package cn.syrovik.autoparking.activity.invoice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.syrovik.autoparking.R;

public class InvoiceAddActivity_ViewBinding<T extends InvoiceAddActivity> implements Unbinder {
    /**
     * Held only between construction and unbind; a null value here is what marks the bindings as
     * already cleared.
     */
    protected T target;

    @UiThread
    public InvoiceAddActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.explandLayout = Utils.findRequiredViewAsType(source, R.id.act_invoice_add_explandLayout, "field 'explandLayout'", LinearLayout.class);
        target.explandTv = Utils.findRequiredViewAsType(source, R.id.act_invoice_add_explandTv, "field 'explandTv'", TextView.class);
        target.nextBtn = Utils.findRequiredViewAsType(source, R.id.act_invoice_add_nextBtn, "field 'nextBtn'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.explandLayout = null;
        target.explandTv = null;
        target.nextBtn = null;

        this.target = null;
    }
}
