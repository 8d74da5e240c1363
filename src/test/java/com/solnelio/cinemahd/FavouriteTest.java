/*
 * Checks the favourites screen from start to end. Items are liked on the movies, episodes and
 * videos screens through the Screens helpers, which start from a cleared database. The test then
 * checks that the favourites list matches the database order, that it plays, searches and removes
 * items, and when the empty view shows. stored reads the database directly, so each check on the
 * screen is compared with the real rows.
 */
package com.solnelio.cinemahd;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.solnelio.cinemahd.database.DatabaseFunctions;
import com.solnelio.cinemahd.objects.FavoriteItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FavouriteTest {

    /**
     * A tap on the heart in the given row. On a list screen it adds a favourite; on the favourites
     * screen it removes the row's favourite.
     */
    private static void like(Activity screen, int listId, int row) {
        Screens.heart(screen, listId, row).performClick();
    }

    private static List<String> titles(FavouriteActivity screen) {
        return Screens.texts(screen, R.id.rvFavourite, R.id.text_game_name);
    }

    private static List<String> stored() {
        List<String> titles = new ArrayList<>();
        for (FavoriteItem item : DatabaseFunctions.getFavorites()) {
            titles.add(item.getTitle());
        }
        return titles;
    }

    @Test
    public void favouritesFromEveryScreenAreListedPlayedSearchedAndRemoved() {
        MainActivity home = Screens.home();
        like(Screens.open(home, home.findViewById(R.id.imageMovie)), R.id.rvMoviesSeries, 0);
        MoviesAndSeriesActivity series = Screens.open(home, home.findViewById(R.id.imageSeries));
        // Opens the first series' episode list through its play button, then likes the first
        // episode.
        like(Screens.open(series, Screens.rows(series, R.id.rvMoviesSeries).get(0).findViewById(R.id.image_play)),
                R.id.rvSeriesEpisode, 0);
        VideosActivity videos = Screens.open(home, home.findViewById(R.id.imageVideos));
        like(videos, R.id.rvVideos, 1);
        like(videos, R.id.rvVideos, 3);

        FavouriteActivity screen = Screens.open(home, home.findViewById(R.id.imageFavourite));
        List<String> all = stored();
        assertEquals(4, all.size());
        // The screen lists the same four titles, in the same order as getFavorites.
        assertEquals(all, titles(screen));
        assertEquals(View.GONE, screen.findViewById(R.id.emptyLinearView).getVisibility());
        FavoriteItem first = DatabaseFunctions.getFavorites().get(0);
        // A tap on the top row starts the player with the URL of the first stored favourite.
        Screens.assertPlays(screen, Screens.rows(screen, R.id.rvFavourite).get(0), first.getUrl());

        Screens.search(screen, "zzz");
        assertEquals(Arrays.asList(), titles(screen));
        // Each of the four titles matches "T", so the whole list comes back in its original order.
        Screens.search(screen, "T");
        assertEquals(all, titles(screen));

        // Remove the last favourite while the search shows it alone.
        Screens.search(screen, all.get(3));
        like(screen, R.id.rvFavourite, 0);
        // Only the searched row is deleted. The other three stay stored, in the same order.
        assertEquals(all.subList(0, 3), stored());
        // The filtered list is now empty but favourites remain, so the empty view stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.emptyLinearView).getVisibility());
        Screens.search(screen, "");
        assertEquals(all.subList(0, 3), titles(screen));

        // Each tap removes whatever row is now on top, so three taps clear the three that remain.
        for (int left = 3; left > 0; left--) {
            like(screen, R.id.rvFavourite, 0);
        }
        assertEquals(Arrays.asList(), stored());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.emptyLinearView).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.rvFavourite).getVisibility());
    }

    @Test
    public void aNewFavouriteIsListedAboveOneFromAnEarlierMonth() {
        MainActivity home = Screens.home();
        FavoriteItem older = new FavoriteItem();
        older.setTitle("Older");
        older.setDate("2025-11-30 23:00:00");
        DatabaseFunctions.addFavorite(older);
        like(Screens.open(home, home.findViewById(R.id.imageMovie)), R.id.rvMoviesSeries, 0);
        FavouriteActivity screen = Screens.open(home, home.findViewById(R.id.imageFavourite));
        assertEquals("Older", titles(screen).get(1));
    }

    @Test
    public void noFavouritesShowsTheEmptyView() {
        MainActivity home = Screens.home();
        FavouriteActivity screen = Screens.open(home, home.findViewById(R.id.imageFavourite));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.emptyLinearView).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.rvFavourite).getVisibility());
    }
}
