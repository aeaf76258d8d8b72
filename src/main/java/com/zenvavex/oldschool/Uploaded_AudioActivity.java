/*
 * Shows the current user's uploaded audio. onCreate queues a POST request for the user's uploads
 * on the shared Volley queue and sets up a vertical RecyclerView. The response and error listeners
 * receive this activity. The static accessors below expose userId, the RecyclerView and five
 * arrays of titles, images, files, categories and statuses to code outside the class. The arrays
 * stay null until set through those setters.
 */
package com.zenvavex.oldschool;

import android.support.v7.app.AppCompatActivity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import app.audio.SessionStore;
import app.audio.UploadedAudioErrorListener;
import app.audio.UploadedAudioRequest;
import app.audio.UploadedAudioResponseListener;
import app.audio.VolleySingleton;

import com.android.volley.Request;

public class Uploaded_AudioActivity extends AppCompatActivity {
    String[] songTitles,songImages,songFiles,songCategories,songStatuses;
    private RecyclerView recyclerView;
    String userId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uploaded__audio);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        UploadedAudioRequest uploadedAudioRequest = new UploadedAudioRequest(
                Uploaded_AudioActivity.this, Request.Method.POST,
                "https://media-portal.example/os_admin/android/audio_by_id.php",
                new UploadedAudioResponseListener(Uploaded_AudioActivity.this),
                new UploadedAudioErrorListener(Uploaded_AudioActivity.this));
        // userId is set before the request is queued.
        userId = SessionStore.getInstance(Uploaded_AudioActivity.this).getId();
        // Volley delivers responses on the main thread, which is busy running onCreate. So
        // recyclerView is assigned below before any listener can run.
        VolleySingleton.getInstance(Uploaded_AudioActivity.this).getRequestQueue().add(uploadedAudioRequest);
        recyclerView = findViewById(R.id.recycleViewAllSong1);
        // Tells RecyclerView that adapter changes do not change its own size, which saves layout
        // passes.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(Uploaded_AudioActivity.this, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Each setter stores the array and returns the same reference. Getters return null until the
     * matching setter has run.
     */
    public static String getUserId(Uploaded_AudioActivity activity) {
        return activity.userId;
    }

    public static RecyclerView getRecyclerView(Uploaded_AudioActivity activity) {
        return activity.recyclerView;
    }

    public static String[] getSongTitles(Uploaded_AudioActivity activity) {
        return activity.songTitles;
    }

    public static String[] setSongTitles(Uploaded_AudioActivity activity, String[] songTitles) {
        activity.songTitles = songTitles;
        return songTitles;
    }

    public static String[] getSongImages(Uploaded_AudioActivity activity) {
        return activity.songImages;
    }

    public static String[] setSongImages(Uploaded_AudioActivity activity, String[] songImages) {
        activity.songImages = songImages;
        return songImages;
    }

    public static String[] getSongFiles(Uploaded_AudioActivity activity) {
        return activity.songFiles;
    }

    public static String[] setSongFiles(Uploaded_AudioActivity activity, String[] songFiles) {
        activity.songFiles = songFiles;
        return songFiles;
    }

    public static String[] getSongCategories(Uploaded_AudioActivity activity) {
        return activity.songCategories;
    }

    public static String[] setSongCategories(Uploaded_AudioActivity activity, String[] songCategories) {
        activity.songCategories = songCategories;
        return songCategories;
    }

    public static String[] getSongStatuses(Uploaded_AudioActivity activity) {
        return activity.songStatuses;
    }

    public static String[] setSongStatuses(Uploaded_AudioActivity activity, String[] songStatuses) {
        activity.songStatuses = songStatuses;
        return songStatuses;
    }
}
