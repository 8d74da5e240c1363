/*
 * Shows the saved favourites in a vertical list with a search box, an empty-state view and a
 * banner slot. The favourites are read once from the database into two lists:
 * favoriteItemArrayList is handed to the adapter and is what its filter works on, while
 * favoriteItemArrayListFull keeps every item so that clearing the search can rebuild the list. The
 * activity passes itself to the adapter as UpdateView, and UpdateUI reloads the full copy from the
 * database and switches between the list and the empty view.
 */
package com.solnelio.cinemahd;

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

import com.solnelio.cinemahd.adapter.FavouriteAdapter;
import com.solnelio.cinemahd.database.DatabaseFunctions;
import com.solnelio.cinemahd.objects.FavoriteItem;
import com.solnelio.cinemahd.utils.UpdateView;
import com.solnelio.cinemahd.utils.Utility;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;

public class FavouriteActivity extends AppCompatActivity implements UpdateView {

    ImageView imageBack;
    RecyclerView rvFavourite;
    /**
     * Working list given to the adapter; onCreate replaces it with the database result, so the
     * empty list created here is never the one shown.
     */
    ArrayList<FavoriteItem> favoriteItemArrayList = new ArrayList<>();
    /**
     * Unfiltered copy kept aside so that an empty search can restore every favourite.
     */
    ArrayList<FavoriteItem> favoriteItemArrayListFull = new ArrayList<>();
    FavouriteAdapter favouriteAdapter;
    LinearLayoutManager mLayoutManager;
    EditText edtSearch;
    LinearLayout emptyLinearView;
    UpdateView updateView;
    TextView tvTitle;
    LinearLayout bannerContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite);
        // Kept as a field so the anonymous text watcher can pass the activity as the callback when
        // it builds a new adapter, where a plain this would mean the watcher.
        updateView = this;

        tvTitle = findViewById(R.id.tvTitle);
        rvFavourite = findViewById(R.id.rvFavourite);
        bannerContainer = findViewById(R.id.bannerContainer);
        // Must come after bannerContainer is found, since showBanner either fills that container
        // or hides it.
        showBanner();
        tvTitle.setText(getString(R.string.favourite));
        imageBack = findViewById(R.id.imageBack);
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvFavourite.setLayoutManager(mLayoutManager);
        edtSearch = findViewById(R.id.edtSearch);
        imageBack.setOnClickListener(view -> {
            finish();
        });
        emptyLinearView = findViewById(R.id.emptyLinearView);

        // The database is opened before getFavorites is read.
        DatabaseFunctions.openDB(this);
        favoriteItemArrayList = DatabaseFunctions.getFavorites();
        // addAll copies the elements into a separate list, so clearing and refilling the working
        // list later leaves this snapshot intact.
        favoriteItemArrayListFull.addAll(favoriteItemArrayList);
        if (favoriteItemArrayList.size() == 0) {
            emptyLinearView.setVisibility(View.VISIBLE);
            rvFavourite.setVisibility(View.GONE);
        } else {
            emptyLinearView.setVisibility(View.GONE);
            rvFavourite.setVisibility(View.VISIBLE);
        }
        favouriteAdapter = new FavouriteAdapter(favoriteItemArrayList, this, 3, updateView);
        rvFavourite.setAdapter(favouriteAdapter);

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any non-empty text goes to the adapter's filter; empty text does not filter with
                // an empty string but refills the working list from the full copy.
                if (charSequence.toString().length() > 0) {
                    favouriteAdapter.getFilter().filter(charSequence.toString());
                } else {
                    favoriteItemArrayList.clear();
                    favoriteItemArrayList.addAll(favoriteItemArrayListFull);
                    // A fresh adapter is built over the restored list, so whatever filter state
                    // the old adapter kept is dropped with it.
                    favouriteAdapter = new FavouriteAdapter(favoriteItemArrayList, FavouriteActivity.this, 3, updateView);
                    rvFavourite.setAdapter(favouriteAdapter);
                    favouriteAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void UpdateUI(boolean empty, int pos) {
        // pos is a place in the filtered list, not in this copy: read the copy again instead.
        favoriteItemArrayListFull.clear();
        favoriteItemArrayListFull.addAll(DatabaseFunctions.getFavorites());
        // The caller decides emptiness; this method toggles the views from that flag, not from the
        // size of its own reloaded copy.
        if (empty) {
            emptyLinearView.setVisibility(View.VISIBLE);
            rvFavourite.setVisibility(View.GONE);
        } else {
            emptyLinearView.setVisibility(View.GONE);
            rvFavourite.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the banner slot only if the banner placement is ready at this moment; otherwise the
     * slot is set to GONE and this screen does not check again.
     */
    private void showBanner() {
        if (UnityAds.isReady(Utility.UNITY_BANNER_ID)) {
            Utility.loadBannerAds(this, bannerContainer);
        } else {
            bannerContainer.setVisibility(View.GONE);
        }
    }
}
