/*
 * Volley error callback on Play_AudioActivity that first hides the activity's progress dialog,
 * rather than dismissing it. It then shows two short toasts, a generic failure notice followed by
 * a prompt to check the connection.
 */
package app.audio;

import android.widget.Toast;

import com.zenvavex.oldschool.Play_AudioActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class RatingErrorListener implements Response.ErrorListener {
    public final Play_AudioActivity activity;

    public RatingErrorListener(Play_AudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Play_AudioActivity.getProgressDialog(activity).hide();
        Toast.makeText(activity, "Something Went Wrong", Toast.LENGTH_SHORT).show();
        Toast.makeText(activity, "Check Internet Connection", Toast.LENGTH_SHORT).show();
    }
}
