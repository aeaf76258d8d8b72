/*
 * Keeps the signed-in user's id, name, email and subscription value in a private SharedPreferences
 * file behind a lazily created shared instance. Each getter opens the same file again and returns
 * null for a key never saved. isLoggedIn treats a saved email as a login, and clear removes every
 * key.
 */
package app.audio;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionStore {
    public static SessionStore instance;
    public static Context context;

    public SessionStore(Context context) {
        this.context = context;
    }

    /**
     * Synchronized, so concurrent first calls still create a single instance. Through this method,
     * the context from the first call is the one kept for all later calls.
     */
    public static synchronized SessionStore getInstance(Context context) {
        if (instance == null) {
            instance = new SessionStore(context);
        }

        return instance;
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background, and
     * the method returns true in every case. The name is stored under the key username.
     */
    public boolean saveUser(String id, String name, String email, String usersubvalue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("mysharedpref123", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putString("id", id);
        editor.putString("username", name);
        editor.putString("useremail", email);
        editor.putString("usersubvalue", usersubvalue);

        editor.apply();

        return true;
    }

    public boolean isLoggedIn() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("mysharedpref123", Context.MODE_PRIVATE);

        // Only the email key decides the login state, so an id saved without an email counts as
        // logged out.
        if (sharedPreferences.getString("useremail", null)!=null) {
            return true;
        }

        return false;
    }

    public String getId() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("mysharedpref123", Context.MODE_PRIVATE);

        return sharedPreferences.getString("id", null);
    }

    public String getUsername() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("mysharedpref123", Context.MODE_PRIVATE);

        return sharedPreferences.getString("username", null);
    }

    public String getEmail() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("mysharedpref123", Context.MODE_PRIVATE);

        return sharedPreferences.getString("useremail", null);
    }

    public String getUserSubValue() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("mysharedpref123", Context.MODE_PRIVATE);

        return sharedPreferences.getString("usersubvalue", null);
    }

    /**
     * Removes every key in this preferences file, including any not written by saveUser.
     */
    public boolean clear() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("mysharedpref123", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.clear();
        editor.apply();

        return true;
    }
}
