/*
 * A started and bound service that reads the playlist and index from StorageUtil and plays that
 * entry, with one MediaPlayer alive at a time. Playback begins on onStartCommand or on the
 * PlayNewAudio broadcast, and both reload the stored values, so the list and index must be stored
 * before either. Bound clients call pause, resume and skip through LocalBinder. Skipping writes
 * the new index back to storage.
 */
package com.torrivik.lirikclasicaly;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

import java.io.IOException;
import java.util.ArrayList;

// plays the playlist that StorageUtil keeps, in the background
public class MediaPlayerService extends Service implements MediaPlayer.OnPreparedListener {

    /**
     * Action of the broadcast that makes the service reload storage and play the stored entry.
     */
    public static final String Broadcast_PLAY_NEW_AUDIO = "com.torrivik.lirikclasicaly.PlayNewAudio";

    private final IBinder iBinder = new LocalBinder();
    private MediaPlayer mediaPlayer;
    private ArrayList<Audio> audioList;
    /**
     * -1 means no entry is chosen, which matches StorageUtil's default index.
     */
    private int audioIndex = -1;
    /**
     * Playback position in milliseconds, saved on pause and sought to on resume.
     */
    private int resumePosition;

    public class LocalBinder extends Binder {
        public MediaPlayerService getService() {
            return MediaPlayerService.this;
        }
    }

    private BroadcastReceiver playNewAudio = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            playStored();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return iBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the service.
        registerReceiver(playNewAudio, new IntentFilter(Broadcast_PLAY_NEW_AUDIO));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        playStored();
        // START_NOT_STICKY means the system does not recreate the service after killing it; it
        // runs again only when next started.
        return START_NOT_STICKY;
    }

    private void playStored() {
        StorageUtil storage = new StorageUtil(getApplicationContext());
        audioList = storage.loadAudio();
        audioIndex = storage.loadAudioIndex();
        // A missing list or an out-of-range index, such as the default -1 or 3 with three entries,
        // leaves the current player untouched.
        if (audioList != null && audioIndex >= 0 && audioIndex < audioList.size()) {
            play();
        }
    }

    private void play() {
        // Releases the previous player first so that two tracks never play at once.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        try {
            mediaPlayer.setDataSource(audioList.get(audioIndex).getData());
            // prepareAsync returns at once, and onPrepared starts playback when the source is
            // ready.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            stopSelf();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }

    public int getAudioIndex() {
        return audioIndex;
    }

    public void pauseMedia() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            // Reads the position after pausing so resume continues from the same point.
            resumePosition = mediaPlayer.getCurrentPosition();
        }
    }

    public void resumeMedia() {
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            // resumePosition is 0 if the track was never paused, so resume then starts from the
            // beginning.
            mediaPlayer.seekTo(resumePosition);
            mediaPlayer.start();
        }
    }

    public void skipToNext() {
        // Wraps around: with 3 entries, index 2 goes to 0. This needs audioList already loaded by
        // playStored.
        skipTo(audioIndex == audioList.size() - 1 ? 0 : audioIndex + 1);
    }

    public void skipToPrevious() {
        // Wraps backwards: with 3 entries, index 0 goes to 2.
        skipTo(audioIndex == 0 ? audioList.size() - 1 : audioIndex - 1);
    }

    private void skipTo(int index) {
        audioIndex = index;
        // Stores the new index so a later playStored, from the broadcast or a new start, plays
        // this entry rather than the old one.
        new StorageUtil(getApplicationContext()).storeAudioIndex(audioIndex);
        play();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        unregisterReceiver(playNewAudio);
    }
}
