/**
 * Stand-in for Umeng SMS (not served here). getVerificationCode "sends" a fresh six-digit code to
 * the phone: it is logged (tag UMSMS) and can be read with sentCode(phone), standing in for the
 * text message. commitVerificationCode passes only for the code last sent to that phone (once) and
 * then reports {"success":true,"data":{"token":"standin-token:<phone>"}}, a token the stand-in
 * backend accepts for that phone; any other code reports success false. Results arrive on the
 * main thread.
 */
package com.umeng.sms;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.sms.listener.UMSMSCheckListener;
import com.umeng.sms.listener.UMSMSCodeListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public final class UMSMS {
    public static final String TOKEN_PREFIX = "standin-token:";
    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private static final SecureRandom sRandom = new SecureRandom();
    private static final Map<String, String> sSentCodes = new HashMap<>();
    private static int sRequests;

    private UMSMS() {
    }

    public static void setSMSSDKInfo(Context context, String secret) {
    }

    /** The code last sent to phone and not yet used, or null. */
    public static synchronized String sentCode(String phone) {
        return sSentCodes.get(phone);
    }

    private static String json(boolean success, int code, String message, String token) {
        try {
            JSONObject data = new JSONObject().put("token", token == null ? "" : token).put("verifyStatus", success ? "PASS" : "UNKNOWN");
            return new JSONObject().put("success", success).put("code", code).put("message", message)
                    .put("requestId", "standin-" + (++sRequests)).put("data", data).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void getVerificationCode(String phone, String templateId, UMSMSCodeListener listener) {
        if (phone == null || phone.trim().isEmpty()) {
            if (listener != null) sHandler.post(() -> listener.getCodeFailed(1001, "phone number is empty"));
            return;
        }
        String code = String.format(java.util.Locale.US, "%06d", sRandom.nextInt(1_000_000));
        String result;
        synchronized (UMSMS.class) {
            sSentCodes.put(phone, code);
            result = json(true, 200, "OK", "");
        }
        Log.i("UMSMS", "verification code for " + phone + ": " + code);
        if (listener != null) sHandler.post(() -> listener.getCodeSuccess(result));
    }

    public static void commitVerificationCode(String phone, String code, UMSMSCheckListener listener) {
        String result;
        synchronized (UMSMS.class) {
            String sent = phone == null ? null : sSentCodes.get(phone);
            if (sent != null && sent.equals(code)) {
                sSentCodes.remove(phone);
                result = json(true, 200, "OK", TOKEN_PREFIX + phone);
            } else {
                result = json(false, 400, sent == null ? "no code was sent to this number" : "wrong verification code", "");
            }
        }
        if (listener != null) sHandler.post(() -> listener.checkCodeSuccess(result));
    }
}
