/*
 * Binds the fourteen views of the tag-activation wizard into LabelActivity's fields and releases
 * them on unbind. Each lookup uses ButterKnife's required-view helper with the field name as its
 * description. A layout that is missing an id, or holds the wrong view type, therefore fails
 * during binding rather than later.
 */
package cn.syrovik.autoparking.activity.label;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.syrovik.autoparking.R;

public class LabelActivity_ViewBinding<T extends LabelActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null here to detect a repeated call.
     */
    protected T target;

    @UiThread
    public LabelActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Ids map to fields by name. layout1 is a ScrollView, while container1, codeBtn2, layout2,
        // contentLayout2 and layout3 are LinearLayouts, and each class must match the view in the
        // layout.
        target.checkIv1 = Utils.findRequiredViewAsType(source, R.id.act_label_checkIv1, "field 'checkIv1'", ImageView.class);
        target.contentTv1 = Utils.findRequiredViewAsType(source, R.id.act_label_contentTv1, "field 'contentTv1'", TextView.class);
        target.contentCarTv1 = Utils.findRequiredViewAsType(source, R.id.act_label_content_carTv1, "field 'contentCarTv1'", TextView.class);
        target.layout1 = Utils.findRequiredViewAsType(source, R.id.act_label_layout1, "field 'layout1'", ScrollView.class);
        target.container1 = Utils.findRequiredViewAsType(source, R.id.act_label_container1, "field 'container1'", LinearLayout.class);
        target.checkIv2 = Utils.findRequiredViewAsType(source, R.id.act_label_checkIv2, "field 'checkIv2'", ImageView.class);
        target.contentTv2 = Utils.findRequiredViewAsType(source, R.id.act_label_contentTv2, "field 'contentTv2'", TextView.class);
        target.contentNumTv2 = Utils.findRequiredViewAsType(source, R.id.act_label_content_numTv2, "field 'contentNumTv2'", TextView.class);
        target.codeBtn2 = Utils.findRequiredViewAsType(source, R.id.act_label_codeBtn2, "field 'codeBtn2'", LinearLayout.class);
        target.layout2 = Utils.findRequiredViewAsType(source, R.id.act_label_layout2, "field 'layout2'", LinearLayout.class);
        target.contentLayout2 = Utils.findRequiredViewAsType(source, R.id.act_label_contentLayout2, "field 'contentLayout2'", LinearLayout.class);
        target.pswEt3 = Utils.findRequiredViewAsType(source, R.id.act_label_pswEt3, "field 'pswEt3'", EditText.class);
        target.commitBtn3 = Utils.findRequiredViewAsType(source, R.id.act_label_commitBtn3, "field 'commitBtn3'", Button.class);
        target.layout3 = Utils.findRequiredViewAsType(source, R.id.act_label_layout3, "field 'layout3'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind a second time throws instead of silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Every field set in the constructor is nulled here, so the two lists must change together
        // whenever views are added or removed.
        target.checkIv1 = null;
        target.contentTv1 = null;
        target.contentCarTv1 = null;
        target.layout1 = null;
        target.container1 = null;
        target.checkIv2 = null;
        target.contentTv2 = null;
        target.contentNumTv2 = null;
        target.codeBtn2 = null;
        target.layout2 = null;
        target.contentLayout2 = null;
        target.pswEt3 = null;
        target.commitBtn3 = null;
        target.layout3 = null;

        this.target = null;
    }
}
