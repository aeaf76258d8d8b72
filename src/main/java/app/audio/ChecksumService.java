/*
 * Retrofit declaration of a form-encoded POST to generateChecksum.php. Each argument is sent as
 * the field named in its annotation, and the reply is converted into a ChecksumResponse.
 */
package app.audio;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ChecksumService {
    @POST("generateChecksum.php")
    @FormUrlEncoded
    Call<ChecksumResponse> generateChecksum(
            @Field("MID") String merchantId,
            @Field("ORDER_ID") String orderId,
            @Field("CUST_ID") String customerId,
            @Field("CHANNEL_ID") String channelId,
            @Field("TXN_AMOUNT") String amount,
            @Field("WEBSITE") String website,
            @Field("CALLBACK_URL") String callbackUrl,
            @Field("INDUSTRY_TYPE_ID") String industryTypeId
    );
}
