/*
 * Drives the app as a host for MainActivityTest and for a hand-run session. launch builds and
 * resumes MainActivity, then registers each song URL with the shadow player so prepareAsync can
 * finish. tap and search act on the views and then idle every looper so filtering and preparing
 * complete, and print reports title, status, player, latest toast and rows. The static songs map
 * is shared by all launches and only grows; launch has to come before the other helpers, since
 * they read its activity's views.
 */
package com.welbetra.sabah2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts the app in Robolectric, the Android host here, doing the host's part only: builds and resumes
 * MainActivity, tells Robolectric's media player stand-in that the song URLs exist, passes on a person's
 * taps and prints what the screen shows. Not a test: run it with mvn -q test -Dtest=Start.
 * -Dinput takes the taps, ';' between them: "tap N" (row N), "fav N" (row N's favourite button),
 * "search TEXT" ("search" alone clears the field), "restart" (the activity is started again).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /** The song URLs that the media player stand-in is told of, by the data source they make. */
    static final Map<DataSource, String> songs = new HashMap<>();

    @Test
    public void start() {
        ActivityController<MainActivity> controller = launch();
        print(controller.get(), true);
        // With no -Dinput the single empty step hits default and is skipped; split with limit 2
        // keeps spaces inside a search text.
        for (String step : System.getProperty("input", "").split(";")) {
            String[] words = step.trim().split(" ", 2);
            String argument = words.length > 1 ? words[1] : "";
            System.out.println("> " + step.trim());
            switch (words[0]) {
                // A non-numeric argument throws NumberFormatException and ends the run.
                case "tap": tap(controller.get(), Integer.parseInt(argument)); break;
                case "fav": row(controller.get(), Integer.parseInt(argument)).findViewById(R.id.favoraite_button).performClick(); break;
                case "search": search(controller.get(), argument); break;
                // The old activity is paused, stopped and destroyed before the new launch; the
                // static player and preferences carry over.
                case "restart": controller.pause().stop().destroy(); controller = launch(); break;
                // continue skips the print for unknown words, since nothing changed.
                default: continue;
            }
            // Rows are reprinted after every step but a tap, which leaves the list unchanged.
            print(controller.get(), !words[0].equals("tap"));
        }
    }

    static ActivityController<MainActivity> launch() {
        // setup() takes the activity through create, start, resume and visible before its views
        // are read.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        String url = controller.get().getString(R.string.songs_url);
        // The loop reads contents_size_list after setup; at 0 no URL is registered and no song
        // could prepare.
        for (int id = 1; id <= MainActivity.contents_size_list; id++) {
            String song = url + id + ".mp3";
            DataSource source = DataSource.toDataSource(song);
            songs.put(source, song);
            // Duration 180000 ms and preparation delay 0, so preparing completes as soon as the
            // looper runs.
            ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(180000, 0));
        }
        return controller;
    }

    static ListView list(Activity activity) {
        return activity.findViewById(R.id.l_v_home);
    }

    /** Row N (1-based) as the list draws it. */
    static View row(Activity activity, int n) {
        ListView list = list(activity);
        // Each call builds a fresh row with no view to reuse, so a caller clicking its button must
        // check that same row object.
        return list.getAdapter().getView(n - 1, null, list);
    }

    static boolean favouriteOn(View row) {
        // Robolectric's drawable shadow records the resource id a drawable was built from, so the
        // on state is read from the background.
        return shadowOf(row.findViewById(R.id.favoraite_button).getBackground()).getCreatedFromResId() == R.drawable.favourite_icon_on;
    }

    static void tap(Activity activity, int n) {
        ListView list = list(activity);
        // No view is passed; the 1-based row becomes position n - 1 and the adapter supplies its
        // id.
        list.performItemClick(null, n - 1, list.getItemIdAtPosition(n - 1));
        idle();
    }

    static void search(Activity activity, String text) {
        ((SearchView) activity.findViewById(R.id.search_view)).setQuery(text, false);
        idle();
    }

    /** Runs what is due on every looper: the filter's thread, then the main one. */
    static void idle() {
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            shadowOf(looper).idle();
        }
        // The main looper goes last so results the filter thread posts back are delivered too.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void print(Activity activity, boolean rows) {
        System.out.println("title: " + activity.getTitle());
        System.out.println("status: " + ((TextView) activity.findViewById(R.id.text_newold)).getText());
        if (MainActivity.mediaPlayer != null) {
            // songs maps the shadow's data source back to its URL, giving null for a source launch
            // never registered.
            System.out.println("player: " + songs.get(shadowOf(MainActivity.mediaPlayer).getDataSource())
                    + (MainActivity.mediaPlayer.isPlaying() ? " (playing)" : " (stopped)"));
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            // Resetting keeps the same toast from being printed again after the next step.
            ShadowToast.reset();
        }
        // The rows flag sits in the loop condition, so false prints no rows.
        for (int n = 1; rows && n <= list(activity).getCount(); n++) {
            View row = row(activity, n);
            System.out.println(n + ". " + ((TextView) row.findViewById(R.id.textView)).getText()
                    + "  [favourite " + (favouriteOn(row) ? "on" : "off") + "]");
        }
    }
}
