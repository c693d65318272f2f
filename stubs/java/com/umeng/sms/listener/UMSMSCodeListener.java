/** Stand-in for Umeng SMS's UMSMSCodeListener (not served here): the result of asking for a code. */
package com.umeng.sms.listener;

public interface UMSMSCodeListener {
    void getCodeSuccess(String json);

    void getCodeFailed(int errorCode, String msg);
}
