package com.syrozo.hrv.base;

import android.os.Bundle;
import android.os.SystemClock;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.syrozo.hrv.R;
import com.syrozo.hrv.compose.view.DialogManager;

/**
 * Base of the view-based activities: shows the binding made by createDataBinding (none for the
 * Compose screens), then runs initView and initListener. Java, so that subclasses may read the
 * binding both as {@code mBinding} and as {@code getMBinding()}.
 */
public abstract class BaseActivity<VB extends ViewBinding> extends AppCompatActivity {
    private static final long FAST_CLICK_INTERVAL = 500L;
    private static long lastClickTime;

    protected VB mBinding;

    public VB getMBinding() {
        return mBinding;
    }

    @Nullable
    public abstract VB createDataBinding();

    public abstract void initView();

    public abstract void initListener();

    public void updateViews(int type, Object... data) {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = createDataBinding();
        if (mBinding != null) {
            setContentView(mBinding.getRoot());
        }
        initView();
        initListener();
    }

    public void showLoading() {
        DialogManager.INSTANCE.showLoading("");
    }

    public void hideLoading() {
        DialogManager.INSTANCE.hideLoading(StringUtils.getString(R.string.requesting));
    }

    public void showError(String errorMsg) {
        ToastUtils.showShort(errorMsg);
    }

    /** True for a second click within 500 ms of the last one counted. */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < FAST_CLICK_INTERVAL;
        if (!fast) {
            lastClickTime = now;
        }
        return fast;
    }
}
