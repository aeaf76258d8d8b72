package app.audio;

import com.zenvavex.oldschool.Search_ResultActivity;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;

public class SearchRequest extends CachedStringRequest {
    public final Search_ResultActivity activity;

    public SearchRequest(Search_ResultActivity activity, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public Map<String,String> getParams() {
        // The only form parameter is title, which holds the search text read from the activity
        // whenever getParams runs.
        Map<String,String> params = new HashMap<String, String>();

        params.put("title", Search_ResultActivity.getSearchName(activity));

        return params;
    }

}
