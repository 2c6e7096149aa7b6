/*
 * StorageUtil converts lists of these to and from JSON with Gson, and MediaPlayerService passes
 * getData to MediaPlayer.setDataSource.
 */
package com.torrivik.lirikclasicaly;

// one entry of the player's playlist
public class Audio {

    private String data;
    private String title;
    private String album;
    private String artist;

    public Audio(String data, String title, String album, String artist) {
        this.data = data;
        this.title = title;
        this.album = album;
        this.artist = artist;
    }

    public String getData() {
        return data;
    }
}
