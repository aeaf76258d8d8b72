/*
 * Turns the JSON string that Volley delivers into the main menu's categories. It fills the
 * activity's parallel id and name arrays through its static accessors, then hands both arrays to a
 * CategoryAdapter on the category list. A JSONException is only printed.
 */
package app.audio;

import com.android.volley.Response;
import com.zenvavex.oldschool.Main_MenuActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainMenuCategoryResponseListener implements Response.Listener<String> {

    public final Main_MenuActivity mainMenuActivity;

    public MainMenuCategoryResponseListener(Main_MenuActivity mainMenuActivity) {
        this.mainMenuActivity = mainMenuActivity;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("category");
            // Both arrays are replaced with new ones of the same length, so slot i of each
            // describes the same category. If parsing fails partway, the later slots stay null.
            Main_MenuActivity.setCategoryIds(mainMenuActivity, new String[jsonArray.length()]);
            Main_MenuActivity.setCategoryNames(mainMenuActivity, new String[jsonArray.length()]);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                Main_MenuActivity.getCategoryIds(mainMenuActivity)[i] = object.getString("id");
                Main_MenuActivity.getCategoryNames(mainMenuActivity)[i] = object.getString("category");

                // The adapter is set once per element, each time with the same two arrays, and
                // never when the "category" array is empty.
                Main_MenuActivity.getCategoryRecyclerView(mainMenuActivity).setAdapter(new CategoryAdapter(Main_MenuActivity.getCategoryIds(mainMenuActivity),
                        Main_MenuActivity.getCategoryNames(mainMenuActivity)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
