/*
 * Click handler on SelectActivity that opens Membership_Activity with no extras. Unlike the main
 * menu handler, it forwards no banner images, and the current screen stays open.
 */
package app.audio;

import android.content.Intent;
import android.view.View;

import com.zenvavex.oldschool.Membership_Activity;
import com.zenvavex.oldschool.SelectActivity;

public class MembershipClickListener implements View.OnClickListener {
    public final SelectActivity activity;

    public MembershipClickListener(SelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, Membership_Activity.class);
        activity.startActivity(intent);
    }
}
