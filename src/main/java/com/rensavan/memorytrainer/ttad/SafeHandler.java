/*
 * Forwards each non-null message this handler receives to a callback held only through a weak
 * reference, so a pending message does not keep the callback's owner alive; once the callback is
 * collected, messages are silently dropped.
 */
package com.rensavan.memorytrainer.ttad;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class SafeHandler extends Handler {
    private WeakReference<Callback> listenerRef;
    public SafeHandler(Callback listener) {
        super();
        listenerRef = new WeakReference<Callback>(listener);
    }

    public SafeHandler(Looper looper, Callback listener) {
        super(looper);
        listenerRef = new WeakReference<Callback>(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        Callback listener = listenerRef.get();
        if (listener != null && msg != null) {
            listener.onMessage(msg);
        }
    }

    public interface Callback {
        void onMessage(Message message);
    }
}
