/*
 * Sends the reset requests for ForgetPwdOneActivity: SendCode asks for the SMS code and ForgetPwd
 * sets the new password. Each answer goes to the attached view through request.
 */
package com.example.yld.presenter;

import com.example.yld.base.BasePresenter;
import com.example.yld.contract.ForgetPwdContract;
import com.example.yld.net.RetrofitClient;

import okhttp3.RequestBody;

public class ForgetPwdPresenter extends BasePresenter<ForgetPwdContract.View> {

    public void SendCode(RequestBody body) {
        request(RetrofitClient.getApi().forgetCode(body), bean -> mView.onSendCodeSuccess(bean));
    }

    public void ForgetPwd(RequestBody body) {
        request(RetrofitClient.getApi().forgetPwd(body), bean -> mView.onForgetPwdSuccess(bean));
    }
}
