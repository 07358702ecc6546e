/* Stand-in for the iFlytek voice-input module (not served): speech helper. There is no speech service here; handleError does nothing. */
package com.example.customxunfeivoicelibrary.utils;

import android.content.Context;

public class SpeechHelper {

    /** A speech recognition error. */
    public static class SpeechError {
        private final String message;

        public SpeechError(String message) {
            this.message = message;
        }

        @Override
        public String toString() {
            return message;
        }
    }

    public SpeechHelper(Context context) {
    }

    public void handleError(SpeechError error) {
    }
}
