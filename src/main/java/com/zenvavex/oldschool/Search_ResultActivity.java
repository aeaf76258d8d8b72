/*
 * Searches songs by name: onCreate puts the name passed in the intent into the input field and
 * runs loadSongs at once, and each tap of the search button runs it again with the typed name when
 * that is not empty. loadSongs shows the wait dialog and queues a SearchRequest built with this
 * activity, answered by SearchResultListener or SearchResultErrorListener. The static methods
 * expose searchName, the dialog and the result list, and let the song arrays be assigned from
 * outside.
 */
package com.zenvavex.oldschool;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import app.audio.SearchRequest;
import app.audio.SearchResultErrorListener;
import app.audio.SearchResultListener;
import app.audio.VolleySingleton;

import com.android.volley.Request;

// Show Search Result
public class Search_ResultActivity extends AppCompatActivity implements View.OnClickListener {

    // Search Button & Search Input Field
    public Button searchButton;
    public EditText searchInput;

    // Search Results List
    public RecyclerView resultList;

    /**
     * Holds the last requested name: the intent value at start, then the text of each tap.
     */
    public String searchName;

    public ProgressDialog progressDialog;

    // Song Details Array

    public String[] songIds;
    /**
     * The song arrays are assigned only through the set methods below and stay null until then.
     */
    public String[] songTitles;
    public String[] songImages;
    public String[] songFiles;
    public String[] songCategories;
    public String[] songRatings;

    // Search Event

    @Override
    public void onClick(View v) {
        if(v == searchButton) {
            // The field is overwritten even when the text is empty; in that case only the toast
            // appears and no request is sent.
            searchName = searchInput.getText().toString();

            if(TextUtils.isEmpty(searchName)) {
                Toast.makeText(this, "Please Input a Song Name", Toast.LENGTH_SHORT).show();
            } else {
                // Load results
                loadSongs();
            }
        }
    }

    // Load Search Results
    public final void loadSongs() {
        // The dialog is shown before the request is queued, so it covers the round trip.
        progressDialog.show();

        SearchRequest request = new SearchRequest(Search_ResultActivity.this, Request.Method.POST, "https://audio-service.example/os_admin/android/view_audio.php",
                new SearchResultListener(Search_ResultActivity.this),
                new SearchResultErrorListener(Search_ResultActivity.this));

        VolleySingleton.getInstance(Search_ResultActivity.this).getRequestQueue().add(request);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search__result);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait");

        // Get Search String

        Intent i = getIntent();

        // getStringExtra returns null when the extra is missing, and setText(null) then shows an
        // empty field.
        searchName = i.getStringExtra("searchSongName");


        // Search Input Field

        searchInput = (EditText) findViewById(R.id.edtSearchSong1);
        searchInput.setText(searchName);

        searchButton = (Button) findViewById(R.id.edtSearchButton1);
        searchButton.setOnClickListener(this);

        // Display Search Result

        resultList = (RecyclerView) findViewById(R.id.recycleViewAllSong1);
        // Tells RecyclerView its own size does not depend on the adapter's contents, so item
        // changes do not trigger a full relayout.
        resultList.setHasFixedSize(true);

        // A vertical list in normal order, newest items not reversed.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(Search_ResultActivity.this, LinearLayoutManager.VERTICAL, false);

        resultList.setLayoutManager(layoutManager);

        // This first load runs without the empty-name check that onClick applies.
        loadSongs();
    }

    public static ProgressDialog getProgressDialog(Search_ResultActivity searchResultActivity) {
        return searchResultActivity.progressDialog;
    }

    public static String[] setSongIds(Search_ResultActivity searchResultActivity, String[] songIds) {
            searchResultActivity.songIds = songIds;
            return songIds;
    }

    public static String[] setSongTitles(Search_ResultActivity searchResultActivity, String[] songTitles) {
        searchResultActivity.songTitles = songTitles;
        return songTitles;
    }

    public static String[] setSongImages(Search_ResultActivity searchResultActivity, String[] songImages) {
        searchResultActivity.songImages = songImages;
        return songImages;
    }

    public static String[] setSongFiles(Search_ResultActivity searchResultActivity, String[] songFiles) {
        searchResultActivity.songFiles = songFiles;
        return songFiles;
    }

    public static String[] setSongCategories(Search_ResultActivity searchResultActivity, String[] songCategories) {
        searchResultActivity.songCategories = songCategories;
        return songCategories;
    }

    public static String[] getSongIds(Search_ResultActivity searchResultActivity) {
        return searchResultActivity.songIds;
    }

    public static String[] getSongTitles(Search_ResultActivity searchResultActivity) {
        return searchResultActivity.songTitles;
    }

    public static String[] getSongImages(Search_ResultActivity searchResultActivity) {
        return searchResultActivity.songImages;
    }

    public static String[] getSongFiles(Search_ResultActivity searchResultActivity) {
        return searchResultActivity.songFiles;
    }

    public static String[] getSongCategories(Search_ResultActivity searchResultActivity) {
        return searchResultActivity.songCategories;
    }

    public static String[] setSongRatings(Search_ResultActivity searchResultActivity, String[] songRatings) {
        searchResultActivity.songRatings = songRatings;
        return songRatings;
    }

    public static String[] getSongRatings(Search_ResultActivity searchResultActivity) {
        return searchResultActivity.songRatings;
    }

    public static RecyclerView getResultList(Search_ResultActivity searchResultActivity) {
        return searchResultActivity.resultList;
    }

    public static String getSearchName(Search_ResultActivity searchResultActivity) {
        return searchResultActivity.searchName;
    }
}
