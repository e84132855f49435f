/*
 * Binds RegisterActivity's view fields for ButterKnife. The constructor looks up each view by its
 * resource id under a source view and assigns it to the matching field of the target. unbind()
 * sets all of those fields back to null. The field names given in the description strings let
 * ButterKnife name the field when a required view is missing from the layout.
 */
package com.example.yld.ui.Main;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.yld.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * With no source given, the activity window's decor view is used, so the lookups search the
   * whole content of the activity.
   */
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each view is looked up by its resource id and assigned to the target field of the same name.
   * Lookups of typed fields also check the view's class.
   */
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title_tvbackname, "field 'tv_title'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.title_ivback, "field 'iv_back'", ImageView.class);
    target.et_sjname = Utils.findRequiredViewAsType(source, R.id.register_sj_etname, "field 'et_sjname'", EditText.class);
    // v_sj is declared as a plain View, so it is bound without a type check, as v_yqr is below.
    target.v_sj = Utils.findRequiredView(source, R.id.register_sj_v, "field 'v_sj'");
    target.rg = Utils.findRequiredViewAsType(source, R.id.register_rg, "field 'rg'", RadioGroup.class);
    target.tv_yes = Utils.findRequiredViewAsType(source, R.id.register_tvzc, "field 'tv_yes'", TextView.class);
    target.tv_xy = Utils.findRequiredViewAsType(source, R.id.register_tvxy, "field 'tv_xy'", TextView.class);
    target.et_call = Utils.findRequiredViewAsType(source, R.id.register_etcall, "field 'et_call'", EditText.class);
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.register_etpwd, "field 'et_pwd'", EditText.class);
    target.et_qrpwd = Utils.findRequiredViewAsType(source, R.id.register_etqrpwd, "field 'et_qrpwd'", EditText.class);
    target.et_yqr = Utils.findRequiredViewAsType(source, R.id.register_etyqr, "field 'et_yqr'", EditText.class);
    target.tvInvite = Utils.findRequiredViewAsType(source, R.id.tvInvite, "field 'tvInvite'", TextView.class);
    target.v_yqr = Utils.findRequiredView(source, R.id.register_vyqr, "field 'v_yqr'");
    target.et_yzm = Utils.findRequiredViewAsType(source, R.id.forget_twoet_yzm, "field 'et_yzm'", EditText.class);
    target.btn_yzm = Utils.findRequiredViewAsType(source, R.id.forgettwo_btnyzm, "field 'btn_yzm'", Button.class);
    target.cb = Utils.findRequiredViewAsType(source, R.id.register_cb, "field 'cb'", CheckBox.class);
    target.iv_pwd = Utils.findRequiredViewAsType(source, R.id.register_ivpwdy, "field 'iv_pwd'", ImageView.class);
    target.iv_qrpwd = Utils.findRequiredViewAsType(source, R.id.register_ivqrpwdy, "field 'iv_qrpwd'", ImageView.class);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // unbind works only once. A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so a repeat call cannot clear them
    // again.
    this.target = null;

    target.tv_title = null;
    target.iv_back = null;
    target.et_sjname = null;
    target.v_sj = null;
    target.rg = null;
    target.tv_yes = null;
    target.tv_xy = null;
    target.et_call = null;
    target.et_pwd = null;
    target.et_qrpwd = null;
    target.et_yqr = null;
    target.tvInvite = null;
    target.v_yqr = null;
    target.et_yzm = null;
    target.btn_yzm = null;
    target.cb = null;
    target.iv_pwd = null;
    target.iv_qrpwd = null;
  }
}
