package com.welbetra.sabah2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

// Each thing the app does, from the start, through Start's host actions.
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void start() {
        // The app's static state outlives an activity, and Robolectric keeps it from test to test.
        MainActivity.mediaPlayer = null;
        MainActivity.count_ad_int = 0;
        activity = Start.launch().get();
    }

    @Test
    public void listsTheSongsWithAFavouriteButtonEach() {
        assertEquals(49, Start.list(activity).getCount());
        assertEquals(" يانا يانا", name(Start.row(activity, 1)));
        assertEquals("يانا يانا مع رولا سعد", name(Start.row(activity, 49)));
        assertFalse(Start.favouriteOn(Start.row(activity, 49)));
    }

    @Test
    public void showsTheDownloadsStatus() {
        assertEquals("All Downloads Are Done", ((TextView) activity.findViewById(R.id.text_newold)).getText().toString());
    }

    @Test
    public void tappingARowPlaysItsSong() {
        Start.tap(activity, 1);
        assertPlays(1, " يانا يانا");
        Start.tap(activity, 3);
        assertPlays(3, " عاشقة وغلبانة");
    }

    @Test
    public void theFifthTapWithNoAdLoadedStillPlays() {
        for (int n = 1; n <= 5; n++) {
            Start.tap(activity, n);
        }
        assertPlays(5, " حبيبة امها");
        // Five taps leave the counter at 4 and count_ad_int_id at 0, and the fifth song still
        // plays although no ad is loaded.
        assertEquals(4, MainActivity.count_ad_int);
        assertEquals(0, MainActivity.count_ad_int_id);
    }

    @Test
    public void searchFiltersTheListAndATapPlaysBySongId() {
        Start.search(activity, "دلوعة");
        assertEquals(2, Start.list(activity).getCount());
        assertEquals("دلوعة مع رولا", name(Start.row(activity, 1)));
        // Filtered row 2 is the song with id 29, so playback follows the song id and not the row
        // position.
        Start.tap(activity, 2);
        assertPlays(29, "دلوعة");

        // An empty query brings back all 49 rows.
        Start.search(activity, "");
        assertEquals(49, Start.list(activity).getCount());
    }

    @Test
    public void theFavouriteButtonTogglesTheStoredFavourite() {
        // Favourites are kept under "favorite_song_name" and "favorite_song_id" plus the song id,
        // with the id stored as a string.
        SharedPreferences favourites = activity.getSharedPreferences("favorite_list_db_new", Context.MODE_PRIVATE);
        View row = Start.row(activity, 1);
        View button = row.findViewById(R.id.favoraite_button);

        button.performClick();
        assertEquals(activity.getString(R.string.favorite_added_true), ShadowToast.getTextOfLatestToast());
        assertEquals(" يانا يانا", favourites.getString("favorite_song_name1", null));
        assertEquals("1", favourites.getString("favorite_song_id1", null));
        assertTrue(Start.favouriteOn(row));

        button.performClick();
        assertEquals(activity.getString(R.string.favorite_added_false), ShadowToast.getTextOfLatestToast());
        // Turning a favourite off removes both keys instead of blanking them.
        assertFalse(favourites.contains("favorite_song_name1") || favourites.contains("favorite_song_id1"));
        assertFalse(Start.favouriteOn(row));

        // A third click turns it on again; the relaunched activity must read it back from
        // preferences, so only row 1 shows on.
        button.performClick();
        activity = Start.launch().get();
        assertTrue(Start.favouriteOn(Start.row(activity, 1)));
        assertFalse(Start.favouriteOn(Start.row(activity, 2)));
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.textView)).getText().toString();
    }

    private void assertPlays(int id, String title) {
        String url = activity.getString(R.string.songs_url) + id + ".mp3";
        // The shadow records setDataSource as a DataSource, so the expected URL is turned into one
        // before comparing.
        assertEquals(DataSource.toDataSource(url), shadowOf(MainActivity.mediaPlayer).getDataSource());
        // This is true only because Start.launch registered media info for every URL and tap idled
        // the loopers, letting the prepared listener run.
        assertTrue(MainActivity.mediaPlayer.isPlaying());
        assertEquals(title, activity.getTitle().toString());
    }
}
