/*
 * Reports the outcome of an upload to the user through the upload service's notification. A
 * successful HTTP status fills the progress bar, changes the text and reposts the notification. It
 * then opens Uploaded_AudioActivity and sets the service's uploaded flag. An error status and a
 * network failure both go to showFailed, which empties the bar and shows a failure text. The
 * response body is never read.
 */
package app.audio;

import android.app.NotificationManager;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.zenvavex.oldschool.UploadServiceVideo;
import com.zenvavex.oldschool.Uploaded_AudioActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AudioUploadCallback implements Callback {

    /**
     * Supplies the notification builder, the notification manager, the notification id and the
     * uploaded flag.
     */
    public final UploadServiceVideo uploadService;

    public AudioUploadCallback(UploadServiceVideo uploadService) {
        this.uploadService = uploadService;
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Only a 2xx answer takes the success branch; an HTTP error status is a failed upload.
        if (response.isSuccessful()) {
            NotificationCompat.Builder notificationBuilder = UploadServiceVideo.getNotificationBuilder(uploadService);
            notificationBuilder.setProgress(100, 100, false);

            NotificationCompat.Builder notificationBuilder2 = UploadServiceVideo.getNotificationBuilder(uploadService);
            notificationBuilder2.setContentText("Audio Uploaded Successfully.");
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.bigText("Audio Uploaded Successfully");
            notificationBuilder2.setStyle(bigTextStyle);

            NotificationManager notificationManager = UploadServiceVideo.getNotificationManager(uploadService);
            // Posting under the service's notificationId replaces the upload notification already
            // shown instead of adding a second one.
            notificationManager.notify(uploadService.notificationId, UploadServiceVideo.getNotificationBuilder(uploadService).build());

            Intent intent = new Intent(uploadService.getBaseContext(), Uploaded_AudioActivity.class);
            // NEW_TASK is required because the activity is started from the application context,
            // which is not an activity. CLEAR_TOP removes any activities above an existing
            // instance.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            uploadService.getApplication().startActivity(intent);
            uploadService.uploaded = true;
        } else {
            showFailed();
        }

    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // The upload never got an answer: the notification shows it failed.
        showFailed();
    }

    /**
     * Sets the bar to 0 of 100 and reposts under the same id, so the failure text replaces the
     * upload progress in place.
     */
    private void showFailed() {
        NotificationCompat.Builder notificationBuilder = UploadServiceVideo.getNotificationBuilder(uploadService);
        notificationBuilder.setProgress(100, 0, false);

        UploadServiceVideo.getNotificationBuilder(uploadService).setContentText("Uploading Failed");
        NotificationManager notificationManager = UploadServiceVideo.getNotificationManager(uploadService);
        notificationManager.notify(uploadService.notificationId, UploadServiceVideo.getNotificationBuilder(uploadService).build());
    }
}
