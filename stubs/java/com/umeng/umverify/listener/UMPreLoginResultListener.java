/** Stand-in for Umeng one-tap login's UMPreLoginResultListener (not served here): gets the pre-login result. */
package com.umeng.umverify.listener;

public interface UMPreLoginResultListener {
    void onTokenSuccess(String operatorName);

    void onTokenFailed(String errorCode, String errorMsg);
}
