/*
 * Holds one process-wide TextToSpeech engine. init creates it once, and its asynchronous callback
 * sets the Chinese locale, records in AppUtils preferences under "isTTSSupported" whether that
 * language is usable and sets pitch and rate to 1. speak stops current speech and flushes the
 * queue. If there is no engine yet, speak calls init instead and drops the text.
 */
package com.rensavan.memorytrainer.util;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

public class TextToSpeechUtil {

    private TextToSpeech tts;

    public static TextToSpeechUtil getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The holder class is initialised on the first getInstance call, and JVM class initialisation
     * guarantees a single instance.
     */
    private static class SingletonHolder {
        public static TextToSpeechUtil instance = new TextToSpeechUtil();
    }

    private TextToSpeechUtil() {
    }

    public void init(final Context context) {
        // A second init is ignored while an engine reference exists, even if its setup failed.
        if (tts != null) {
            return;
        }
        tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {

            @Override
            public void onInit(int status) {
                AppUtils.logTagged("TextToSpeechUtil", "init status:" + status);
                if (status == TextToSpeech.SUCCESS) {
                    int result;
                    result = tts.setLanguage(Locale.CHINA);
                    AppUtils.logTagged("TextToSpeechUtil", "language status:" + result);
                    if (result == TextToSpeech.LANG_MISSING_DATA
                            || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        AppUtils.getInstance(context).putBoolean("isTTSSupported", false);
                    } else {
                        AppUtils.getInstance(context).putBoolean("isTTSSupported", true);
                    }
                    if (tts != null) {
                        tts.setPitch(1);
                        tts.setSpeechRate(1);
                    }
                }
            }
        });
    }

    public void release() {
        // Drops only the reference without shutting the engine down; the next init or speak builds
        // a new one.
        tts = null;
    }

    public void shutdown() {
        if (tts != null) {
            tts.shutdown();
        }
    }

    public void speak(Context context, String text) {
        if (tts != null) {
            tts.stop();
            // QUEUE_FLUSH discards any utterances still pending before speaking this text.
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        } else {
            init(context);
        }
    }

    public void stop() {
        if (tts != null) {
            tts.stop();
        }
    }
}
