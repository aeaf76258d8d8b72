/*
 * Runs the main screen. onCreate queues two cached POST requests, one for songs and one for
 * categories. Their listeners receive this activity and use the static setters and getters to
 * store the song and category arrays and to reach the two recycler views. It also sets up the
 * toolbar and the navigation drawer and fills the drawer header from the stored user name and
 * email. It hides the membership entry unless the stored subscription value is "0", and adds one
 * auto-flipping banner per image name from the intent. The search button opens a results screen
 * with the typed text, drawer items open other screens or log out, and back closes an open drawer
 * first.
 */
package com.zenvavex.oldschool;

import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import app.audio.CachedStringRequest;
import app.audio.MainMenuCategoryErrorListener;
import app.audio.MainMenuCategoryResponseListener;
import app.audio.MainMenuErrorListener;
import app.audio.MainMenuResponseListener;
import app.audio.SessionStore;
import app.audio.VolleySingleton;
import com.android.volley.Request;
import com.squareup.picasso.Picasso;

public class Main_MenuActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {

    public ViewFlipper bannerFlipper;
    public String[] bannerImages;
    int[] slide_images = {R.drawable.slider2, R.drawable.slider3, R.drawable.slider4, R.drawable.silder1};
    /**
     * Each banner name is appended directly to this prefix in loadBanner, so the prefix needs its
     * trailing slash.
     */
    public String bannerBaseUrl = "https://backend.example/os_admin/banner/";

    public String searchText;
    public EditText searchField;
    public Button searchButton;

