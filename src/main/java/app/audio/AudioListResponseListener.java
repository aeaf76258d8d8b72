/*
 * Parses a Volley string response holding an "audio" JSON array into five parallel string arrays
 * stored on Play_AudioActivity. It then looks for the entry whose id equals the activity's current
 * song id and loads that entry into the screen. For the match it sets the icon, title, rating and
 * current file, and starts asynchronous preparation of the activity's media player.
 * PreparedListener starts playback once preparation completes. A JSONException stops parsing at
 * the failing entry and leaves the later slots null.
 */
package app.audio;

import android.net.Uri;

import com.squareup.picasso.Picasso;
import com.zenvavex.oldschool.Play_AudioActivity;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

public class AudioListResponseListener implements Response.Listener<String> {
    public final Play_AudioActivity activity;

    public AudioListResponseListener(Play_AudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jObj = new JSONObject(response);
            JSONArray jsonArray = jObj.getJSONArray("audio");

            // Each array is replaced with a fresh one sized to the response, so index i refers to
            // the same entry's id, title, image, file and rating.
            Play_AudioActivity.setSongIds(activity, new String[jsonArray.length()]);
            Play_AudioActivity.setSongTitles(activity, new String[jsonArray.length()]);
            Play_AudioActivity.setSongImages(activity, new String[jsonArray.length()]);
            Play_AudioActivity.setSongFiles(activity, new String[jsonArray.length()]);
            Play_AudioActivity.setSongRatings(activity, new String[jsonArray.length()]);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Play_AudioActivity.getSongIds(activity)[i] = jsonObject.getString("id");
                Play_AudioActivity.getSongTitles(activity)[i] = jsonObject.getString("title");
                Play_AudioActivity.getSongImages(activity)[i] = jsonObject.getString("icon");
                Play_AudioActivity.getSongFiles(activity)[i] = jsonObject.getString("audio");
                Play_AudioActivity.getSongRatings(activity)[i] = jsonObject.getString("rating");

                if (Play_AudioActivity.getSongIds(activity)[i].equals(Play_AudioActivity.getSongId(activity))) {
                    // songIndex is one-based, so a match at i = 2 stores 3.
                    activity.songIndex = i + 1;
                    Play_AudioActivity.setCurrentSongFile(activity, Play_AudioActivity.getSongFiles(activity)[i]);
                    Picasso.with(activity.getApplicationContext()).load(Play_AudioActivity.getAudioBaseUrl(activity) + Play_AudioActivity.getSongImages(activity)[i]).into(Play_AudioActivity.getSongIcon(activity), null);
                    Play_AudioActivity.getSongTitle(activity).setText(Play_AudioActivity.getSongTitles(activity)[i]);
                    // The rating text must parse as a float, for example "3.5" gives a bar value
                    // of 3.5.
                    Play_AudioActivity.getRatingBar(activity).setRating(Float.valueOf(Play_AudioActivity.getSongRatings(activity)[i]));

                    try {
                        // The source URL is the base URL joined to the entry's file name. The
                        // prepared listener is registered before prepareAsync so that the
                        // asynchronous completion reaches PreparedListener.
                        Play_AudioActivity.getMediaPlayer(activity).setDataSource(activity, Uri.parse(Play_AudioActivity.getAudioBaseUrl(activity) + Play_AudioActivity.getSongFiles(activity)[i]));
                        Play_AudioActivity.getMediaPlayer(activity).setOnPreparedListener(new PreparedListener(this));
                        Play_AudioActivity.getMediaPlayer(activity).prepareAsync();
                    } catch (IOException | IllegalStateException e1) {   // the player is released once the screen is gone
                        e1.printStackTrace();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
