/*
 * Fills the lease-add activity's view fields and later clears them. The constructor looks up each
 * of twenty views by id inside the given source view and stores it in the matching field of the
 * target. It must run before the activity uses any of those fields. unbind does the reverse once:
 * it sets every field back to null and drops the target, so a second call throws.
 */
package cn.syrovik.autoparking.activity.lease;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.view.RoundRectImageView;

/**
 * The type parameter lets this binding fill LeaseAddActivity or any subclass of it, since it only
 * touches fields declared there.
 */
public class LeaseAddActivity_ViewBinding<T extends LeaseAddActivity> implements Unbinder {
  /**
   * Holds the bound activity from construction until unbind. A null value is how unbind detects
   * that it has already run.
   */
  protected T target;

  @UiThread
  public LeaseAddActivity_ViewBinding(T target, View source) {
    // The target is stored first so that unbind can later reach the same instance whose fields are
    // filled below.
    this.target = target;

    // Each lookup requires the view to exist under source and be of the given class. The quoted
    // field name is only used in the error ButterKnife raises when a view is missing or has the
    // wrong type.
    target.chooseBtn = Utils.findRequiredViewAsType(source, R.id.act_lease_add_chooseBtn, "field 'chooseBtn'", Button.class);
    target.chooseLayout = Utils.findRequiredViewAsType(source, R.id.act_lease_add_chooseLayout, "field 'chooseLayout'", LinearLayout.class);
    target.cardLayout = Utils.findRequiredViewAsType(source, R.id.act_lease_add_cardLayout, "field 'cardLayout'", LinearLayout.class);
    target.backLayout = Utils.findRequiredViewAsType(source, R.id.act_lease_add_backLayout, "field 'backLayout'", LinearLayout.class);
    target.parkingNameTv = Utils.findRequiredViewAsType(source, R.id.act_lease_add_parkingNameTv, "field 'parkingNameTv'", TextView.class);
    target.cardNameTv = Utils.findRequiredViewAsType(source, R.id.act_lease_add_cardNameTv, "field 'cardNameTv'", TextView.class);
    target.cardTimeTv = Utils.findRequiredViewAsType(source, R.id.act_lease_add_cardTimeTv, "field 'cardTimeTv'", TextView.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.act_lease_add_moneyTv, "field 'moneyTv'", TextView.class);
    target.reChooseBtn = Utils.findRequiredViewAsType(source, R.id.act_lease_add_reChooseBtn, "field 'reChooseBtn'", TextView.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.act_lease_add_nameEt, "field 'nameEt'", EditText.class);
    target.idEt = Utils.findRequiredViewAsType(source, R.id.act_lease_add_idEt, "field 'idEt'", EditText.class);
    target.carNumber1Tv = Utils.findRequiredViewAsType(source, R.id.act_lease_add_carNumber1Tv, "field 'carNumber1Tv'", TextView.class);
    target.tel1Et = Utils.findRequiredViewAsType(source, R.id.act_lease_add_tel1Et, "field 'tel1Et'", EditText.class);
    target.carNumber2Tv = Utils.findRequiredViewAsType(source, R.id.act_lease_add_carNumber2Tv, "field 'carNumber2Tv'", TextView.class);
    target.tel2Et = Utils.findRequiredViewAsType(source, R.id.act_lease_add_tel2Et, "field 'tel2Et'", EditText.class);
    target.img1Layout = Utils.findRequiredViewAsType(source, R.id.act_lease_add_img1Layout, "field 'img1Layout'", LinearLayout.class);
    // The image slots are looked up as RoundRectImageView, so a layout must declare that view
    // class under these ids.
    target.img1Iv = Utils.findRequiredViewAsType(source, R.id.act_lease_add_img1Iv, "field 'img1Iv'", RoundRectImageView.class);
    target.img2Layout = Utils.findRequiredViewAsType(source, R.id.act_lease_add_img2Layout, "field 'img2Layout'", LinearLayout.class);
    target.img2Iv = Utils.findRequiredViewAsType(source, R.id.act_lease_add_img2Iv, "field 'img2Iv'", RoundRectImageView.class);
    target.commitBtn = Utils.findRequiredViewAsType(source, R.id.act_lease_add_commitBtn, "field 'commitBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is read once into a local, so the null check and the clearing below act on the
    // same object.
    T target = this.target;
    // Calling unbind twice fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field stops the activity from holding on to the view tree after unbinding.
    target.chooseBtn = null;
    target.chooseLayout = null;
    target.cardLayout = null;
    target.backLayout = null;
    target.parkingNameTv = null;
    target.cardNameTv = null;
    target.cardTimeTv = null;
    target.moneyTv = null;
    target.reChooseBtn = null;
    target.nameEt = null;
    target.idEt = null;
    target.carNumber1Tv = null;
    target.tel1Et = null;
    target.carNumber2Tv = null;
    target.tel2Et = null;
    target.img1Layout = null;
    target.img1Iv = null;
    target.img2Layout = null;
    target.img2Iv = null;
    target.commitBtn = null;

    // The target is cleared last, which arms the already-cleared check for any later call.
    this.target = null;
  }
}
