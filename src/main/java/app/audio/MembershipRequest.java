/*
 * Builds the Volley string request that sends a membership order's details to the server. The
 * caller supplies the method, URL and listeners, and the form body is read from the membership
 * activity when Volley builds the request.
 */
package app.audio;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.zenvavex.oldschool.Membership_Activity;

import java.util.HashMap;
import java.util.Map;

public class MembershipRequest extends StringRequest {

    public final Membership_Activity membershipActivity;

    public MembershipRequest(Membership_Activity membershipActivity, int post, String productsUrl,
                             Response.Listener listener, Response.ErrorListener mydatabasehandler) {
        super(post, productsUrl, listener, mydatabasehandler);
        this.membershipActivity = membershipActivity;
    }

    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<String, String>();
        // Customer id, amount and order id go under the keys user_id, txt_amt and order_id. They
        // are read from the activity when the body is built.
        params.put("user_id", Membership_Activity.getCustomerId(membershipActivity));
        params.put("txt_amt", Membership_Activity.getAmount(membershipActivity));
        params.put("order_id", Membership_Activity.getOrderId(membershipActivity));
        return params;
    }
}
