/*
 * Handles the server's answer to a membership request. When the error flag is false, it rewrites
 * the stored user with subscription "1", keeping id, name and email, then shows the server's
 * message and opens the main menu. When the flag is true, it only shows the message.
 */
package app.audio;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;
import com.zenvavex.oldschool.Main_MenuActivity;
import com.zenvavex.oldschool.Membership_Activity;

import org.json.JSONException;
import org.json.JSONObject;

public class MembershipResponseListener implements Response.Listener<String> {

    public final Membership_Activity membershipActivity;

    public MembershipResponseListener(Membership_Activity membershipActivity) {
        this.membershipActivity = membershipActivity;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);

            boolean error = jsonObject.getBoolean("error");

            if (!error) {
                // Store the user again, now marked as subscribed
                String id = SessionStore.getInstance(membershipActivity.getApplicationContext()).getId();
                String username = SessionStore.getInstance(membershipActivity.getApplicationContext()).getUsername();
                String email = SessionStore.getInstance(membershipActivity.getApplicationContext()).getEmail();
                // saveUser takes all four fields, so the current id, name and email are read back
                // first and passed unchanged next to the new "1".
                SessionStore.getInstance(membershipActivity.getApplicationContext()).saveUser(id, username, email, "1");
                Toast.makeText(membershipActivity, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                membershipActivity.startActivity(new Intent(membershipActivity, Main_MenuActivity.class));
            } else {
                Toast.makeText(membershipActivity, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // A reply that is not JSON or lacks a key is only logged, with no toast shown.
            e.printStackTrace();
        }
    }
}
