/*
 * Lists songs in a RecyclerView from six parallel arrays indexed by position. Binding shows the
 * category and a rating parsed from text, and loads the icon with Picasso from a fixed base URL
 * plus the row's icon path. It also attaches a SongClickListener that opens the player with the
 * row's id, title, icon path and file.
 */
package app.audio;

import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zenvavex.oldschool.R;
import com.squareup.picasso.Picasso;

public class SongAdapter extends RecyclerView.Adapter<SongAdapter.ViewHolder> {

    public String baseUrl = "https://media-server.example/admin/audio_files/";

    /**
     * All six arrays must hold at least as many entries as titles, which sets the row count.
     */
    public String[] ids, titles, images, files, categories, ratings;

    public SongAdapter(String[] ids, String[] titles, String[] images, String[] files, String[] categories, String[] ratings) {
        this.titles = titles;
        this.images = images;
        this.files = files;
        this.ids = ids;
        this.categories = categories;
        this.ratings = ratings;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.all_song_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder vh, int position) {
        String songId = ids[position];
        String name = titles[position];
        String url = images[position];
        String file = files[position];
        String category = categories[position];
        // Ratings arrive as text: "3.5" gives 3.5 stars, while a non-numeric value throws
        // NumberFormatException during binding.
        float rating = Float.parseFloat(ratings[position]);

        vh.category.setText(category);
        vh.ratingBar.setRating(rating);

        // The icon path is relative, so "a.png" loads from the base URL followed by a.png. The
        // null callback means the load outcome is not reported.
        Picasso.with(vh.image.getContext()).load(baseUrl + url).into(vh.image, null);
        vh.title.setText(name);
        // The listener receives the relative icon path, not the full URL.
        vh.layout.setOnClickListener(new SongClickListener(this, songId, name, url, file));
    }

    @Override
    public int getItemCount() {
        return titles.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title, category;
        public ImageView image;
        public LinearLayout layout;
        public RatingBar ratingBar;

        public ViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.songTitleNew);
            category = itemView.findViewById(R.id.songCategoryView);
            image = itemView.findViewById(R.id.songImage);
            CardView cardView = itemView.findViewById(R.id.cardViewPlaySong);
            layout = itemView.findViewById(R.id.ll);
            ratingBar = itemView.findViewById(R.id.ratingOfSongView);
        }
    }
}
