/*
 * Lists the episodes of one series, each with a title, a thumbnail, a play icon and a heart. Both
 * the play icon and the rest of the row open PlayActivity with the episode's video url, and each
 * open advances the shared ad counter. The heart mirrors the episode's checked flag: liking stores
 * a FavoriteItem through DatabaseFunctions, and unliking deletes it by the same id. There is no
 * search, so the list given to the constructor is the one shown.
 */
package com.solnelio.cinemahd.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solnelio.cinemahd.PlayActivity;
import com.solnelio.cinemahd.R;
import com.solnelio.cinemahd.database.DatabaseFunctions;
import com.solnelio.cinemahd.objects.FavoriteItem;
import com.solnelio.cinemahd.objects.SeriesItem;
import com.solnelio.cinemahd.utils.Utility;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.like.LikeButton;
import com.like.OnLikeListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SeriesEpisodeAdapter extends RecyclerView.Adapter<SeriesEpisodeAdapter.SeriesView>{

    /**
     * The caller's own list object, so setChecked calls here change the items the caller holds.
     */
    ArrayList<SeriesItem> contentArrayList;
    Activity activity;

    public SeriesEpisodeAdapter(Activity activity, ArrayList<SeriesItem> contentArrayList) {
        this.contentArrayList = contentArrayList;
        this.activity = activity;
    }

    @NonNull
    @Override
    public SeriesView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_item_episode, parent, false);
        return new SeriesView(v);
    }

    @Override
    public void onBindViewHolder(@NonNull SeriesView holder, final int position) {

        holder.textView.setText(contentArrayList.get(position).getVideo_title());
        // A failure while building the GlideUrl or starting the load is printed, and the rest of
        // the row still binds.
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

        // Set on every bind, since a recycled holder keeps the previous row's heart.
        if (contentArrayList.get(position).isChecked())
        {
            holder.image_favourite.setLiked(true);
        }
        else
        {
            holder.image_favourite.setLiked(false);
        }


        holder.imagePlay.setOnClickListener(view -> {

            showInterstitial();

            Intent intent = new Intent(activity, PlayActivity.class);
            intent.putExtra("link", contentArrayList.get(position).getVideo_url());
            activity.startActivity(intent);

        });

        // A click on the play icon goes to the icon's own listener, so one tap opens PlayActivity
        // once, whichever part of the row is touched.
        holder.itemView.setOnClickListener(view -> {

            showInterstitial();

            Intent intent = new Intent(activity, PlayActivity.class);
            intent.putExtra("link", contentArrayList.get(position).getVideo_url());
            activity.startActivity(intent);

        });


        holder.image_favourite.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {

                // The flag is set before the refresh so that the rebound row stays liked.
                contentArrayList.get(position).setChecked(true);

                // Year first, as SQLite writes a datetime, so the date column sorts newest first
                // as text.
                Date c = Calendar.getInstance().getTime();
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                String formattedDate = df.format(c);

                FavoriteItem favoriteItem = new FavoriteItem();
                // The episode id becomes the favourite's favId, which is the key unLiked passes to
                // deleteFavorite.
                favoriteItem.setFavId(contentArrayList.get(position).getId());
                favoriteItem.setUrl(contentArrayList.get(position).getVideo_url());
                favoriteItem.setImage(contentArrayList.get(position).getVideo_thumbnail_b());
                favoriteItem.setTitle(contentArrayList.get(position).getVideo_title());
                favoriteItem.setType(contentArrayList.get(position).getType());
                favoriteItem.setDate(formattedDate);

                // The favourite is stored before the refresh; only liking advances the ad counter,
                // not unliking.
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

    }

    @Override
    public int getItemCount() {
        return contentArrayList.size();
    }

    public static class SeriesView extends RecyclerView.ViewHolder{

        public TextView textView;
        public ImageView imageView;
        public ImageView imagePlay;
        LikeButton image_favourite;

        public SeriesView(@NonNull View itemView) {
            super(itemView);

            // The episode title goes into the view with id textCategoryName.
            textView = itemView.findViewById(R.id.textCategoryName);
            imageView = itemView.findViewById(R.id.image_video);
            imagePlay = itemView.findViewById(R.id.image_play);
            image_favourite =itemView.findViewById(R.id.image_favourite);

        }
    }

    // Loads a full-screen ad on every third call
    private void showInterstitial()
    {
        // Utility.ADS_COUNTER is static and shared with the other adapters, so opens and likes
        // anywhere add to one count.
        Utility.ADS_COUNTER++;
        if (Utility.ADS_COUNTER == 3)
        {
            Utility.loadFullAds(activity);
            Utility.ADS_COUNTER = 0;
        }
    }
}
