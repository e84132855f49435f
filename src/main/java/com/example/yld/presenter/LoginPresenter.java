/*
 * Sends the login requests and hands each answer to the matching LoginContract.View callback
 * through BasePresenter.request. Failures and empty bodies go to onError instead, and answers
 * after detach are dropped. Methods with Sj in the name call Merchant paths; the others call User
 * paths.
 */
package com.example.yld.presenter;

import com.example.yld.base.BasePresenter;
import com.example.yld.contract.LoginContract;
import com.example.yld.net.RetrofitClient;

import okhttp3.RequestBody;

public class LoginPresenter extends BasePresenter<LoginContract.View> {

    /**
     * The lambdas can use mView directly because request calls them only after checking that it is
     * not null.
     */
    public void LoginIs(RequestBody body) {
        request(RetrofitClient.getApi().loginIs(body), bean -> mView.onLoginIsSuccess(bean));
    }

    public void LoginSjIs(RequestBody body) {
        request(RetrofitClient.getApi().loginSjIs(body), bean -> mView.onLoginSjIsSuccess(bean));
    }

    /**
     * LoginType posts to api/User/LoginType and gets a LoginTypeBean rather than a string.
     */
    public void LoginType(RequestBody body) {
        request(RetrofitClient.getApi().loginType(body), bean -> mView.onLoginTypeSuccess(bean));
    }

    public void Login(RequestBody body) {
        request(RetrofitClient.getApi().login(body), bean -> mView.onLoginSuccess(bean));
    }

    public void SjLogin(RequestBody body) {
        request(RetrofitClient.getApi().sjLogin(body), bean -> mView.onSjLoginSuccess(bean));
    }

    public void SjLoginCode(RequestBody body) {
        request(RetrofitClient.getApi().sjLoginCode(body), bean -> mView.onSjLoginCodeSuccess(bean));
    }

    public void YhLoginCode(RequestBody body) {
        request(RetrofitClient.getApi().yhLoginCode(body), bean -> mView.onYhLoginCodeSuccess(bean));
    }
}
