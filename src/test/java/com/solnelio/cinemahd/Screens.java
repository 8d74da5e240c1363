package com.solnelio.cinemahd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.like.LikeButton;
import com.solnelio.cinemahd.database.DatabaseFunctions;
import com.solnelio.cinemahd.utils.Utility;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

/** Drives the app as a user does: from the home screen, tap by tap. */
final class Screens {

    private Screens() {
    }

    /** Opens the home screen with no favourites stored and the ad counter at 0. */
    static MainActivity home() {
        // Asset loading runs at once; its result still goes through the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        DatabaseFunctions.openDB(RuntimeEnvironment.getApplication());
        DatabaseFunctions.deleteFavorite(0);
        Utility.ADS_COUNTER = 0;
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps the view and returns the intent of the screen that the tap started. */
    static Intent tap(Activity from, View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(from).getNextStartedActivity();
    }

    /** Taps the view and opens the screen that the tap started. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Activity from, View view) {
        Intent intent = tap(from, view);
        try {
            Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(screen, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Lays the list out, tall enough for every row, and returns its rows in order. */
    static List<View> rows(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    static List<String> texts(Activity activity, int listId, int textId) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(activity, listId)) {
            texts.add(((TextView) row.findViewById(textId)).getText().toString());
        }
        return texts;
    }

    static LikeButton heart(Activity activity, int listId, int row) {
        return rows(activity, listId).get(row).findViewById(R.id.image_favourite);
    }

    static void search(Activity activity, String query) {
        ((TextView) activity.findViewById(R.id.edtSearch)).setText(query);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void assertPlays(Activity from, View view, String link) {
        Intent intent = tap(from, view);
        assertEquals(PlayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(link, intent.getStringExtra("link"));
    }
}
