/*
 * Connects a LoginActivity to the views of its inflated layout. The constructor looks up each view
 * by resource id inside source and stores it in a field of the activity, and unbind later clears
 * those same fields. Construction must come first, and unbind may run only once, because it drops
 * its reference to the activity.
 */
package cn.syrovik.autoparking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.syrovik.autoparking.R;

/**
 * The type parameter lets one binding fill the fields of LoginActivity or of any subclass of it.
 */
public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from source or its
    // view is not of the given class, so a layout change fails at bind time instead of leaving a
    // null field.
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.act_login_phoneEt, "field 'phoneEt'", EditText.class);
    target.phoneIv = Utils.findRequiredViewAsType(source, R.id.act_login_phoneIv, "field 'phoneIv'", ImageView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.act_login_phoneTv, "field 'phoneTv'", TextView.class);
    target.pswEt = Utils.findRequiredViewAsType(source, R.id.act_login_pswEt, "field 'pswEt'", EditText.class);
    target.pswIv = Utils.findRequiredViewAsType(source, R.id.act_login_pswIv, "field 'pswIv'", ImageView.class);
    target.pswTv = Utils.findRequiredViewAsType(source, R.id.act_login_pswTv, "field 'pswTv'", TextView.class);
    target.forgetTv = Utils.findRequiredViewAsType(source, R.id.act_login_forgetTv, "field 'forgetTv'", TextView.class);
    target.loginBtn = Utils.findRequiredViewAsType(source, R.id.act_login_btn, "field 'loginBtn'", Button.class);
    target.registerBtn = Utils.findRequiredViewAsType(source, R.id.act_login_registerBtn, "field 'registerBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call is refused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.phoneEt = null;
    target.phoneIv = null;
    target.phoneTv = null;
    target.pswEt = null;
    target.pswIv = null;
    target.pswTv = null;
    target.forgetTv = null;
    target.loginBtn = null;
    target.registerBtn = null;

    this.target = null;
  }
}
