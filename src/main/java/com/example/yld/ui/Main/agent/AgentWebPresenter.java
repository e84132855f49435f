package com.example.yld.ui.Main.agent;

import com.example.yld.base.BasePresenter;
import com.example.yld.bean.BaseObjectBean;
import com.example.yld.net.RetrofitClient;
import com.example.yld.util.ToastUtil;

import java.util.function.Consumer;

public class AgentWebPresenter extends BasePresenter<AgentWebContract.View> {

    /**
     * Toggles the product's collect state; the view toasts the new state.
     */
    public void getToCollect(String id, String type) {
        request(RetrofitClient.getApi().collect(id, type), ok(data -> mView.sendCollect(true, data)));
    }

    /**
     * Asks whether the product is collected; the view shows it without a toast.
     */
    public void getIsCollect(String id, String type) {
        request(RetrofitClient.getApi().isCollect(id, type), ok(data -> mView.sendCollect(false, data)));
    }

    public void isBindTaobao() {
        request(RetrofitClient.getApi().isBindTaobao(), ok(data -> mView.sendBindTaobao(data)));
    }

    public void TbLinkData() {
        request(RetrofitClient.getApi().tbLink(), ok(data -> mView.sendBindLink(data)));
    }

    /**
     * Hands the data of a code-1 answer on; any other answer toasts the server's message.
     */
    private static <T> Consumer<BaseObjectBean<T>> ok(Consumer<T> onData) {
        return bean -> {
            if (bean.getCode() == 1) {
                onData.accept(bean.getData());
            } else {
                ToastUtil.showShortToast("" + bean.getMsg());
            }
        };
    }
}
