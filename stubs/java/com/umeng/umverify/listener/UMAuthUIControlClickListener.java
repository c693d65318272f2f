/** Stand-in for Umeng one-tap login's UMAuthUIControlClickListener (not served here): told about clicks on the auth page. */
package com.umeng.umverify.listener;

import android.content.Context;

public interface UMAuthUIControlClickListener {
    void onClick(String code, Context context, String jsonString);
}
