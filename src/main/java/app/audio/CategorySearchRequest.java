/*
 * A Volley string request whose form parameters carry the selected category id under the key
 * catid.
 */
package app.audio;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.zenvavex.oldschool.Category_Search_ResultActivity;

import java.util.HashMap;
import java.util.Map;

public class CategorySearchRequest extends StringRequest {
    public final Category_Search_ResultActivity activity;

    public CategorySearchRequest(Category_Search_ResultActivity activity, int requestMethod, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(requestMethod, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> stringMap = new HashMap<>();
        // The id is read from the activity when Volley builds the body, not when the request is
        // constructed. Volley sends getParams only for methods that have a body, such as POST.
        stringMap.put("catid", Category_Search_ResultActivity.getCategoryId(activity));
        return stringMap;
    }
}
