/*
 * Click handler on SelectActivity that opens Main_MenuActivity and forwards the activity's banner
 * image names under the "bannerImages" extra. The selection screen remains running beneath the
 * menu.
 */
package app.audio;

import android.content.Intent;
import android.view.View;

import com.zenvavex.oldschool.Main_MenuActivity;
import com.zenvavex.oldschool.SelectActivity;

public class MainMenuClickListener implements View.OnClickListener {
    public final SelectActivity activity;

    public MainMenuClickListener(SelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity, Main_MenuActivity.class);
        i.putExtra("bannerImages", SelectActivity.getBannerImages(activity));
        activity.startActivity(i);
    }
}
