/*
 * Turns the server's song list into the main menu's list. It parses the reply and gives the menu
 * activity six new string arrays sized to the "audio" array. It fills them index by index from
 * each entry's id, title, icon, audio, category and rating, then hands the same six arrays to a
 * new SongAdapter set on the activity's RecyclerView. Index i in every array belongs to the same
 * song.
 */
package app.audio;

import android.widget.Toast;

import com.android.volley.Response;
import com.zenvavex.oldschool.Main_MenuActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainMenuResponseListener implements Response.Listener<String> {

    public final Main_MenuActivity mainMenuActivity;

    public MainMenuResponseListener(Main_MenuActivity mainMenuActivity) {
        this.mainMenuActivity = mainMenuActivity;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("audio");
            // All six arrays are replaced before filling, so they share one length and no entries
            // from an earlier reply remain. An empty "audio" array gives six empty arrays and an
            // empty list.
            Main_MenuActivity.setSongIds(mainMenuActivity, new String[jsonArray.length()]);
            Main_MenuActivity.setSongTitles(mainMenuActivity, new String[jsonArray.length()]);
            Main_MenuActivity.setSongImages(mainMenuActivity, new String[jsonArray.length()]);
            Main_MenuActivity.setSongFiles(mainMenuActivity, new String[jsonArray.length()]);
            Main_MenuActivity.setSongCategories(mainMenuActivity, new String[jsonArray.length()]);
            Main_MenuActivity.setSongRatings(mainMenuActivity, new String[jsonArray.length()]);

            // Each entry must carry all six keys. A missing one throws and jumps to the catch
            // before the adapter is set, leaving the arrays partly filled.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                Main_MenuActivity.getSongIds(mainMenuActivity)[i] = object.getString("id");
                Main_MenuActivity.getSongTitles(mainMenuActivity)[i] = object.getString("title");
                Main_MenuActivity.getSongImages(mainMenuActivity)[i] = object.getString("icon");
                Main_MenuActivity.getSongFiles(mainMenuActivity)[i] = object.getString("audio");
                Main_MenuActivity.getSongCategories(mainMenuActivity)[i] = object.getString("category");
                Main_MenuActivity.getSongRatings(mainMenuActivity)[i] = object.getString("rating");
            }
            // The adapter receives the arrays read back from the activity, which are the ones just
            // filled.
            Main_MenuActivity.getSongRecyclerView(mainMenuActivity).setAdapter(
                    new SongAdapter(
                            Main_MenuActivity.getSongIds(mainMenuActivity),
                            Main_MenuActivity.getSongTitles(mainMenuActivity),
                            Main_MenuActivity.getSongImages(mainMenuActivity),
                            Main_MenuActivity.getSongFiles(mainMenuActivity),
                            Main_MenuActivity.getSongCategories(mainMenuActivity),
                            Main_MenuActivity.getSongRatings(mainMenuActivity))
            );
        } catch (JSONException e) {
            // A malformed reply keeps whatever adapter was set before and only shows a toast.
            e.printStackTrace();
            Toast.makeText(mainMenuActivity, "Something Went Wrong", Toast.LENGTH_SHORT).show();
        }
    }
}
