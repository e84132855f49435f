/*
 * Binds seven SfLoginActivity fields to views by id and nulls them again in unbind. The ids mix
 * prefixes: iv_cancel and tv_title use title_ ids, the form fields use sflogin_ ids, and iv_yld
 * uses login_ivyld. The layout must therefore carry all of them, and any missing id or wrong view
 * class makes the constructor throw, naming the field.
 */
package com.example.yld.ui.Main;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.yld.R;

public class SfLoginActivity_ViewBinding implements Unbinder {
  private SfLoginActivity target;

  public SfLoginActivity_ViewBinding(SfLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SfLoginActivity_ViewBinding(SfLoginActivity target, View source) {
    this.target = target;

    target.iv_cancel = Utils.findRequiredViewAsType(source, R.id.title_ivcancel, "field 'iv_cancel'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title_tvname, "field 'tv_title'", TextView.class);
    target.et_call = Utils.findRequiredViewAsType(source, R.id.sflogin_etcall, "field 'et_call'", EditText.class);
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.sflogin_etpwd, "field 'et_pwd'", EditText.class);
    target.iv_ispwd = Utils.findRequiredViewAsType(source, R.id.sflogin_ivpwdy, "field 'iv_ispwd'", ImageView.class);
    target.btn_login = Utils.findRequiredViewAsType(source, R.id.sflogin_btndl, "field 'btn_login'", Button.class);
    // iv_yld uses the login_ prefixed id, not a sflogin_ one.
    target.iv_yld = Utils.findRequiredViewAsType(source, R.id.login_ivyld, "field 'iv_yld'", ImageView.class);
  }

  @Override
  public void unbind() {
    SfLoginActivity target = this.target;
    // Unbinding twice throws, because target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_cancel = null;
    target.tv_title = null;
    target.et_call = null;
    target.et_pwd = null;
    target.iv_ispwd = null;
    target.btn_login = null;
    target.iv_yld = null;
  }
}
