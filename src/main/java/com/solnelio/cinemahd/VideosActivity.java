/*
 * Lists videos from a bundled JSON asset and filters them through a search box. GetVideos reads
 * the asset off the main thread. On the main thread it fills the displayed list and a full copy,
 * ticks type-2 favorites, builds VideosAdapter and only then attaches the search watcher. Typing
 * hands the text to the adapter's filter, and clearing the box rebuilds the displayed list from
 * the full copy. The progress dialog is a field of the activity, created by the task before
 * loading and dismissed after it.
 */
package com.solnelio.cinemahd;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnelio.cinemahd.adapter.VideosAdapter;
import com.solnelio.cinemahd.database.DatabaseFunctions;
import com.solnelio.cinemahd.objects.FavoriteItem;
import com.solnelio.cinemahd.objects.VideoItem;
import com.solnelio.cinemahd.utils.Utility;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideosActivity extends AppCompatActivity {

    ImageView imageBack;
    RecyclerView rvVideos;
    LinearLayoutManager mLayoutManager;
    TextView tvTitle;
    ProgressDialog pd;
    /**
     * Backs the adapter and is refilled from videoItemArrayListFull whenever the search box is
     * cleared.
     */
    ArrayList<VideoItem> videoItemArrayList = new ArrayList<>();
    /**
     * Holds the same item objects as the displayed list, since addAll copies references, so
     * checked marks set later show in both lists.
     */
    ArrayList<VideoItem> videoItemArrayListFull = new ArrayList<>();
    ArrayList<FavoriteItem> favoriteItemArrayList = new ArrayList<>();
    VideosAdapter contentAdapter;
    EditText edtSearch;
    String mTypeValue = "videos.json";
    LinearLayout bannerContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videos);
        tvTitle = findViewById(R.id.tvTitle);
        rvVideos = findViewById(R.id.rvVideos);
        tvTitle.setText(getString(R.string.videos));
        imageBack = findViewById(R.id.imageBack);
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvVideos.setLayoutManager(mLayoutManager);
        edtSearch = findViewById(R.id.edtSearch);
        bannerContainer = findViewById(R.id.bannerContainer);
        showBanner();
        // Without a connection GetVideos never runs, so neither the adapter nor the search watcher
        // is attached.
        if (Utility.isConnectingToInternet(this)) {
            new GetVideos().execute();
        }

        imageBack.setOnClickListener(v -> finish());
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Tried once at creation; if the banner unit is not ready, the container is hidden.
     */
    private void showBanner() {
        if (UnityAds.isReady(Utility.UNITY_BANNER_ID))
            Utility.loadBannerAds(this, bannerContainer);
        else
            bannerContainer.setVisibility(View.GONE);
    }

    public class GetVideos extends AsyncTask<String, Integer, JSONObject> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                pd = new ProgressDialog(VideosActivity.this);
                pd.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected JSONObject doInBackground(String... strings) {
            try {
                // Any exception while reading the asset becomes a null result.
                return Utility.loadJSONFromAsset(VideosActivity.this, mTypeValue);
            } catch (Exception ignored) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            try {
                if (jsonObject != null) {
                    if (jsonObject.has("Array") && !jsonObject.isNull("Array")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("Array");
                        videoItemArrayList.addAll(VideoItem.getContentList(jsonArray));
                        // Taken right after parsing, so this full set is what an empty search
                        // returns to.
                        videoItemArrayListFull.addAll(videoItemArrayList);
                        DatabaseFunctions.openDB(VideosActivity.this);
                        favoriteItemArrayList = DatabaseFunctions.getFavorites();
                        // Only type-2 favorites are compared by id with each video, stopping at
                        // the first hit for each favorite. Example: a favorite with id 12 checked
                        // against videos 3 and 12 ticks the second and breaks.
                        for (int i = 0; i < favoriteItemArrayList.size(); i++) {
                            for (int j = 0; j < videoItemArrayList.size(); j++) {
                                if (favoriteItemArrayList.get(i).getType() == 2) {
                                    if (favoriteItemArrayList.get(i).getFavId() == videoItemArrayList.get(j).getID()) {
                                        videoItemArrayList.get(j).setChecked(true);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                // Built even when the JSON was null or had no "Array", giving an empty list; the 1
                // is passed to the adapter as given.
                contentAdapter = new VideosAdapter(videoItemArrayList, VideosActivity.this, 1);
                rvVideos.setAdapter(contentAdapter);
                // Registered only after the adapter exists, because both branches use
                // contentAdapter. If anything earlier in this try throws, no watcher is attached.
                edtSearch.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count,
                                                  int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before,
                                              int count) {
                        // Non-empty text goes to the adapter's filter. An empty box restores every
                        // item from the full copy and swaps in a new adapter, so the whole list
                        // shows again.
                        if (s.toString().length() > 0) {
                            contentAdapter.getFilter().filter(s.toString());
                        } else {
                            videoItemArrayList.clear();
                            videoItemArrayList.addAll(videoItemArrayListFull);
                            contentAdapter = new VideosAdapter(videoItemArrayList, VideosActivity.this, 1);
                            rvVideos.setAdapter(contentAdapter);
                            contentAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Always attempted after loading, whether it worked or not, with checks for a dialog
            // that never showed.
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
