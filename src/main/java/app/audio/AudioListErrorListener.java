/*
 * Volley error callback on Play_AudioActivity that reacts to any failure by showing two short
 * toasts, a generic failure notice followed by a prompt to check the internet connection.
 */
package app.audio;

import android.widget.Toast;

import com.zenvavex.oldschool.Play_AudioActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class AudioListErrorListener implements Response.ErrorListener {
    public final Play_AudioActivity activity;

    public AudioListErrorListener(Play_AudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(activity, "Something Went Wrong", Toast.LENGTH_SHORT).show();
        Toast.makeText(activity, "Check Internet Connection", Toast.LENGTH_SHORT).show();
    }
}
