/*
 * Binds YsXyActivity's three fields, iv_back, tv_title and tv_content, by id and clears them in
 * unbind, which may run only once.
 */
package com.example.yld.ui.Main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.yld.R;

public class YsXyActivity_ViewBinding implements Unbinder {
  private YsXyActivity target;

  public YsXyActivity_ViewBinding(YsXyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public YsXyActivity_ViewBinding(YsXyActivity target, View source) {
    this.target = target;

    // iv_back is bound to title_ivcancel, not to title_ivback.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.title_ivcancel, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title_tvname, "field 'tv_title'", TextView.class);
    // This throws, naming tv_content, if ysxy_tvcontent is missing or is not a TextView.
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.ysxy_tvcontent, "field 'tv_content'", TextView.class);
  }

  @Override
  public void unbind() {
    YsXyActivity target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.tv_content = null;
  }
}
