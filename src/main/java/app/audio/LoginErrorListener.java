/*
 * Handles a failed login request from Volley by hiding the login activity's progress dialog and
 * showing two short toasts, one saying something went wrong and one asking the user to check the
 * internet connection.
 */
package app.audio;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenvavex.oldschool.LoginActivity;

public class LoginErrorListener implements Response.ErrorListener {

    public final LoginActivity loginActivity;

    public LoginErrorListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LoginActivity.getProgressDialog(loginActivity).hide();
        Toast.makeText(loginActivity, "Something Went Wrong", Toast.LENGTH_SHORT).show();
        Toast.makeText(loginActivity, "Check Internet Connection", Toast.LENGTH_SHORT).show();
    }
}
