/*
 * Exercises the videos screen opened from its home tile: the four titles, playback from a tapped
 * row, and a like stored with its id and play URL. It also covers a search whose results are
 * recomputed from the full list on each query while likes stay with their videos.
 */
package com.solnelio.cinemahd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.solnelio.cinemahd.database.DatabaseFunctions;
import com.solnelio.cinemahd.objects.FavoriteItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideosTest {

    /**
     * The full list in display order, which an empty query must restore.
     */
    private static final List<String> VIDEOS = Arrays.asList(
            "Cooking Pasta Basics", "Mountain Bike Trails", "Pasta Sauce Secrets", "City Night Timelapse");

    private static VideosActivity videos(MainActivity home) {
        return Screens.open(home, home.findViewById(R.id.imageVideos));
    }

    private static List<String> titles(VideosActivity screen) {
        return Screens.texts(screen, R.id.rvVideos, R.id.text_game_name);
    }

    @Test
    public void videosPlayAndALikedVideoIsStoredAndShownLiked() {
        MainActivity home = Screens.home();
        VideosActivity screen = videos(home);
        assertEquals("Videos", ((TextView) screen.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(VIDEOS, titles(screen));
        Screens.assertPlays(screen, Screens.rows(screen, R.id.rvVideos).get(0), "https://media-cdn.example/play/301");

        // Index 2 is the third video, so its favorite carries id 303 and the matching play URL.
        Screens.heart(screen, R.id.rvVideos, 2).performClick();
        List<FavoriteItem> stored = DatabaseFunctions.getFavorites();
        assertEquals(1, stored.size());
        assertEquals(303, stored.get(0).getFavId());
        assertEquals(2, stored.get(0).getType());
        assertEquals("https://media-cdn.example/play/303", stored.get(0).getUrl());
        assertTrue(Screens.heart(videos(home), R.id.rvVideos, 2).isLiked());
    }

    @Test
    public void searchMatchesEachEditedQueryAndKeepsLikes() {
        VideosActivity screen = videos(Screens.home());
        Screens.search(screen, "pasta");
        // Matching ignores case and finds the query anywhere in a title, so pasta hits two titles.
        assertEquals(Arrays.asList("Cooking Pasta Basics", "Pasta Sauce Secrets"), titles(screen));
        Screens.search(screen, "pasta s");
        assertEquals(Arrays.asList("Pasta Sauce Secrets"), titles(screen));
        // The shorter query brings Cooking Pasta Basics back, so each search filters the full list
        // rather than the last result.
        Screens.search(screen, "pasta");
        assertEquals(Arrays.asList("Cooking Pasta Basics", "Pasta Sauce Secrets"), titles(screen));

        // Index 0 here is Cooking Pasta Basics, which is also index 0 of the full list, so the
        // same heart can be checked after the query is cleared.
        Screens.heart(screen, R.id.rvVideos, 0).performClick();
        Screens.search(screen, "");
        assertEquals(VIDEOS, titles(screen));
        assertTrue(Screens.heart(screen, R.id.rvVideos, 0).isLiked());
        Screens.heart(screen, R.id.rvVideos, 0).performClick();
        assertEquals(0, DatabaseFunctions.getFavorites().size());
    }
}
