/*
 * What a login screen must handle: one callback per request LoginPresenter sends. Each callback
 * gets the server's whole answer, so the screen checks its code itself.
 */
package com.example.yld.contract;

import com.example.yld.base.BaseView;
import com.example.yld.bean.BaseObjectBean;
import com.example.yld.bean.LoginTypeBean;

public interface LoginContract {
    interface View extends BaseView {
        void onLoginIsSuccess(BaseObjectBean<String> bean);

        void onLoginSjIsSuccess(BaseObjectBean<String> bean);

        void onLoginTypeSuccess(BaseObjectBean<LoginTypeBean> bean);

        void onLoginSuccess(BaseObjectBean<String> bean);

        void onSjLoginSuccess(BaseObjectBean<String> bean);

        void onSjLoginCodeSuccess(BaseObjectBean<String> bean);

        void onYhLoginCodeSuccess(BaseObjectBean<String> bean);
    }
}
