/** Stand-in for Umeng SMS's UMSMSCheckListener (not served here): the result of checking a code. */
package com.umeng.sms.listener;

public interface UMSMSCheckListener {
    void checkCodeSuccess(String json);

    void checkCodeFailed(int errorCode, String msg);
}
