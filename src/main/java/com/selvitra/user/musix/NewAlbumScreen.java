/*
 * Lists the media store's albums as cards in a two-column grid and opens the album screen for a
 * tapped card. onCreate reads every album name into album_names once. That array both feeds
 * AlbumAdapter and is read back by onItemClick. The position the adapter reports through
 * OnItemClicked is used straight as an index into it.
 */
package com.selvitra.user.musix;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * One card per album of the media store; a tap opens Selected_Album_Screen for that album.
 */
public class NewAlbumScreen extends AppCompatActivity implements AlbumAdapter.OnItemClicked {

    String[] album_names;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_album_screen);
        // Same query and order as AlbumAdapter.setalbumartpath, so positions line up.
        Cursor cc = getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Audio.Albums.ALBUM}, null, null, MediaStore.Audio.Albums.ALBUM);
        // The array is sized from the cursor count before the loop. The loop then fills one slot
        // per row, with i advancing along with moveToNext. With no albums the array is empty and
        // the grid shows no cards.
        album_names = new String[cc.getCount()];
        for (int i = 0; cc.moveToNext(); i++) {
            album_names[i] = cc.getString(0);
        }
        cc.close();
        AlbumAdapter adapter = new AlbumAdapter(album_names, this);
        adapter.setOnClick(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.album_list);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(int position) {
        Intent to_album = new Intent(this, Selected_Album_Screen.class);
        // Selected_Album_Screen is given the album by name under the album_name extra. This is the
        // same key the tests use when they open that screen directly.
        to_album.putExtra("album_name", album_names[position]);
        startActivity(to_album);
    }
}
