/*
 * The third-party login screen's one callback, which gets the answer carrying the token and user
 * type.
 */
package com.example.yld.contract;

import com.example.yld.base.BaseView;
import com.example.yld.bean.BaseObjectBean;
import com.example.yld.bean.SfLoginBean;

public interface SfLoginContract {
    interface View extends BaseView {
        void onLoginSuccess(BaseObjectBean<SfLoginBean> bean);
    }
}
