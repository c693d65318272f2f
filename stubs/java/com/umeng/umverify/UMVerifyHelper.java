/**
 * Stand-in for Umeng's one-tap login helper UMVerifyHelper (not served here). The number it signs
 * in is the SIM's own (TelephonyManager line 1 number), as the carrier would give it. With a
 * number, getLoginToken reports {"code":"600000","token":"standin-token:<phone>"}, a token the
 * stand-in backend accepts for that phone; without one, the environment check and the token
 * request report failure (codes 600024 and 600011). Results arrive on the main thread.
 */
package com.umeng.umverify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.umeng.umverify.listener.UMAuthUIControlClickListener;
import com.umeng.umverify.listener.UMPreLoginResultListener;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.view.UMAuthRegisterXmlConfig;
import com.umeng.umverify.view.UMAuthUIConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class UMVerifyHelper {
    public static final String TOKEN_PREFIX = "standin-token:";
    public static final String CODE_SUCCESS = "600000";
    public static final String CODE_ENV_CHECK_FAILED = "600024";
    public static final String CODE_GET_TOKEN_FAILED = "600011";

    private static UMVerifyHelper sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Context mContext;
    private UMTokenResultListener mTokenListener;
    private UMAuthUIControlClickListener mUIClickListener;
    private UMAuthUIConfig mAuthUIConfig;
    private final List<UMAuthRegisterXmlConfig> mXmlConfigs = new ArrayList<>();
    private String mSecret = "";
    private boolean mLoggerEnable;

    private UMVerifyHelper(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** One helper per process; a later call replaces the token listener. */
    public static synchronized UMVerifyHelper getInstance(Context context, UMTokenResultListener listener) {
        if (sInstance == null) sInstance = new UMVerifyHelper(context);
        sInstance.mTokenListener = listener;
        return sInstance;
    }

    public void setAuthSDKInfo(String secret) {
        mSecret = secret == null ? "" : secret;
    }

    public void setLoggerEnable(boolean enable) {
        mLoggerEnable = enable;
    }

    public void setUIClickListener(UMAuthUIControlClickListener listener) {
        mUIClickListener = listener;
    }

    public void setAuthUIConfig(UMAuthUIConfig config) {
        mAuthUIConfig = config;
    }

    public void addAuthRegisterXmlConfig(UMAuthRegisterXmlConfig config) {
        if (config != null) mXmlConfigs.add(config);
    }

    public void removeAuthRegisterXmlConfig() {
        mXmlConfigs.clear();
    }

    public void removeAuthRegisterViewConfig() {
    }

    /** The SIM's number, or null when there is none (or it may not be read). */
    private String phoneNumber() {
        try {
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            String number = tm == null ? null : tm.getLine1Number();
            return number == null || number.trim().isEmpty() ? null : number.trim();
        } catch (SecurityException e) {
            return null;
        }
    }

    private static String json(String code, String msg, String token) {
        try {
            JSONObject o = new JSONObject().put("code", code).put("msg", msg).put("requestCode", 0)
                    .put("vendorName", "standin");
            if (token != null) o.put("token", token);
            return o.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reports failure (code 600024) when there is no number to sign in with; otherwise nothing to report. */
    public void checkEnvAvailable(int type) {
        if (phoneNumber() == null) {
            UMTokenResultListener listener = mTokenListener;
            if (listener != null) {
                mHandler.post(() -> listener.onTokenFailed(json(CODE_ENV_CHECK_FAILED, "no phone number on this device", null)));
            }
        }
    }

    /** Pre-login: the operator name when there is a number, else a failure. */
    public void accelerateLoginPage(int timeout, UMPreLoginResultListener listener) {
        if (listener == null) return;
        if (phoneNumber() == null) {
            mHandler.post(() -> listener.onTokenFailed(CODE_ENV_CHECK_FAILED, "no phone number on this device"));
        } else {
            mHandler.post(() -> listener.onTokenSuccess("STANDIN"));
        }
    }

    /** Hands over "standin-token:<phone>" for the SIM's number, or reports failure without a number. */
    public void getLoginToken(Context context, int timeout) {
        UMTokenResultListener listener = mTokenListener;
        if (listener == null) return;
        String phone = phoneNumber();
        if (phone == null) {
            mHandler.post(() -> listener.onTokenFailed(json(CODE_GET_TOKEN_FAILED, "no phone number on this device", null)));
        } else {
            mHandler.post(() -> listener.onTokenSuccess(json(CODE_SUCCESS, "success", TOKEN_PREFIX + phone)));
        }
    }

    public void hideLoginLoading() {
    }

    public void quitLoginPage() {
    }
}
