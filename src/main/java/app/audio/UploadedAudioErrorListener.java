/*
 * Handles a failed uploaded-songs request for Uploaded_AudioActivity by showing two short toasts.
 * No progress dialog is touched and the error is not inspected.
 */
package app.audio;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenvavex.oldschool.Uploaded_AudioActivity;

public class UploadedAudioErrorListener implements Response.ErrorListener {
    public final Uploaded_AudioActivity activity;

    public UploadedAudioErrorListener(Uploaded_AudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(activity, "Something Went Wrong", Toast.LENGTH_SHORT).show();
        Toast.makeText(activity, "Check Internet Connection", Toast.LENGTH_SHORT).show();
    }
}
