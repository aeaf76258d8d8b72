/*
 * Lists a user's uploaded songs in a RecyclerView from five parallel arrays indexed by position.
 * Binding shows the category and turns the status code into a verified or not-verified label. It
 * also loads the icon with Picasso from a fixed base URL plus the row's icon path and shows the
 * title. This adapter attaches no click handling to rows.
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
import android.widget.TextView;

import com.zenvavex.oldschool.R;
import com.zenvavex.oldschool.Uploaded_AudioActivity;
import com.squareup.picasso.Picasso;

public class UploadedSongAdapter extends RecyclerView.Adapter<UploadedSongAdapter.ViewHolder> {

    public String baseUrl = "https://media-server.example/admin/audio_files/";

    /**
     * All five arrays must be at least as long as titles, which sets the row count.
     */
    public String[] titles;
    public String[] icons;
    public String[] audios;
    public String[] categories;
    public String[] statuses;

    public UploadedSongAdapter(Uploaded_AudioActivity activity, String[] titles, String[] icons, String[] audios, String[] categories, String[] statuses) {
        this.titles = titles;
        this.icons = icons;
        this.audios = audios;
        this.categories = categories;
        this.statuses = statuses;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.all_uploaded_song_view, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title, category, status;
        public ImageView image;

        /**
         * Each holder looks up its views once, and binding only changes their contents.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.songTitleNew);
            category = itemView.findViewById(R.id.songCategoryUploaded);
            status = itemView.findViewById(R.id.songStatusUploaded);
            image = itemView.findViewById(R.id.songImage);
            CardView cardView = itemView.findViewById(R.id.cardViewPlaySong);
            LinearLayout layout = itemView.findViewById(R.id.ll);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder vh, int position) {
        String name = titles[position];
        String url = icons[position];
        String audio = audios[position];
        String category = categories[position];
        String status = statuses[position];

        vh.category.setText(category);

        // Only the exact text "0" means not verified. "1", "2" or any other value shows as
        // verified, and a null status throws NullPointerException.
        if(status.equals("0")) {
            vh.status.setText("Song Not Verified");
        } else {
            vh.status.setText("Song Verified");
        }

        // Both the placeholder shown while loading and the image shown on failure come from
        // PlaceholderResolver, which returns the same logo for any argument.
        Picasso.with(vh.image.getContext())
                .load(baseUrl + url)
                .placeholder(PlaceholderResolver.getPlaceholderResource("Female"))
                .error(PlaceholderResolver.getPlaceholderResource("Female"))
                .into(vh.image, null);

        vh.title.setText(name);
    }

    @Override
    public int getItemCount() {
        return titles.length;
    }
}
