/*
 * Volley listener that parses a JSON reply and copies the "banner" field of each element of its
 * "banner" array into the upload activity's banner string array, through static accessors on that
 * activity. Parse errors are only printed, so the activity gets no sign that the reply was bad.
 */
package app.audio;

import com.android.volley.Response;
import com.zenvavex.oldschool.Upload_AudioActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadBannerResponseListener implements Response.Listener<String> {
    public final Upload_AudioActivity activity;

    public UploadBannerResponseListener(Upload_AudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("banner");
            // A missing "banner" key throws before this line, so the previous array stays. A
            // failure mid-loop leaves the later slots null.
            Upload_AudioActivity.setBannerImages(activity, new String[jsonArray.length()]);
            for (int index = 0; index < jsonArray.length(); index++) {
                JSONObject object = jsonArray.getJSONObject(index);
                Upload_AudioActivity.getBannerImages(activity)[index] = object.getString("banner");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
