/*
 * Runs a single vibration of a given length through one shared instance. Android O and later get a
 * VibrationEffect at the default amplitude; older releases get the plain millisecond call.
 */
package com.rensavan.memorytrainer.util;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

/**
 * Short vibrations for game feedback; callers check the vibration setting themselves.
 */
public class VibratorUtil {
    private static final VibratorUtil INSTANCE = new VibratorUtil();

    private VibratorUtil() {
    }

    public static VibratorUtil getInstance() {
        return INSTANCE;
    }

    public void vibrate(Context context, long millis) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // VibrationEffect exists only from API 26, so older devices take the long-argument call,
        // which was deprecated there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(millis);
        }
    }
}
