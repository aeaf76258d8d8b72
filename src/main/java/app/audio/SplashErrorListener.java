/*
 * Handles a failed request from SplashActivity by showing two short toasts. The VolleyError is not
 * inspected, so every kind of failure gets the same messages.
 */
package app.audio;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenvavex.oldschool.SplashActivity;

public class SplashErrorListener implements Response.ErrorListener {
    public final SplashActivity activity;

    public SplashErrorListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(activity, "Something Went Wrong", Toast.LENGTH_SHORT).show();
        Toast.makeText(activity, "Check Internet Connection", Toast.LENGTH_SHORT).show();
    }
}
