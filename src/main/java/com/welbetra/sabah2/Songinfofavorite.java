/*
 * A plain holder for one list row's data, with public mutable fields; the constructor only copies
 * its three arguments.
 */
package com.welbetra.sabah2;

// One song of the list: its name, its id (the song number) and the id its favourite is stored under.
public class Songinfofavorite {

    public String song_name;
    public int song_id;
    public int song_id_fav;

    public Songinfofavorite(String song_name, int song_id, int song_id_fav) {
        this.song_name = song_name;
        this.song_id = song_id;
        this.song_id_fav = song_id_fav;
    }
}
