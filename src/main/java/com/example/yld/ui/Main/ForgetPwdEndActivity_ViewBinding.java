/*
 * Binds ForgetPwdEndActivity's title and result views to its fields and clears them again. The
 * one-argument constructor searches the activity's decor view. Each lookup throws if the id is
 * missing or the view is of another class. unbind nulls the five fields and may run only once.
 */
package com.example.yld.ui.Main;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.yld.R;

public class ForgetPwdEndActivity_ViewBinding implements Unbinder {
  private ForgetPwdEndActivity target;

  public ForgetPwdEndActivity_ViewBinding(ForgetPwdEndActivity target) {
    // The decor view is the window's root, so ids anywhere in the content layout are found.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPwdEndActivity_ViewBinding(ForgetPwdEndActivity target, View source) {
    this.target = target;

    target.iv_cancel = Utils.findRequiredViewAsType(source, R.id.title_ivcancel, "field 'iv_cancel'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title_tvname, "field 'tv_title'", TextView.class);
    target.tv_cgtitle = Utils.findRequiredViewAsType(source, R.id.forget_tvtitle, "field 'tv_cgtitle'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.forget_tvcontent, "field 'tv_content'", TextView.class);
    target.btn_go = Utils.findRequiredViewAsType(source, R.id.forgetent_btndl, "field 'btn_go'", Button.class);
  }

  @Override
  public void unbind() {
    ForgetPwdEndActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_cancel = null;
    target.tv_title = null;
    target.tv_cgtitle = null;
    target.tv_content = null;
    target.btn_go = null;
  }
}
