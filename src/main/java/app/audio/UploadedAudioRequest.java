/*
 * A Volley string request whose form parameters carry the current user's id under the key userid.
 */
package app.audio;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.zenvavex.oldschool.Uploaded_AudioActivity;

import java.util.HashMap;
import java.util.Map;

public class UploadedAudioRequest extends StringRequest {
    public final Uploaded_AudioActivity activity;

    public UploadedAudioRequest(Uploaded_AudioActivity activity, int requestMethod, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(requestMethod, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> stringMap = new HashMap<>();
        // The id is read from the activity when Volley builds the body. Volley calls getParams
        // only for methods that have a body, such as POST.
        stringMap.put("userid", Uploaded_AudioActivity.getUserId(activity));
        return stringMap;
    }
}
