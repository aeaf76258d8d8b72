/*
 * Screen where the signed-in user picks a cover image and an audio file, enters a title and
 * chooses a category, then hands the upload to UploadServiceVideo. onCreate queues two POST
 * requests on the shared Volley queue, one for banner images and one for categories. Their
 * listeners receive this activity, and the static setters at the end of the class are how code
 * outside it stores bannerImages, categoryIds and categoryNames. Picked files come back through
 * onActivityResult. The upload click validates the inputs, resolves content URIs to file paths and
 * starts the service with a ResultForwarder, whose codes arrive in onResult.
 */
package com.zenvavex.oldschool;

import android.support.v7.app.AppCompatActivity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.audio.CachedStringRequest;
import app.audio.UploadBannerResponseListener;
import app.audio.CategoryErrorListener;
import app.audio.CategoryResponseListener;
import app.audio.ResultForwarder;
import app.audio.SessionStore;
import app.audio.UploadAudioErrorListener;
import app.audio.UriPathResolver;
import app.audio.VolleySingleton;
import com.android.volley.Request;

import java.util.UUID;

public class Upload_AudioActivity extends AppCompatActivity implements View.OnClickListener, ResultForwarder.Receiver {

    private Spinner categorySpinner;
    private ImageView songImageView;
    private EditText titleEditText;
    private TextView audioFileNameView;
    private Button selectImageButton,selectAudioButton,uploadButton;
    /**
     * Set only by onActivityResult. Both must be non-null before an upload can start.
     */
    private Uri imageUri, audioUri;
    private String songTitle,userId;
    private ResultForwarder resultReceiver;
    /**
     * categoryIds[i] is the id sent for spinner position i. All three arrays stay null until
     * filled through the static setters.
     */
    String[] categoryIds,categoryNames,bannerImages;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload__audio);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //////// BANNER IMAGES //////////////
        CachedStringRequest stringRequest = new CachedStringRequest(Request.Method.POST,
                "http://media-portal.example/os_admin/android/banner.php",
                new UploadBannerResponseListener(Upload_AudioActivity.this),
                new UploadAudioErrorListener(Upload_AudioActivity.this));
        // Volley runs the request off the main thread and calls the listeners later, so onCreate
        // continues without waiting.
        VolleySingleton.getInstance(Upload_AudioActivity.this).getRequestQueue().add(stringRequest);

        ////////// END BANNER IMAGES ///////////////////
        userId = SessionStore.getInstance(Upload_AudioActivity.this).getId();
        uploadButton = findViewById(R.id.btnUploadSong);
        uploadButton.setOnClickListener(Upload_AudioActivity.this);
        audioFileNameView = findViewById(R.id.tvAudioFileName);
        songImageView = findViewById(R.id.imageViewSongs);
        selectImageButton = findViewById(R.id.btnSelectImage);
        selectImageButton.setOnClickListener(Upload_AudioActivity.this);
        selectAudioButton = findViewById(R.id.btnSelectAudio);
        selectAudioButton.setOnClickListener(Upload_AudioActivity.this);
        titleEditText = findViewById(R.id.edtSongsTitle);
        categorySpinner = findViewById(R.id.songCategory);
        CachedStringRequest request = new CachedStringRequest(Request.Method.POST,
                "http://media-portal.example/os_admin/android/view_category.php",
                new CategoryResponseListener(Upload_AudioActivity.this),
                new CategoryErrorListener(Upload_AudioActivity.this));
        VolleySingleton.getInstance(Upload_AudioActivity.this).getRequestQueue().add(request);

    }
    @Override
    public void onClick(View view) {
        // Each request code must equal the one checked in onActivityResult: 121 for images, 125
        // for audio.
        int REQUEST_CODE_FOR_SELECT_FILE = 121;
        if (view == selectImageButton) {
            // ACTION_PICK on the external image store returns the content URI of the chosen image.
            Intent imagePickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(imagePickerIntent, REQUEST_CODE_FOR_SELECT_FILE);
        }
        int REQUEST_CODE_FOR_SELECT_AUDIO = 125;
        if (view == selectAudioButton) {
            Intent audioIntent = new Intent();
            audioIntent.setAction(Intent.ACTION_GET_CONTENT);
            audioIntent.setType("audio/*");
            startActivityForResult(Intent.createChooser(audioIntent,"Select Audio"),REQUEST_CODE_FOR_SELECT_AUDIO);
        }
        if (view == uploadButton) {
            songTitle = titleEditText.getText().toString();
            // Checks run in order: title, image, audio, then category. Only the first missing item
            // is reported, and the method stops there.
            if (TextUtils.isEmpty(songTitle)) {
                Toast.makeText(Upload_AudioActivity.this, "Please Fill Song Title", Toast.LENGTH_SHORT).show();
            } else if (imageUri == null) {
                Toast.makeText(Upload_AudioActivity.this, "Please Select a Image", Toast.LENGTH_SHORT).show();
            } else if (audioUri == null) {
                Toast.makeText(Upload_AudioActivity.this, "Please Select a Audio File", Toast.LENGTH_SHORT).show();
            } else {
                int selectedPosition;
                // Indexing requires loaded categories and a selected item. An empty spinner returns
                // -1; then nothing is sent.
                selectedPosition = categorySpinner.getSelectedItemPosition();
                if (categoryIds == null || selectedPosition < 0) {
                    Toast.makeText(Upload_AudioActivity.this, "Please Select a Category", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Example: with categoryIds {"3","7"} and the second spinner item selected,
                // position 1 sends "7".
                String category = categoryIds[selectedPosition];
                // Content URIs are turned into file system paths because the service builds File
                // objects from them. A null means the item could not be mapped to a path.
                String imagePath = UriPathResolver.getPathFromUri(Upload_AudioActivity.this, imageUri);
                String audioPath = UriPathResolver.getPathFromUri(Upload_AudioActivity.this, audioUri);

                    if (imagePath == null || audioPath == null) {
                        Toast.makeText(this, "Please move your Image and Audio file to internal storage and retry", Toast.LENGTH_LONG).show();
                        return;
                    } else {
                        try {
                            String songId = UUID.randomUUID().toString();
                            // Passing true shows a toast when offline; the method then returns
                            // without starting the service.
                            boolean isConnected = isNetworkConnected(true);
                            if (isConnected) {
                                // new Handler() binds to the main thread's looper, and a
                                // ResultReceiver given a handler delivers its results there. So
                                // onResult can touch the UI even though the service sends from its
                                // worker thread.
                                resultReceiver = new ResultForwarder(new Handler());
                                resultReceiver.receiver = Upload_AudioActivity.this;
                                // The extra keys must match the names UploadServiceVideo reads:
                                // "imagePath", "audioPath", "songTitle", "sCategoryId", "sId", "receiver".
                                Intent intent = new Intent(Intent.ACTION_SYNC, null, Upload_AudioActivity.this, UploadServiceVideo.class);
                                intent.putExtra("imagePath", imagePath);
                                intent.putExtra("audioPath", audioPath);
                                intent.putExtra("songTitle", songTitle);
                                intent.putExtra("sCategoryId", category);
                                intent.putExtra("sId", userId);
                                intent.putExtra("receiver", resultReceiver);
                                startService(intent);

                            } else {
                                return;     // nothing was sent: stay on this screen
                            }
                        } catch (final Exception e) {
                            Toast.makeText(Upload_AudioActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                            return;
                        }

                    }
                // Reached right after startService, so the success toast and the move to the main
                // menu come before the service reports anything. bannerImages is forwarded as it
                // stands, which may still be null.
                Intent intent = new Intent(Upload_AudioActivity.this,Main_MenuActivity.class);
                intent.putExtra("bannerImages",bannerImages);
                startActivity(intent);
                Toast.makeText(this, "Audio Upload Success.", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Returns true only if a network is active and connected and, on API 23 and later, at least
     * one network reports NET_CAPABILITY_VALIDATED, meaning the system confirmed internet access.
     * Example: on API 28 with Wi-Fi joined to a hotspot that has no internet, the active network
     * is connected but none is validated, so the result is false.
     */
    public boolean isNetworkConnected(boolean showMessage) {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        boolean connected = activeNetworkInfo != null
                && activeNetworkInfo.isConnected();
        if (connected) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                // On newer APIs only a validated network counts as connected
                connected = false;
                int networkCount = cm.getAllNetworks().length;
                for (int j = 0; j < networkCount; j++) {
                    NetworkCapabilities capabilities = cm.getNetworkCapabilities(cm.getAllNetworks()[j]);
                    if (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                        connected = true;
                        break;
                    }
                }
            }

        }
        if (!connected) {
            if (showMessage)
                Toast.makeText(this,"unable to connect please check your connection settings", Toast.LENGTH_LONG).show();
        }

        return connected;

    }
    @Override
    public void onResult(int resultCode, Bundle resultData) {
        // Codes 1 and 2 match what UploadServiceVideo sends; for code 2 the message is under
        // Intent.EXTRA_TEXT. Other codes are ignored.
        switch (resultCode) {
            case 0:
                Toast.makeText(this, "Uploading started", Toast.LENGTH_SHORT).show();
                break;
            case 1:
                Toast.makeText(this, "Uploading finished", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(this, resultData.getString(Intent.EXTRA_TEXT), Toast.LENGTH_LONG).show();
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        int REQUEST_CODE_FOR_SELECT_FILE = 121;
        // A cancelled pick or a missing data URI leaves the earlier selection unchanged.
        if (requestCode == REQUEST_CODE_FOR_SELECT_FILE) {
            if (resultCode == RESULT_OK) {
                if (data != null && data.getData() != null) {
                    songImageView.setVisibility(View.VISIBLE);
                    imageUri = Uri.parse(String.valueOf(data.getData()));
                    songImageView.setImageURI(imageUri);
                }
            }
        }
        int REQUEST_CODE_FOR_SELECT_AUDIO = 125;
        if (requestCode == REQUEST_CODE_FOR_SELECT_AUDIO) {
            if (resultCode == RESULT_OK) {
                if (data != null && data.getData() != null) {
                    audioUri = data.getData();
                    audioFileNameView.setVisibility(View.VISIBLE);
                    // The raw URI string is shown in place of a file name.
                    audioFileNameView.setText(String.valueOf(audioUri));
                }
            }
        }
    }

    /**
     * Static accessors give outside code read and write access to these fields. Each setter stores
     * the array and returns the same reference.
     */
    public static String[] getBannerImages(Upload_AudioActivity activity) {
        return activity.bannerImages;
    }

    public static String[] setBannerImages(Upload_AudioActivity activity, String[] bannerImages) {
        activity.bannerImages = bannerImages;
        return bannerImages;
    }

    public static String[] getCategoryIds(Upload_AudioActivity activity) {
        return activity.categoryIds;
    }

    public static String[] setCategoryIds(Upload_AudioActivity activity, String[] categoryIds) {
        activity.categoryIds = categoryIds;
        return categoryIds;
    }

    public static String[] getCategoryNames(Upload_AudioActivity activity) {
        return activity.categoryNames;
    }

    public static String[] setCategoryNames(Upload_AudioActivity activity, String[] categoryNames) {
        activity.categoryNames = categoryNames;
        return categoryNames;
    }

    /**
     * Exposes the category spinner, whose selected position indexes categoryIds.
     */
    public static Spinner getCategorySpinner(Upload_AudioActivity activity) {
        return activity.categorySpinner;
    }

}
