/* Stand-in for the iFlytek voice-input module (not served): voice recognition. It recognises nothing: start reports a SpeechError through onSpeechError and never calls the ResultListener. */
package com.example.customxunfeivoicelibrary.voice;

import android.content.Context;

import com.example.customxunfeivoicelibrary.utils.SpeechHelper;

public class VoiceRecognizer {

    /** Receives the recognised text. */
    public interface ResultListener {
        void onResult(String text);
    }

    /** Which app the recognizer is set up for. */
    public enum AppType {
        APP_LIUYE_DOCTOR
    }

    public VoiceRecognizer(ResultListener listener, AppType appType) {
    }

    public void start(Context context) {
        onSpeechError(new SpeechHelper.SpeechError("speech recognition is not available"));
    }

    public void onSpeechError(SpeechHelper.SpeechError error) {
    }
}
