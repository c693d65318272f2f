package com.syrozo.hrv.base;

import android.os.Bundle;

/**
 * What a screen offers its presenter. Java, so that Kotlin views may override updateViews with
 * either {@code vararg Any} or {@code vararg Any?}.
 */
public interface BaseIView {
    void initData(Bundle savedInstanceState);

    void showLoading();

    void hideLoading();

    void showError(String errorMsg);

    BaseActivity<?> getBaseActivity();

    default void updateViews(int type, Object... data) {
    }
}
