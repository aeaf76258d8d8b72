/*
 * Shows category cards in a RecyclerView from two parallel arrays, with one id and one name per
 * position. Binding puts the name on the card and attaches a CategoryClickListener carrying that
 * pair, which opens the category's search results.
 */
package app.audio;

import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvavex.oldschool.R;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {

    /**
     * Index i of ids and names describes the same category. ids must be at least as long as names,
     * because only names sets the row count.
     */
    public String[] ids, names;

    public CategoryAdapter(String[] ids, String[] names) {
        this.names = names;
        this.ids = ids;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.category_item_view, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public CardView card;

        public ViewHolder(View itemView) {
            super(itemView);

            // Each holder looks up its views once, and they are reused across rebinds.
            name = itemView.findViewById(R.id.name_icon);
            ImageView image = itemView.findViewById(R.id.image_icon);
            card = itemView.findViewById(R.id.clickOnCategory);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder vh, int position) {
        String id = ids[position];
        String name = names[position];

        vh.name.setText(name);
        vh.card.setOnClickListener(new CategoryClickListener(this, id, name));
    }

    @Override
    public int getItemCount() {
        return names.length;
    }

}
