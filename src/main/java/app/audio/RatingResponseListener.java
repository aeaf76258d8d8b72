/*
 * Handles a JSON reply on Play_AudioActivity by dismissing the progress dialog first and then
 * showing the server's "msg" text as a toast. The "error" flag must be present, since reading it
 * throws otherwise, yet both branches show the same message. A JSONException is only printed, and
 * no toast appears.
 */
package app.audio;

import android.widget.Toast;

import com.zenvavex.oldschool.Play_AudioActivity;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

public class RatingResponseListener implements Response.Listener<String> {
    public final Play_AudioActivity activity;

    public RatingResponseListener(Play_AudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        Play_AudioActivity.getProgressDialog(activity).dismiss();
        try {
            JSONObject jObj = new JSONObject(response);
            boolean error = jObj.getBoolean("error");

            if (error) {
                Toast.makeText(activity, jObj.getString("msg"), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, jObj.getString("msg"), Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
