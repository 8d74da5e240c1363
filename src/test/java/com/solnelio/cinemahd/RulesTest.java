/*
 * Parses JSON entries into movies, episodes and videos, then checks the favourites table's order
 * and deletes. It also checks that the movies screen sets no adapter when there is no network. The
 * favourites test opens the database itself and clears it with deleteFavorite(0). store and favIds
 * write favourites and read them back in the order getFavorites gives.
 */
package com.solnelio.cinemahd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import androidx.recyclerview.widget.RecyclerView;

import com.solnelio.cinemahd.database.DatabaseFunctions;
import com.solnelio.cinemahd.objects.FavoriteItem;
import com.solnelio.cinemahd.objects.MovieItem;
import com.solnelio.cinemahd.objects.SeriesItem;
import com.solnelio.cinemahd.objects.VideoItem;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The rules under the screens: parsing the assets, storing favourites, loading only when online. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void entriesParseIntoTheirTypes() throws Exception {
        List<MovieItem> movies = MovieItem.getContentList(new JSONArray("[{\"video_title\": \"Untitled id\"},"
                + "{\"id\": 7, \"Season\": null, \"Episode\": [{\"id\": 70, \"video_url\": \"u\"}, {}]}]"));
        // The first entry has no id and no Episode key: its id is 0, its type is 0 and it has no
        // episode list.
        assertEquals(0, movies.get(0).getId());
        assertEquals(0, movies.get(0).getType());
        assertNull(movies.get(0).getSeriesItemArrayList());
        // An entry with an Episode array becomes type 1. Its episodes are parsed as SeriesItem
        // with type 2, and the null Season is ignored.
        assertEquals(1, movies.get(1).getType());
        ArrayList<SeriesItem> episodes = movies.get(1).getSeriesItemArrayList();
        assertEquals(70, episodes.get(0).getId());
        assertEquals("u", episodes.get(0).getVideo_url());
        assertEquals(2, episodes.get(0).getType());
        // An empty episode object still becomes an item, with id 0 and type 2.
        assertEquals(0, episodes.get(1).getId());
        assertEquals(2, episodes.get(1).getType());
        assertTrue(MovieItem.getContentList(null).isEmpty());
        assertTrue(SeriesItem.getContentList(new JSONArray()).isEmpty());

        List<VideoItem> videos = VideoItem.getContentList(new JSONArray(
                "[{\"ID\": 9, \"Thumbnail\": \"small\", \"Thumbnail_Large\": \"large\"}, {\"Thumbnail\": \"small\"}]"));
        // Thumbnail_Large is used when present; otherwise Thumbnail is used, as in the second
        // video.
        assertEquals("large", videos.get(0).getThumbnail());
        assertEquals("small", videos.get(1).getThumbnail());
        assertEquals(0, videos.get(1).getID());
        assertEquals(2, videos.get(1).getType());
    }

    @Test
    public void favouritesComeNewestFirstAndDeleteByFavIdOrAll() {
        DatabaseFunctions.openDB(RuntimeEnvironment.getApplication());
        // deleteFavorite(0) deletes every row, so the test starts from an empty table.
        DatabaseFunctions.deleteFavorite(0);
        store(1, "2026-01-01 10:00:00");
        store(2, "2026-01-01 12:00:00");
        store(1, "2026-01-01 11:00:00");
        store(3, "2026-01-01 09:00:00");
        // Sorted by date, newest first: the favIds are 2, 1, 1, 3. This is not the order they were
        // stored in.
        assertEquals(List.of(2, 1, 1, 3), favIds());
        // Deleting by favId removes both rows with favId 1 and returns true.
        assertTrue(DatabaseFunctions.deleteFavorite(1));
        assertEquals(List.of(2, 3), favIds());
        // 0 deletes every remaining row.
        assertTrue(DatabaseFunctions.deleteFavorite(0));
        assertEquals(List.of(), favIds());
    }

    private static void store(int favId, String date) {
        FavoriteItem item = new FavoriteItem();
        item.setFavId(favId);
        item.setTitle("Title " + favId);
        item.setDate(date);
        DatabaseFunctions.addFavorite(item);
    }

    private static List<Integer> favIds() {
        List<Integer> ids = new ArrayList<>();
        for (FavoriteItem item : DatabaseFunctions.getFavorites()) {
            ids.add(item.getFavId());
        }
        return ids;
    }

    @Test
    public void offlineListsLoadNothing() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        MainActivity home = Screens.home();
        MoviesAndSeriesActivity movies = Screens.open(home, home.findViewById(R.id.imageMovie));
        // When offline the list is left without any adapter.
        assertNull(((RecyclerView) movies.findViewById(R.id.rvMoviesSeries)).getAdapter());
    }
}
