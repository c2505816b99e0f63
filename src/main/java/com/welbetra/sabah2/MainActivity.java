/*
 * Runs the main screen and keeps, in static fields, the state that the list fragment and playback
 * share across activities and tests. onCreate binds the status text to NewoldViewModel's LiveData
 * and sends each search-field change to HomeFragment's adapter filter. play_song_function is
 * called once song_number_list and content_name_list are set: it reuses one player, points it at
 * the song's URL and starts it asynchronously.
 */
package com.welbetra.sabah2;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.welbetra.sabah2.ui.home.HomeFragment;
import com.welbetra.sabah2.ui.newold.NewoldViewModel;

import java.io.IOException;

public class MainActivity extends FragmentActivity {

    public static int play_song_id_search;//source of the playing song (search or not), set by HomeFragment
    public static int contents_size_list;
    public static String[] content_name_list;//song names in list order, song id N at N - 1
    public static int add_songs_check;
    public static int song_number_list;//id of the song to play, 1-based
    public static int play_song_id_list;
    public static MediaPlayer mediaPlayer;
    public static boolean mp_setOnPreparedListener;//true once the player is prepared
    public static int count_ad_int;
    public static int count_ad_int_id;
    public static InterstitialAd mInterstitialAd_int;//nothing loads an ad, so it stays null

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        TextView textView = findViewById(R.id.text_newold);
        // The observer is tied to this activity's lifecycle, so text updates stop once it is
        // destroyed.
        new ViewModelProvider(this).get(NewoldViewModel.class).getText().observe(this, textView::setText);

        SearchView searchView = findViewById(R.id.search_view);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default, since filtering
                // already happened on every change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // HomeFragment.myadapter must exist before the first text change, so the
                // fragment's list has to be built first; an empty text brings back all rows.
                HomeFragment.myadapter.getFilter().filter(newText);
                return true;
            }
        });
    }

    // Plays song song_number_list from the songs URL, and shows its name as the screen's title.
    public static void play_song_function(Activity activity) {
        // The player is static, so one instance is reused by every call and survives the activity.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        // setDataSource is only accepted in the idle state, so without this reset a second song
        // would throw IllegalStateException.
        mediaPlayer.reset();
        try {
            // For song_number_list 3 this gives songs_url + "3.mp3".
            mediaPlayer.setDataSource(activity.getString(R.string.songs_url) + song_number_list + ".mp3");
        } catch (IOException e) {
            Log.e("TAG_play", "The song can't be opened", e);
            return;
        }
        mediaPlayer.setOnPreparedListener(mp -> {
            mp_setOnPreparedListener = true;
            mp.start();
        });
        // prepareAsync returns at once, and the listener above starts playback later on the main
        // looper.
        mediaPlayer.prepareAsync();
        // After a search, song_number_list is the song id and not the row, so the title comes from
        // the full list: filtered row 2 plays id 29 titled "دلوعة".
        activity.setTitle(content_name_list[song_number_list - 1]);
    }
}
