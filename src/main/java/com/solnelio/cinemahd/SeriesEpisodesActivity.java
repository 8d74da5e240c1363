/*
 * Shows the episodes of one series from a bundled JSON asset in a two-column grid. onCreate reads
 * the series index and title from the intent and sets up the banner and grid. It starts GetData
 * only when a network connection is available. GetData parses the asset off the main thread. Back
 * on the main thread it picks the series at that index, ticks episodes already saved as favorites
 * and hands them to SeriesEpisodeAdapter.
 */
package com.solnelio.cinemahd;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnelio.cinemahd.adapter.SeriesEpisodeAdapter;
import com.solnelio.cinemahd.database.DatabaseFunctions;
import com.solnelio.cinemahd.objects.FavoriteItem;
import com.solnelio.cinemahd.objects.MovieItem;
import com.solnelio.cinemahd.objects.SeriesItem;
import com.solnelio.cinemahd.utils.Utility;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SeriesEpisodesActivity extends AppCompatActivity {

    TextView tvTitle;
    ImageView imageBack;
    private RecyclerView rvSeriesEpisode;
    GridLayoutManager mLayoutManager;
    /**
     * Asset file name passed to Utility.loadJSONFromAsset; the whole series list is parsed from
     * it.
     */
    String mTypeValue = "series.json";
    ArrayList<MovieItem> movieItemArrayList = new ArrayList<>();
    ArrayList<FavoriteItem> favoriteItemArrayList = new ArrayList<>();
    /**
     * Index into the parsed series list, taken from the "position" extra and 0 when absent.
     */
    int position;
    String name;
    SeriesEpisodeAdapter seriesEpisodeAdapter;
    LinearLayout bannerContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_series_episodes);
        position = getIntent().getIntExtra("position", 0);
        name = getIntent().getStringExtra("name");
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(name);
        rvSeriesEpisode = findViewById(R.id.rvSeriesEpisode);
        bannerContainer = findViewById(R.id.bannerContainer);
        showBanner();
        mLayoutManager = new GridLayoutManager(this, 2);
        rvSeriesEpisode.setLayoutManager(mLayoutManager);
        imageBack = findViewById(R.id.imageBack);
        imageBack.setOnClickListener(v -> finish());

        // Without a connection GetData never runs, so the grid is left without an adapter.
        if (Utility.isConnectingToInternet(this)) {
            new GetData().execute();
        }
    }

    /**
     * The home/up button closes the screen; other items go to the default handling.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The banner is tried once, at creation. If the ad unit is not ready, the container is hidden
     * rather than left empty.
     */
    private void showBanner() {
        if (UnityAds.isReady(Utility.UNITY_BANNER_ID))
            Utility.loadBannerAds(this, bannerContainer);
        else
            bannerContainer.setVisibility(View.GONE);
    }

    public class GetData extends AsyncTask<String, Integer, JSONObject> {
        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                pd = new ProgressDialog(SeriesEpisodesActivity.this);
                pd.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected JSONObject doInBackground(String... strings) {
            try {
                // Any failure while reading or parsing yields null, which onPostExecute treats as
                // no data.
                return Utility.loadJSONFromAsset(SeriesEpisodesActivity.this, mTypeValue);
            } catch (Exception ignored) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            // A null result, or a missing or null "Array" key, leaves the grid empty; the dialog
            // is still dismissed below.
            if (jsonObject != null) {
                try {
                    if (jsonObject.has("Array") && !jsonObject.isNull("Array")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("Array");
                        movieItemArrayList.addAll(MovieItem.getContentList(jsonArray));
                        DatabaseFunctions.openDB(SeriesEpisodesActivity.this);
                        favoriteItemArrayList = DatabaseFunctions.getFavorites();
                        // If position is past the end of the list, get throws; the catch below
                        // swallows it and no adapter is set.
                        ArrayList<SeriesItem> episodes = movieItemArrayList.get(position).getSeriesItemArrayList();
                        // Only type-2 favorites are matched, by id, and the inner loop breaks at
                        // the first matching episode. Example: a type-2 favorite with id 7 checked
                        // against episode ids 5, 7, 9 ticks the second episode and stops.
                        for (int i = 0; i < favoriteItemArrayList.size(); i++) {
                            for (int j = 0; j < episodes.size(); j++) {
                                if (favoriteItemArrayList.get(i).getType() == 2) {
                                    if (favoriteItemArrayList.get(i).getFavId() == episodes.get(j).getId()) {
                                        episodes.get(j).setChecked(true);
                                        break;
                                    }
                                }
                            }
                        }
                        seriesEpisodeAdapter = new SeriesEpisodeAdapter(SeriesEpisodesActivity.this, episodes);
                        rvSeriesEpisode.setAdapter(seriesEpisodeAdapter);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Runs whether or not loading worked, so the dialog does not outlive the task. The
            // null check, isShowing check and catch cover a dialog that failed to show.
            try {
                if (pd != null)
                    if (pd.isShowing())
                        pd.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
