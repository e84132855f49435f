/*
 * What a registration screen must handle: one callback per RegisterPresenter request, covering
 * User and Merchant SMS codes and registrations.
 */
package com.example.yld.contract;

import com.example.yld.base.BaseView;
import com.example.yld.bean.BaseObjectBean;

public interface RegisterContract {
    interface View extends BaseView {
        void onSendMsgSuccess(BaseObjectBean<String> data);

        void onMsendMsgSuccess(BaseObjectBean<String> data);

        void onYhRegisterSuccess(BaseObjectBean<String> data);

        void onSjRegisterSuccess(BaseObjectBean<String> data);
    }
}
