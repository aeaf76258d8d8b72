/*
 * Reads the "banner" JSON array from a Volley response into a fresh string array on
 * SplashActivity, one image name per entry, in response order. On a JSONException, parsing stops,
 * the remaining slots stay null and nothing else is signalled.
 */
package app.audio;

import com.zenvavex.oldschool.SplashActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

public class BannerResponseListener implements Response.Listener<String> {
    public final SplashActivity activity;

    public BannerResponseListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jObj = new JSONObject(response);
            JSONArray jsonArray = jObj.getJSONArray("banner");

            // The array is replaced even when the response array is empty, which leaves a
            // zero-length result.
            SplashActivity.setBannerImages(activity, new String[jsonArray.length()]);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                SplashActivity.getBannerImages(activity)[i] = jsonObject.getString("banner");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
