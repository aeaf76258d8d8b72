/*
 * Keeps the banner image names from the starting intent, exposed by getBannerImages, and hands the
 * buy-membership and free buttons to MembershipClickListener and MainMenuClickListener.
 */
package com.zenvavex.oldschool;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import app.audio.MainMenuClickListener;
import app.audio.MembershipClickListener;

// Select Screen

public class SelectActivity extends AppCompatActivity {

    public String[] bannerImages;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select);

        Intent i = getIntent();
        // getStringArrayExtra returns null when the intent carries no such extra.
        bannerImages = i.getStringArrayExtra("bannerImages");

        findViewById(R.id.buyMembership).setOnClickListener(new MembershipClickListener(this));

        findViewById(R.id.free).setOnClickListener(new MainMenuClickListener(this));
    }

    public static String[] getBannerImages(SelectActivity selectActivity) {
        return selectActivity.bannerImages;
    }
}
