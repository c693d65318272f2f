/** Stand-in for Umeng one-tap login's UMTokenResultListener (not served here): gets the login token result as JSON. */
package com.umeng.umverify.listener;

public interface UMTokenResultListener {
    void onTokenSuccess(String json);

    void onTokenFailed(String json);
}
