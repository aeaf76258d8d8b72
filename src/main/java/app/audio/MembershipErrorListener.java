/*
 * Reacts to a failed membership request by showing two short toasts, one saying something went
 * wrong and one asking the user to check the internet connection.
 */
package app.audio;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenvavex.oldschool.Membership_Activity;

public class MembershipErrorListener implements Response.ErrorListener {

    public final Membership_Activity membershipActivity;

    public MembershipErrorListener(Membership_Activity membershipActivity) {
        this.membershipActivity = membershipActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(membershipActivity, "Something Went Wrong", Toast.LENGTH_SHORT).show();
        Toast.makeText(membershipActivity, "Check Internet Connection", Toast.LENGTH_SHORT).show();
    }
}
