package com.gc.materialdesign.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.gc.materialdesign.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * Receives "music" (the floating menu's item 1): flips the stored music state and starts or
 * stops the background music.
 */
public class MusicReceiver extends BroadcastReceiver {
    static AudioTrack music;

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isOpen = !SPUtils.getMusicIsOpen(context);
        SPUtils.setMusicIsOpen(context, isOpen);
        if (music != null) {
            music.release();
            music = null;
        }
        if (isOpen) {
            music = play(context);
        }
    }

    /**
     * The music is an 8 kHz mono 8-bit WAV: its 44-byte header is skipped and the samples loop.
     */
    static AudioTrack play(Context context) {
        try {
            InputStream in = context.getResources().openRawResource(R.raw.music);
            byte[] data = new byte[in.available()];
            in.read(data);
            in.close();
            int size = data.length - 44;
            AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, 8000, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_8BIT, size, AudioTrack.MODE_STATIC);
            track.write(data, 44, size);
            track.setLoopPoints(0, size, -1);
            track.play();
            return track;
        } catch (IOException e) {
            return null;
        }
    }
}
