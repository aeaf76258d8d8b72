/*
 * Click handler on RegisterActivity that opens LoginActivity with a plain intent carrying no
 * extras. The registration screen is not finished, so it stays in the back stack.
 */
package app.audio;

import android.content.Intent;
import android.view.View;

import com.zenvavex.oldschool.LoginActivity;
import com.zenvavex.oldschool.RegisterActivity;

public class LoginLinkClickListener implements View.OnClickListener {
    public final RegisterActivity activity;

    public LoginLinkClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }
}
