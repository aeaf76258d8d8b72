package app.audio;

import android.widget.Toast;

import com.zenvavex.oldschool.RegisterActivity;

import c.a.a.r;
import c.a.a.v;

public class RegisterErrorListener implements r.ErrorListener {
    public final RegisterActivity activity;

    public RegisterErrorListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(v error) {
        // Every failure, whatever its kind, hides the dialog and shows the same two generic
        // toasts.
        RegisterActivity.getProgressDialog(activity).hide();
        Toast.makeText(activity, "Something Went Wrong", Toast.LENGTH_SHORT).show();
        Toast.makeText(activity, "Check Internet Connection", Toast.LENGTH_SHORT).show();
    }
}
