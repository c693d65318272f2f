/** Stand-in for the ByteDance SpeechEngine interface (not served here): options, directives and a message listener. */
package com.bytedance.speech.speechengine;

import android.content.Context;

public interface SpeechEngine {
    interface SpeechListener {
        void onSpeechMessage(int type, byte[] data, int len);
    }

    long createEngine();

    void setContext(Context context);

    int initEngine();

    void setListener(SpeechListener listener);

    void setOptionString(String key, String value);

    void setOptionInt(String key, int value);

    void setOptionBoolean(String key, boolean value);

    int sendDirective(int directive, String data);

    void destroyEngine();
}
