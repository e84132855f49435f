/*
 * What each screen gives its presenter: loading on, loading off, and errors.
 */
package com.example.yld.base;

public interface BaseView {
    void showLoading();

    void hideLoading();

    void onError(Throwable e);
}
