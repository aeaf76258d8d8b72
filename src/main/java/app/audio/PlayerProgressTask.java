/*
 * Once-a-second tick for the player screen. While a media player exists it moves the seek bar to
 * the playback position, and otherwise it shows the play icon on the pause button.
 */
package app.audio;

import com.zenvavex.oldschool.Play_AudioActivity;
import com.zenvavex.oldschool.R;

public class PlayerProgressTask implements Runnable {
    public final Play_AudioActivity activity;

    public PlayerProgressTask(Play_AudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (Play_AudioActivity.getMediaPlayer(activity) != null) {
            // Dividing milliseconds by 1000 gives whole seconds, matching the seek bar maximum, so
            // 65400 ms becomes 65.
            int currentPosition = Play_AudioActivity.getMediaPlayer(activity).getCurrentPosition() / 1000;
            Play_AudioActivity.getSeekBar(activity).setProgress(currentPosition);
        } else {
            Play_AudioActivity.getPauseButton(activity).setBackgroundResource(R.drawable.ic_play_arrow_black);
        }
        // The task reposts itself on every run, so the loop continues until its callbacks are
        // removed from the handler.
        Play_AudioActivity.getHandler(activity).postDelayed(this, 1000);
    }
}
