/*
 * Opens Play_AudioActivity for one tapped song and passes its id, name, icon path and file as the
 * extras songId, songName, songIcon and songFile.
 */
package app.audio;

import android.content.Intent;
import android.view.View;

import com.zenvavex.oldschool.Play_AudioActivity;

public class SongClickListener implements View.OnClickListener {
    /**
     * These values are fixed when the row is bound, so the listener keeps its row's values even
     * after the holder is reused with a new listener.
     */
    public final String songId;
    public final String songName;
    public final String songIcon;
    public final String songFile;

    public SongClickListener(SongAdapter songAdapter, String songId, String songName, String songIcon, String songFile) {
        this.songId = songId;
        this.songName = songName;
        this.songIcon = songIcon;
        this.songFile = songFile;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(v.getContext(), Play_AudioActivity.class);
        intent.putExtra("songId", songId);
        intent.putExtra("songName", songName);
        intent.putExtra("songIcon", songIcon);
        intent.putExtra("songFile", songFile);

        v.getContext().startActivity(intent);
    }
}
