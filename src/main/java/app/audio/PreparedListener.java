/*
 * Media player prepared callback that starts playback, sets the seek bar maximum to the track
 * length in whole seconds and dismisses the loading dialog. It reaches the activity through the
 * AudioListResponseListener that created it.
 */
package app.audio;

import android.media.MediaPlayer;

import com.zenvavex.oldschool.Play_AudioActivity;

public class PreparedListener implements MediaPlayer.OnPreparedListener {
    public final AudioListResponseListener listener;

    public PreparedListener(AudioListResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        Play_AudioActivity.getSeekBar(listener.activity).setMax(mp.getDuration() / 1000);
        Play_AudioActivity.getProgressDialog(listener.activity).dismiss();
    }
}
