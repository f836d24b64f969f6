/*
 * Holds one Cursor field, albumcursor, and nothing else.
 */
package com.selvitra.user.musix;

import android.database.Cursor;

public class Datas_of_Songs {
    Cursor albumcursor;
}
