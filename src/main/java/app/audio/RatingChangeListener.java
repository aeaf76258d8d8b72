/*
 * Rating bar listener that sends each rating change to Play_AudioActivity.submitRating as text, so
 * 4.5 becomes "4.5". fromUser is not checked, so a rating set from code is submitted as well.
 */
package app.audio;

import android.widget.RatingBar;

import com.zenvavex.oldschool.Play_AudioActivity;

public class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    public final Play_AudioActivity activity;

    public RatingChangeListener(Play_AudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        Play_AudioActivity.submitRating(activity, String.valueOf(rating));
    }
}
