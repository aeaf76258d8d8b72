package app.audio;

import android.widget.Toast;

import com.zenvavex.oldschool.Play_AudioActivity;

import c.a.a.r;
import c.a.a.v;

public class AudioListErrorListener implements r.ErrorListener {
    public final Play_AudioActivity activity;

    public AudioListErrorListener(Play_AudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(v error) {
        // No progress dialog is touched here. The only response is two generic toasts.
        Toast.makeText(activity, "Something Went Wrong", Toast.LENGTH_SHORT).show();
        Toast.makeText(activity, "Check Internet Connection", Toast.LENGTH_SHORT).show();
    }
}
