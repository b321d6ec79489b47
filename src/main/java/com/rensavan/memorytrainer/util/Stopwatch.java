/*
 * Counts elapsed time in 10 ms steps by sending itself delayed Handler messages, and reports each
 * running total to a TickListener. start resets the count and begins the message chain. stop only
 * clears running, so the message already queued is still handled: it adds one more 10 ms and calls
 * onTick once more, then does not reschedule.
 */
package com.rensavan.memorytrainer.util;

import android.os.Handler;
import android.os.Message;

public class Stopwatch {
    private long elapsedMillis = 0;
    private boolean running = false;
    private Handler handler;

    public interface TickListener {
        void onTick(long millis);
    }


    public Stopwatch(TickListener listener) {
        // new Handler(Callback) binds to the Looper of the thread that builds the Stopwatch, so
        // that thread needs one, and ticks and onTick run on it.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // elapsedMillis is 10 times the number of messages handled, not a clock reading:
                // after 100 messages it reports 1000 however long they actually took.
                elapsedMillis += 10;
                if (listener != null) {
                    listener.onTick(elapsedMillis);
                }
                if (running) {
                    handler.sendEmptyMessageDelayed(0, 10);
                }
                return false;
            }
        });
    }

    public void start() {
        elapsedMillis = 0;
        running = true;
        // Clearing pending messages first keeps a restart from running two chains at once, which
        // would double the count rate.
        handler.removeMessages(0);
        handler.sendEmptyMessage(0);
    }

    public void stop() {
        running = false;
    }
}
