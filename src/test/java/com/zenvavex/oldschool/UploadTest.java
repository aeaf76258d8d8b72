package com.zenvavex.oldschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import app.audio.SessionStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

public class UploadTest extends AppTestBase {

    private Upload_AudioActivity openUpload() {
        Upload_AudioActivity upload = start(Upload_AudioActivity.class, new Intent(app, Upload_AudioActivity.class));
        await(() -> upload.bannerImages != null && upload.categoryIds != null);
        return upload;
    }

    private static void pick(Activity upload, int button, int requestCode, Uri uri) {
        upload.findViewById(button).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(upload).getNextStartedActivityForResult();
        assertEquals(requestCode, picker.requestCode);
        shadowOf(upload).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    private void online() {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities validated = ShadowNetworkCapabilities.newInstance();
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        for (Network network : cm.getAllNetworks()) shadowOf(cm).setNetworkCapabilities(network, validated);
    }

    @Test
    public void uploadPostsFilesAndOpensUploadedAudio() throws Exception {
        String user = "u" + System.nanoTime();
        signIn(user, "0");
        File image = new File(app.getFilesDir(), "cover.png"), audio;
        ContentValues song = new ContentValues();
        song.put(MediaStore.MediaColumns.DISPLAY_NAME, "song" + user + ".mp3");
        Uri audioUri = app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song);
        try (Cursor row = app.getContentResolver().query(audioUri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            row.moveToFirst();
            audio = new File(row.getString(0));
        }
        audio.getParentFile().mkdirs();
        Files.write(audio.toPath(), new byte[]{4, 5, 6, 7});
        Upload_AudioActivity upload = openUpload();
        Spinner categories = upload.findViewById(R.id.songCategory);
        assertEquals("Jazz", categories.getAdapter().getItem(1));
        categories.setSelection(1);
        ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", image);
        pick(upload, R.id.btnSelectImage, 121, Uri.fromFile(image));
        assertEquals(2, ((ImageView) upload.findViewById(R.id.imageViewSongs)).getDrawable().getIntrinsicWidth());
        pick(upload, R.id.btnSelectAudio, 125, audioUri);
        ((EditText) upload.findViewById(R.id.edtSongsTitle)).setText("Drive " + user);
        online();
        upload.findViewById(R.id.btnUploadSong).performClick();
        Intent menu = next(upload);
        assertEquals(Main_MenuActivity.class.getName(), menu.getComponent().getClassName());
        assertEquals("banner_one.png", menu.getStringArrayExtra("bannerImages")[0]);
        shadowOf(upload).clearNextStartedActivities();
        Intent job = shadowOf(app).getNextStartedService();
        assertEquals(image.getPath(), job.getStringExtra("imagePath"));
        assertEquals(audio.getPath(), job.getStringExtra("audioPath"));
        assertEquals("2", job.getStringExtra("sCategoryId"));
        assertEquals(user, job.getStringExtra("sId"));

        Robolectric.buildIntentService(UploadServiceVideo.class, job).create().handleIntent();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        assertEquals("Uploading Audio", shadowOf(notifications).getNotification(1).extras.getString(Notification.EXTRA_TITLE));
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent uploadedIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(Uploaded_AudioActivity.class.getName(), uploadedIntent.getComponent().getClassName());
        assertEquals("Audio Uploaded Successfully",
                shadowOf(notifications).getNotification(1).extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        awaitToast("Uploading finished");

        Uploaded_AudioActivity uploaded = start(Uploaded_AudioActivity.class, uploadedIntent);
        RecyclerView list = uploaded.findViewById(R.id.recycleViewAllSong1);
        await(() -> list.getAdapter() != null);
        assertEquals("Drive " + user, texts(list, R.id.songTitleNew).get(0));
        assertEquals("Jazz", texts(list, R.id.songCategoryUploaded).get(0));
        assertEquals("Song Not Verified", texts(list, R.id.songStatusUploaded).get(0));

        // the audio file is gone when the service sends it: the failure comes back to the screen
        assertTrue(audio.delete());
        Robolectric.buildIntentService(UploadServiceVideo.class, job).create().handleIntent();
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("java.io.FileNotFoundException"));
        assertEquals("Uploading Failed", shadowOf(notifications).getNotification(1).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void uploadChecksFieldsPathsNetworkAndToastsServiceErrors() {
        // a stored user without an id: the service fails building its form parts
        SessionStore.getInstance(app).saveUser(null, "No Id", "noid@example.com", "0");
        Upload_AudioActivity upload = openUpload();
        View send = upload.findViewById(R.id.btnUploadSong);
        send.performClick();
        assertTrue(ShadowToast.showedToast("Please Fill Song Title"));
        ((EditText) upload.findViewById(R.id.edtSongsTitle)).setText("Lost");
        send.performClick();
        assertTrue(ShadowToast.showedToast("Please Select a Image"));
        pick(upload, R.id.btnSelectImage, 121, Uri.fromFile(new File(app.getFilesDir(), "a.png")));
        send.performClick();
        assertTrue(ShadowToast.showedToast("Please Select a Audio File"));
        pick(upload, R.id.btnSelectAudio, 125, Uri.parse("content://media/external/audio/media/9"));
        send.performClick();
        assertTrue(ShadowToast.showedToast("Please move your Image and Audio file to internal storage and retry"));
        pick(upload, R.id.btnSelectAudio, 125, Uri.fromFile(new File(app.getFilesDir(), "a.mp3")));
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        send.performClick();
        assertTrue(ShadowToast.showedToast("unable to connect please check your connection settings"));
        assertNull(shadowOf(app).getNextStartedService());
        assertFalse(ShadowToast.showedToast("Audio Upload Success."));

        shadowOf(cm).setActiveNetworkInfo(network);
        online();
        send.performClick();
        Robolectric.buildIntentService(UploadServiceVideo.class, shadowOf(app).getNextStartedService()).create().handleIntent();
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("java.lang.NullPointerException"));

        // upload tapped before the categories arrived
        cutNetwork();
        Upload_AudioActivity early = start(Upload_AudioActivity.class, new Intent(app, Upload_AudioActivity.class));
        ((EditText) early.findViewById(R.id.edtSongsTitle)).setText("Lost");
        pick(early, R.id.btnSelectImage, 121, Uri.fromFile(new File(app.getFilesDir(), "a.png")));
        pick(early, R.id.btnSelectAudio, 125, Uri.fromFile(new File(app.getFilesDir(), "a.mp3")));
        early.findViewById(R.id.btnUploadSong).performClick();
        assertEquals("Please Select a Category", ShadowToast.getTextOfLatestToast());
    }
}