    /**
     * Each array stays null until the matching static setter is called by a response listener.
     */
    public String[] songImages, songFiles, songCategories, songIds, songTitles, categoryIds, categoryNames, songRatings;
    public RecyclerView categoryRecyclerView, songRecyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main__menu);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // All of the setup runs inside one try block. An exception at any step, such as a missing
        // bannerImages extra, ends setup there and is only printed, so the steps after it do not
        // run for this launch.
        try {

            //          Song Item View
            String requestURL = "http://backend.example/os_admin/android/view_audio.php";

            // The requests are queued before the recycler views are looked up. Volley posts its
            // responses to the main thread, so none can be delivered before onCreate returns.
            CachedStringRequest mainMenuRequest = new CachedStringRequest(Request.Method.POST, requestURL, new MainMenuResponseListener(this), new MainMenuErrorListener(this));

            VolleySingleton.getInstance(Main_MenuActivity.this).getRequestQueue().add(mainMenuRequest);

            //          Category Item View
            String category_url = "http://backend.example/os_admin/android/view_category.php";

            CachedStringRequest categoryRequest = new CachedStringRequest(Request.Method.POST, category_url, new MainMenuCategoryResponseListener(this), new MainMenuCategoryErrorListener(this));

            VolleySingleton.getInstance(Main_MenuActivity.this).getRequestQueue().add(categoryRequest);

            // Null when the activity is started without this extra.
            bannerImages = getIntent().getStringArrayExtra("bannerImages");

            searchField = (EditText) findViewById(R.id.edtSearchSong);
            searchButton = (Button) findViewById(R.id.edtSearchButton);
            searchButton.setOnClickListener(this);

            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawer.addDrawerListener(toggle);
            toggle.syncState();
            NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);

            // nav header

            View header = navigationView.getHeaderView(0);
            TextView userNameView, userEmailView;

            userNameView = header.findViewById(R.id.oldSchoolUserName);
            userEmailView = header.findViewById(R.id.oldSchoolUserEmail);

            // The header shows whatever the session store holds for the user name and email, as
            // stored.
            SessionStore sessionStore = SessionStore.getInstance(this);
            String newUserName = sessionStore.getUsername();
            String newUserEmail = sessionStore.getEmail();

            userNameView.setText(newUserName);
            userEmailView.setText(newUserEmail);

            navigationView.setNavigationItemSelectedListener(this);

            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menu);

            //  Category Recycler View

            categoryRecyclerView = (RecyclerView) findViewById(R.id.category_item_view);
            categoryRecyclerView.setHasFixedSize(true);
            categoryRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

            //  Song Recycler View

            songRecyclerView = (RecyclerView) findViewById(R.id.recycleViewAllSong);
            songRecyclerView.setHasFixedSize(true);
            songRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

            Menu nav_Menu = navigationView.getMenu();

            // The membership entry is hidden for any stored value other than "0". For example, "1"
            // hides it and "0" keeps it visible.
            String sub = sessionStore.getUserSubValue();
            if (!sub.equals("0")) {
                nav_Menu.findItem(R.id.nav_membership).setVisible(false);
            }

            bannerFlipper = (ViewFlipper) findViewById(R.id.flipper);
            // Adds one flipper child per name; an empty array adds no banners.
            for (int i = 0; i < bannerImages.length; i++) {
                loadBanner(bannerImages[i]);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // Search starts only when the text is not empty. The text goes to the results screen under
        // the "searchSongName" extra.
        if (view == searchButton) {
            searchText = searchField.getText().toString();
            if (TextUtils.isEmpty(searchText)) {
                Toast.makeText(this, "Please Input a Song Name", Toast.LENGTH_SHORT).show();
            } else {
                Intent search_intent = new Intent(Main_MenuActivity.this, Search_ResultActivity.class);
                search_intent.putExtra("searchSongName", searchText);
                startActivity(search_intent);
            }
        }
    }

    /**
     * Each static getter returns its field as it is, which is null for an array until the matching
     * setter has run.
     */
    public static RecyclerView getSongRecyclerView(Main_MenuActivity activity) {
        return activity.songRecyclerView;
    }

    public static RecyclerView getCategoryRecyclerView(Main_MenuActivity activity) {
        return activity.categoryRecyclerView;
    }

    public static String[] getSongFiles(Main_MenuActivity activity) {
        return activity.songFiles;
    }

    public static String[] getSongCategories(Main_MenuActivity activity) {
        return activity.songCategories;
    }

    public static String[] getSongIds(Main_MenuActivity activity) {
        return activity.songIds;
    }

    public static String[] getCategoryNames(Main_MenuActivity activity) {
        return activity.categoryNames;
    }

    public static String[] getCategoryIds(Main_MenuActivity activity) {
        return activity.categoryIds;
    }

    public static String[] getSongRatings(Main_MenuActivity activity) {
        return activity.songRatings;
    }

    public static String[] getSongImages(Main_MenuActivity activity) {
        return activity.songImages;
    }

    public static String[] getSongTitles(Main_MenuActivity activity) {
        return activity.songTitles;
    }

    /**
     * Each setter stores the array reference itself, with no copy, and returns that same array.
     */
    public static String[] setSongIds(Main_MenuActivity activity, String[] songIds) {
        activity.songIds = songIds;
        return songIds;
    }

    public static String[] setSongTitles(Main_MenuActivity activity, String[] songTitles) {
        activity.songTitles = songTitles;
        return songTitles;
    }

    public static String[] setSongImages(Main_MenuActivity activity, String[] songImages) {
        activity.songImages = songImages;
        return songImages;
    }

    public static String[] setSongFiles(Main_MenuActivity activity, String[] songFiles) {
        activity.songFiles = songFiles;
        return songFiles;
    }

    public static String[] setSongCategories(Main_MenuActivity activity, String[] songCategories) {
        activity.songCategories = songCategories;
        return songCategories;
    }

    public static String[] setSongRatings(Main_MenuActivity activity, String[] songRatings) {
        activity.songRatings = songRatings;
        return songRatings;
    }

    public static String[] setCategoryIds(Main_MenuActivity activity, String[] categoryIds) {
        activity.categoryIds = categoryIds;
        return categoryIds;
    }

    public static String[] setCategoryNames(Main_MenuActivity activity, String[] categoryNames) {
        activity.categoryNames = categoryNames;
        return categoryNames;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Each known id opens one screen or logs out. An unknown id opens nothing but still closes
        // the drawer.
        int id = item.getItemId();

        if (id == R.id.nav_uploadAudio) {
            Intent uploadIntent = new Intent(this, Upload_AudioActivity.class);
            startActivity(uploadIntent);
        } else if (id == R.id.nav_myProfile) {
            Intent intent = new Intent(this, ProfileActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_uploadedAudio) {
            Intent uploaded_intent = new Intent(Main_MenuActivity.this, Uploaded_AudioActivity.class);
            startActivity(uploaded_intent);
        } else if (id == R.id.nav_downloads) {
            Intent savesong_intent = new Intent(Main_MenuActivity.this, Downloads_Activity.class);
            startActivity(savesong_intent);
        } else if (id == R.id.nav_membership) {
            Intent membershipIntent = new Intent(this, Membership_Activity.class);
            startActivity(membershipIntent);
        } else if (id == R.id.nav_logout) {

            // Logout clears the stored session and finishes this screen, so back from the login
            // screen does not return here. It then opens the login screen.
            SessionStore sessionStore = SessionStore.getInstance(this);
            sessionStore.clear();

            finish();

            Intent logout = new Intent(this, LoginActivity.class);
            startActivity(logout);
        }

        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(Gravity.START);
        return true;
    }

    /**
     * Creates one ImageView per banner, stretched with FIT_XY to fill the flipper, and Picasso
     * loads the image into it asynchronously with no callback. The interval, auto-start and
     * animations are set again on every call with the same values. After any number of calls the
     * flipper therefore cycles every 4000 ms, starting once it is attached to the window.
     */
    public final void loadBanner(String bannerImage) {
        ImageView bannerView = new ImageView(this);
        bannerView.setScaleType(ImageView.ScaleType.FIT_XY);

        Picasso.with(this).load(bannerBaseUrl + bannerImage).into(bannerView, null);

        bannerFlipper.addView(bannerView);
        bannerFlipper.setFlipInterval(4000);
        bannerFlipper.setAutoStart(true);

        // Animation
        bannerFlipper.setInAnimation(this, android.R.anim.slide_in_left);
        bannerFlipper.setOutAnimation(this, android.R.anim.slide_out_right);
    }

    @Override
    public void onBackPressed() {
        // The first back press closes an open drawer; only a press while the drawer is closed
        // leaves the screen.
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }
}
