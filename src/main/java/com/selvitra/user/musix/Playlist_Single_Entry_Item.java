/*
 * Holds a playlist's name and song count, and finds a title's row in SongList.information.
 */
package com.selvitra.user.musix;

public class Playlist_Single_Entry_Item{

    public String Title;
    public String playlsit_album_art;//playlist image default

    public int content_length;//number of songs in the playlist
    public String playlist_name;

    public Playlist_Single_Entry_Item(String nmm,int content_ln)
    {
        playlist_name=nmm;
        content_length=content_ln;
    }
    /**
     * Scans rows 0 to 149 for an exact match after trimming. It returns 0 when nothing matches,
     * the same result as a match in row 0.
     */
    public int getposition(String title)
    {
        int i,position=0;
        for(i=0;i<150;i++)
        {
            if(SongList.information[i][0].trim().equals(title.trim()))
            {
                position=i;
                break;
            }
        }
        return position;
    }
}
