/*
 * Sends the registration requests: SendMsgList and YhRegisterList go to User paths, MsendMsgList
 * and SjRegisterList to Merchant paths. Each answer reaches the matching RegisterContract.View
 * callback only while a view is attached; failures go to onError.
 */
package com.example.yld.presenter;

import com.example.yld.base.BasePresenter;
import com.example.yld.contract.RegisterContract;
import com.example.yld.net.RetrofitClient;

import okhttp3.RequestBody;

public class RegisterPresenter extends BasePresenter<RegisterContract.View> {

    public void SendMsgList(RequestBody body) {
        request(RetrofitClient.getApi().sendMsg(body), bean -> mView.onSendMsgSuccess(bean));
    }

    public void MsendMsgList(RequestBody body) {
        request(RetrofitClient.getApi().msendMsg(body), bean -> mView.onMsendMsgSuccess(bean));
    }

    public void YhRegisterList(RequestBody body) {
        request(RetrofitClient.getApi().yhRegister(body), bean -> mView.onYhRegisterSuccess(bean));
    }

    public void SjRegisterList(RequestBody body) {
        request(RetrofitClient.getApi().sjRegister(body), bean -> mView.onSjRegisterSuccess(bean));
    }
}
