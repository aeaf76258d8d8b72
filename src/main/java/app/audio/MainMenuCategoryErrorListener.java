/*
 * Volley error callback for the main menu's category request. Any failure shows the same two short
 * toasts on the menu activity.
 */
package app.audio;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenvavex.oldschool.Main_MenuActivity;

public class MainMenuCategoryErrorListener implements Response.ErrorListener {

    public final Main_MenuActivity mainMenuActivity;

    public MainMenuCategoryErrorListener(Main_MenuActivity mainMenuActivity) {
        this.mainMenuActivity = mainMenuActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The VolleyError is never read, so a timeout and a server error give the same messages.
        Toast.makeText(mainMenuActivity, "Something Went Wrong", Toast.LENGTH_SHORT).show();
        Toast.makeText(mainMenuActivity, "Check Internet Connection", Toast.LENGTH_SHORT).show();
    }
}
