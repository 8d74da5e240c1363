/*
 * Drives the series screens end to end: the helper walks from the home screen through the series
 * list into the first series' episodes. The test checks the titles, playback from both a row and
 * its play icon, and a like that is written to the favorites store and then read back by a freshly
 * opened episodes screen.
 */
package com.solnelio.cinemahd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.solnelio.cinemahd.database.DatabaseFunctions;
import com.solnelio.cinemahd.objects.FavoriteItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SeriesEpisodesTest {

    /**
     * Each call taps through again and yields a new episodes activity, so the second call can see
     * likes only through what was stored, not through the first screen's state.
     */
    private static SeriesEpisodesActivity episodesOfFirstSeries(MainActivity home) {
        MoviesAndSeriesActivity series = Screens.open(home, home.findViewById(R.id.imageSeries));
        View play = Screens.rows(series, R.id.rvMoviesSeries).get(0).findViewById(R.id.image_play);
        return Screens.open(series, play);
    }

    @Test
    public void episodesPlayAndALikedEpisodeShowsLikedWhenOpenedAgain() {
        MainActivity home = Screens.home();
        SeriesEpisodesActivity screen = episodesOfFirstSeries(home);
        assertEquals("Ocean Stories", ((TextView) screen.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(Arrays.asList("Ocean Stories E1 The Reef", "Ocean Stories E2 The Storm", "Ocean Stories E3 The Return"),
                Screens.texts(screen, R.id.rvSeriesEpisode, R.id.textCategoryName));
        List<View> rows = Screens.rows(screen, R.id.rvSeriesEpisode);
        Screens.assertPlays(screen, rows.get(2), "https://media-cdn.example/play/203");
        Screens.assertPlays(screen, rows.get(0).findViewById(R.id.image_play), "https://media-cdn.example/play/201");

        // Row 1 is the second episode, so its stored favorite id is 202; the count of 1 relies on
        // the store starting the test empty.
        Screens.heart(screen, R.id.rvSeriesEpisode, 1).performClick();
        List<FavoriteItem> stored = DatabaseFunctions.getFavorites();
        assertEquals(1, stored.size());
        assertEquals(202, stored.get(0).getFavId());
        assertEquals(2, stored.get(0).getType());

        SeriesEpisodesActivity again = episodesOfFirstSeries(home);
        assertTrue(Screens.heart(again, R.id.rvSeriesEpisode, 1).isLiked());
        assertFalse(Screens.heart(again, R.id.rvSeriesEpisode, 0).isLiked());
        // Unliking on the reopened screen must delete the stored row, leaving no favorites.
        Screens.heart(again, R.id.rvSeriesEpisode, 1).performClick();
        assertEquals(0, DatabaseFunctions.getFavorites().size());

        again.findViewById(R.id.imageBack).performClick();
        assertTrue(again.isFinishing());
    }
}
