/*
 * Binds MovieItem rows with title, thumbnail, description and duration, and uses type to decide
 * what each row does. With type 0, a heart shows the item's checked state: liking writes a
 * FavoriteItem to the database, unliking deletes it, and the play icon opens PlayActivity. With
 * any other type, the heart is hidden and the play icon opens SeriesEpisodesActivity. Searching
 * runs titleFilter over contentArrayListFull and writes the matches into the displayed list, which
 * the click handlers then index by position.
 */
package com.solnelio.cinemahd.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solnelio.cinemahd.PlayActivity;
import com.solnelio.cinemahd.R;
import com.solnelio.cinemahd.SeriesEpisodesActivity;
import com.solnelio.cinemahd.database.DatabaseFunctions;
import com.solnelio.cinemahd.objects.FavoriteItem;
import com.solnelio.cinemahd.objects.MovieItem;
import com.solnelio.cinemahd.utils.Utility;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.like.LikeButton;
import com.like.OnLikeListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MainAdapter extends RecyclerView.Adapter<MainAdapter.MainView> implements Filterable {

    /**
     * contentArrayListFiltered is the same object as contentArrayList, so a search replaces the
     * rows that getItemCount and onBindViewHolder read.
     */
    ArrayList<MovieItem> contentArrayList,contentArrayListFiltered;
    // Every item the adapter was made with; each query is matched against this, not the last result.
    ArrayList<MovieItem> contentArrayListFull;
    Activity activity;
    /**
     * A value of 0 selects the movie behaviour with favourites; any other value selects the series
     * behaviour.
     */
    int type;

    public MainAdapter(Activity activity, ArrayList<MovieItem> contentArrayList, int type) {
        this.contentArrayList = contentArrayList;
        this.activity = activity;
        this.type = type;
        this.contentArrayListFiltered = contentArrayList;
        this.contentArrayListFull = new ArrayList<>(contentArrayList);
    }

    @NonNull
    @Override
    public MainView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_main, parent, false);
        return new MainView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MainView holder, final int position) {

        holder.textView.setText(contentArrayList.get(position).getVideo_title());

        // A failure while building the GlideUrl or starting the load is printed, and binding
        // continues with the text fields.
        try {
            String url = contentArrayList.get(position).getVideo_thumbnail_b();
            GlideUrl glideUrl = new GlideUrl(url);
            Glide
                    .with(activity)
                    .asBitmap()
                    .load(glideUrl)
                    .into(holder.imageView);

        }catch (Exception e)
        {
            e.printStackTrace();
        }

        holder.textDescription.setText(contentArrayList.get(position).getVideo_description());
        // The duration text is shown as stored, after the fixed label, with no formatting.
        holder.textDuration.setText("Duration : "+contentArrayList.get(position).getVideo_duration());


        // The heart is set from isChecked on every bind, because holders are recycled and would
        // otherwise keep another row's state.
        if (type == 0)
        {
            holder.image_favourite.setVisibility(View.VISIBLE);

            if (contentArrayList.get(position).isChecked())
            {
                holder.image_favourite.setLiked(true);
            }
            else
            {
                holder.image_favourite.setLiked(false);
            }
        }
        else
        {
            holder.image_favourite.setVisibility(View.GONE);
        }

        // The listener is attached for every type, but only type 0 shows the heart so that it can
        // be tapped.
        holder.image_favourite.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                // The flag is set first so that the rebind after notifyDataSetChanged keeps the
                // heart liked.
                contentArrayList.get(position).setChecked(true);


                // Year first, as SQLite writes a datetime, so the date column sorts newest first
                // as text.
                Date c = Calendar.getInstance().getTime();
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                String formattedDate = df.format(c);

                FavoriteItem favoriteItem = new FavoriteItem();
                // The favourite takes the movie's id as its favId, which is the same key unLiked
                // passes to deleteFavorite.
                favoriteItem.setFavId(contentArrayList.get(position).getId());
                favoriteItem.setUrl(contentArrayList.get(position).getVideo_url());
                favoriteItem.setImage(contentArrayList.get(position).getVideo_thumbnail_b());
                favoriteItem.setTitle(contentArrayList.get(position).getVideo_title());
                favoriteItem.setType(contentArrayList.get(position).getType());
                favoriteItem.setDate(formattedDate);

                // The favourite is stored before the refresh and before the ad counter advances;
                // unliking does not count toward the ad.
                DatabaseFunctions.addFavorite(favoriteItem);
                notifyDataSetChanged();

                showInterstitial();

            }

            @Override
            public void unLiked(LikeButton likeButton) {
                contentArrayList.get(position).setChecked(false);
                DatabaseFunctions.deleteFavorite(contentArrayList.get(position).getId());
                notifyDataSetChanged();
            }
        });

        holder.imagePlay.setOnClickListener(view -> {

            // Type 0 plays the video url directly. Any other type opens SeriesEpisodesActivity,
            // passing the series' position in the unfiltered list and its title rather than an id.
            if (type == 0)
            {

                showInterstitial();

                Intent intent = new Intent(activity, PlayActivity.class);
                intent.putExtra("link", contentArrayList.get(position).getVideo_url());
                activity.startActivity(intent);

            }
            else
            {

                showInterstitial();

                Intent intent = new Intent(activity, SeriesEpisodesActivity.class);
                // indexOf searches the full list by equals, so after a search this value can
                // differ from position. For example, with a full list of [A, B, C] and only C
                // shown, tapping row 0 sends 2.
                intent.putExtra("position", contentArrayListFull.indexOf(contentArrayList.get(position)));
                intent.putExtra("name", contentArrayList.get(position).getVideo_title());
                activity.startActivity(intent);

            }

        });
    }

    @Override
    public int getItemCount() {
        return contentArrayList.size();
    }

    /**
     * Finds the row_item_main views once per holder, so binding does not search the layout again.
     */
    public static class MainView extends RecyclerView.ViewHolder{

        public TextView textView,textDuration,textDescription;
        public ImageView imageView,imagePlay;
        LikeButton image_favourite;

        public MainView(@NonNull View itemView) {
            super(itemView);

            textView = itemView.findViewById(R.id.textName);
            textDuration = itemView.findViewById(R.id.textDuration);
            textDescription = itemView.findViewById(R.id.textDescription);
            imageView = itemView.findViewById(R.id.image_video);
            imagePlay = itemView.findViewById(R.id.image_play);
            image_favourite = itemView.findViewById(R.id.image_favourite);

        }
    }

    private final Filter titleFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<MovieItem> filteredList = new ArrayList<>();

            // A null or empty query restores every item.
            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(contentArrayListFull);
            } else {
                // Only the query is trimmed, and both sides are lower-cased. So "  Night " becomes
                // "night" and matches both "Night Train" and "Midnight".
                String filterPattern = constraint.toString().toLowerCase().trim();

                for (MovieItem item : contentArrayListFull) {
                    if (item.getVideo_title().toLowerCase().contains(filterPattern)) {
                        filteredList.add(item);
                    }
                }
            }

            FilterResults results = new FilterResults();
            results.values = filteredList;

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces the rows in the list shared with contentArrayList, then refreshes the whole
            // view.
            contentArrayListFiltered.clear();
            contentArrayListFiltered.addAll((List) results.values);
            notifyDataSetChanged();
        }
    };

    @Override
    public Filter getFilter() {
        return titleFilter;
    }

    // Loads a full-screen ad on every third call
    private void showInterstitial()
    {
        // The counter is a static field of Utility shared with the other adapters, so taps in any
        // of them add to the same count of three.
        Utility.ADS_COUNTER++;
        if (Utility.ADS_COUNTER == 3)
        {
            Utility.loadFullAds(activity);
            Utility.ADS_COUNTER = 0;
        }
    }
}
