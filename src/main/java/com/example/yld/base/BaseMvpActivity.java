/*
 * Base for the app's screens: onCreate sets the layout from getLayoutId, binds views with
 * ButterKnife, then calls initView, so subclasses can use bound fields there. It also gives
 * BaseView a loading dialog and a network-error toast. On destroy it detaches the presenter, so
 * BasePresenter.request drops answers that arrive late.
 */
package com.example.yld.base;

import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.yld.util.ToastUtil;

public abstract class BaseMvpActivity<P extends BasePresenter> extends FragmentActivity implements BaseView {
    protected P mPresenter;
    private Unbinder unbinder;
    private ProgressDialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        initView();
    }

    public abstract int getLayoutId();

    public abstract void initView();

    @Override
    public void showLoading() {
        // One dialog is made on first use and reused for every later call.
        if (loading == null) {
            loading = new ProgressDialog(this);
            loading.setMessage("加载中...");
        }
        loading.show();
    }

    @Override
    public void hideLoading() {
        if (loading != null) {
            loading.dismiss();
        }
    }

    @Override
    public void onError(Throwable e) {
        hideLoading();
        ToastUtil.showShortToast("网络异常，请稍后重试");
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        unbinder.unbind();
        super.onDestroy();
    }
}
