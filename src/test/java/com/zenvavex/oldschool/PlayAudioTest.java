/*
 * Drives Play_AudioActivity with Robolectric's ShadowMediaPlayer. The tests cover playback, the
 * pause icon and seek bar, walking the song list with next and previous, posting ratings, network
 * failure toasts, and download rules for membership, storage, permission, rationale and an
 * interrupted transfer. open and click wait for asynchronous work, namely stream preparation and
 * rating posts, by polling the player state and the toast count, so one step's server traffic
 * cannot land in the next step's checks. The @Before method gives every data source a fixed
 * duration and mounts external storage.
 */
package com.zenvavex.oldschool;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;

public class PlayAudioTest extends AppTestBase {

    @Before
    public void player() {
        // Every source lasts 5000 ms and prepares with no delay, so the seek bar's maximum is 5 in
        // each test.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Opens the player as a song row does; waits until it plays and the rating it shows is posted. */
    private Play_AudioActivity open(String songId, String subscription) {
        signIn("9001", subscription);
        // The count is taken before the screen starts, so a toast from the screen's own rating
        // post raises it.
        int toasts = ShadowToast.shownToastCount();
        Play_AudioActivity a = start(Play_AudioActivity.class, new Intent(app, Play_AudioActivity.class).putExtra("songId", songId));
        await(() -> a.mediaPlayer.isPlaying() && !a.progressDialog.isShowing());
        // A rating of 0 is not posted, so waiting for a toast in that case would never end.
        if (a.ratingBar.getRating() > 0) await(() -> ShadowToast.shownToastCount() > toasts);
        return a;
    }

    /** Clicks, waits for the rating post a change of the shown rating makes, returns the title shown. */
    private static String click(Play_AudioActivity a, Button button) {
        // These values are read before the click to tell whether it changed the song or the shown
        // rating.
        float rating = a.ratingBar.getRating();
        int index = a.songIndex;
        button.performClick();
        // The count is read after the click, so a toast the click itself shows, such as "First
        // Song", is not mistaken for the rating post.
        int toasts = ShadowToast.shownToastCount();
        // a new song's stream is prepared off the UI thread and plays once it is ready
        if (a.songIndex != index) assertFalse(a.mediaPlayer.isPlaying());
        await(a.mediaPlayer::isPlaying);
        // An unchanged rating is not posted, so there is no toast to wait for.
        if (a.ratingBar.getRating() != rating) await(() -> ShadowToast.shownToastCount() > toasts);
        return a.songTitle.getText().toString();
    }

    private static int pauseIcon(Play_AudioActivity a) {
        // The resource id the pause button's background was loaded from, which tells the play icon
        // from the pause icon.
        return shadowOf(a.pauseButton.getBackground()).getCreatedFromResId();
    }

    @Test
    public void playsTheSongWithPauseAndSeekBar() throws InterruptedException {
        Play_AudioActivity a = open("3", "0");
        assertEquals("Golden Melody", a.songTitle.getText().toString());
        assertEquals(DataSource.toDataSource(app, Uri.parse("https://audio-service.example/os_admin/audio_files/golden_melody.mp3")),
                shadowOf(a.mediaPlayer).getDataSource());
        // 5000 ms gives 5, so the seek bar counts whole seconds.
        assertEquals(5, a.seekBar.getMax());
        // After 2500 ms of play the pause stops the clock. A further second while paused must
        // leave the progress at 2, which is 2.5 s cut down to whole seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        a.pauseButton.performClick();
        assertFalse(a.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_play_arrow_black, pauseIcon(a));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, a.seekBar.getProgress());
        a.pauseButton.performClick();
        assertTrue(a.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_pause_black, pauseIcon(a));
        // Picasso delivers after a delay on the looper clock
        for (int i = 0; i < 100 && a.songIcon.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertNotNull(a.songIcon.getDrawable());

        // leaving the screen releases the player
        ActivityController<Play_AudioActivity> left = Robolectric.buildActivity(Play_AudioActivity.class, new Intent(app, Play_AudioActivity.class).putExtra("songId", "3")).setup();
        await(() -> left.get().mediaPlayer.isPlaying());
        left.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(left.get().mediaPlayer).getState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void nextAndPreviousWalkTheListAndPostEachSongsOwnRating() {
        Play_AudioActivity a = open("1", "0");
        // Previous on the first song keeps it and toasts "First Song".
        assertEquals("Highway Nights", click(a, a.previousButton));
        assertEquals("First Song", ShadowToast.getTextOfLatestToast());
        assertEquals("Blue Rain", click(a, a.nextButton));
        float blueRain = a.ratingBar.getRating();
        assertEquals("Golden Melody", click(a, a.nextButton));
        assertEquals("Blue Rain", click(a, a.previousButton));
        assertEquals("Highway Nights", click(a, a.previousButton));
        assertEquals("Blue Rain", click(a, a.nextButton));
        assertEquals("Golden Melody", click(a, a.nextButton));
        assertEquals("Rock Garden", click(a, a.nextButton));
        // The last song's source is audioBaseUrl plus its file name.
        assertEquals(DataSource.toDataSource(a.audioBaseUrl + "rock_garden.wav"), shadowOf(a.mediaPlayer).getDataSource());
        assertTrue(a.mediaPlayer.isPlaying());
        // Next on the last song keeps it and toasts "Song Finish".
        assertEquals("Rock Garden", click(a, a.nextButton));
        assertEquals("Song Finish", ShadowToast.getTextOfLatestToast());
        // the rating the player shows changes only by the user: Blue Rain still shows its own
        assertEquals(blueRain, open("2", "0").ratingBar.getRating(), 0);
    }

    @Test
    public void ratingIsPostedForTheSongShown() {
        Play_AudioActivity a = open("4", "0");
        // Reset, so that awaitToast sees only the toast from these rating changes. Two quick
        // changes are made and the last value, 2, must be the one stored.
        ShadowToast.reset();
        a.ratingBar.setRating(1);
        a.ratingBar.setRating(2);
        awaitToast("Rating saved");
        await(() -> !a.progressDialog.isShowing());
        // A newly opened player reads the stored rating from the server.
        assertEquals(2, open("4", "0").ratingBar.getRating(), 0);
    }

    @Test
    public void networkFailuresShowTheTwoToasts() {
        Play_AudioActivity a = open("4", "0");
        // The network is cut after the song has loaded, so only the rating post fails, and the
        // progress dialog must still close.
        cutNetwork();
        ShadowToast.reset();
        a.ratingBar.setRating(5);
        awaitToast("Something Went Wrong");
        awaitToast("Check Internet Connection");
        assertFalse(a.progressDialog.isShowing());

        ShadowToast.reset();
        // With no network the song details never arrive and the title stays empty.
        Play_AudioActivity b = start(Play_AudioActivity.class, new Intent(app, Play_AudioActivity.class).putExtra("songId", "4"));
        awaitToast("Something Went Wrong");
        awaitToast("Check Internet Connection");
        assertEquals("", b.songTitle.getText().toString());
    }

    @Test
    public void paidUserWithPermissionDownloadsTheSongOnce() throws Exception {
        // With the permission already granted, the download starts without a request.
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        Play_AudioActivity a = open("2", "1");
        // Downloads go to "oldSchool" under external storage, named after the song file.
        File file = new File(Environment.getExternalStorageDirectory(), "oldSchool/blue_rain.mp3");
        assertFalse(file.exists());
        shadowOf(a).clickMenuItem(R.id.action_download_audio);
        // The progress dialog closes once the download ends.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(file.length() > 0);
        // An existing file makes a second download stop with a toast.
        shadowOf(a).clickMenuItem(R.id.action_download_audio);
        awaitToast("Song Already Downloaded");

        // the connection drops during a download: the user is told, and no partial file is kept
        try (ServerSocket server = new ServerSocket(0)) {
            new Thread(() -> {
                try {
                    // The loop ends when closing the server socket makes accept throw, which the
                    // catch swallows.
                    while (true) try (Socket s = server.accept()) {
                        new BufferedReader(new InputStreamReader(s.getInputStream())).readLine();
                        s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100000\r\n\r\n".getBytes());
                        s.getOutputStream().write(new byte[1000]);
                        s.getOutputStream().flush();
                        Thread.sleep(300);
                        s.setSoLinger(true, 0);
                    }
                } catch (Exception closed) {
                }
            }).start();
            // The earlier file is removed, otherwise the click would stop at "Song Already
            // Downloaded".
            assertTrue(file.delete());
            // Points downloads at the local server.
            a.audioBaseUrl = "http://127.0.0.1:" + server.getLocalPort() + "/";
            shadowOf(a).clickMenuItem(R.id.action_download_audio);
            awaitToast("Download Failed");
            await(() -> !ShadowDialog.getLatestDialog().isShowing());
            // The partly written file must not remain.
            assertFalse(file.exists());
        }
    }

    @Test
    public void downloadNeedsMembershipStorageAndPermission() {
        // A free user is stopped before any storage or permission check.
        Play_AudioActivity a = open("2", "0");
        shadowOf(a).clickMenuItem(R.id.action_download_audio);
        assertEquals("Please Buy Membership", ShadowToast.getTextOfLatestToast());

        // The session now says subscribed, and the same screen sees this at its next click.
        signIn("9001", "1");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        shadowOf(a).clickMenuItem(R.id.action_download_audio);
        assertEquals("SD Card not found", ShadowToast.getTextOfLatestToast());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(a).clickMenuItem(R.id.action_download_audio);
        PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        // The screen asks for write permission with request code 300.
        assertEquals(300, request.requestCode);
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);

        // When a rationale is due, the click shows a dialog with the write_file text instead of
        // requesting again, so the last request stays the same object.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        shadowOf(a).clickMenuItem(R.id.action_download_audio);
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.write_file), ((TextView) rationale.findViewById(android.R.id.message)).getText().toString());
        assertSame(request, shadowOf(a).getLastRequestedPermission());
        // The positive button requests the permission again; idling runs the work it posted.
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(request, shadowOf(a).getLastRequestedPermission());
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE}, shadowOf(a).getLastRequestedPermission().requestedPermissions);
    }
}
