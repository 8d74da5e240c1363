/*
 * Shows videos as cards with a thumbnail, a title, a play icon and a heart, and lets the user
 * open, favourite and search them. A card tap opens PlayActivity with the video's content as the
 * link. The heart mirrors the item's checked flag, and liking or unliking writes or deletes a
 * FavoriteItem keyed by the video's ID. Searches run titleFilter over contentArrayListFull and
 * write the matches into the displayed list, so click positions refer to the filtered rows. The
 * constructor opens the database before any listener can use it.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.solnelio.cinemahd.PlayActivity;
import com.solnelio.cinemahd.R;
import com.solnelio.cinemahd.database.DatabaseFunctions;
import com.solnelio.cinemahd.objects.FavoriteItem;
import com.solnelio.cinemahd.objects.VideoItem;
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

public class VideosAdapter extends RecyclerView.Adapter<VideosAdapter.ViewHolder> implements Filterable {

    /**
     * contentArrayListFiltered is the same object as mContentData, so a search replaces the rows
     * the adapter reads.
     */
    ArrayList<VideoItem> mContentData, contentArrayListFiltered;
    // Every video the adapter was made with; each query is matched against this, not the last result.
    ArrayList<VideoItem> contentArrayListFull;
    Activity activity;
    /**
     * A value of 1 shows imageViewPlay and hides imageViewPlayGame; any other value does the
     * reverse.
     */
    int type;

    public VideosAdapter(ArrayList<VideoItem> mContentData, Activity activity, int type) {
        this.mContentData = mContentData;
        this.contentArrayListFiltered = mContentData;
        this.contentArrayListFull = new ArrayList<>(mContentData);
        this.activity = activity;
        this.type = type;
        DatabaseFunctions.openDB(activity);
    }

    /**
     * Looks up the row_item_videos views once per holder, the same layout FavouriteAdapter
     * inflates.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        public CardView mLayoutMain;
        public ImageView mImageViewGame, imageViewPlay, imageViewPlayGame;
        public TextView mTextGameName;
        LikeButton image_favourite;

        public ViewHolder(View v) {
            super(v);
            mImageViewGame = v.findViewById(R.id.image_game);
            mLayoutMain = v.findViewById(R.id.layout_main);
            try {
                imageViewPlay = v.findViewById(R.id.image_play);
                imageViewPlayGame = v.findViewById(R.id.image_playGame);
                mTextGameName = v.findViewById(R.id.text_game_name);
                image_favourite = v.findViewById(R.id.image_favourite);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_item_videos, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Any exception while building the GlideUrl or starting the load is printed, and the
        // title, heart and listeners are still bound.
        try {
            String url = mContentData.get(position).getThumbnail();
            GlideUrl glideUrl = new GlideUrl(url);
            Glide
                    .with(activity)
                    .asBitmap()
                    .load(glideUrl)
                    .into(holder.mImageViewGame);
        } catch (Exception e) {
            e.printStackTrace();
        }


        holder.mTextGameName.setText(mContentData.get(position).getTitle());


        if (type == 1) {
            holder.imageViewPlayGame.setVisibility(View.GONE);
            holder.imageViewPlay.setVisibility(View.VISIBLE);
        } else {
            holder.imageViewPlayGame.setVisibility(View.VISIBLE);
            holder.imageViewPlay.setVisibility(View.GONE);
        }

        // Set on every bind, because recycled holders keep the previous row's heart.
        if (mContentData.get(position).isChecked()) {
            holder.image_favourite.setLiked(true);
        } else {
            holder.image_favourite.setLiked(false);
        }

        // A card tap advances the ad counter, then passes getContent as the "link" extra. This is
        // the same value liked saves as the favourite's url.
        holder.mLayoutMain.setOnClickListener(view -> {

            showInterstitial();

            Intent intent = new Intent(activity, PlayActivity.class);
            intent.putExtra("link", mContentData.get(position).getContent());
            activity.startActivity(intent);

        });

        holder.image_favourite.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                // The flag is set first so that the rebind after notifyDataSetChanged keeps the
                // heart liked.
                mContentData.get(position).setChecked(true);

                // Year first, as SQLite writes a datetime, so the date column sorts newest first
                // as text.
                Date c = Calendar.getInstance().getTime();
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                String formattedDate = df.format(c);

                FavoriteItem favoriteItem = new FavoriteItem();
                // getID becomes the favId, which is the same key unLiked passes to deleteFavorite.
                favoriteItem.setFavId(mContentData.get(position).getID());
                favoriteItem.setUrl(mContentData.get(position).getContent());
                favoriteItem.setImage(mContentData.get(position).getThumbnail());
                favoriteItem.setTitle(mContentData.get(position).getTitle());
                favoriteItem.setType(mContentData.get(position).getType());
                favoriteItem.setDate(formattedDate);

                // The favourite is stored before the refresh; only liking advances the ad counter.
                DatabaseFunctions.addFavorite(favoriteItem);
                notifyDataSetChanged();

                showInterstitial();

            }

            @Override
            public void unLiked(LikeButton likeButton) {
                mContentData.get(position).setChecked(false);
                DatabaseFunctions.deleteFavorite(mContentData.get(position).getID());
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return mContentData.size();
    }

    private final Filter titleFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<VideoItem> filteredList = new ArrayList<>();

            // A null or empty query restores every video.
            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(contentArrayListFull);
            } else {
                // Only the query is trimmed, and both sides are lower-cased. So " Cat " becomes
                // "cat" and matches both "Catch" and "Wildcat".
                String filterPattern = constraint.toString().toLowerCase().trim();

                for (VideoItem item : contentArrayListFull) {
                    if (item.getTitle().toLowerCase().contains(filterPattern)) {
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
            // Rewrites the list shared with mContentData, then refreshes every row.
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
        // of them count toward the same three.
        Utility.ADS_COUNTER++;
        if (Utility.ADS_COUNTER == 3)
        {
            Utility.loadFullAds(activity);
            Utility.ADS_COUNTER = 0;
        }
    }

}
