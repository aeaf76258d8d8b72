/*
 * Receives the Retrofit reply to the checksum request and passes the returned checksum hash, with
 * the order given at construction, to the membership activity to start the payment.
 */
package app.audio;

import com.zenvavex.oldschool.Membership_Activity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MembershipCallback implements Callback<ChecksumResponse> {

    public final Membership_Activity membershipActivity;
    /**
     * The order's payment parameters, kept from construction and handed to startPayment together
     * with the checksum.
     */
    public final PaymentParams order;

    public MembershipCallback(Membership_Activity membershipActivity, PaymentParams order) {
        this.membershipActivity = membershipActivity;
        this.order = order;
    }

    // Starts the payment with the checksum returned by the server
    @Override
    public void onResponse(Call<ChecksumResponse> call, Response<ChecksumResponse> response) {
        Membership_Activity.startPayment(membershipActivity, response.body().checksumHash, order);
    }

    @Override
    public void onFailure(Call<ChecksumResponse> call, Throwable t) {

    }
}
