/*
 * Plays a server-hosted list of songs with a MediaPlayer, steps through it with next and previous
 * buttons, sends a rating for the loaded song, and lets paid members save that song to external
 * storage. onCreate builds the views and the player, starts PlayerProgressTask for the seek bar,
 * and queues a request to the audio list service answered by AudioListResponseListener. The song
 * arrays are assigned only through the static set methods. onClick and submitRating read them at
 * songIndex, which after next or previous is one more than the position of the loaded song. The
 * download menu checks membership, storage and the write permission, then the inner DownloadFile
 * task copies the current file to disk.
 */
package com.zenvavex.oldschool;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.audio.AudioListErrorListener;
import app.audio.AudioListResponseListener;
import app.audio.PlayerProgressTask;
import app.audio.RatingChangeListener;
import app.audio.RatingErrorListener;
import app.audio.RatingRequest;
import app.audio.RatingResponseListener;
import app.audio.SessionStore;
import app.audio.VolleySingleton;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;

import pub.devrel.easypermissions.EasyPermissions;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class Play_AudioActivity extends AppCompatActivity implements View.OnClickListener {

    public static final String TAG = Downloads_Activity.class.getSimpleName();

    // Song Arrays

    public String[] songIds;
    /**
     * songTitles, songFiles, songRatings and songImages are read at the same position as songIds,
     * so each must be at least as long as songIds, since next only checks songIds.length.
     */
    public String[] songTitles;
    public String[] songFiles;
    public String[] songRatings;

    /**
     * Song and image names from the arrays are appended straight after this base, so it must end
     * with a slash.
     */
    public String audioBaseUrl = "https://audio-service.example/os_admin/audio_files/";

    public Button nextButton, previousButton, pauseButton;
    /**
     * Holds the file name the download menu appends to audioBaseUrl; next and previous update it,
     * and setCurrentSongFile can set it from outside.
     */
    public String currentSongFile;   // Download
    public TextView songTitle;
    public String[] songImages;
    public ImageView songIcon;
    public MediaPlayer mediaPlayer;
    public SeekBar seekBar;                //SeekBar
    /**
     * Created with no looper argument while the activity is built on the main thread, so work
     * posted to it runs on the UI thread; onDestroy clears it.
     */
    public Handler handler = new Handler();    // SeekBar
    /**
     * Starts at 0; next increments it after loading a song, so songIndex - 1 names the loaded song
     * in onClick and submitRating.
     */
    public int songIndex = 0;
    public RatingBar ratingBar;        //Rating
    public String songId , userId;
    /**
     * One dialog shared by the first buffering, song switches and rating requests.
     */
    public ProgressDialog progressDialog;
    /**
     * Set by DownloadFile to the target file before writing; the same reference is used to delete
     * a partial file after an error.
     */
    public File outputFile;        // Download


    @Override
    public void onBackPressed() {
        // super finishes the activity first; stop then halts playback as the screen closes, and
        // onDestroy later releases the player.
        super.onBackPressed();
        mediaPlayer.stop();
    }

    // PauseButton and Next & Previous Buttons click events

    @Override
    public void onClick(View v) {
        // Toggles playback; the button icon always shows what the next tap will do, play while
        // paused and pause while playing.
        if(v == pauseButton) {

            if(mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                pauseButton.setBackgroundResource(R.drawable.ic_play_arrow_black);
            }
            else {
                mediaPlayer.start();
                pauseButton.setBackgroundResource(R.drawable.ic_pause_black);
            }
        }
        if(v == previousButton) {
            // The dialog is shown before the bounds check, so the else branch must dismiss it.
            progressDialog.show();
            // A song before the loaded one exists only when songIndex > 1: with songIndex 3
            // (position 2 loaded) it drops to 2 and position 1 is loaded; at songIndex 1 the first
            // song is already loaded and only the toast appears.
            if(songIndex > 1) {
                // stop then reset return the player to the idle state, the only state in which
                // setDataSource is accepted.
                mediaPlayer.stop();
                mediaPlayer.reset();
                songIndex = (songIndex - 1);
                currentSongFile = songFiles[songIndex - 1];    // Download
                Picasso.with(getApplicationContext()).load(audioBaseUrl + songImages[songIndex - 1]).into(songIcon, null);
                songTitle.setText(songTitles[songIndex - 1]);
                ratingBar.setRating(Float.valueOf(songRatings[songIndex - 1]));
                // Failures here are only printed, and the method still goes on to prepareAsync.
                try {
                    mediaPlayer.setDataSource(audioBaseUrl + songFiles[songIndex - 1]);
                }catch (IllegalArgumentException exc) {
                    exc.printStackTrace();
                }catch (SecurityException exc) {
                    exc.printStackTrace();
                }catch (IllegalStateException exc) {
                    exc.printStackTrace();
                }catch (IOException exc) {
                    exc.printStackTrace();
                }
                try {
                    mediaPlayer.prepareAsync();     // PreparedListener starts it and closes the dialog
                }catch (IllegalStateException exc) {
                    exc.printStackTrace();
                }
            } else {
                progressDialog.dismiss();
                Toast.makeText(Play_AudioActivity.this, "First Song", Toast.LENGTH_SHORT).show();
            }
        }

        if(v == nextButton) {
            progressDialog.show();
            // Loads the song at songIndex itself, which is the one after the loaded one: with 5
            // songs and songIndex 3, position 3 is loaded and songIndex becomes 4; once songIndex
            // equals the length the list is done.
            if(songIndex < songIds.length) {
                mediaPlayer.stop();
                mediaPlayer.reset();
                // Reads songIndex before the increment below, so file, image and title all come
                // from the newly loaded position.
                currentSongFile = songFiles[songIndex];   // Download
                Picasso.with(getApplicationContext()).load(audioBaseUrl + songImages[songIndex]).into(songIcon, null);
                songTitle.setText(songTitles[songIndex]);
                try {
                    mediaPlayer.setDataSource(audioBaseUrl + songFiles[songIndex]);
                }catch (IllegalArgumentException exc) {
                    exc.printStackTrace();
                }catch (SecurityException exc) {
                    exc.printStackTrace();
                }catch (IllegalStateException exc) {
                    exc.printStackTrace();
                }catch (IOException exc) {
                    exc.printStackTrace();
                }
                try {
                    mediaPlayer.prepareAsync();     // PreparedListener starts it and closes the dialog
                }catch (IllegalStateException exc) {
                    exc.printStackTrace();
                }
                // The increment comes after loading so that songIndex - 1 points at the new song
                // when the rating is read, as in the previous branch.
                songIndex = songIndex + 1;
                // Ratings arrive as strings; Float.valueOf turns "3.5" into 3.5 and throws on text
                // that is not a number.
                ratingBar.setRating(Float.valueOf(songRatings[songIndex - 1]));
            }
            else {
                progressDialog.dismiss();
                Toast.makeText(Play_AudioActivity.this, "Song Finish", Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play__audio);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // User id

        userId = SessionStore.getInstance(this).getId();

        // ProgressDialog

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Buffering");
        // Shown before the song list is even requested, so it covers the whole first load.
        progressDialog.show();

        // Song Id

        Intent i = getIntent();
        songId = i.getStringExtra("songId");

        // Song details Displayed

        songIcon = (ImageView) findViewById(R.id.songIconPlayAudio);

        songTitle = (TextView) findViewById(R.id.songTitlePlayAudio);

        // Play pause and next/previous Buttons

        nextButton = (Button) findViewById(R.id.btnNext);
        nextButton.setOnClickListener(this);

        previousButton = (Button) findViewById(R.id.btnPrevious);
        previousButton.setOnClickListener(this);

        pauseButton = (Button) findViewById(R.id.btnPause);
        pauseButton.setOnClickListener(this);

        // SeekBar

        seekBar = (SeekBar) findViewById(R.id.seekBar);
        mediaPlayer = new MediaPlayer();

        // The stream type is set before any data source, because MediaPlayer applies it at
        // prepare; PlayerProgressTask is started next, and since onCreate runs on the UI thread,
        // runOnUiThread runs it at once.
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);


        // Thread for SeekBar

        runOnUiThread(new PlayerProgressTask(this));

        // Rating Bar

        ratingBar = (RatingBar) findViewById(R.id.ratingOfSong);
        // RatingBar calls this listener for programmatic changes too, so the setRating calls in
        // onClick also reach it.
        ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));

        // Load Playing Status song

        StringRequest request = new StringRequest(Request.Method.POST, "https://audio-service.example/os_admin/android/view_audio.php",
                new AudioListResponseListener(this),
                new AudioListErrorListener(this));

        // The request is answered asynchronously, so the song arrays are still null when onCreate
        // returns.
        VolleySingleton.getInstance(this).getRequestQueue().add(request);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);   // PlayerProgressTask reads the player
        // release comes after the callbacks are removed so no queued progress update touches a
        // released player.
        mediaPlayer.release();
    }

    // Download Menu

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_download, menu);
        return true;
    }

    // Download Song Needs Permissions

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if(id == R.id.action_download_audio) {

            // user is Free

            if(SessionStore.getInstance(this).getUserSubValue().equals("0")) {
                // A subscription value of "0" marks a free member; every other value reaches the
                // download path.
                Toast.makeText(this, "Please Buy Membership", Toast.LENGTH_SHORT).show();
            }
            else {	// user is Paid

                // Check Media is Available in device or not

                if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    // The file is written under the external storage root, so storage must be
                    // mounted first.
                    String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    boolean hasPermissions;
                    // Runtime permissions exist from Android M: each listed permission must be
                    // granted, and the loop stops at the first missing one; older versions grant
                    // at install time, so the check passes.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        hasPermissions = true;
                        for (String perm : perms) {
                            boolean hasPerm = (ContextCompat.checkSelfPermission(this, perm) == PackageManager.PERMISSION_GRANTED);
                            if (!hasPerm) {
                                hasPermissions = false;
                                break;
                            }
                        }
                    } else {
                        Log.w("EasyPermissions", "hasPermissions: API version < M, returning true by default");
                        hasPermissions = true;
                    }

                    if(hasPermissions) {
                        // Passes the full URL; DownloadFile takes the text after the last slash as
                        // the file name.
                        new DownloadFile().execute(audioBaseUrl +  currentSongFile);  // Download
                    } else {
                        String rationale = getString(R.string.write_file);
                        final String[] perm = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        EasyPermissions.checkCallingObjectSuitability(this);

                        // A rationale is shown once any permission asks for one
                        boolean showRationale = false;
                        // showRationale turns true at the first permission for which the system
                        // asks for a rationale and then stays true, so later permissions skip the
                        // check; with the single permission here it equals the answer for
                        // WRITE_EXTERNAL_STORAGE.
                        for (String permission : perm) {
                            if (!showRationale) {
                                boolean shouldShow;
                                // As this class is an AppCompatActivity, the Activity branches are
                                // the ones taken here and in the activity lookup below.
                                if (this instanceof Activity) {
                                    shouldShow = ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
                                } else if ((Object) this instanceof android.support.v4.app.Fragment) {
                                    shouldShow = ((android.support.v4.app.Fragment) (Object) this).shouldShowRequestPermissionRationale(permission);
                                } else {
                                    shouldShow = (Object) this instanceof Fragment
                                            ? ((Fragment) (Object) this).shouldShowRequestPermissionRationale(permission) : false;
                                }
                                if (!shouldShow) {
                                    continue;
                                }
                            }
                            showRationale = true;
                        }
                        if (showRationale) {
                            Activity activity;
                            if (this instanceof Activity) {
                                activity = this;
                            } else if ((Object) this instanceof android.support.v4.app.Fragment) {
                                activity = ((android.support.v4.app.Fragment) (Object) this).getActivity();
                            } else if ((Object) this instanceof Fragment) {
                                activity = ((Fragment) (Object) this).getActivity();
                            } else {
                                activity = null;
                            }
                            if (activity != null) {
                                // OK sends the permission request with code 300; Cancel only
                                // closes the dialog and sends nothing.
                                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                builder.setMessage(rationale);
                                final int requestCode  = 300;
                                builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        EasyPermissions.executePermissionsRequest(Play_AudioActivity.this, perm, requestCode);
                                    }
                                });
                                builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                builder.create().show();
                            }
                        } 	// Permission Request
                        else {
                            // Without a rationale the request goes out directly, with the same
                            // code 300 as the dialog path.
                            EasyPermissions.executePermissionsRequest(this, perm, 300);
                        }
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "SD Card not found", Toast.LENGTH_LONG).show();
                }
            }
            // Returns true for the download item in every branch, so the event is consumed; other
            // items such as the up arrow go to the superclass.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }



    // Setters and Getters

    public static MediaPlayer getMediaPlayer(Play_AudioActivity playAudioActivity) {
        return playAudioActivity.mediaPlayer;
    }

    public static SeekBar getSeekBar(Play_AudioActivity playAudioActivity) {
        return playAudioActivity.seekBar;
    }

    /**
     * Each set method stores the array on the given activity and returns the same array.
     */
    public static String[] setSongIds(Play_AudioActivity playAudioActivity, String[] songIds) {
        playAudioActivity.songIds = songIds;
        return songIds;
    }

    public static String[] setSongTitles(Play_AudioActivity playAudioActivity, String[] songTitles) {
        playAudioActivity.songTitles = songTitles;
        return songTitles;
    }

    public static String[] setSongImages(Play_AudioActivity playAudioActivity, String[] songImages) {
        playAudioActivity.songImages = songImages;
        return songImages;
    }

    public static String[] setSongFiles(Play_AudioActivity playAudioActivity, String[] songFiles) {
        playAudioActivity.songFiles = songFiles;
        return songFiles;
    }

    public static String[] setSongRatings(Play_AudioActivity playAudioActivity, String[] songRatings) {
        playAudioActivity.songRatings = songRatings;
        return songRatings;
    }

    public static String[] getSongIds(Play_AudioActivity playAudioActivity) {
        return playAudioActivity.songIds;
    }

    public static String[] getSongTitles(Play_AudioActivity playAudioActivity) {
        return playAudioActivity.songTitles;
    }

    public static String[] getSongImages(Play_AudioActivity playAudioActivity) {
        return playAudioActivity.songImages;
    }

    public static String[] getSongFiles(Play_AudioActivity playAudioActivity) {
        return playAudioActivity.songFiles;
    }

    public static String[] getSongRatings(Play_AudioActivity playAudioActivity) {
        return playAudioActivity.songRatings;
    }

    public static ImageView getSongIcon(Play_AudioActivity playAudioActivity) {
        return playAudioActivity.songIcon;
    }

    public static String getAudioBaseUrl(Play_AudioActivity playAudioActivity) {
        return playAudioActivity.audioBaseUrl;
    }

    public static TextView getSongTitle(Play_AudioActivity playAudioActivity) {
        return playAudioActivity.songTitle;
    }

    public static String setCurrentSongFile(Play_AudioActivity playAudioActivity, String currentSongFile) {
        playAudioActivity.currentSongFile = currentSongFile;

        return currentSongFile;
    }

    public static Button getPauseButton(Play_AudioActivity playAudioActivity) {
        return playAudioActivity.pauseButton;
    }

    public static RatingBar getRatingBar(Play_AudioActivity playAudioActivity) {
        return playAudioActivity.ratingBar;
    }

    public static void submitRating(Play_AudioActivity playAudioActivity, String rating) {
        // The rated song is the loaded one at songIndex - 1; songId is stored before the request
        // is built, so getSongId returns the rated song while it runs.
        playAudioActivity.songId = playAudioActivity.songIds[playAudioActivity.songIndex - 1];

        // The shared dialog is shown while the rating request is in flight.
        playAudioActivity.progressDialog.show();

        RatingRequest request = new RatingRequest(playAudioActivity, Request.Method.POST, "https://audio-service.example/os_admin/android/audio_rating.php",
                new RatingResponseListener(playAudioActivity),
                new RatingErrorListener(playAudioActivity), rating);

        VolleySingleton.getInstance(playAudioActivity).getRequestQueue().add(request);
    }

    public static Handler getHandler(Play_AudioActivity playAudioActivity) {
        return playAudioActivity.handler;
    }

    public static ProgressDialog getProgressDialog(Play_AudioActivity playAudioActivity) {
        return playAudioActivity.progressDialog;
    }

    public static String getSongId(Play_AudioActivity playAudioActivity) {
        return playAudioActivity.songId;
    }

    public static String getUserId(Play_AudioActivity playAudioActivity) {
        return playAudioActivity.userId;
    }

    public static File getOutputFile(Play_AudioActivity playAudioActivity) {
        return playAudioActivity.outputFile;
    }

    public static File setOutputFile(Play_AudioActivity playAudioActivity, File outputFile) {
        playAudioActivity.outputFile = outputFile;
        return outputFile;
    }


    // Old School Folder and files Downloads

    private class DownloadFile extends AsyncTask<String, String, String> {

        public String fileName;
        public String saveDirectory;
        /**
         * Inside the task this field hides the activity's progressDialog, so the download shows
         * its own horizontal bar and leaves the shared dialog alone.
         */
        public ProgressDialog progressDialog;

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(Play_AudioActivity.this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // Not cancelable, so the bar stays until onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public String doInBackground(String... path) {
            int count;
            InputStream input = null;
            OutputStream output = null;
            try {
                URL url = new URL(path[0]);
                // This first connection is used only for the content length; the bytes come from a
                // second connection that openStream opens below.
                URLConnection connection = url.openConnection();
                connection.connect();
                int lengthOfFile = connection.getContentLength();

                input = new BufferedInputStream(url.openStream(), 8192);

                // Takes everything after the last slash: a path ending in "/audio_files/song.mp3"
                // gives "song.mp3".
                fileName = path[0].substring( path[0].lastIndexOf('/') + 1, path[0].length());
                // Files go into an "oldSchool" folder at the root of external storage; mkdirs
                // below also creates any missing parent folders.
                saveDirectory = Environment.getExternalStorageDirectory() + File.separator + "oldSchool/";

                File downloadFolder = new File(saveDirectory);

                if(!downloadFolder.exists()) {
                    downloadFolder.mkdirs();
                }

                setOutputFile(Play_AudioActivity.this, new File(saveDirectory, fileName));

                // An existing file with the same name counts as already downloaded and is not
                // fetched again.
                if(!getOutputFile(Play_AudioActivity.this).exists()) {

                    output = new FileOutputStream(saveDirectory + fileName);

                    byte data[] = new byte[1024];

                    long total = 0;

                    while((count = input.read(data)) != -1) {
                        total += count;	// Download
                        if (lengthOfFile > 0) {     // -1 when the server sends no length
                            // Progress uses long arithmetic before the int cast: 512000 of 2048000
                            // bytes gives 51200000 / 2048000 = 25.
                            publishProgress("" + (int) ((total * 100) / lengthOfFile));
                            Log.d(TAG, "Progress: " + (int) ((total * 100) / lengthOfFile));
                        }
                        output.write(data, 0, count);
                    }
                    output.flush();
                    output.close();
                    input.close();

                    // Only a complete copy returns this message; onPostExecute ignores it either
                    // way.
                    return "Downloaded at: " + saveDirectory + fileName;	// Download

                } else {
                    // Toasts must be shown on the UI thread
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(Play_AudioActivity.this, "Song Already Downloaded", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            } catch (Exception e) {
                Log.e("Error: ", e.getMessage());
                // A partly written file would later count as already downloaded
                if (output != null) getOutputFile(Play_AudioActivity.this).delete();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(Play_AudioActivity.this, "Download Failed", Toast.LENGTH_SHORT).show();
                    }
                });
            } finally {
                try {
                    if (output != null) output.close();
                    if (input != null) input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Reached when the file already existed and after an error.
            return "Something went wrong";

        }

        @Override
        public void onProgressUpdate(String... values) {
            // Progress is published as text, so it is parsed back to an int here on the UI thread.
            progressDialog.setProgress(Integer.parseInt(values[0]));
        }


        @Override
        public void onPostExecute(String message) {
            progressDialog.dismiss();
        }
    }

}
