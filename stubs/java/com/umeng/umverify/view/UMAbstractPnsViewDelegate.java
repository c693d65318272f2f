/** Stand-in for Umeng one-tap login's UMAbstractPnsViewDelegate (not served here): told when a custom auth-page layout was inflated. */
package com.umeng.umverify.view;

import android.content.Context;
import android.view.View;

public abstract class UMAbstractPnsViewDelegate {
    private View mRootView;

    /** Called by whoever inflates the registered layout. */
    public void setRootView(View rootView) {
        mRootView = rootView;
    }

    public View getRootView() {
        return mRootView;
    }

    public Context getContext() {
        return mRootView == null ? null : mRootView.getContext();
    }

    public <T extends View> T findViewById(int id) {
        return mRootView == null ? null : mRootView.findViewById(id);
    }

    public abstract void onViewCreated(View view);
}
