/*
 * Splash screen step that sends a user with a saved session to Main_MenuActivity and anyone else
 * to LoginActivity. Either way it forwards the splash's banner image names as the "bannerImages"
 * extra. It then finishes the splash, so pressing back does not return to it.
 */
package app.audio;

import android.content.Intent;

import com.zenvavex.oldschool.LoginActivity;
import com.zenvavex.oldschool.Main_MenuActivity;
import com.zenvavex.oldschool.SplashActivity;

public class SplashNavigator implements Runnable {
    public final SplashActivity activity;

    public SplashNavigator(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (SessionStore.getInstance(activity.getApplicationContext()).isLoggedIn()) {
            Intent i = new Intent(activity, Main_MenuActivity.class);
            i.putExtra("bannerImages", SplashActivity.getBannerImages(activity));
            activity.startActivity(i);
            activity.finish();
        } else {
            Intent i = new Intent(activity, LoginActivity.class);
            i.putExtra("bannerImages", SplashActivity.getBannerImages(activity));
            activity.startActivity(i);
            activity.finish();
        }
    }
}
