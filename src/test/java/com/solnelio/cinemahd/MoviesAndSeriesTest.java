/*
 * Checks the movies and series screens that the home tiles open. It covers list contents and row
 * fields, playback, layout at phone size, favourites from the heart and a search that filters the
 * full list on each edit. It also checks that series rows have no heart and open their episodes,
 * passing their position in series.json. MOVIES holds the four movie titles in the order the
 * screen lists them.
 */
package com.solnelio.cinemahd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnelio.cinemahd.database.DatabaseFunctions;
import com.solnelio.cinemahd.objects.FavoriteItem;
import com.unity3d.services.banners.BannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MoviesAndSeriesTest {

    private static final List<String> MOVIES = Arrays.asList(
            "The Silent Harbor", "Red Desert Run", "Harbor Lights", "Midnight Express Line");

    private static MoviesAndSeriesActivity movies(MainActivity home) {
        return Screens.open(home, home.findViewById(R.id.imageMovie));
    }

    private static List<String> titles(MoviesAndSeriesActivity screen) {
        return Screens.texts(screen, R.id.rvMoviesSeries, R.id.textName);
    }

    @Test
    public void moviesListsEveryMovieAndPlaysIt() {
        MoviesAndSeriesActivity screen = movies(Screens.home());
        assertEquals("Movies", ((TextView) screen.findViewById(R.id.tvTitle)).getText().toString());
        // Rows appear in the same order as MOVIES, with none left out.
        assertEquals(MOVIES, titles(screen));
        View row = Screens.rows(screen, R.id.rvMoviesSeries).get(0);
        assertEquals("A keeper guards a lighthouse through one long winter.",
                ((TextView) row.findViewById(R.id.textDescription)).getText().toString());
        // The duration is shown after a "Duration : " prefix.
        assertEquals("Duration : 1:52:00", ((TextView) row.findViewById(R.id.textDuration)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.image_favourite).getVisibility());
        // The play button of a movie starts PlayActivity with that movie's link.
        Screens.assertPlays(screen, row.findViewById(R.id.image_play), "https://media-cdn.example/play/1");

        // Laid out whole at a phone's size, the list takes the room and the banner is a strip below it.
        View window = screen.getWindow().getDecorView();
        window.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 720, 1280);
        View list = screen.findViewById(R.id.rvMoviesSeries);
        ViewGroup banner = screen.findViewById(R.id.bannerContainer);
        // The list must be taller than half of the 1280-pixel window.
        assertTrue(list.getHeight() > 640);
        assertTrue(banner.getChildAt(0) instanceof BannerView);
        // The banner is 50 dp tall in pixels: 50 at density 1 and 100 at density 2.
        assertEquals(Math.round(50 * screen.getResources().getDisplayMetrics().density),
                banner.getChildAt(0).getHeight());
        // The banner starts at or below the list's bottom edge, so the two never overlap.
        assertTrue(banner.getTop() >= list.getBottom());

        screen.findViewById(R.id.imageBack).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void heartStoresTheMovieAndASecondTapRemovesIt() {
        MainActivity home = Screens.home();
        Screens.heart(movies(home), R.id.rvMoviesSeries, 1).performClick();
        List<FavoriteItem> stored = DatabaseFunctions.getFavorites();
        assertEquals(1, stored.size());
        // The second movie is stored with favId 2 and type 0, the type used for movies.
        assertEquals(2, stored.get(0).getFavId());
        assertEquals(0, stored.get(0).getType());
        assertEquals("Red Desert Run", stored.get(0).getTitle());

        MoviesAndSeriesActivity again = movies(home);
        // A newly opened screen shows hearts from the database: only the second row is liked.
        assertTrue(Screens.heart(again, R.id.rvMoviesSeries, 1).isLiked());
        assertFalse(Screens.heart(again, R.id.rvMoviesSeries, 0).isLiked());
        Screens.heart(again, R.id.rvMoviesSeries, 1).performClick();
        // A second tap on a liked heart deletes the favourite, leaving no rows.
        assertEquals(0, DatabaseFunctions.getFavorites().size());
    }

    @Test
    public void searchMatchesEachEditedQueryAgainstEveryMovie() {
        MoviesAndSeriesActivity screen = movies(Screens.home());
        Screens.search(screen, "HARBOR");
        // The match ignores case: "HARBOR" finds both titles that contain "Harbor".
        assertEquals(Arrays.asList("The Silent Harbor", "Harbor Lights"), titles(screen));
        Screens.search(screen, "harbor l");
        // The space is part of the query, so "harbor l" matches only "Harbor Lights".
        assertEquals(Arrays.asList("Harbor Lights"), titles(screen));
        Screens.search(screen, "harbor");
        // A shorter query brings back both matches, so each query filters the full list rather
        // than the last result.
        assertEquals(Arrays.asList("The Silent Harbor", "Harbor Lights"), titles(screen));
        Screens.search(screen, "xyz");
        assertEquals(Arrays.asList(), titles(screen));
        Screens.search(screen, "red");
        // "red" matches only "Red Desert Run" among the four titles.
        assertEquals(Arrays.asList("Red Desert Run"), titles(screen));

        // A like made during a search is still shown, and stored once, when the box is cleared.
        Screens.heart(screen, R.id.rvMoviesSeries, 0).performClick();
        Screens.search(screen, "");
        assertEquals(MOVIES, titles(screen));
        // Row 0 in the filtered list was "Red Desert Run", which is row 1 of the full list.
        assertTrue(Screens.heart(screen, R.id.rvMoviesSeries, 1).isLiked());
        Screens.heart(screen, R.id.rvMoviesSeries, 1).performClick();
        // One tap removes it and leaves no rows, so the like during the search was stored once,
        // not twice.
        assertEquals(0, DatabaseFunctions.getFavorites().size());
    }

    @Test
    public void seriesHaveNoHeartAndPlayOpensTheirEpisodes() {
        MainActivity home = Screens.home();
        MoviesAndSeriesActivity screen = Screens.open(home, home.findViewById(R.id.imageSeries));
        assertEquals("Series", ((TextView) screen.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(Arrays.asList("Ocean Stories", "Desert Nights"), titles(screen));
        View row = Screens.rows(screen, R.id.rvMoviesSeries).get(1);
        // Series rows hide their heart, since only movies and episodes are liked from these
        // screens.
        assertEquals(View.GONE, row.findViewById(R.id.image_favourite).getVisibility());

        Intent intent = Screens.tap(screen, row.findViewById(R.id.image_play));
        assertEquals(SeriesEpisodesActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("position", -1));
        assertEquals("Desert Nights", intent.getStringExtra("name"));

        // During a search the position is still the one in series.json.
        Screens.search(screen, "desert");
        intent = Screens.tap(screen, Screens.rows(screen, R.id.rvMoviesSeries).get(0).findViewById(R.id.image_play));
        // Desert Nights is now row 0, but the intent still carries 1.
        assertEquals(1, intent.getIntExtra("position", -1));
    }
}
