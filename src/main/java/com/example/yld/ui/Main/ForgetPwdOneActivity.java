/*
 * Runs the password reset screen. initView attaches a ForgetPwdPresenter and wires two buttons.
 * One checks the phone, starts the countdown and asks for the SMS code; the other checks the
 * fields in turn and posts phone, code and new password. A refused code or a network error stops
 * the countdown.
 */
package com.example.yld.ui.Main;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.yld.R;
import com.example.yld.base.BaseMvpActivity;
import com.example.yld.bean.BaseObjectBean;
import com.example.yld.contract.ForgetPwdContract;
import com.example.yld.presenter.ForgetPwdPresenter;
import com.example.yld.util.ActivityUtils;
import com.example.yld.util.ApplicationUtil;
import com.example.yld.util.JsonUtil;
import com.example.yld.util.MyCountTimer;
import com.example.yld.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 忘记密码: phone, SMS code and the new password twice; success ends on ForgetPwdEndActivity.
 */
public class ForgetPwdOneActivity extends BaseMvpActivity<ForgetPwdPresenter> implements ForgetPwdContract.View {
    private EditText et_call;
    private EditText et_yzm;
    private EditText et_pwd;
    private EditText et_qrpwd;
    private MyCountTimer timer;

    @Override
    public int getLayoutId() {
        return R.layout.forget_one_layout;
    }

    @Override
    public void initView() {
        new ActivityUtils().addActivity(this);
        // The presenter must be attached before any click, because its callbacks reach this view
        // only while it is attached.
        mPresenter = new ForgetPwdPresenter();
        mPresenter.attachView(this);
        ((TextView) findViewById(R.id.title_tvbackname)).setText("忘记密码");
        et_call = findViewById(R.id.forget_etcall);
        et_yzm = findViewById(R.id.forget_etyzm);
        et_pwd = findViewById(R.id.forget_etpwd);
        et_qrpwd = findViewById(R.id.forget_etqrpwd);
        Button btn_yzm = findViewById(R.id.forget_btnyzm);
        timer = new MyCountTimer(btn_yzm, "获取验证码");
        findViewById(R.id.title_ivback).setOnClickListener(v -> finish());
        btn_yzm.setOnClickListener(v -> {
            // Only an empty field is refused; a field of spaces alone passes on to the server.
            if ("".equals(et_call.getText().toString())) {
                ToastUtil.showShortToast("手机号码不能为空");
                return;
            }
            // The countdown starts before any answer arrives, so a refusal or an error must stop
            // it again, which onSendCodeSuccess and onError do.
            timer.start();
            Map<String, String> map = new HashMap<>();
            map.put("UserPhoneNO", et_call.getText().toString());
            mPresenter.SendCode(RequestBody.create(ApplicationUtil.JSON, JsonUtil.parseMapToJson(map)));
        });
        findViewById(R.id.forget_btnok).setOnClickListener(v -> {
            // The checks run in this order and only the first failure is shown; the request is
            // sent only when all of them pass.
            if ("".equals(et_call.getText().toString())) {
                ToastUtil.showShortToast("手机号码不能为空");
            } else if ("".equals(et_yzm.getText().toString())) {
                ToastUtil.showShortToast("验证码不能为空");
            } else if ("".equals(et_pwd.getText().toString())) {
                ToastUtil.showShortToast("密码不能为空");
            } else if (!et_pwd.getText().toString().equals(et_qrpwd.getText().toString())) {
                ToastUtil.showShortToast("两次密码不一致");
            } else {
                Map<String, String> map = new HashMap<>();
                map.put("UserPhoneNO", et_call.getText().toString());
                map.put("ValidCode", et_yzm.getText().toString());
                map.put("User_PWD", et_pwd.getText().toString());
                mPresenter.ForgetPwd(RequestBody.create(ApplicationUtil.JSON, JsonUtil.parseMapToJson(map)));
            }
        });
    }

    @Override
    public void onSendCodeSuccess(BaseObjectBean<String> bean) {
        if (bean.getCode() == 1) {
            ToastUtil.showShortToast("发送成功");
        } else {
            timer.stop();
            timer.onFinish();
            // Prefixing "" turns a null msg into the text "null".
            ToastUtil.showShortToast("" + bean.getMsg());
        }
    }

    @Override
    public void onForgetPwdSuccess(BaseObjectBean<String> bean) {
        if (bean.getCode() == 1) {
            // Passes type "forget" to ForgetPwdEndActivity; this screen is not finished and stays
            // underneath.
            startActivity(new Intent(this, ForgetPwdEndActivity.class).putExtra("type", "forget"));
        } else {
            ToastUtil.showShortToast("" + bean.getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        // super hides the loading dialog and shows the network toast; the countdown is then
        // stopped in the same way as for a refused code.
        super.onError(e);
        timer.stop();
        timer.onFinish();
    }
}
