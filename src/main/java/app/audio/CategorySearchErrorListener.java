/*
 * Handles a failed category search by hiding the progress dialog, which frees the screen, and then
 * showing two short toasts whatever the kind of error.
 */
package app.audio;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenvavex.oldschool.Category_Search_ResultActivity;

public class CategorySearchErrorListener implements Response.ErrorListener {
    public final Category_Search_ResultActivity activity;

    public CategorySearchErrorListener(Category_Search_ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The dialog is hidden here, while the success path dismisses it.
        Category_Search_ResultActivity.getProgressDialog(activity).hide();
        Toast.makeText(activity, "Something Went Wrong", Toast.LENGTH_SHORT).show();
        Toast.makeText(activity, "Check Internet Connection", Toast.LENGTH_SHORT).show();
    }
}
