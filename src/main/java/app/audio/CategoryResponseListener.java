/*
 * Fills Upload_AudioActivity's category spinner from a JSON reply. The "category" array is read
 * into the activity's id and name arrays, which are first allocated to its length. The names then
 * become the spinner entries, so a selected position indexes both arrays.
 */
package app.audio;

import android.widget.ArrayAdapter;

import com.android.volley.Response;
import com.zenvavex.oldschool.Upload_AudioActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryResponseListener implements Response.Listener<String> {
    public final Upload_AudioActivity activity;

    public CategoryResponseListener(Upload_AudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A reply without "category" throws here, before either array is replaced.
            JSONArray jsonArray = jsonObject.getJSONArray("category");
            Upload_AudioActivity.setCategoryIds(activity, new String[jsonArray.length()]);
            Upload_AudioActivity.setCategoryNames(activity, new String[jsonArray.length()]);
            for (int index = 0; index < jsonArray.length(); index++) {
                JSONObject object = jsonArray.getJSONObject(index);
                Upload_AudioActivity.getCategoryIds(activity)[index] = object.getString("id");
                Upload_AudioActivity.getCategoryNames(activity)[index] = object.getString("category");
            }
            // The spinner adapter is set once every name is read, so it holds no empty
            // entries.
            ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, Upload_AudioActivity.getCategoryNames(activity));
            Upload_AudioActivity.getCategorySpinner(activity).setAdapter(adapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
