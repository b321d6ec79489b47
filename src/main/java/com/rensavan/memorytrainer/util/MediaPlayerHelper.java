/*
 * play() makes a new MediaPlayer for each URL, releasing the old one, and starts it once
 * asynchronous preparation ends. A Runnable on the main-thread Handler then reposts itself every
 * 200 ms while the player plays, moving the SeekBar. Completion, release() or a failed start
 * remove it.
 */
package com.rensavan.memorytrainer.util;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.widget.SeekBar;

/**
 * Plays one audio URL at a time and moves a SeekBar (0-100) along with the playback. It leaves the
 * SeekBar's change listener to the caller.
 */
public class MediaPlayerHelper {
    private static final int UPDATE_INTERVAL_MS = 200;

    private final SeekBar seekBar;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;

    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            // The loop stops by itself once the player pauses or ends; nothing in this class posts
            // it again after a pause.
            if (player != null && player.isPlaying()) {
                int duration = player.getDuration();
                if (duration > 0) {
                    // Long arithmetic keeps position times 100 from overflowing int. For example,
                    // 30000 ms of 120000 ms gives 25.
                    seekBar.setProgress((int) (player.getCurrentPosition() * 100L / duration));
                }
                handler.postDelayed(this, UPDATE_INTERVAL_MS);
            }
        }
    };

    public MediaPlayerHelper(SeekBar seekBar) {
        this.seekBar = seekBar;
        seekBar.setMax(100);
    }

    /** Stops what plays now and starts the given URL once it is prepared. */
    public void play(String url) {
        // Releasing first keeps only one player alive and drops the old updater, so its ticks
        // can't move the bar for the new track.
        release();
        seekBar.setProgress(0);
        player = new MediaPlayer();
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build());
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                handler.post(progressUpdater);
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                handler.removeCallbacks(progressUpdater);
                // Set to the full 100, since the last tick can land short of the end.
                seekBar.setProgress(seekBar.getMax());
            }
        });
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            // A bad URL or state leaves no half-set player behind, and the bar stays at 0.
            release();
        }
    }

    public void release() {
        handler.removeCallbacks(progressUpdater);
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
