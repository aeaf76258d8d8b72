/*
 * Opens Category_Search_ResultActivity for one tapped category and passes its id and name as the
 * extras categoryId and categoryName.
 */
package app.audio;

import android.content.Intent;
import android.view.View;

import com.zenvavex.oldschool.Category_Search_ResultActivity;

public class CategoryClickListener implements View.OnClickListener {
    /**
     * These values are fixed when the row is bound, so the listener keeps its own pair even after
     * the holder is rebound with a new listener.
     */
    public final String categoryId;
    public final String categoryName;

    public CategoryClickListener(CategoryAdapter categoryAdapter, String categoryId, String categoryName) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(v.getContext(), Category_Search_ResultActivity.class);
        intent.putExtra("categoryId", categoryId);
        intent.putExtra("categoryName", categoryName);
        v.getContext().startActivity(intent);
    }
}
