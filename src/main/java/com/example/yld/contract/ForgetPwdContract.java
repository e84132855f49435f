/*
 * The screen side of the password reset: the results of sending the code and of resetting.
 */
package com.example.yld.contract;

import com.example.yld.base.BaseView;
import com.example.yld.bean.BaseObjectBean;

public interface ForgetPwdContract {
    interface View extends BaseView {
        void onSendCodeSuccess(BaseObjectBean<String> bean);

        void onForgetPwdSuccess(BaseObjectBean<String> bean);
    }
}
