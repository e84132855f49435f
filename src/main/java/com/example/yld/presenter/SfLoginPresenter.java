/*
 * Posts the third-party login form fields and hands the answer, with its token and user type, to
 * the attached view.
 */
package com.example.yld.presenter;

import com.example.yld.base.BasePresenter;
import com.example.yld.contract.SfLoginContract;
import com.example.yld.net.RetrofitClient;

import java.util.Map;

public class SfLoginPresenter extends BasePresenter<SfLoginContract.View> {

    public void Login(Map<String, Object> map) {
        request(RetrofitClient.getApi().sfLogin(map), bean -> mView.onLoginSuccess(bean));
    }
}
