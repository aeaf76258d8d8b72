package com.zenvavex.oldschool;

import a.b.i.a.o;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import app.audio.SessionStore;
import app.audio.UploadedAudioErrorListener;
import app.audio.UploadedAudioRequest;
import app.audio.UploadedAudioResponseListener;
import app.audio.VolleySingleton;

/**
 * Requests uploaded audio and shows it in a vertical list.
 */
public class Uploaded_AudioActivity extends o {
    String[] songTitles,songIds,songImages,songAudioUrls,songCategories;
    private RecyclerView recyclerView;
    String userId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uploaded__audio);
        l().c(true);
        // With Volley's default delivery on the main thread, the response cannot arrive before
        // onCreate returns, so recyclerView is set by the time the listener runs.
        UploadedAudioRequest uploadedAudioRequest = new UploadedAudioRequest(
                Uploaded_AudioActivity.this, 1,
                "https://media-portal.example/os_admin/android/audio_by_id.php",
                new UploadedAudioResponseListener(Uploaded_AudioActivity.this),
                new UploadedAudioErrorListener(Uploaded_AudioActivity.this));
        VolleySingleton.getInstance(Uploaded_AudioActivity.this).getRequestQueue().a(uploadedAudioRequest);
        userId = SessionStore.getInstance(Uploaded_AudioActivity.this).getUserId();
        recyclerView = findViewById(R.id.recycleViewAllSong1);
        // Item changes do not change the RecyclerView's own size, so it can skip a full relayout
        // when the adapter changes.
        recyclerView.setHasFixedSize(true);
        // The list is vertical and not reversed, so the first item is at the top.
        recyclerView.setLayoutManager(new LinearLayoutManager(Uploaded_AudioActivity.this, LinearLayoutManager.VERTICAL, false));
    }
}
