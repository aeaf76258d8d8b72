package app.audio;

import com.zenvavex.oldschool.RegisterActivity;

import java.util.HashMap;
import java.util.Map;

import c.a.a.a.m;
import c.a.a.r;

public class RegisterRequest extends m {
    public final RegisterActivity activity;

    public RegisterRequest(RegisterActivity activity, int method, String url, r.Listener listener, r.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public Map<String,String> d() {
        Map<String,String> params = new HashMap<String, String>();

        params.put("name", RegisterActivity.getName(activity));
        params.put("email", RegisterActivity.getEmail(activity));
        params.put("password", RegisterActivity.getPassword(activity));

        return params;
    }

}
