/*
 * Binds thirteen LoginActivity fields to views found by id in the activity's window, and unbind
 * sets the same thirteen back to null. Each lookup throws with the field's name if the id is
 * absent or the view is of another class, so the layout must hold every id listed. The binding
 * keeps the activity as target until unbind, which may run only once.
 */
package com.example.yld.ui.Main;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.yld.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // The decor view is the window's root, so the search covers the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.iv_cancel = Utils.findRequiredViewAsType(source, R.id.title_ivcancel, "field 'iv_cancel'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title_tvname, "field 'tv_title'", TextView.class);
    target.et_call = Utils.findRequiredViewAsType(source, R.id.login_etcall, "field 'et_call'", EditText.class);
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.login_etpwd, "field 'et_pwd'", EditText.class);
    target.et_yzm = Utils.findRequiredViewAsType(source, R.id.login_etyzm, "field 'et_yzm'", EditText.class);
    target.rl_yzm = Utils.findRequiredViewAsType(source, R.id.login_rlyzm, "field 'rl_yzm'", RelativeLayout.class);
    target.btn_login = Utils.findRequiredViewAsType(source, R.id.login_btndl, "field 'btn_login'", Button.class);
    target.btn_hq = Utils.findRequiredViewAsType(source, R.id.login_btnhq, "field 'btn_hq'", Button.class);
    target.tv_wjpwd = Utils.findRequiredViewAsType(source, R.id.login_tvwjpwd, "field 'tv_wjpwd'", TextView.class);
    target.tv_zc = Utils.findRequiredViewAsType(source, R.id.login_tvzc, "field 'tv_zc'", TextView.class);
    target.iv_ispwd = Utils.findRequiredViewAsType(source, R.id.login_ivpwdy, "field 'iv_ispwd'", ImageView.class);
    target.iv_sf = Utils.findRequiredViewAsType(source, R.id.login_ivsf, "field 'iv_sf'", ImageView.class);
    // v_yzm is looked up without a class, so any kind of View fits it and no cast can fail.
    target.v_yzm = Utils.findRequiredView(source, R.id.login_vyzm, "field 'v_yzm'");
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released with the window while the activity object
    // lives on.
    target.iv_cancel = null;
    target.tv_title = null;
    target.et_call = null;
    target.et_pwd = null;
    target.et_yzm = null;
    target.rl_yzm = null;
    target.btn_login = null;
    target.btn_hq = null;
    target.tv_wjpwd = null;
    target.tv_zc = null;
    target.iv_ispwd = null;
    target.iv_sf = null;
    target.v_yzm = null;
  }
}
