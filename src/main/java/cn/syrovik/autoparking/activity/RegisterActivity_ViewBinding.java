/*
 * Connects the registration screen's layout to its activity: the constructor finds 23 views in the
 * given root view by resource id, checks each against its expected widget type and stores it in
 * the matching field of the target activity. unbind later nulls all of those fields and drops the
 * target reference, so the binder can be used for exactly one bind and one unbind.
 */
package cn.syrovik.autoparking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.syrovik.autoparking.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  /**
   * The activity whose view fields this binder fills; it is set to null by unbind, and that null
   * is how a second unbind is detected.
   */
  protected T target;

  /**
   * Runs on the UI thread because it reads the view hierarchy. source must already contain every
   * id below.
   */
  @UiThread
  public RegisterActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the stated class;
    // the "field '...'" text names the field in that error message.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.act_register_titleTv, "field 'titleTv'", TextView.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.act_register_phoneEt, "field 'phoneEt'", EditText.class);
    target.phoneIv = Utils.findRequiredViewAsType(source, R.id.act_register_phoneIv, "field 'phoneIv'", ImageView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.act_register_phoneTv, "field 'phoneTv'", TextView.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.act_register_codeEt, "field 'codeEt'", EditText.class);
    target.codeTv = Utils.findRequiredViewAsType(source, R.id.act_register_codeTv, "field 'codeTv'", TextView.class);
    target.codeIv = Utils.findRequiredViewAsType(source, R.id.act_register_codeIv, "field 'codeIv'", ImageView.class);
    target.codeBtn = Utils.findRequiredViewAsType(source, R.id.act_register_codeBtn, "field 'codeBtn'", Button.class);
    target.pswEt1 = Utils.findRequiredViewAsType(source, R.id.act_register_pswEt1, "field 'pswEt1'", EditText.class);
    target.pswIv1 = Utils.findRequiredViewAsType(source, R.id.act_register_pswIv1, "field 'pswIv1'", ImageView.class);
    target.pswTv1 = Utils.findRequiredViewAsType(source, R.id.act_register_pswTv1, "field 'pswTv1'", TextView.class);
    target.pswEt2 = Utils.findRequiredViewAsType(source, R.id.act_register_pswEt2, "field 'pswEt2'", EditText.class);
    target.pswIv2 = Utils.findRequiredViewAsType(source, R.id.act_register_pswIv2, "field 'pswIv2'", ImageView.class);
    target.pswTv2 = Utils.findRequiredViewAsType(source, R.id.act_register_pswTv2, "field 'pswTv2'", TextView.class);
    target.registerBtn = Utils.findRequiredViewAsType(source, R.id.act_register_btn, "field 'registerBtn'", Button.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.act_register_bottomLayout, "field 'bottomLayout'", LinearLayout.class);
    target.checkLayout = Utils.findRequiredViewAsType(source, R.id.act_register_checkLayout, "field 'checkLayout'", LinearLayout.class);
    target.checkIv = Utils.findRequiredViewAsType(source, R.id.act_register_checkIv, "field 'checkIv'", ImageView.class);
    target.agreementTv = Utils.findRequiredViewAsType(source, R.id.act_register_agreementTv, "field 'agreementTv'", TextView.class);
    // The image-code views are bound like the rest, and a missing one fails the whole bind here.
    target.imgCodeEt = Utils.findRequiredViewAsType(source, R.id.act_register_imgCodeEt, "field 'imgCodeEt'", EditText.class);
    target.imgCodeShowIv = Utils.findRequiredViewAsType(source, R.id.act_register_imgCodeShowIv, "field 'imgCodeShowIv'", ImageView.class);
    target.imgCodeIv = Utils.findRequiredViewAsType(source, R.id.act_register_imgCodeIv, "field 'imgCodeIv'", ImageView.class);
    target.imgCodeTv = Utils.findRequiredViewAsType(source, R.id.act_register_imgCodeTv, "field 'imgCodeTv'", TextView.class);
  }

  /**
   * Subclasses that override unbind must call this (CallSuper) so the fields are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing each field lets the views be collected and makes any later use of them show up as a
    // null reference.
    target.titleTv = null;
    target.phoneEt = null;
    target.phoneIv = null;
    target.phoneTv = null;
    target.codeEt = null;
    target.codeTv = null;
    target.codeIv = null;
    target.codeBtn = null;
    target.pswEt1 = null;
    target.pswIv1 = null;
    target.pswTv1 = null;
    target.pswEt2 = null;
    target.pswIv2 = null;
    target.pswTv2 = null;
    target.registerBtn = null;
    target.bottomLayout = null;
    target.checkLayout = null;
    target.checkIv = null;
    target.agreementTv = null;
    target.imgCodeEt = null;
    target.imgCodeShowIv = null;
    target.imgCodeIv = null;
    target.imgCodeTv = null;

    // Dropping the target last marks this binder as spent for the check above.
    this.target = null;
  }
}
