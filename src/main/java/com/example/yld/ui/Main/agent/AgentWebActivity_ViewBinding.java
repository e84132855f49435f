/*
 * Binds AgentWebActivity's title bar views and the li_web container by id, and unbind nulls all
 * five fields. Each lookup throws with the field's name if the id is missing or the view's class
 * differs.
 */
package com.example.yld.ui.Main.agent;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.yld.R;

public class AgentWebActivity_ViewBinding implements Unbinder {
  private AgentWebActivity target;

  public AgentWebActivity_ViewBinding(AgentWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AgentWebActivity_ViewBinding(AgentWebActivity target, View source) {
    this.target = target;

    // These are the title_tvbackname and title_ivback ids, as BusinessDeActivity also uses, not
    // title_tvname and title_ivcancel.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title_tvbackname, "field 'tv_title'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.title_ivback, "field 'iv_back'", ImageView.class);
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.title_ivshare, "field 'iv_share'", ImageView.class);
    // li_web must be a LinearLayout, because the lookup checks the class.
    target.li_web = Utils.findRequiredViewAsType(source, R.id.agentweb_li, "field 'li_web'", LinearLayout.class);
    target.titleIvcollect = Utils.findRequiredViewAsType(source, R.id.title_ivcollect, "field 'titleIvcollect'", ImageView.class);
  }

  @Override
  public void unbind() {
    AgentWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.iv_back = null;
    target.iv_share = null;
    target.li_web = null;
    target.titleIvcollect = null;
  }
}
