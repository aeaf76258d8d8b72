package app.audio;

import com.zenvavex.oldschool.Play_AudioActivity;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;

/**
 * Rating post whose form parameters are the current song id, the rating text and the user id, all
 * read from the activity whenever getParams runs.
 */
public class RatingRequest extends CachedStringRequest {
    public final Play_AudioActivity activity;
    public final String rating;

    public RatingRequest(Play_AudioActivity activity, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String rating) {
        super(method, url, listener, errorListener);
        this.activity = activity;
        this.rating = rating;
    }

    @Override
    public Map<String,String> getParams() {
        Map<String,String> params = new HashMap<String, String>();

        params.put("audio_id", Play_AudioActivity.getSongId(activity));
        params.put("rating",rating);
        params.put("rating_by", Play_AudioActivity.getUserId(activity));

        return params;
    }
}
