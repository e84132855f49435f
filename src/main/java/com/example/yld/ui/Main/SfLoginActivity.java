/*
 * Runs the third-party account login screen: it checks that account and password are filled in,
 * sends them with the stored device token to `SfLoginPresenter`, and handles the result in
 * `onLoginSuccess`. A successful login stores the token, login flag and user type in `SpManager`
 * and posts an `EventBus` event. The same event reaches this activity's own subscriber, which
 * closes the screen. For consumer accounts, `toIntent` then opens the page described by the static
 * `MainActivity.shareBean` and clears it, so a shared link is consumed once.
 */
package com.example.yld.ui.Main;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.example.yld.R;
import com.example.yld.base.BaseMvpActivity;
import com.example.yld.bean.BaseObjectBean;
import com.example.yld.bean.EventBean;
import com.example.yld.bean.SfLoginBean;
import com.example.yld.contract.SfLoginContract;
import com.example.yld.net.RetrofitClient;
import com.example.yld.presenter.SfLoginPresenter;
import com.example.yld.ui.EntityConsumption.activity.BusinessDeActivity;
import com.example.yld.ui.EntityConsumption.activity.GroundGoodsDeActivity;
import com.example.yld.ui.EntityConsumption.activity.ShoopSpDeActivity;
import com.example.yld.ui.Main.agent.AgentWebActivity;
import com.example.yld.util.SpManager;
import com.example.yld.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 第三方账号登录
 */
public class SfLoginActivity extends BaseMvpActivity<SfLoginPresenter> implements SfLoginContract.View {
    @BindView(R.id.title_ivcancel)
    ImageView iv_cancel;
    @BindView(R.id.title_tvname)
    TextView tv_title;
    @BindView(R.id.sflogin_etcall)
    EditText et_call;
    @BindView(R.id.sflogin_etpwd)
    EditText et_pwd;
    @BindView(R.id.sflogin_ivpwdy)
    ImageView iv_ispwd;
    @BindView(R.id.sflogin_btndl)
    Button btn_login;
    @BindView(R.id.login_ivyld)
    ImageView iv_yld;

    /**
     * Tracks whether the password is currently shown as plain text; it starts false to match the
     * masked default of the field.
     */
    private Boolean ispwd = false;

    @Override
    public void initView() {
        // Registration must happen before any login event can be posted, and it is undone in
        // `onDestroy`, so `onMessageEvent` only fires while this screen exists.
        EventBus.getDefault().register(this);
        // `setLoginYh` calls `mPresenter`, so the presenter has to be created and attached before
        // any click listener can fire.
        mPresenter = new SfLoginPresenter();
        mPresenter.attachView(this);
        tv_title.setText("第三方账号登录");
        initListener();
    }

