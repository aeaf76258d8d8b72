/*
 * Builds the Volley string request for login. The caller supplies the method, URL and both
 * listeners, and the form body is taken from the login activity when Volley asks for it.
 */
package app.audio;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.zenvavex.oldschool.LoginActivity;

import java.util.HashMap;
import java.util.Map;

public class LoginRequest extends StringRequest {

    public final LoginActivity loginActivity;

    public LoginRequest(LoginActivity loginActivity, int post, String url,
                        Response.Listener listener, Response.ErrorListener mydatabasehandler) {
        super(post, url, listener, mydatabasehandler);
        this.loginActivity = loginActivity;
    }

    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<String, String>();
        // Email and password are read when the body is built, not at construction, so the
        // activity's current values are sent.
        params.put("email", LoginActivity.getEmail(loginActivity));
        params.put("password", LoginActivity.getPassword(loginActivity));
        return params;
    }
}
