package com.zenvavex.oldschool;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * The start (README): the host's part only. Opens the launcher activity named in the manifest under
 * Robolectric, follows each screen the app opens by itself and prints what it shows.
 * Not a test: run it with `mvn -q test -Dtest=AppStart` while the stand-in backend runs.
 */
public class AppStart extends AppTestBase {

    @Test
    public void run() throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int screens = 0; intent != null && intent.getComponent() != null && screens < 5; screens++) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            // the splash waits for the backend, then for its timer
            long deadline = System.currentTimeMillis() + 8000;
            while (shadowOf(activity).peekNextStartedActivity() == null && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
            System.out.println("== " + activity.getClass().getSimpleName());
            print(activity.getWindow().getDecorView(), "  ");
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : null;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.length() > 0 ? text.getText() : text.getHint() == null ? "" : "[" + text.getHint() + "]";
            System.out.println(indent + view.getClass().getSimpleName() + (id == null ? "" : " " + id) + ": " + shown);
        } else if (view instanceof ImageView && id != null) {
            System.out.println(indent + "image " + id);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent);
        }
    }
}
