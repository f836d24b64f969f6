package com.selvitra.user.musix;

/**
 * Static fields shared across screens, null or zero until assigned.
 */
public class CurrentSong {

    //it will store the details of the song we are playing and will be updated whenever requirement comes


    static  int position,length;

    static  String data,title,albumname,albumart;

    static boolean playpause;

}
