/*
 * Lists the songs of one category. onCreate reads the category id and name from the launching
 * intent, shows the name, and sets up a vertical list. It then shows a progress dialog and posts a
 * request through the shared Volley queue. The request and its two listeners are each given this
 * activity, and the static getters and setters are how they reach its fields: the category id, the
 * list view, the dialog and the song arrays. Both category fields are set before the request is
 * queued.
 */
package com.zenvavex.oldschool;

import android.support.v7.app.AppCompatActivity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import app.audio.CategorySearchErrorListener;
import app.audio.CategorySearchRequest;
import app.audio.CategorySearchResponseListener;
import app.audio.VolleySingleton;
import com.android.volley.Request;

public class Category_Search_ResultActivity extends AppCompatActivity {

    /**
     * Each array stays null until its static setter assigns it, because nothing in this class
     * fills them.
     */
    public String[] songIds, songTitles, songImages, songFiles, songCategories, songRatings;
    public String categoryName, categoryId;
    public RecyclerView recyclerView;
    public TextView categoryNameView;

    /**
     * Shown just before the request is queued. No code in this class dismisses it, so whoever
     * holds it through getProgressDialog must do so.
     */
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category__search__result);

       getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait..");

        // getStringExtra returns null for an extra the intent lacks. A missing name therefore
        // shows an empty title, and a missing id leaves categoryId null.
        categoryId = getIntent().getStringExtra("categoryId");
        categoryNameView = (TextView) findViewById(R.id.categoryNameResult);
        categoryName = getIntent().getStringExtra("categoryName");
        categoryNameView.setText(categoryName);

        recyclerView = (RecyclerView) findViewById(R.id.recycleViewAllSong11);
        // Tells RecyclerView that item changes do not alter its own size, so it can skip a full
        // relayout when the adapter changes.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Shown before queuing so that the dialog covers the whole round trip, from sending the
        // request until a listener handles the answer.
        progressDialog.show();

        String requestURL = "http://backend.example/os_admin/android/view_audio_by_catid.php";

        // The request and both listeners receive this activity rather than copies of its values.
        // Any field they need must be read through the static accessors below at the time they
        // run.
        CategorySearchRequest stringRequest = new CategorySearchRequest(this, Request.Method.POST, requestURL, new CategorySearchResponseListener(this), new CategorySearchErrorListener(this));

        // Uses the single queue that VolleySingleton keeps across activities. Volley sends the
        // request off the main thread and calls the listeners back on the main thread.
        VolleySingleton.getInstance(Category_Search_ResultActivity.this).getRequestQueue().add(stringRequest);
    }

    /**
     * Each static getter takes the activity as an argument and returns its field as it is, which
     * is null for a song array until the matching setter has run.
     */
    public static RecyclerView getRecyclerView(Category_Search_ResultActivity activity) {
        return activity.recyclerView;
    }

    public static String[] getSongCategories(Category_Search_ResultActivity activity) {
        return activity.songCategories;
    }

    public static String[] getSongImages(Category_Search_ResultActivity activity) {
        return activity.songImages;
    }

    public static String[] getSongTitles(Category_Search_ResultActivity activity) {
        return activity.songTitles;
    }

    public static String[] getSongFiles(Category_Search_ResultActivity activity) {
        return activity.songFiles;
    }

    /**
     * Each setter stores the given array reference itself, with no copy, and returns that same
     * array.
     */
    public static String[] setSongCategories(Category_Search_ResultActivity activity, String[] songCategories) {
        activity.songCategories = songCategories;
        return songCategories;
    }

    public static String getCategoryName(Category_Search_ResultActivity activity) {
        return activity.categoryName;
    }

    public static ProgressDialog getProgressDialog(Category_Search_ResultActivity activity) {
        return activity.progressDialog;
    }

    public static String[] getSongIds(Category_Search_ResultActivity activity) {
        return activity.songIds;
    }

    public static String[] getSongRatings(Category_Search_ResultActivity activity) {
        return activity.songRatings;
    }

    public static String[] setSongIds(Category_Search_ResultActivity activity, String[] songIds) {
        activity.songIds = songIds;
        return songIds;
    }

    public static String[] setSongTitles(Category_Search_ResultActivity activity, String[] songTitles) {
        activity.songTitles = songTitles;
        return songTitles;
    }

    public static String[] setSongImages(Category_Search_ResultActivity activity, String[] songImages) {
        activity.songImages = songImages;
        return songImages;
    }

    public static String[] setSongFiles(Category_Search_ResultActivity activity, String[] songFiles) {
        activity.songFiles = songFiles;
        return songFiles;
    }

    public static String[] setSongRatings(Category_Search_ResultActivity activity, String[] songRatings) {
        activity.songRatings = songRatings;
        return songRatings;
    }

    public static String getCategoryId(Category_Search_ResultActivity activity) {
        return activity.categoryId;
    }
}
