/*
 * Logs in either an ordinary user or a physical-store user through a chain of presenter calls.
 * Pressing login first asks the server for the account type. It then asks whether a verification
 * code is needed, shows or hides the code row, and submits the matching login request straight
 * away. A successful login stores the token, invite code, user type and login flag, then posts an
 * EventBean. This activity's own subscriber closes the screen on that event. The code button uses
 * the stored type to pick an endpoint and drives a countdown timer, which is reset when a request
 * fails.
 */
package com.example.yld.ui.Main;

import android.content.Intent;
import android.os.Build;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.azhon.appupdate.utils.SharePreUtil;
import com.example.yld.R;
import com.example.yld.base.BaseMvpActivity;
import com.example.yld.bean.BaseObjectBean;
import com.example.yld.bean.EventBean;
import com.example.yld.bean.LoginTypeBean;
import com.example.yld.contract.LoginContract;
import com.example.yld.net.RetrofitClient;
import com.example.yld.presenter.LoginPresenter;
import com.example.yld.ui.EntityConsumption.activity.BusinessDeActivity;
import com.example.yld.ui.EntityConsumption.activity.GroundGoodsDeActivity;
import com.example.yld.ui.EntityConsumption.activity.ShoopSpDeActivity;
import com.example.yld.ui.Main.agent.AgentWebActivity;
import com.example.yld.util.ActivityUtils;
import com.example.yld.util.ApplicationUtil;
import com.example.yld.util.JsonUtil;
import com.example.yld.util.MyCountTimer;
import com.example.yld.util.SpManager;
import com.example.yld.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseMvpActivity<LoginPresenter> implements LoginContract.View {
    /**
     * Set only by the two "is a code needed" responses. On the first login attempt it is still
     * false, so the code field is not checked before the server is queried.
     */
    private Boolean isyz = false;
    /**
     * "0" for an ordinary user and "1" for a store user, set by onLoginTypeSuccess. The code
     * button sends the ordinary-user request only when this is "0"; any other value, including the
     * initial empty string, goes to the store endpoint.
     */
    private String istype = "";
    @BindView(R.id.title_ivcancel)
    ImageView iv_cancel;
    @BindView(R.id.title_tvname)
    TextView tv_title;
    @BindView(R.id.login_etcall)
    EditText et_call;
    @BindView(R.id.login_etpwd)
    EditText et_pwd;
    @BindView(R.id.login_etyzm)
    EditText et_yzm;
    @BindView(R.id.login_rlyzm)
    RelativeLayout rl_yzm;
    @BindView(R.id.login_btndl)
    Button btn_login;
    @BindView(R.id.login_btnhq)
    Button btn_hq;
    @BindView(R.id.login_tvwjpwd)
    TextView tv_wjpwd;
    @BindView(R.id.login_tvzc)
    TextView tv_zc;
    @BindView(R.id.login_ivpwdy)
    ImageView iv_ispwd;
    @BindView(R.id.login_ivsf)
    ImageView iv_sf;
    @BindView(R.id.login_vyzm)
    View v_yzm;
    /**
     * True while the password is shown as plain text; the eye icon flips it together with the
     * transformation method.
     */
    private Boolean ispwd = false;
    /**
     * Countdown bound to the send-code button; it is started on each code request and stopped and
     * finished early on any failure.
     */
    private MyCountTimer timer;

    @Override
    public int getLayoutId() {
        return R.layout.login_layout;
    }

    @Override
    public void initView() {
        // Needed for onMessageEvent to receive the login events; the matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);
        new ActivityUtils().addActivity(this);
        // The presenter is attached before any listener can fire, because every server response
        // comes back through the LoginContract.View callbacks below.
        mPresenter = new LoginPresenter();
        mPresenter.attachView(this);
        tv_title.setText("登录");
        timer = new MyCountTimer(btn_hq,"发送验证码");
        initListener();
    }

    private void initListener() {
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close icon opens MainActivity instead of finishing, the same as the back
                // key.
                startActivity(new Intent(LoginActivity.this,MainActivity.class));
            }
        });
        tv_wjpwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginActivity.this,ForgetPwdOneActivity.class));
            }
        });
        tv_zc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginActivity.this,RegisterActivity.class));
            }
        });
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order: phone, then password, then code. Only the first empty
                // field is reported.
                if ("".equals(et_call.getText().toString())){
                    ToastUtil.showShortToast("用户名不能为空");
                    return;
                }
                if ("".equals(et_pwd.getText().toString())){
                    ToastUtil.showShortToast("密码不能为空");
                    return;
                }
                // Whichever branch passes, login always starts with setLoginType; the type and
                // code answers decide which login request follows.
                if (isyz){
                    if ("".equals(et_yzm.getText().toString())){
                        ToastUtil.showShortToast("验证码不能为空");
                    }else {
                        setLoginType();
                    }
                }else {
                    setLoginType();
                }
            }
        });
        iv_ispwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggle: a visible password is masked again, and a masked one is shown as plain
                // text.
                if (ispwd){
                    iv_ispwd.setImageResource(R.mipmap.icon_pwd_no);
                    ispwd = false;
                    et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }else {
                    iv_ispwd.setImageResource(R.mipmap.icon_pwd_yes);
                    ispwd = true;
                    et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
            }
        });
        btn_hq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("".equals(et_call.getText().toString())){
                    ToastUtil.showShortToast("手机号不能为空");
                }else {
                    // The code request goes to the ordinary-user endpoint only when the last type
                    // lookup said "0".
                    if ("0".equals(istype)){
                        setLoginYhCode();
                    }else {
                        setLoginSjCode();
                    }
                    // The countdown starts as soon as the request is sent, without waiting for a
                    // reply; the failure callbacks and onError undo it.
                    timer.start();
                }
            }
        });
        iv_sf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginActivity.this,SfLoginActivity.class));
            }
        });
    }

    /**
     * 查询登录用户是否需要验证码接口
     */
    private void setLoginIs(){
        // The body is a single-field JSON object, {"UserName": phone}, sent as application JSON
        // through ApplicationUtil.JSON.
        Map<String,String> map = new HashMap<>();
        map.put("UserName",et_call.getText().toString());
        String json = JsonUtil.parseMapToJson(map);
        RequestBody body = RequestBody.create(ApplicationUtil.JSON,json);
        mPresenter.LoginIs(body);
    }

    @Override
    public void onLoginIsSuccess(BaseObjectBean<String> bean) {
        // A code of 1 means the query succeeded. The data string "true" makes a code required and
        // reveals the row, and any other string hides it.
        if (bean != null && bean.getCode() == 1){
            if ("true".equals(bean.getData())){
                isyz = true;
                rl_yzm.setVisibility(View.VISIBLE);
                v_yzm.setVisibility(View.VISIBLE);
            }else {
                isyz = false;
                rl_yzm.setVisibility(View.GONE);
                v_yzm.setVisibility(View.GONE);
            }
            // Login is submitted at once with whatever the code field holds. When the row has only
            // just appeared, that is usually empty.
            setLoginYh();
        }else {
            ToastUtil.showShortToast(""+bean.getMsg());
        }
    }

    /**
     * 查询登录实体店用户是否需要验证码接口
     */
    private void setLoginsjIs(){
        // The same check for store accounts, sent under the key "Account" instead of "UserName".
        Map<String,String> map = new HashMap<>();
        map.put("Account",et_call.getText().toString());
        String json = JsonUtil.parseMapToJson(map);
        RequestBody body = RequestBody.create(ApplicationUtil.JSON,json);
        mPresenter.LoginSjIs(body);
    }

    @Override
    public void onLoginSjIsSuccess(BaseObjectBean<String> bean) {
        if (bean != null && bean.getCode() == 1){
            if ("true".equals(bean.getData())){
                isyz = true;
                rl_yzm.setVisibility(View.VISIBLE);
                v_yzm.setVisibility(View.VISIBLE);
            }else {
                isyz = false;
                rl_yzm.setVisibility(View.GONE);
                v_yzm.setVisibility(View.GONE);
            }
            // The store login follows immediately, the same way the ordinary path calls
            // setLoginYh.
            setLoginSj();
        }else {
            ToastUtil.showShortToast(""+bean.getMsg());
        }
    }

    /**
     * 登录时输入账户信息检测账户类型
     */
    private void setLoginType(){
        // First step of every login attempt; the reply arrives in onLoginTypeSuccess.
        Map<String,String> map = new HashMap<>();
        map.put("UserName",et_call.getText().toString());
        String json = JsonUtil.parseMapToJson(map);
        RequestBody body = RequestBody.create(ApplicationUtil.JSON,json);
        mPresenter.LoginType(body);
    }

    @Override
    public void onLoginTypeSuccess(BaseObjectBean<LoginTypeBean> bean) {
        if (bean != null && bean.getCode() == 1){
            // "0" selects the ordinary-user chain and "1" the store chain. The choice is also
            // remembered in istype for the code button.
            if ("0".equals(bean.getData().getType())){
                istype = "0";
                setLoginIs();
            }else if ("1".equals(bean.getData().getType())){
                istype = "1";
                setLoginsjIs();

            }else {
                // Any other type shows the message carried inside the data object, not the
                // top-level msg.
                ToastUtil.showShortToast(""+bean.getData().getMessage());
            }
        }else {
            ToastUtil.showShortToast(""+bean.getMsg());
        }
    }

    /**
     * 普通用户登录接口
     */
    private void setLoginYh(){
        Map<String, String> map = new HashMap<>();
        map.put("UserName", et_call.getText().toString());
        map.put("UserPassword", et_pwd.getText().toString());
        map.put("VerifyCode", et_yzm.getText().toString());
        // The device token is sent as uid, and phoneSystemType is fixed at "1". The store login
        // below sends the same two fields but no phone model.
        map.put("uid", SpManager.getDeviceToken());
        map.put("phoneSystemType", "1");
        // The model string is Build.BRAND and Build.MODEL joined by one space.
        map.put("PhoneModel ", Build.BRAND + " " + Build.MODEL);
        String json = JsonUtil.parseMapToJson(map);
        RequestBody body = RequestBody.create(ApplicationUtil.JSON, json);
        mPresenter.Login(body);
    }

    @Override
    public void onLoginSuccess(BaseObjectBean<String> bean) {
        if (bean != null && bean.getCode() == 1){
            // The data string of a successful response is the session token.
            SpManager.setToken(bean.getData());
            // The phone that logged in is the invite code that this user's share links carry.
            SharePreUtil.putString(this, "inviteCode", et_call.getText().toString());
            // User type 0 marks an ordinary account; the store path stores 1.
            SpManager.setUserType(0);
            SpManager.setIsLogin(true);
            // toIntent runs after the login flag is set to true, so its login-required branches
            // open the shared target. It also runs before the event is posted, so that navigation
            // starts before this screen finishes itself.
            toIntent();
            EventBus.getDefault().post(new EventBean("yhdl"));
        }else {
            ToastUtil.showShortToast(""+bean.getMsg());
        }
    }

    /**
     * 实体店用户登录
     */
    private void setLoginSj(){
        Map<String,String> map = new HashMap<>();
        map.put("Account",et_call.getText().toString());
        map.put("passwd",et_pwd.getText().toString());
        map.put("VerifyCode",et_yzm.getText().toString());
        map.put("uid", SpManager.getDeviceToken());
        map.put("phoneSystemType", "1");
        String json = JsonUtil.parseMapToJson(map);
        RequestBody body = RequestBody.create(ApplicationUtil.JSON,json);
        mPresenter.SjLogin(body);
    }

    @Override
    public void onSjLoginSuccess(BaseObjectBean<String> bean) {
        // Store login does not call toIntent, so a pending shared link is not opened from this
        // path.
        if (bean != null && bean.getCode() == 1){
            SpManager.setToken(bean.getData());
            SharePreUtil.putString(this, "inviteCode", et_call.getText().toString());
            SpManager.setIsLogin(true);
            SpManager.setUserType(1);
            EventBus.getDefault().post(new EventBean("sjdl"));
        }else if (bean != null && bean.getCode() == 4){
            ToastUtil.showShortToast(""+bean.getMsg());
            SpManager.setToken(bean.getData());
            SharePreUtil.putString(this, "inviteCode", et_call.getText().toString());
            SpManager.setIsLogin(true);
            SpManager.setUserType(1);
            EventBus.getDefault().post(new EventBean("sjdl"));
        } else {
            ToastUtil.showShortToast(""+bean.getMsg());
        }
    }

    /**
     * 实体店用户获取验证码
     */
    private void setLoginSjCode(){
        Map<String,String> map = new HashMap<>();
        // The store code request identifies the account under the key "MName".
        map.put("MName",et_call.getText().toString());
        String json = JsonUtil.parseMapToJson(map);
        RequestBody body = RequestBody.create(ApplicationUtil.JSON,json);
        mPresenter.SjLoginCode(body);
    }

    @Override
    public void onSjLoginCodeSuccess(BaseObjectBean<String> bean) {
        if (bean != null && bean.getCode() == 1){
            ToastUtil.showShortToast("发送成功");
        }else {
            // On failure, stop cancels the countdown and onFinish restores the button at once, so
            // the user can request again without waiting.
            timer.stop();
            timer.onFinish();
            ToastUtil.showShortToast(""+bean.getMsg());
        }
    }

    /**
     * 普通用户获取验证码
     */
    private void setLoginYhCode(){
        Map<String,String> map = new HashMap<>();
        map.put("UserName",et_call.getText().toString());
        String json = JsonUtil.parseMapToJson(map);
        RequestBody body = RequestBody.create(ApplicationUtil.JSON,json);
        mPresenter.YhLoginCode(body);
    }

    @Override
    public void onYhLoginCodeSuccess(BaseObjectBean<String> bean) {
        if (bean != null && bean.getCode() == 1){
            ToastUtil.showShortToast("发送成功");
        }else {
            timer.stop();
            timer.onFinish();
            ToastUtil.showShortToast(""+bean.getMsg());
        }
    }

    /**
     * 重写返回键 跳转到首页
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first press of back opens MainActivity and consumes the event. Auto-repeated
        // presses, and all other keys, go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            startActivity(new Intent(LoginActivity.this,MainActivity.class));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onError(Throwable e) {
        // Any failed presenter request resets the countdown, not only code requests.
        super.onError(e);
        timer.stop();
        timer.onFinish();
    }

    /**
     * 跳转页面
     */
    private void toIntent(){
        // Opens the target of a pending shared link stored in MainActivity.shareBean, chosen by
        // jumpType "1" to "5". For "1", a goodsType of 2 and a goodsId of 88 build Apiurl +
        // "youleduiAPP/#/productDetail?goodsType=2&goodsId=88".
        if (MainActivity.shareBean != null && MainActivity.shareBean.toString().length() > 0){
            if (MainActivity.shareBean.getJumpType() != null){
                switch (MainActivity.shareBean.getJumpType()){
                    case "1":
                        if (SpManager.getIsLogin()){
                            startActivity(new Intent(LoginActivity.this, AgentWebActivity.class)
                                    .putExtra("url", RetrofitClient.Apiurl+"youleduiAPP/#/productDetail?goodsType="+
                                            MainActivity.shareBean.getGoodsType()+"&goodsId="+MainActivity.shareBean.getGoodsId())
                                    .putExtra("name","商品详情")
                                    .putExtra("title",MainActivity.shareBean.getGoodsTitle())
                                    .putExtra("imgurl",MainActivity.shareBean.getGoodsImgUrl()));
                        }else {
                            startActivity(new Intent(LoginActivity.this, LoginActivity.class));
                        }
                        break;
                    case "2":
                        if (SpManager.getIsLogin()){
                            startActivity(new Intent(LoginActivity.this, BusinessDeActivity.class)
                                    .putExtra("id",MainActivity.shareBean.getId())
                                    .putExtra("type",MainActivity.shareBean.getShopType() ? "ms" : "gw")
                                    .putExtra("issm",MainActivity.shareBean.getShopCart() ? "yes" : "no"));
                        }else {
                            startActivity(new Intent(LoginActivity.this, LoginActivity.class));
                        }
                        break;
                    case "3":
                        if (SpManager.getIsLogin()){
                            startActivity(new Intent(LoginActivity.this, GroundGoodsDeActivity.class)
                                    .putExtra("id",MainActivity.shareBean.getProductId())
                                    .putExtra("issm",MainActivity.shareBean.getShopCart() ? "yes" : "no"));
                        }else {
                            startActivity(new Intent(LoginActivity.this, LoginActivity.class));
                        }
                        break;
                    case "4":
                        if (SpManager.getIsLogin()){
                            startActivity(new Intent(LoginActivity.this,ShoopSpDeActivity.class)
                                    .putExtra("id",MainActivity.shareBean.getProductId()));
                        }else {
                            startActivity(new Intent(LoginActivity.this,LoginActivity.class));
                        }
                        break;
                    case "5":
                        // Type "5" has no target screen; once logged in, nothing is opened.
                        if (!SpManager.getIsLogin()){
                            startActivity(new Intent(LoginActivity.this,LoginActivity.class));
                        }
                        break;
                }
                // The bean is cleared after any non-null jumpType, even one matching no case, so
                // it is acted on only once. A bean whose jumpType is null stays set.
                MainActivity.shareBean = null;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBean event) {
        // Either login event closes this screen. The ordinary and store success callbacks above
        // post these titles.
        if ("yhdl".equals(event.getTitle()) || "sjdl".equals(event.getTitle())){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
        // A shared bean still pending when the screen is destroyed keeps its other fields, but its
        // invite code is blanked.
        if (MainActivity.shareBean != null && MainActivity.shareBean.toString().length() > 0){
            MainActivity.shareBean.setInvitecode("");
        }
    }
}
