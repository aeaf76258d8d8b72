/*
 * Runs one audio upload per intent on the IntentService worker thread. It reads the file paths,
 * title, category and id from the intent extras and shows a progress notification with no
 * percentage. It then sends an image part, an audio part and three text parts as one multipart
 * request. The call is executed synchronously, and the response or IOException is handed to an
 * AudioUploadCallback built with this service; the uploaded flag decides whether onHandleIntent
 * sends result code 1. Any exception from the upload is sent as code 2, with its text under
 * Intent.EXTRA_TEXT.
 */
package com.zenvavex.oldschool;

import android.support.v4.app.NotificationCompat;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;

import app.audio.ApiClient;
import app.audio.AudioUploadCallback;
import app.audio.Marker;
import app.audio.UploadAudioService;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;

import java.io.File;
import java.io.IOException;

public class UploadServiceVideo extends IntentService implements Marker {
    /**
     * Copied from the extras at the start of each onHandleIntent. IntentService handles intents
     * one at a time on a single worker thread, so one upload's values are not overwritten while it
     * runs.
     */
    private String imagePath,audioPath,songTitle,categoryId,songId;
    NotificationManager notificationManager;
    NotificationCompat.Builder notificationBuilder;
    public int notificationId = 1;
    /**
     * Reset to false for every intent, so an earlier success is never reported for the next
     * upload.
     */
    public boolean uploaded = false;
    private Intent contentIntent = null;

    long last = System.nanoTime();

    /**
     * IntentService needs a name for its worker thread; the class name is used.
     */
    public UploadServiceVideo() {
        super(UploadServiceVideo.class.getName());
    }

    @Override
    @SuppressLint({"RestrictedApi"})
    protected void onHandleIntent(Intent intent) {
        Log.d("DownloadService", "Service Started!");
        // Reply channel to the caller. Code 1 (uploaded) and code 2 (error) are sent through it.
        ResultReceiver resultReceiver = intent.getParcelableExtra("receiver");
        this.imagePath = intent.getStringExtra("imagePath");
        this.audioPath = intent.getStringExtra("audioPath");
        this.songTitle = intent.getStringExtra("songTitle");
        this.categoryId = intent.getStringExtra("sCategoryId");
        this.songId = intent.getStringExtra("sId");
        this.uploaded = false;

        Log.d("janedoe",this.imagePath);
        Bundle bundle = new Bundle();
        // With an empty or null audio path the upload is skipped and nothing is sent to the
        // receiver.
        if (!TextUtils.isEmpty(this.audioPath)) {
            try {

                // With a content intent, tapping the notification opens that activity in a fresh
                // task, and FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with request
                // code 0. Apart from this, both branches build the same notification.
                if (contentIntent != null) {
                    contentIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(),
                            0, contentIntent, PendingIntent.FLAG_CANCEL_CURRENT);

                    notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
                    String NOTIFICATION_CHANNEL_ID = "notify_001";
                    notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
                    notificationBuilder.setContentTitle("Uploading Audio");
                    notificationBuilder.setContentText("Upload in progress");
                    notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_old_school_final_logo));
                    notificationBuilder.setColor(this.getResources().getColor(R.color.colorAccent));
                    notificationBuilder.setContentIntent(pendingIntent);
                    notificationBuilder.setSmallIcon(R.mipmap.ic_old_school_final_logo);

                } else {
                    notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
                    String NOTIFICATION_CHANNEL_ID = "notify_001";
                    notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
                    notificationBuilder.setContentTitle("Uploading Audio");
                    notificationBuilder.setContentText("Upload in progress");
                    notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_old_school_final_logo));
                    notificationBuilder.setColor(this.getResources().getColor(R.color.colorAccent));
                    notificationBuilder.setSmallIcon(R.mipmap.ic_old_school_final_logo);
                }
                // Max 100, progress 0 and indeterminate true give an animated bar with no
                // percentage.
                notificationBuilder.setProgress(100, 0, true);

                // From Android 8.0 a notification only appears if its channel exists, so the id
                // here must equal the one given to the builder. Creating a channel that already
                // exists does not duplicate it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel mChannel;
                    mChannel = new NotificationChannel("notify_001", "OLD School",
                            NotificationManager.IMPORTANCE_DEFAULT);

                    // Configure the notification channel.
                    mChannel.setDescription("Upload Audio File");
                    mChannel.enableLights(true);
                    mChannel.setLightColor(Color.RED);

                    mChannel.enableVibration(true);

                    if (notificationManager != null) {
                        notificationManager.createNotificationChannel(mChannel);
                    }
                }

                // Posting under a fixed id means each new upload replaces the previous
                // notification instead of adding one.
                notificationManager.notify(notificationId, notificationBuilder.build());
                uploadFiles(imagePath,audioPath,songTitle,categoryId,songId);
                // uploadFiles waits for the server's answer, and AudioUploadCallback sets uploaded
                // on a successful one.
                if (uploaded) {
                    bundle.putString("result", "Uploaded");
                    resultReceiver.send(1, bundle);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Catches IOExceptions rethrown by uploadFiles as well as runtime errors. The
                // activity reads this text for code 2.
                bundle.putString(Intent.EXTRA_TEXT, e.toString());
                resultReceiver.send(2, bundle);
            }
        }
        Log.d("DownloadService", "Service Stopping!");
        this.stopSelf();
    }
    private void uploadFiles(String imagePath, String audioPath, String songTitle, String categoryId,String songId) throws IOException {
        File image = new File(imagePath);
        File audio = new File(audioPath);
        MediaType type = MediaType.parse("*/*");
        RequestBody body = RequestBody.create(type, image);
        MediaType audioType = MediaType.parse("*/*");
        RequestBody audioBody = RequestBody.create(audioType, audio);
        MultipartBody.Part part = MultipartBody.Part.createFormData("img", image.getName(), body);
        MultipartBody.Part audiopart = MultipartBody.Part.createFormData("audio", audio.getName(), audioBody);
        RequestBody title = RequestBody.create(MediaType.parse("text/plain"), songTitle);
        RequestBody category = RequestBody.create(MediaType.parse("text/plain"), categoryId);
        RequestBody sId = RequestBody.create(MediaType.parse("text/plain"), songId);
        Call<ResponseBody> call = ApiClient.getRetrofit().create(UploadAudioService.class)
                .uploadAudio(part, audiopart, title, category,sId);
        // This worker thread waits for the answer, so onHandleIntent reports the outcome.
        AudioUploadCallback callback = new AudioUploadCallback(UploadServiceVideo.this);
        try {
            // call.execute blocks this thread until the HTTP exchange ends. On an IOException the
            // callback gets onFailure, and the exception is rethrown so onHandleIntent sends code
            // 2.
            callback.onResponse(call, call.execute());
        } catch (IOException e) {
            callback.onFailure(call, e);
            throw e;
        }
    }

    /**
     * Static access to the notification state built in onHandleIntent. It stays null until an
     * upload with an audio path has started.
     */
    public static NotificationCompat.Builder getNotificationBuilder(UploadServiceVideo service) {
        return service.notificationBuilder;
    }

    public static NotificationManager getNotificationManager(UploadServiceVideo service) {
        return service.notificationManager;
    }

}
