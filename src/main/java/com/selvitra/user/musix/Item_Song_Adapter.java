/*
 * Binds each Song_Item to a list_item_of_main row, showing its title, its album name and its album
 * art. getView reuses a recycled row when there is one and sets every field on it, so nothing from
 * the row's previous track remains.
 */
package com.selvitra.user.musix;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class Item_Song_Adapter extends ArrayAdapter<Song_Item> {

    Context ctx =this.getContext();
    int reference=0;
    public Item_Song_Adapter(Context ctx, ArrayList<Song_Item> users) {
        super(ctx, 0, users);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Song_Item Song_item_object= getItem(position);
        System.out.println("---------"+position);


        // Only a missing view is inflated. A recycled one keeps its old text and image until the
        // lines below overwrite them.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_of_main, parent, false);
        }

        TextView Name = (TextView) convertView.findViewById(R.id.textView7);
        TextView album = (TextView) convertView.findViewById(R.id.textView8);
        Name.setText(Song_item_object.Title);
        album.setText(Song_item_object.albumname);
        // An album name of "0" is treated as no album, so the label is cleared instead of showing
        // the digit.
        if("0".equals(Song_item_object.albumname))
        {
            album.setText(null);
        }
        // The track's art where it has some, else the placeholder, so a recycled row never keeps
        // another track's art.
        ImageView imv = (ImageView) convertView.findViewById(R.id.imageView3);
        if(Song_item_object.albumart!=null) {
            imv.setImageURI(Uri.parse(Song_item_object.albumart));

        } else {
            imv.setImageResource(R.drawable.unnamed);
        }

        return convertView;
    }


}
