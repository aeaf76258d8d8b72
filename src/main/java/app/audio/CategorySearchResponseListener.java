/*
 * Turns a category-search JSON reply into the song list of Category_Search_ResultActivity. It
 * allocates six parallel arrays sized to the "audio_by_catid" array and fills them row by row. It
 * then hands them to a new SongAdapter on the activity's RecyclerView. The arrays are stored on
 * the activity, so later reads of them see the newest reply.
 */
package app.audio;

import android.widget.Toast;

import com.android.volley.Response;
import com.zenvavex.oldschool.Category_Search_ResultActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategorySearchResponseListener implements Response.Listener<String> {
    public final Category_Search_ResultActivity activity;

    public CategorySearchResponseListener(Category_Search_ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // Closing the dialog before parsing makes sure it goes away even when the reply is
        // malformed.
        Category_Search_ResultActivity.getProgressDialog(activity).dismiss();
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A reply without this key throws at once, so the activity's arrays keep their earlier
            // contents.
            JSONArray jsonArray = jsonObject.getJSONArray("audio_by_catid");
            Category_Search_ResultActivity.setSongIds(activity, new String[jsonArray.length()]);
            Category_Search_ResultActivity.setSongTitles(activity, new String[jsonArray.length()]);
            Category_Search_ResultActivity.setSongImages(activity, new String[jsonArray.length()]);
            Category_Search_ResultActivity.setSongFiles(activity, new String[jsonArray.length()]);
            Category_Search_ResultActivity.setSongCategories(activity, new String[jsonArray.length()]);
            Category_Search_ResultActivity.setSongRatings(activity, new String[jsonArray.length()]);
            for (int index = 0; index < jsonArray.length(); index++) {
                JSONObject object = jsonArray.getJSONObject(index);
                // SongAdapter receives them by position as id, title, icon, audio, category name,
                // rating.
                Category_Search_ResultActivity.getSongIds(activity)[index] = object.getString("id");
                Category_Search_ResultActivity.getSongTitles(activity)[index] = object.getString("title");
                Category_Search_ResultActivity.getSongImages(activity)[index] = object.getString("icon");
                Category_Search_ResultActivity.getSongFiles(activity)[index] = object.getString("audio");
                Category_Search_ResultActivity.getSongRatings(activity)[index] = object.getString("rating");
                // Every row gets the activity's current category name, not a value from the reply;
                // with three rows the array holds that name three times.
                Category_Search_ResultActivity.getSongCategories(activity)[index] = Category_Search_ResultActivity.getCategoryName(activity);
            }
            // Ratings later go through Float.parseFloat in SongAdapter, so they must be
            // numeric. The adapter is set once every row is read.
            Category_Search_ResultActivity.getRecyclerView(activity).setAdapter(new SongAdapter(Category_Search_ResultActivity.getSongIds(activity),
                    Category_Search_ResultActivity.getSongTitles(activity), Category_Search_ResultActivity.getSongImages(activity),
                    Category_Search_ResultActivity.getSongFiles(activity), Category_Search_ResultActivity.getSongCategories(activity),
                    Category_Search_ResultActivity.getSongRatings(activity)
            ));
        } catch (JSONException e) {
            // On a bad row the arrays are left partly filled, the RecyclerView keeps its old
            // adapter and the user sees a toast.
            e.printStackTrace();
            Toast.makeText(activity, "Something Went Wrong", Toast.LENGTH_SHORT).show();
        }
    }
}
