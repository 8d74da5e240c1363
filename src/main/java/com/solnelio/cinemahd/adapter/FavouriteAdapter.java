/*
 * Shows the saved favourites as cards, each with a thumbnail, a title, a play icon and a heart
 * that starts out liked. Tapping a card opens PlayActivity with the item's url. Unliking deletes
 * the favourite from the database, removes it from both the displayed list and the full list, and
 * reports the removal to the UpdateView callback. Searching goes through titleFilter, which
 * matches titles in contentArrayListFull and writes the result into the displayed list. The
 * constructor opens the database, so this happens before any listener can delete a favourite.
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
import com.solnelio.cinemahd.utils.UpdateView;
import com.solnelio.cinemahd.utils.Utility;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.like.LikeButton;
import com.like.OnLikeListener;

import java.util.ArrayList;
import java.util.List;

public class FavouriteAdapter extends RecyclerView.Adapter<FavouriteAdapter.ViewHolder> implements Filterable {

    /**
     * The list that getItemCount and onBindViewHolder read. It is the caller's own list object, so
     * removals here also change the caller's list.
     */
    ArrayList<FavoriteItem> mContentData;
    /**
     * Starts as the same object as mContentData, so the clear and addAll in publishResults rewrite
     * the displayed rows in place.
     */
    private ArrayList<FavoriteItem> contentArrayListFiltered;
    // Every favourite the adapter was made with, less those removed; each query is matched against
    // this, not the last result.
    private ArrayList<FavoriteItem> contentArrayListFull;
    Activity activity;
    /**
     * A value of 1 shows imageViewPlay and hides imageViewPlayGame; any other value does the
     * reverse.
     */
    int type;

    UpdateView updateView;

    public FavouriteAdapter(ArrayList<FavoriteItem> mContentData, Activity activity, int type, UpdateView updateView) {
        this.mContentData = mContentData;
        this.contentArrayListFiltered = mContentData;
        this.contentArrayListFull = new ArrayList<>(mContentData);
        this.activity = activity;
        this.type = type;
        DatabaseFunctions.openDB(activity);
        this.updateView = updateView;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        public CardView mLayoutMain;
        public ImageView mImageViewGame,imageViewPlay,imageViewPlayGame;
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
            }catch (Exception e)
            {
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

        try {
            // Any exception while building the GlideUrl or starting the load is printed and
            // binding goes on, so the row still gets its title and listeners.
            String url = mContentData.get(position).getImage();
            GlideUrl glideUrl = new GlideUrl(url);
            Glide
                    .with(activity)
                    .asBitmap()
                    .load(glideUrl)
                    .into(holder.mImageViewGame);
        }catch (Exception e)
        {
            e.printStackTrace();
        }


        holder.mTextGameName.setText(mContentData.get(position).getTitle());
        // Every row here is a favourite, so its heart shows liked and a tap unlikes it.
        holder.image_favourite.setLiked(true);


        if (type == 1)
        {
            holder.imageViewPlayGame.setVisibility(View.GONE);
            holder.imageViewPlay.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.imageViewPlayGame.setVisibility(View.VISIBLE);
            holder.imageViewPlay.setVisibility(View.GONE);
        }

        // Each card tap advances the ad counter, then opens PlayActivity with the item's url under
        // the extra "link".
        holder.mLayoutMain.setOnClickListener(view -> {

            showInterstitial();

            Intent intent = new Intent(activity, PlayActivity.class);
            intent.putExtra("link", mContentData.get(position).getUrl());
            activity.startActivity(intent);

        });

        holder.image_favourite.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                // A like stores nothing. The refresh rebinds the row, which sets the heart back to
                // liked.
                notifyDataSetChanged();

            }

            @Override
            public void unLiked(LikeButton likeButton) {
                // Deletes by favourite id before the row is removed, while position still points
                // at this item.
                DatabaseFunctions.deleteFavorite(mContentData.get(position).getFavId());

                // remove(position) returns the removed item, and that item is then removed from
                // the full list too, so a later search cannot bring it back. For example, with [A,
                // B, C] and position 1, B leaves both lists and the full list becomes [A, C].
                contentArrayListFull.remove(mContentData.remove(position));
                // Points the filter's target back at the current displayed list, so the next
                // search writes into it.
                contentArrayListFiltered = mContentData;

                // The first argument is true only when this removal left no favourites at all, not
                // just none that match the search; the removed position is passed either way.
                if (contentArrayListFull.size() == 0)
                {
                    updateView.UpdateUI(true,position);
                }
                else
                {
                    updateView.UpdateUI(false,position);
                }

                // Rebinds every row, so the rows after the removed one get listeners that hold
                // their new positions.
                notifyDataSetChanged();
                showInterstitial();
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
            List<FavoriteItem> filteredList = new ArrayList<>();

            // A null or empty query restores every remaining favourite.
            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(contentArrayListFull);
            } else {
                // The query is lower-cased and trimmed, while titles are only lower-cased. So "
                // Star " becomes "star" and matches "Lone Star" anywhere in the title.
                String filterPattern = constraint.toString().toLowerCase().trim();

                for (FavoriteItem item : contentArrayListFull) {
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
            // Runs after performFiltering: the rows are replaced in the shared list and the whole
            // view is refreshed.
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
        // Utility.ADS_COUNTER is a single static counter, so calls from the other adapters add to
        // the same count.
        Utility.ADS_COUNTER++;
        if (Utility.ADS_COUNTER == 3)
        {
            Utility.loadFullAds(activity);
            Utility.ADS_COUNTER = 0;
        }
    }
}
