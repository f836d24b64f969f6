/*
 * Binds Playlist_Single_Entry_Item objects to singe_entry_layout_forplaylist rows, showing the
 * playlist name. Every row after the first also shows an item count read from
 * Playlist_Releated_Operation. The helper is opened and closed around each row's count lookup.
 */
package com.selvitra.user.musix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class Item_playlist_name_adapter extends ArrayAdapter<Playlist_Single_Entry_Item> {

    /**
     * Field initializers run after the superclass constructor, so getContext() already returns the
     * context passed in. This is the context each row's helper is built with.
     */
    Context ctx = this.getContext();

    public Item_playlist_name_adapter(Context ctx, ArrayList<Playlist_Single_Entry_Item> users) {
        super(ctx, 0, users);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        Playlist_Single_Entry_Item Playlist_Single_Entry_Item_object = getItem(position);
        String playlist_name=Playlist_Single_Entry_Item_object.playlist_name;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.singe_entry_layout_forplaylist, parent, false);
        }

        TextView Name_view = (TextView) convertView.findViewById(R.id.name_of_playlist);
        TextView number = (TextView) convertView.findViewById(R.id.content_num_playlist);
        Name_view.setText(Playlist_Single_Entry_Item_object.playlist_name);
        // A new helper is created and opened every time a row is bound, and closed after.
        Playlist_Releated_Operation por = new Playlist_Releated_Operation(ctx);
        por.open();

        // Row 0, the create option, shows no count, even in a view recycled from another row.
        if (position > 0) {

            int real_count = por.get_content_number(Playlist_Single_Entry_Item_object.playlist_name);

                // For example, a count of 3 reads "3 items". The view is made visible again
                // because a recycled row 0 may have hidden it.
                number.setText(real_count+" items");
                number.setVisibility(View.VISIBLE);

            } else {
                number.setVisibility(View.GONE);
            }
        por.close();

        return convertView;
    }


}
