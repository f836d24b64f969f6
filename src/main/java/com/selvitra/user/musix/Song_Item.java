/*
 * Holds a song's title, album name and album art, and finds a title's index in SongList's song
 * table.
 */
package com.selvitra.user.musix;

import android.content.Context;

public class Song_Item {

    public String Title,albumname,albumart;
    public   String tracklength;
    public Song_Item(String name,String album,String picture){
        this.Title=name;
        this.albumname=album;
        this.albumart=picture;
    }

    /**
     * Rebuilds the cursors and song table on every call, then returns the first index whose
     * trimmed title matches case-sensitively; returns 0 when none matches.
     */
    public int getposition(String title, Context ctx) {
        int place=0;
        NewPlayingScreen.makeCursor(ctx);
        SongList.putinformation();
        for (int i=0;i<SongList.information.length;i++)
        {
            if(SongList.information[i][0].trim().equals(title.trim()))
            {
                place=i;
                break;
            }

        }
        return place;
    }
}
