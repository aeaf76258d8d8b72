/*
 * Volley error callback on RegisterActivity that first hides the progress dialog, rather than
 * dismissing it. It then shows two short toasts, a generic failure notice followed by a prompt to
 * check the connection.
 */
package app.audio;

import android.widget.Toast;

import com.zenvavex.oldschool.RegisterActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class RegisterErrorListener implements Response.ErrorListener {
    public final RegisterActivity activity;

    public RegisterErrorListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        RegisterActivity.getProgressDialog(activity).hide();
        Toast.makeText(activity, "Something Went Wrong", Toast.LENGTH_SHORT).show();
        Toast.makeText(activity, "Check Internet Connection", Toast.LENGTH_SHORT).show();
    }
}
