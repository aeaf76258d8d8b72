package app.audio;

import android.widget.Toast;

import com.zenvavex.oldschool.Search_ResultActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class SearchResultErrorListener implements Response.ErrorListener {
    public final Search_ResultActivity activity;

    public SearchResultErrorListener(Search_ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Every failure, whatever its kind, hides the dialog and shows the same two generic
        // toasts.
        Search_ResultActivity.getProgressDialog(activity).hide();
        Toast.makeText(activity, "Something Went Wrong", Toast.LENGTH_SHORT).show();
        Toast.makeText(activity, "Check Internet Connection", Toast.LENGTH_SHORT).show();
    }
}
