/*
 * Shows the animated logo while it asks the banner service for images, then after splashDelay
 * milliseconds runs SplashNavigator. The banner request and the timer start together, and nothing
 * here makes the timer wait for the response. The banner array is assigned only through
 * setBannerImages.
 */
package com.zenvavex.oldschool;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import app.audio.BannerResponseListener;
import app.audio.SplashErrorListener;
import app.audio.SplashNavigator;
import app.audio.VolleySingleton;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

public class SplashActivity extends AppCompatActivity {

    public String[] bannerImages;
    public Animation logoAnimation;
    public ImageView logoImage;

    /**
     * 3000 milliseconds, three seconds; it is static and public, so a change affects later
     * launches too.
     */
    public static int splashDelay = 3000;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Banner Images

        StringRequest request = new StringRequest(Request.Method.POST, "https://audio-service.example/os_admin/android/banner.php",
                new BannerResponseListener(this),
                new SplashErrorListener(this));

        VolleySingleton.getInstance(SplashActivity.this).getRequestQueue().add(request);

        // Splash screen with logo

        logoImage = (ImageView) findViewById(R.id.logoImage);

        // Logo Animation

        logoAnimation = AnimationUtils.loadAnimation(this, R.anim.fromtop);

        logoImage.setAnimation(logoAnimation);

        // A Handler created here uses the main thread's looper, so SplashNavigator runs on the UI
        // thread after the delay.
        new Handler().postDelayed(new SplashNavigator(this), splashDelay);

    }

    public static String[] setBannerImages(SplashActivity splashActivity, String[] bannerImages) {
        splashActivity.bannerImages = bannerImages;
        return bannerImages;
    }

    public static String[] getBannerImages(SplashActivity splashActivity) {
        return splashActivity.bannerImages;
    }

}
