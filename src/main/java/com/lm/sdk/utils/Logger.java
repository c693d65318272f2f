package com.lm.sdk.utils;

import android.util.Log;

import com.lm.sdk.LmAPI;

public class Logger {
    /**
     * Logs only while LmAPI's debug switch is on.
     */
    public static void show(String tag, String msg) {
        if (LmAPI.isShowLog) {
            Log.d(tag, msg == null ? "null" : msg);
        }
    }
}
