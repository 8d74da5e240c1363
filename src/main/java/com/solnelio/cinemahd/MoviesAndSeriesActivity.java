/*
 * Lists movies or series read from a bundled JSON asset, with a search box and a banner slot. The
 * intent's type extra chooses the asset and the layout: 0 loads movies.json, 1 loads series.json,
 * and any other value keeps movies.json but uses a two-column grid instead of the vertical list.
 * GetData reads the asset off the main thread, builds MovieItem objects from its "Array" field,
 * marks movies already saved as favourites, then attaches a MainAdapter and only then installs the
 * search listener. As in the favourites screen, a full copy of the items lets an emptied search
 * restore everything.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnelio.cinemahd.adapter.MainAdapter;
import com.solnelio.cinemahd.database.DatabaseFunctions;
import com.solnelio.cinemahd.objects.FavoriteItem;
import com.solnelio.cinemahd.objects.MovieItem;
import com.solnelio.cinemahd.utils.Utility;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoviesAndSeriesActivity extends AppCompatActivity {

    private RecyclerView rvMoviesSeries;

    GridLayoutManager mLayoutManager;
    LinearLayoutManager mLinearLayoutManager;
    ImageView imageBack;
    EditText edtSearch;
    /**
     * Asset file name read by GetData; onCreate overwrites it only for types 0 and 1, so any other
     * type reads this default.
     */
    private String mTypeValue = "movies.json";

    ArrayList<MovieItem> movieItemArrayList = new ArrayList<>();
    /**
     * Unfiltered copy filled once in onPostExecute, from which an empty search refills the working
     * list.
     */
    ArrayList<MovieItem> movieItemArrayListFull = new ArrayList<>();
    /**
     * Favourites from the database, used only when type is 0 to tick the matching movies.
     */
    ArrayList<FavoriteItem> favoriteItemArrayList = new ArrayList<>();

    int type;
    TextView tvTitle;
    LinearLayout bannerContainer;

    MainAdapter mainAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movies_and_series);
        // A missing extra counts as 1, which loads the series.
        type = getIntent().getIntExtra("type", 1);
        tvTitle = findViewById(R.id.tvTitle);
        rvMoviesSeries = findViewById(R.id.rvMoviesSeries);
        bannerContainer = findViewById(R.id.bannerContainer);
        showBanner();

        // Movies and series get a single-column list; every other type gets a grid two columns
        // wide.
        if (type == 0 || type == 1) {
            mLinearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            rvMoviesSeries.setLayoutManager(mLinearLayoutManager);
        } else {
            mLayoutManager = new GridLayoutManager(this, 2);
            rvMoviesSeries.setLayoutManager(mLayoutManager);
        }

        if (type == 0) {
            mTypeValue = "movies.json";
            tvTitle.setText(getString(R.string.movies));
        } else if (type == 1) {
            mTypeValue = "series.json";
            tvTitle.setText(getString(R.string.series));
        }

        imageBack = findViewById(R.id.imageBack);
        edtSearch = findViewById(R.id.edtSearch);

        // Without a connection GetData never runs, so the list stays empty and the search box
        // never gets a listener.
        if (Utility.isConnectingToInternet(this))
            new GetData().execute();

        imageBack.setOnClickListener(view -> {
            finish();
        });
    }

    /**
     * Loads and shows the asset in three steps: the dialog opens in onPreExecute, the file is
     * parsed in doInBackground, and the list is built and the dialog closed in onPostExecute on
     * the main thread. execute() is called with no arguments and the String parameters go unused.
     */
    public class GetData extends AsyncTask<String, Integer, JSONObject> {

        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing the dialog can fail if the activity window is already gone; the error is
            // printed and pd may then be null, which onPostExecute checks.
            try {
                pd = new ProgressDialog(MoviesAndSeriesActivity.this);
                pd.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected JSONObject doInBackground(String... strings) {
            try {
                // Any failure while reading becomes null, which onPostExecute treats as nothing to
                // show while still closing the dialog.
                return Utility.loadJSONFromAsset(MoviesAndSeriesActivity.this, mTypeValue);
            } catch (Exception e) {

            }
            return null;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            if (jsonObject != null) {
                try {
                    // A missing "Array" key and a JSON null under it both leave the list empty.
                    if (jsonObject.has("Array")) {
                        if (!jsonObject.isNull("Array")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("Array");
                            movieItemArrayList.addAll(MovieItem.getContentList(jsonArray));
                            // Copied before favourites are marked, but both lists hold the same
                            // MovieItem objects, so the checked flags set below appear in the copy
                            // as well.
                            movieItemArrayListFull.addAll(movieItemArrayList);

                            // Only the movie screen is matched against favourites, and only
                            // favourites whose type is 0 are compared.
                            if (type == 0) {
                                DatabaseFunctions.openDB(MoviesAndSeriesActivity.this);
                                favoriteItemArrayList = DatabaseFunctions.getFavorites();

                                // For each favourite the movies are scanned and the first one with
                                // an equal id is checked; break stops at that match. Example:
                                // favourites with ids 5 and 9, both of type 0, tick at most one
                                // movie each.
                                for (int i = 0; i < favoriteItemArrayList.size(); i++) {
                                    for (int j = 0; j < movieItemArrayList.size(); j++) {
                                        if (favoriteItemArrayList.get(i).getType() == 0 && favoriteItemArrayList.get(i).getFavId() == movieItemArrayList.get(j).getId()) {
                                            movieItemArrayList.get(j).setChecked(true);
                                            break;
                                        }
                                    }
                                }
                            }
                            mainAdapter = new MainAdapter(MoviesAndSeriesActivity.this, movieItemArrayList, type);
                            rvMoviesSeries.setAdapter(mainAdapter);

                            // The listener is added only once the adapter exists, because
                            // onTextChanged calls mainAdapter.getFilter().
                            edtSearch.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                }

                                @Override
                                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                    // Non-empty text is filtered by the adapter; empty text
                                    // refills the working list from the full copy and attaches a
                                    // new adapter, which drops the old adapter's filter state.
                                    if (charSequence.toString().length() > 0) {
                                        mainAdapter.getFilter().filter(charSequence.toString());
                                    } else {
                                        movieItemArrayList.clear();
                                        movieItemArrayList.addAll(movieItemArrayListFull);
                                        mainAdapter = new MainAdapter(MoviesAndSeriesActivity.this, movieItemArrayList, type);
                                        rvMoviesSeries.setAdapter(mainAdapter);
                                        mainAdapter.notifyDataSetChanged();
                                    }
                                }

                                @Override
                                public void afterTextChanged(Editable editable) {

                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    // One malformed entry aborts the whole build; the error is printed and the
                    // dialog is still closed below.
                    e.printStackTrace();
                }
            }

            // Runs on both the loaded and the failed path, so the dialog closes either way;
            // isShowing keeps it from dismissing a dialog that is no longer shown.
            try {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fills the banner only if the banner placement is ready when the screen opens; otherwise the
     * slot collapses and is not checked again.
     */
    private void showBanner() {
        if (UnityAds.isReady(Utility.UNITY_BANNER_ID)) {
            Utility.loadBannerAds(this, bannerContainer);
        } else {
            bannerContainer.setVisibility(View.GONE);
        }
    }
}
