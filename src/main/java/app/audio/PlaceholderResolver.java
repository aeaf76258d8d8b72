/*
 * Maps a gender string to a placeholder image. Every branch, including null and empty input,
 * returns the same logo mipmap, so the argument never changes the result.
 */
package app.audio;

import com.zenvavex.oldschool.R;

public class PlaceholderResolver {

    public static int getPlaceholderResource(String gender) {
        if (gender == null || gender.isEmpty()) {
            return R.mipmap.ic_old_school_final_logo;
        } else if (gender.equalsIgnoreCase("Female")) {
            return R.mipmap.ic_old_school_final_logo;
        } else {
            return R.mipmap.ic_old_school_final_logo;
        }
    }
}
