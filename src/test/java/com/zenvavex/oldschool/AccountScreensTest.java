/*
 * Robolectric tests for the account screens. They cover the uploaded-audio list with each song's
 * category and status, the profile's name, email and membership label, and whether the downloads
 * screen opens. Where a screen needs a user, the test first saves one through signIn and then
 * starts the activity.
 */
package com.zenvavex.oldschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

public class AccountScreensTest extends AppTestBase {

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void uploadedAudioListsTheUsersSongsWithStatus() {
        signIn("1", "0");
        Uploaded_AudioActivity uploaded = start(Uploaded_AudioActivity.class, new Intent(app, Uploaded_AudioActivity.class));
        RecyclerView list = uploaded.findViewById(R.id.recycleViewAllSong1);
        // The list's adapter is set only when the Volley reply is handled on the main looper, so
        // the rows are read after it appears.
        await(() -> list.getAdapter() != null);
        assertEquals("Rock Garden", texts(list, R.id.songTitleNew).get(0));
        assertEquals("Classic Rock", texts(list, R.id.songCategoryUploaded).get(0));
        assertEquals("Song Verified", texts(list, R.id.songStatusUploaded).get(0));

        // Only requests made after this point fail, so the screen is started again to take its
        // error path and show both toasts.
        cutNetwork();
        start(Uploaded_AudioActivity.class, new Intent(app, Uploaded_AudioActivity.class));
        awaitToast("Something Went Wrong");
        awaitToast("Check Internet Connection");
    }

    @Test
    public void profileShowsUserAndMembership() {
        signIn("7", "0");
        View free = start(ProfileActivity.class, new Intent(app, ProfileActivity.class)).getWindow().getDecorView();
        assertEquals("User 7", text(free, R.id.tvProfileName));
        assertEquals("user7@example.com", text(free, R.id.tvProfileEmail));
        assertEquals("Free Member", text(free, R.id.tvProfileMembership));
        // Signing in again with subscription "1" overwrites the saved user, and a newly started
        // profile screen reads the new value.
        signIn("7", "1");
        assertEquals("Paid Member", text(start(ProfileActivity.class, new Intent(app, ProfileActivity.class)).getWindow().getDecorView(), R.id.tvProfileMembership));
    }

    @Test
    public void downloadsScreenOpens() {
        Downloads_Activity downloads = start(Downloads_Activity.class, new Intent(app, Downloads_Activity.class));
        assertFalse(downloads.isFinishing());
        assertEquals(1, ((ViewGroup) downloads.findViewById(android.R.id.content)).getChildCount());
    }
}
