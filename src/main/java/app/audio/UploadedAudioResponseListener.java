/*
 * Turns the reply listing a user's uploaded songs into Uploaded_AudioActivity's list. Five
 * parallel arrays on the activity are allocated to the length of the "audiobyid" array and filled
 * row by row. They are then handed to a new UploadedSongAdapter on the activity's RecyclerView.
 */
package app.audio;

import com.android.volley.Response;
import com.zenvavex.oldschool.Uploaded_AudioActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadedAudioResponseListener implements Response.Listener<String> {
    public final Uploaded_AudioActivity activity;

    public UploadedAudioResponseListener(Uploaded_AudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A reply without this key throws here, before any array is replaced.
            JSONArray jsonArray = jsonObject.getJSONArray("audiobyid");

            Uploaded_AudioActivity.setSongTitles(activity, new String[jsonArray.length()]);
            Uploaded_AudioActivity.setSongImages(activity, new String[jsonArray.length()]);
            Uploaded_AudioActivity.setSongFiles(activity, new String[jsonArray.length()]);
            Uploaded_AudioActivity.setSongCategories(activity, new String[jsonArray.length()]);
            // No song id or rating is read for uploaded songs.
            Uploaded_AudioActivity.setSongStatuses(activity, new String[jsonArray.length()]);

            // The adapter is set once every row is read, so an empty array shows an empty list
            // and a bad row sets no half-filled list.
            for (int index = 0; index < jsonArray.length(); index++) {
                JSONObject object = jsonArray.getJSONObject(index);
                // Each getString throws if its key is missing, which ends the loop with the later
                // rows still null.
                Uploaded_AudioActivity.getSongTitles(activity)[index] = object.getString("title");
                // UploadedSongAdapter receives them by position as title, icon, audio, category,
                // status.
                Uploaded_AudioActivity.getSongImages(activity)[index] = object.getString("icon");
                Uploaded_AudioActivity.getSongFiles(activity)[index] = object.getString("audio");
                Uploaded_AudioActivity.getSongCategories(activity)[index] = object.getString("category");
                Uploaded_AudioActivity.getSongStatuses(activity)[index] = object.getString("status");
            }
            Uploaded_AudioActivity.getRecyclerView(activity).setAdapter(
                    new UploadedSongAdapter(activity,
                            Uploaded_AudioActivity.getSongTitles(activity),
                            Uploaded_AudioActivity.getSongImages(activity),
                            Uploaded_AudioActivity.getSongFiles(activity),
                            Uploaded_AudioActivity.getSongCategories(activity),
                            Uploaded_AudioActivity.getSongStatuses(activity)));
        } catch (JSONException e) {
            // Errors are only logged, with no toast, and the RecyclerView keeps whatever adapter
            // it already had.
            e.printStackTrace();
        }
    }
}
