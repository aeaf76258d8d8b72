/*
 * Handles the server's reply to a login request. It closes the progress dialog, parses the reply
 * as JSON and checks its error flag. On success it stores the user's id, name, email and
 * subscription in the session store, opens either plan selection or the main menu, and finishes
 * the login screen so Back does not return to it. When the flag is set, or the reply is not valid
 * JSON, it only shows a toast.
 */
package app.audio;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;
import com.zenvavex.oldschool.LoginActivity;
import com.zenvavex.oldschool.Main_MenuActivity;
import com.zenvavex.oldschool.SelectActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResponseListener implements Response.Listener<String> {

    public final LoginActivity loginActivity;

    public LoginResponseListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onResponse(String response) {
        // The dialog is dismissed before parsing, so it closes on every outcome, including a JSON
        // error.
        LoginActivity.getProgressDialog(loginActivity).dismiss();
        try {
            JSONObject jsonObject = new JSONObject(response);

            boolean error = jsonObject.getBoolean("error");

            if (!error) {
                SessionStore.getInstance(loginActivity.getApplicationContext())
                        .saveUser(jsonObject.getString("id"), jsonObject.getString("name"),
                                jsonObject.getString("email"), jsonObject.getString("subscription"));
                // Users without a subscription go to the plan selection first
                if (jsonObject.getString("subscription").equals("0")) {
                    Intent membership = new Intent(loginActivity, SelectActivity.class);
                    membership.putExtra("bannerImages", LoginActivity.getBannerImages(loginActivity));
                    loginActivity.startActivity(membership);
                    loginActivity.finish();
                } else {
                    // Reached for any subscription string other than exactly "0", such as "1" or
                    // "2", because only equality with "0" is tested.
                    Intent intent = new Intent(loginActivity, Main_MenuActivity.class);
                    intent.putExtra("bannerImages", LoginActivity.getBannerImages(loginActivity));
                    loginActivity.startActivity(intent);
                    loginActivity.finish();
                }
                // The server's msg is shown after the next screen has been started, on both
                // success paths.
                Toast.makeText(loginActivity, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
            } else {
                // When error is true, only the server's msg is shown and the user stays on the
                // login screen.
                Toast.makeText(loginActivity, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // Covers a missing key or a reply that is not JSON, for example an HTML error page.
            e.printStackTrace();
            Toast.makeText(loginActivity, "Something Went Wrong", Toast.LENGTH_SHORT).show();
        }
    }
}
