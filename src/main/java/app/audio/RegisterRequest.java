/*
 * Form post built on CachedStringRequest whose parameters are name, email and password. The values
 * are read from RegisterActivity when getParams is called rather than when the request is built,
 * so they reflect the activity's state at sending time.
 */
package app.audio;

import com.zenvavex.oldschool.RegisterActivity;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;

public class RegisterRequest extends CachedStringRequest {
    public final RegisterActivity activity;

    public RegisterRequest(RegisterActivity activity, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public Map<String,String> getParams() {
        Map<String,String> params = new HashMap<String, String>();

        params.put("name", RegisterActivity.getName(activity));
        params.put("email", RegisterActivity.getEmail(activity));
        params.put("password", RegisterActivity.getPassword(activity));

        return params;
    }

}
