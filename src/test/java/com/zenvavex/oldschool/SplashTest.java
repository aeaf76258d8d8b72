package com.zenvavex.oldschool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;

import java.time.Duration;

public class SplashTest extends AppTestBase {

    @Test
    public void launcherShowsLogoThenLoginWithBannerNames() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = start(SplashActivity.class, launch);
        assertNotNull(splash.logoImage.getDrawable());
        assertTrue(splash.logoAnimation.getDuration() > 0);
        await(() -> splash.bannerImages != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.splashDelay));
        Intent next = next(splash);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertArrayEquals(new String[]{"banner_one.png", "banner_two.png", "banner_three.jpg"}, next.getStringArrayExtra("bannerImages"));
    }

    @Test
    public void storedUserGoesStraightToMainMenu() {
        signIn("3", "0");
        SplashActivity splash = start(SplashActivity.class, new Intent(app, SplashActivity.class));
        await(() -> splash.bannerImages != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.splashDelay));
        Intent next = next(splash);
        assertEquals(Main_MenuActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getStringArrayExtra("bannerImages").length);
        assertTrue(splash.isFinishing());
    }
}