    private void initListener() {
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a completely empty field is rejected here; a field holding only spaces
                // passes and is sent as typed.
                if ("".equals(et_call.getText().toString())) {
                    ToastUtil.showShortToast("第三方账号不能为空");
                } else if ("".equals(et_pwd.getText().toString())) {
                    ToastUtil.showShortToast("密码不能为空");
                } else {
                    setLoginYh();
                }
            }
        });
        iv_ispwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the flag, the eye icon and the transformation together. From the
                // start state, the first tap shows the password and the second tap masks it again.
                if (ispwd) {
                    iv_ispwd.setImageResource(R.mipmap.icon_pwd_no);
                    ispwd = false;
                    et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    iv_ispwd.setImageResource(R.mipmap.icon_pwd_yes);
                    ispwd = true;
                    et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
            }
        });
        iv_yld.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    //账号登录
    private void setLoginYh() {
        // Builds the request body: the two typed values, the device token from `SpManager` as
        // `uid`, and a fixed `phoneSystemType` of "1".
        Map<String, Object> map = new HashMap<>();
        map.put("Username", et_call.getText().toString());
        map.put("Password", et_pwd.getText().toString());
        map.put("uid", SpManager.getDeviceToken());
        map.put("phoneSystemType", "1");
        mPresenter.Login(map);
    }

    @Override
    public void onLoginSuccess(BaseObjectBean<SfLoginBean> bean) {
        // Result codes 1 and 4 are handled the same way. The only difference is that code 4 first
        // shows the server message as a toast.
        if (bean != null && bean.getCode() == 1) {
            SpManager.setToken(bean.getData().getToken());
            SpManager.setIsLogin(true);
            // A `userType` of "c" is stored as user type 0, posts "yhdl" and may jump to a shared
            // page. Any other value is stored as 1, posts "sjdl" and does not jump.
            if ("c".equals(bean.getData().getUserType())) {
                SpManager.setUserType(0);
                // This event also reaches this activity's own `onMessageEvent`, which calls
                // `finish()`. `toIntent` runs after the post and can still start the target
                // screen.
                EventBus.getDefault().post(new EventBean("yhdl"));
                toIntent();
            } else {
                SpManager.setUserType(1);
                EventBus.getDefault().post(new EventBean("sjdl"));
            }
        } else if (bean != null && bean.getCode() == 4) {
            ToastUtil.showShortToast("" + bean.getMsg());
            SpManager.setToken(bean.getData().getToken());
            SpManager.setIsLogin(true);
            if ("c".equals(bean.getData().getUserType())) {
                SpManager.setUserType(0);
                EventBus.getDefault().post(new EventBean("yhdl"));
                toIntent();
            } else {
                SpManager.setUserType(1);
                EventBus.getDefault().post(new EventBean("sjdl"));
            }
        } else {
            ToastUtil.showShortToast("" + bean.getMsg());
        }
    }

    private void toIntent() {
        // Nothing happens unless a share is pending, its `toString()` is non-empty and its jump
        // type is set.
        if (MainActivity.shareBean != null && MainActivity.shareBean.toString().length() > 0) {
            if (MainActivity.shareBean.getJumpType() != null) {
                switch (MainActivity.shareBean.getJumpType()) {
                    case "1":
                        // On this path `onLoginSuccess` has just set the login flag to true, so
                        // the detail page is opened rather than `LoginActivity`.
                        if (SpManager.getIsLogin()) {
                            startActivity(new Intent(SfLoginActivity.this, AgentWebActivity.class)
                                    .putExtra("url", RetrofitClient.Apiurl + "youleduiAPP/#/productDetail?goodsType=" + MainActivity.shareBean.getGoodsType() + "&goodsId=" + MainActivity.shareBean.getGoodsId())
                                    .putExtra("name", "商品详情")
                                    .putExtra("title", MainActivity.shareBean.getGoodsTitle())
                                    .putExtra("imgurl", MainActivity.shareBean.getGoodsImgUrl())
                            );
                        } else {
                            startActivity(new Intent(SfLoginActivity.this, LoginActivity.class));
                        }
                        break;
                    case "2":
                        if (SpManager.getIsLogin()) {
                            startActivity(new Intent(SfLoginActivity.this, BusinessDeActivity.class)
                                    .putExtra("id", MainActivity.shareBean.getId())
                                    .putExtra("type", MainActivity.shareBean.getShopType() ? "ms" : "gw")
                                    .putExtra("issm", MainActivity.shareBean.getShopCart() ? "yes" : "no")
                            );
                        } else {
                            startActivity(new Intent(SfLoginActivity.this, LoginActivity.class));
                        }
                        break;
                    case "3":
                        if (SpManager.getIsLogin()) {
                            startActivity(new Intent(SfLoginActivity.this, GroundGoodsDeActivity.class)
                                    .putExtra("id", MainActivity.shareBean.getProductId())
                                    .putExtra("issm", MainActivity.shareBean.getShopCart() ? "yes" : "no")
                            );
                        } else {
                            startActivity(new Intent(SfLoginActivity.this, LoginActivity.class));
                        }
                        break;
                    case "4":
                        if (SpManager.getIsLogin()) {
                            startActivity(new Intent(SfLoginActivity.this, ShoopSpDeActivity.class)
                                    .putExtra("id", MainActivity.shareBean.getProductId())
                            );
                        } else {
                            startActivity(new Intent(SfLoginActivity.this, LoginActivity.class));
                        }
                        break;
                    // Type "5" only acts when the user is not logged in. Right after a successful
                    // login it therefore opens nothing, but the share is still cleared below.
                    case "5":
                        if (!SpManager.getIsLogin()) {
                            startActivity(new Intent(SfLoginActivity.this, LoginActivity.class));
                        }
                        break;
                }
                // The share is cleared whenever the jump type is non-null, even if no case
                // matched, so the same share is never replayed on a later login.
                MainActivity.shareBean = null;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBean eventBean) {
        // Any post of either title closes this screen, including posts from other parts of the
        // app.
        if ("yhdl".equals(eventBean.getTitle()) || "sjdl".equals(eventBean.getTitle())) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in `initView`.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.sflogin_layout;
    }
}
