/*
 * Handles the JSON reply to a registration by dismissing the progress dialog first. On success it
 * stores the returned user in SessionStore, opens SelectActivity, finishes this screen and shows
 * the server message. When the error flag is set it only shows the message, and malformed or
 * incomplete JSON shows a generic toast.
 */
package app.audio;

import android.content.Intent;
import android.widget.Toast;

import com.zenvavex.oldschool.RegisterActivity;
import com.zenvavex.oldschool.SelectActivity;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

public class RegisterResponseListener implements Response.Listener<String> {
    public final RegisterActivity activity;

    public RegisterResponseListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        RegisterActivity.getProgressDialog(activity).dismiss();
        try {
            JSONObject jObj = new JSONObject(response);
            boolean error = jObj.getBoolean("error");

            if (!error) {
                // All four keys are read before saving. A missing one throws, and then nothing is
                // saved, no navigation happens and the user is told.
                SessionStore.getInstance(activity.getApplicationContext()).saveUser(
                        jObj.getString("id"),
                        jObj.getString("name"),
                        jObj.getString("email"),
                        jObj.getString("subscription")
                );

                // The bannerImages extra is passed on unchanged from this activity's own intent,
                // and it is null if that intent carried none.
                activity.startActivity(new Intent(activity, SelectActivity.class).putExtra("bannerImages", activity.getIntent().getStringArrayExtra("bannerImages")));
                activity.finish();

                // msg is read only after saving and navigation. If it is missing, the user is
                // already stored and moved on when the generic toast appears.
                Toast.makeText(activity, jObj.getString("msg"), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, jObj.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(activity, "Something Went Wrong", Toast.LENGTH_SHORT).show();
        }
    }
}
