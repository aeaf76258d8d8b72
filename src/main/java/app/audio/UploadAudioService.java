/*
 * Retrofit declaration of a multipart POST to upload_audio.php. It carries two file parts named by
 * their own MultipartBody.Part headers, plus the text parts title, category and posted_by, and
 * returns the raw reply body.
 */
package app.audio;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface UploadAudioService {

    @Multipart
    @POST("upload_audio.php")
    Call<ResponseBody> uploadAudio(
            @Part MultipartBody.Part audio,
            @Part MultipartBody.Part icon,
            @Part("title") RequestBody title,
            @Part("category") RequestBody category,
            @Part("posted_by") RequestBody userId
    );
}
