/**
 * Stand-in for the ByteDance SpeechEngineGenerator (not served here). Its engine records nothing
 * and calls no server: on the start directive (1000) it reports "engine started" (1001); on
 * "finish talking" (1100) it reports what was heard as the final ASR result (1204, JSON
 * {"result":[{"text":...}]}) and then "engine stopped" (1002), or error 1010 ("no speech") when
 * nothing was heard. What the microphone "hears" is setHeardText(...), by default a short
 * question. Messages arrive on the main thread.
 */
package com.bytedance.speech.speechengine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class SpeechEngineGenerator {
    public static final int DIRECTIVE_START_ENGINE = 1000;
    public static final int DIRECTIVE_FINISH_TALKING = 1100;
    public static final int DIRECTIVE_SYNC_STOP_ENGINE = 2001;
    public static final int MESSAGE_TYPE_ENGINE_START = 1001;
    public static final int MESSAGE_TYPE_ENGINE_STOP = 1002;
    public static final int MESSAGE_TYPE_ENGINE_ERROR = 1003;
    public static final int MESSAGE_TYPE_FINAL_RESULT = 1204;

    private static volatile String sHeardText = "How is my HRV today?";

    private SpeechEngineGenerator() {
    }

    public static SpeechEngine getInstance() {
        return new StandInEngine();
    }

    /** What the next recording "hears"; empty or null means silence. */
    public static void setHeardText(String text) {
        sHeardText = text;
    }

    private static final class StandInEngine implements SpeechEngine {
        private final Handler mHandler = new Handler(Looper.getMainLooper());
        private final Map<String, Object> mOptions = new HashMap<>();
        private SpeechListener mListener;
        private boolean mCreated;
        private boolean mStarted;

        @Override
        public long createEngine() {
            mCreated = true;
            // A fixed handle, whereas the SDK returns one for the engine it actually creates.
            return 1L;
        }

        @Override
        public void setContext(Context context) {
        }

        @Override
        public int initEngine() {
            // Succeeds whenever createEngine ran, with none of the option or credential checks
            // that the SDK's init makes.
            return mCreated ? 0 : -1;
        }

        @Override
        public void setListener(SpeechListener listener) {
            mListener = listener;
        }

        @Override
        public void setOptionString(String key, String value) {
            // Options are stored but never read, so settings such as credentials or the server
            // address change nothing here, unlike in the SDK.
            mOptions.put(key, value);
        }

        @Override
        public void setOptionInt(String key, int value) {
            mOptions.put(key, value);
        }

        @Override
        public void setOptionBoolean(String key, boolean value) {
            mOptions.put(key, value);
        }

        private void send(int type, String data) {
            SpeechListener listener = mListener;
            if (listener == null) return;
            byte[] bytes = data.getBytes(StandardCharsets.UTF_8);
            mHandler.post(() -> listener.onSpeechMessage(type, bytes, bytes.length));
        }

        @Override
        public int sendDirective(int directive, String data) {
            if (!mCreated) return -1;
            try {
                switch (directive) {
                    case DIRECTIVE_SYNC_STOP_ENGINE:
                        mStarted = false;
                        return 0;
                    case DIRECTIVE_START_ENGINE:
                        mStarted = true;
                        send(MESSAGE_TYPE_ENGINE_START, "{}");
                        return 0;
                    case DIRECTIVE_FINISH_TALKING:
                        if (!mStarted) return 0;
                        mStarted = false;
                        String heard = sHeardText;
                        if (heard == null || heard.isEmpty()) {
                            send(MESSAGE_TYPE_ENGINE_ERROR, new JSONObject().put("err_code", 1010).put("err_msg", "no speech").toString());
                        } else {
                            JSONObject result = new JSONObject().put("text", heard);
                            send(MESSAGE_TYPE_FINAL_RESULT, new JSONObject().put("result", new JSONArray().put(result)).toString());
                        }
                        send(MESSAGE_TYPE_ENGINE_STOP, "{}");
                        return 0;
                    default:
                        return 0;
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void destroyEngine() {
            mCreated = false;
            mStarted = false;
            mListener = null;
        }
    }
}
