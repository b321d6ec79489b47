/*
 * Runs tasks on one background looper thread shared by every instance and started when the holder
 * class first loads. schedule posts a message carrying the task, and handleMessage calls getDelay
 * on that thread and posts the task again. release clears the handler and drops pending messages,
 * after which schedule does nothing.
 */
package com.lorradex.watchdog;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.lorradex.cp.AdAnnotation;

@AdAnnotation(value = {0, 1, 18, 18})
public final class DownloadWatchDog implements Handler.Callback {

    @AdAnnotation(value = {0, 1, 18, 175})
    private static class LooperHolder {
        // Set once during class loading; the thread is never quit.
        public static final Looper looper;

        static {
            HandlerThread thread = new HandlerThread("DownloadWatchDog");
            thread.start();
            looper = thread.getLooper();
        }

        public static Looper getLooper() {
            return looper;
        }
    }

    public interface DelayedTask {
        long getDelay();
    }

    // Volatile so that a release on another thread is seen by schedule, including its check after
    // sending.
    public volatile Handler handler;

    public DownloadWatchDog() {
        this.handler = new Handler(LooperHolder.getLooper(), this);
    }

    // Runs the task and reschedules it as long as it returns a positive delay.
    @Override
    public boolean handleMessage(@NonNull Message msg) {
        if (msg.what == 0) {
            // A task that throws is not scheduled again, and catching here keeps the looper thread
            // alive.
            try {
                DelayedTask task = (DelayedTask) msg.obj;
                long delay = task.getDelay();
                if(delay>0) {
                    schedule(task, delay);
                }
            } catch (Throwable e) {
            }
        }
        return true;
    }

    public static Looper getLooper(){
        return LooperHolder.getLooper();
    }

    public void release(){
        Handler h = this.handler;
        if(h == null) {
            return;
        }
        this.handler = null;
        // A null token removes every pending message on this handler.
        h.removeCallbacksAndMessages(null);
    }

    public void schedule(DelayedTask task, long delayMillis){
        Handler h = this.handler;
        if(h == null) {
            return;
        }
        Message m = Message.obtain();
        m.what = 0;
        m.obj = task;
        h.sendMessageDelayed(m, delayMillis);
        // A release that ran between the read above and the send has not seen this message.
        if (this.handler == null) {
            h.removeCallbacksAndMessages(null);
        }
    }
}
