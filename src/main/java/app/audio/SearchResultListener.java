/*
 * Turns the JSON reply to a search into six parallel string arrays on Search_ResultActivity and
 * shows them through a new SongAdapter on the result list. The progress dialog is dismissed before
 * parsing starts, so it closes even when parsing fails. A JSONException prints the trace and shows
 * a generic failure toast.
 */
package app.audio;

import android.widget.Toast;

import com.zenvavex.oldschool.Search_ResultActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

public class SearchResultListener implements Response.Listener<String> {
    public final Search_ResultActivity activity;

    public SearchResultListener(Search_ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {

        Search_ResultActivity.getProgressDialog(activity).dismiss();
        try {
            JSONObject jObj = new JSONObject(response);
            JSONArray jsonArray = jObj.getJSONArray("audio");

            // Each array is replaced before filling, so index i refers to the same song in all
            // six: id, title, icon, audio file, category and rating.
            Search_ResultActivity.setSongIds(activity, new String[jsonArray.length()]);
            Search_ResultActivity.setSongTitles(activity, new String[jsonArray.length()]);
            Search_ResultActivity.setSongImages(activity, new String[jsonArray.length()]);
            Search_ResultActivity.setSongFiles(activity, new String[jsonArray.length()]);
            Search_ResultActivity.setSongCategories(activity, new String[jsonArray.length()]);
            Search_ResultActivity.setSongRatings(activity, new String[jsonArray.length()]);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // Every field is read with getString, so a row missing any of the six keys, or an
                // element that is not an object, throws and ends parsing at that row.
                Search_ResultActivity.getSongIds(activity)[i] = jsonObject.getString("id");
                Search_ResultActivity.getSongTitles(activity)[i] = jsonObject.getString("title");
                Search_ResultActivity.getSongImages(activity)[i] = jsonObject.getString("icon");
                Search_ResultActivity.getSongFiles(activity)[i] = jsonObject.getString("audio");
                Search_ResultActivity.getSongCategories(activity)[i] = jsonObject.getString("category");
                Search_ResultActivity.getSongRatings(activity)[i] = jsonObject.getString("rating");
            }
            // The adapter is set once every row is read, so an empty list clears the previous
            // results and a bad row sets no half-filled list.
            Search_ResultActivity.getResultList(activity).setAdapter(new SongAdapter(Search_ResultActivity.getSongIds(activity), Search_ResultActivity.getSongTitles(activity), Search_ResultActivity.getSongImages(activity), Search_ResultActivity.getSongFiles(activity), Search_ResultActivity.getSongCategories(activity), Search_ResultActivity.getSongRatings(activity)));
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(activity, "Something Went Wrong", Toast.LENGTH_SHORT).show();
        }

    }
}
