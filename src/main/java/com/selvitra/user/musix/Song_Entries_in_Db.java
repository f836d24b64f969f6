/*
 * Holds one song's id, title, artist, album name, album art, data, duration and release year as a
 * plain bean, with a getter and setter for each field and a text summary.
 */
package com.selvitra.user.musix;

public class Song_Entries_in_Db {

    //private variables
    private long SongId;   //since it returns unusually larger numbers than integer
    private int Release_year;
    private String Title;
    private String Artist;
    private long Duration;
    private String Data;
    private String Album_art;
    private String Album_name;

    // Empty constructor
    public Song_Entries_in_Db(){

    }
    // constructor
    public Song_Entries_in_Db(long songId, String title, String album_name, String album_art, String data, long duration, int release_year, String artist){

        // Constructor arguments come in the order id, title, album name, album art, data,
        // duration, release year, artist, which differs from the field order, so callers must
        // follow this parameter list.
        this.SongId=songId;
        this.Title=title;
        this.Album_name=album_name;
        this.Album_art=album_art;
        this.Data=data;
        this.Duration=duration;
        this.Release_year=release_year;
        this.Artist=artist;

    }

    public int getRelease_year() {
        return this.Release_year;
    }

    public void setRelease_year(int release_year) {
        this.Release_year = release_year;
    }

    public long getSongId() {
        return this.SongId;
    }

    public void setSongId(long SongId) {
        this.SongId = SongId;
    }

    public String getArtist() {
        return this.Artist;
    }

    public void setArtist(String artist) {
        this.Artist = artist;
    }

    public String getTitle() {
        return this.Title;
    }

    public void setTitle(String title) {
        this.Title = title;
    }

    /**
     * Duration is kept as a primitive long but exposed as Long: this getter boxes it, and
     * setDuration unboxes its argument, so passing null there throws NullPointerException.
     */
    public Long getDuration() {
        return this.Duration;
    }

    public void setDuration(Long duration) {
        this.Duration = duration;
    }

    public String getData() {
        return this.Data;
    }

    public void setData(String data) {
        this.Data = data;
    }

    public String getAlbum_name() {
        return this.Album_name;
    }

    public void setAlbum_name(String album_name) {
        this.Album_name = album_name;
    }

    public String getAlbum_art() {
        return this.Album_art;
    }

    public void setAlbum_art(String album_art) {
        this.Album_art = album_art;
    }

    @Override
    public String toString(){
        // Builds a multi-line summary in which duration appears both after the title and at the
        // end, while the album art, year and final duration parts run on without line breaks.
        String song_data="Song id: "+String.valueOf(this.getSongId())+"\nTitle: " + this.getTitle() + " " + this.getDuration() + "\nAlbum_name: "+this.getAlbum_name()+"\nalbum_art : "+this.getAlbum_art()+"Release_yr : "+String.valueOf(this.getRelease_year())+"Duration : "+this.getDuration();
        return song_data;
    }


}
