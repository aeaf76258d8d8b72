/*
 * Opens the registration screen when the login screen's register view is clicked.
 */
package app.audio;

import android.content.Intent;
import android.view.View;

import com.zenvavex.oldschool.LoginActivity;
import com.zenvavex.oldschool.RegisterActivity;

public class LoginRegisterClickListener implements View.OnClickListener {

    public final LoginActivity loginActivity;

    public LoginRegisterClickListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(loginActivity, RegisterActivity.class);
        // The login activity's banner images are passed on under the "bannerImages" extra of the
        // intent.
        i.putExtra("bannerImages", LoginActivity.getBannerImages(loginActivity));
        loginActivity.startActivity(i);
    }
}
