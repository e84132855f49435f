package com.example.yld.ui.Main.agent;

import com.example.yld.base.BaseView;
import com.example.yld.bean.SqBean;

public interface AgentWebContract {
    interface View extends BaseView {
        /**
         * @param letoast   true after a tap toggled it, false for the lookup on open
         * @param iscollect whether the product is collected now
         */
        void sendCollect(boolean letoast, boolean iscollect);

        void sendBindTaobao(SqBean bean);

        void sendBindLink(SqBean bean);
    }
}
