/*
 * Registers a new account as either a consumer or a merchant. The form gathers a phone number, the
 * password twice, an inviter, an SMS code and, for merchants only, a name. After local checks, the
 * field values are packed into a JSON RequestBody and passed to RegisterPresenter, which answers
 * through the on...Success callbacks or onError. The role picked in the RadioGroup (istype)
 * chooses the SMS request, the register request and the JSON key names. Switching roles clears the
 * inputs and resets the countdown on the code button. A successful registration opens
 * ForgetPwdEndActivity with type "register" and closes this screen.
 */
package com.example.yld.ui.Main;

import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.example.yld.R;
import com.example.yld.base.BaseMvpActivity;
import com.example.yld.bean.BaseObjectBean;
import com.example.yld.contract.RegisterContract;
import com.example.yld.presenter.RegisterPresenter;
import com.example.yld.util.ActivityUtils;
import com.example.yld.util.ApplicationUtil;
import com.example.yld.util.JsonUtil;
import com.example.yld.util.MyCountTimer;
import com.example.yld.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class RegisterActivity extends BaseMvpActivity<RegisterPresenter> implements RegisterContract.View {
    @BindView(R.id.title_tvbackname)
    TextView tv_title;
    @BindView(R.id.title_ivback)
    ImageView iv_back;
    @BindView(R.id.register_sj_etname)
    EditText et_sjname;
    @BindView(R.id.register_sj_v)
    View v_sj;
    @BindView(R.id.register_rg)
    RadioGroup rg;
    @BindView(R.id.register_tvzc)
    TextView tv_yes;
    @BindView(R.id.register_tvxy)
    TextView tv_xy;
    @BindView(R.id.register_etcall)
    EditText et_call;
    @BindView(R.id.register_etpwd)
    EditText et_pwd;
    @BindView(R.id.register_etqrpwd)
    EditText et_qrpwd;
    @BindView(R.id.register_etyqr)
    EditText et_yqr;
    @BindView(R.id.tvInvite)
    TextView tvInvite;
    @BindView(R.id.register_vyqr)
    View v_yqr;
    @BindView(R.id.forget_twoet_yzm)
    EditText et_yzm;
    @BindView(R.id.forgettwo_btnyzm)
    Button btn_yzm;
    @BindView(R.id.register_cb)
    CheckBox cb;
    @BindView(R.id.register_ivpwdy)
    ImageView iv_pwd;
    @BindView(R.id.register_ivqrpwdy)
    ImageView iv_qrpwd;
    private MyCountTimer timer;
    /**
     * 0 means consumer (the default) and 1 means merchant. It picks the SMS and register requests,
     * the agreement title and the agreement that YsXyActivity shows.
     */
    private int istype = 0;
    /**
     * True while et_pwd shows plain text. Only the iv_pwd click handler flips it, and the eye icon
     * is swapped to match.
     */
    private Boolean ispwd = false;
    /**
     * Same as ispwd, but for the confirm-password field and its icon iv_qrpwd.
     */
    private Boolean isqrpwd = false;
    /**
     * Invite code taken from MainActivity.shareBean. initView turns null into "", so after
     * initView it is never null.
     */
    private String invite;

    @Override
    public int getLayoutId() {
        return R.layout.register_layout;
    }

    @Override
    public void initView() {
        new ActivityUtils().addActivity(this);
        // The presenter is created and attached before initListener runs, so every click path that
        // calls mPresenter finds it set.
        mPresenter = new RegisterPresenter();
        mPresenter.attachView(this);
        // Every failed or errored request calls timer.stop() followed by timer.onFinish(). Keep
        // that pair together when adding new failure paths.
        timer = new MyCountTimer(btn_yzm, "获取验证码");
        tv_title.setText("注册");
        // The share data must be non-null and have a non-empty toString() before its invite code
        // is read.
        if (MainActivity.shareBean != null && MainActivity.shareBean.toString().length() > 0) {
            invite = MainActivity.shareBean.getInvitecode();
        }
        // When a code exists, the editable inviter field is hidden and the code is shown in
        // tvInvite instead. et_yqr still receives the code because setIsNull and both register
        // bodies read et_yqr, not tvInvite.
        if (invite != null && !TextUtils.isEmpty(invite)) {
            et_yqr.setVisibility(View.GONE);
            tvInvite.setVisibility(View.VISIBLE);
            et_yqr.setText(invite);
            tvInvite.setText(invite);
        }else {
            invite = "";
        }
        initListener();
    }

    private void initListener() {
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Both branches reset the same inputs. et_yqr is cleared only while it is visible,
                // so an invite code filled in from share data survives a role switch.
                if (checkedId == R.id.register_rbsj) {
                    //商家
                    et_call.setText("");
                    et_pwd.setText("");
                    et_qrpwd.setText("");
                    et_sjname.setText("");
                    if (et_yqr.getVisibility() == View.VISIBLE) {
                        et_yqr.setText("");
                    }
                    et_yzm.setText("");
                    // Any running countdown is stopped here so a code requested under one role
                    // cannot carry over to the other.
                    timer.stop();
                    timer.onFinish();
                    // tv_yes, tv_xy, btn_yzm and the hint text all read istype, so it must change
                    // together with the field visibility below.
                    istype = 1;
                    et_sjname.setVisibility(View.VISIBLE);
                    v_sj.setVisibility(View.VISIBLE);
                    tv_xy.setText("《商家注册协议》");
                } else if (checkedId == R.id.register_rbxfz) {
                    //消费者
                    et_call.setText("");
                    et_pwd.setText("");
                    et_qrpwd.setText("");
                    et_sjname.setText("");
                    if (et_yqr.getVisibility() == View.VISIBLE) {
                        et_yqr.setText("");
                    }
                    et_yzm.setText("");
                    timer.stop();
                    timer.onFinish();
                    istype = 0;
                    et_sjname.setVisibility(View.GONE);
                    v_sj.setVisibility(View.GONE);
                    tv_xy.setText("《消费者服务协议》");
                }
            }
        });
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in this order: agreement checkbox, then setIsNull, then (merchant
                // only) the name. For example, a merchant with an empty phone and an empty name is
                // told about the phone first.
                if (!cb.isChecked()) {
                    ToastUtil.showShortToast("您还未同意" + (istype == 0 ? "《消费者服务协议》" : "《商家注册协议》"));
                    return;
                }
                if (istype == 0) {
                    if (setIsNull()) {
                        YhRegister();
                    }
                } else {
                    if (setIsNull()) {
                        if (!"".equals(et_sjname.getText().toString())) {
                            SjRegister();
                        } else {
                            ToastUtil.showShortToast("商家姓名不能为空");
                        }
                    }
                }
            }
        });
        tv_xy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // YsXyActivity shows the role's agreement by its title.
                startActivity(new Intent(RegisterActivity.this, YsXyActivity.class)
                        .putExtra("title", istype == 0 ? "消费者服务协议" : "商家注册协议"));
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btn_yzm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a non-empty phone is required here. The countdown and the loading indicator
                // start before the request, so onSendMsgSuccess, onMsendMsgSuccess or onError must
                // undo them.
                if (!"".equals(et_call.getText().toString())) {
                    timer.start();
                    showLoading();
                    if (istype == 0) {
                        setSendMsg();
                    } else {
                        setMSendMsg();
                    }
                } else {
                    ToastUtil.showShortToast("手机号码不能为空");
                }
            }
        });
        iv_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ispwd) {
                    iv_pwd.setImageResource(R.mipmap.icon_pwd_no);
                    ispwd = false;
                    et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    iv_pwd.setImageResource(R.mipmap.icon_pwd_yes);
                    ispwd = true;
                    et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
            }
        });
        iv_qrpwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isqrpwd) {
                    iv_qrpwd.setImageResource(R.mipmap.icon_pwd_no);
                    isqrpwd = false;
                    et_qrpwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    iv_qrpwd.setImageResource(R.mipmap.icon_pwd_yes);
                    isqrpwd = true;
                    et_qrpwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
            }
        });
    }

    private void setSendMsg() {
        // The consumer SMS API takes the phone under "UserPhoneNO", while setMSendMsg uses
        // "phone". For example, phone 123 becomes {"UserPhoneNO":"123"}.
        Map map = new HashMap<>();
        map.put("UserPhoneNO", et_call.getText().toString());
        String val = JsonUtil.parseMapToJson(map);
        RequestBody body = RequestBody.create(ApplicationUtil.JSON, val);
        mPresenter.SendMsgList(body);
    }

    private void setMSendMsg() {
        Map map = new HashMap<>();
        map.put("phone", et_call.getText().toString());
        String val = JsonUtil.parseMapToJson(map);
        RequestBody body = RequestBody.create(ApplicationUtil.JSON, val);
        mPresenter.MsendMsgList(body);
    }

    /**
     * The consumer register body uses the keys UserPhoneNO, ValidCode, User_PWD and UserInviter.
     * The confirm-password text is checked only locally and is not sent.
     */
    private void YhRegister() {
        Map map = new HashMap<>();
        map.put("UserPhoneNO", et_call.getText().toString());
        map.put("ValidCode", et_yzm.getText().toString());
        map.put("User_PWD", et_pwd.getText().toString());
        map.put("UserInviter", et_yqr.getText().toString());
        String val = JsonUtil.parseMapToJson(map);
        RequestBody body = RequestBody.create(ApplicationUtil.JSON, val);
        mPresenter.YhRegisterList(body);
    }

    /**
     * The merchant register body uses different key names from the consumer one and also carries
     * Name from et_sjname.
     */
    private void SjRegister() {
        Map map = new HashMap<>();
        map.put("phone", et_call.getText().toString());
        map.put("verificationCode", et_yzm.getText().toString());
        map.put("PWD", et_pwd.getText().toString());
        map.put("inviter", et_yqr.getText().toString());
        map.put("Name", et_sjname.getText().toString());
        String val = JsonUtil.parseMapToJson(map);
        RequestBody body = RequestBody.create(ApplicationUtil.JSON, val);
        mPresenter.SjRegisterList(body);
    }

    @Override
    public void onSendMsgSuccess(BaseObjectBean<String> data) {
        // Code 1 means the SMS was sent. Any other code resets the countdown so the user can ask
        // again at once, and shows the server's message.
        hideLoading();
        if (data != null && data.getCode() == 1) {
            ToastUtil.showShortToast("发送成功");
        } else {
            timer.stop();
            timer.onFinish();
            ToastUtil.showShortToast(data.getMsg() + "");
        }
    }

    @Override
    public void onMsendMsgSuccess(BaseObjectBean<String> data) {
        hideLoading();
        if (data != null && data.getCode() == 1) {
            ToastUtil.showShortToast("发送成功");
        } else {
            timer.stop();
            timer.onFinish();
            ToastUtil.showShortToast(data.getMsg() + "");
        }
    }

    @Override
    public void onYhRegisterSuccess(BaseObjectBean<String> data) {
        // No loading indicator is shown before a register request, so neither register callback
        // hides one. finish() after starting ForgetPwdEndActivity keeps the back button from
        // returning to the form.
        if (data != null && data.getCode() == 1) {
            startActivity(new Intent(RegisterActivity.this, ForgetPwdEndActivity.class)
                    .putExtra("type", "register"));
            finish();
        } else {
            timer.stop();
            timer.onFinish();
            ToastUtil.showShortToast(data.getMsg() + "");
        }
    }

    @Override
    public void onSjRegisterSuccess(BaseObjectBean<String> data) {
        if (data != null && data.getCode() == 1) {
            startActivity(new Intent(RegisterActivity.this, ForgetPwdEndActivity.class)
                    .putExtra("type", "register"));
            finish();
        } else {
            timer.stop();
            timer.onFinish();
            ToastUtil.showShortToast(data.getMsg() + "");
        }
    }

    /**
     * The checks run in a fixed order, and the first failure shows its toast and returns false.
     * For example, phone "1", password "a" and confirm "b" gives the "两次密码不一致" toast. The inviter
     * is required for both roles. It passes without typing when initView has filled et_yqr from
     * share data.
     */
    private Boolean setIsNull() {
        if (!"".equals(et_call.getText().toString())) {
            if (!"".equals(et_pwd.getText().toString())) {
                if (!"".equals(et_qrpwd.getText().toString())) {
                    if (et_pwd.getText().toString().equals(et_qrpwd.getText().toString())) {
                        if (!"".equals(et_yqr.getText().toString())) {
                            if (!"".equals(et_yzm.getText().toString())) {
                                return true;
                            } else {
                                ToastUtil.showShortToast("验证码不能为空");
                            }
                        } else {
                            ToastUtil.showShortToast("邀请人手机号不能为空");
                        }
                    } else {
                        ToastUtil.showShortToast("两次密码不一致");
                    }
                } else {
                    ToastUtil.showShortToast("确认密码不能为空");
                }
            } else {
                ToastUtil.showShortToast("密码不能为空");
            }
        } else {
            ToastUtil.showShortToast("手机号码不能为空");
        }
        return false;
    }

    /**
     * Any request error stops the countdown and restores the code button.
     */
    @Override
    public void onError(Throwable e) {
        // The base class handles the error first. The timer is then reset here.
        super.onError(e);
        timer.stop();
        timer.onFinish();
    }
}
