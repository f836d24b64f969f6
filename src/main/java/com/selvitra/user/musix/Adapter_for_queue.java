package com.selvitra.user.musix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Queue list adapter showing each Song_Item's Title in a sample_for_queue row.
 */
public class Adapter_for_queue extends ArrayAdapter<Song_Item> {
    Context ctx;
    int reference=0;


    public Adapter_for_queue(Context context, ArrayList<Song_Item> users) {
        // Passes resource 0 because getView inflates its own layout.
        super(context, 0, users);

        //creating our own adapter for list so we call from super an initalize
        ctx=getContext();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        Song_Item Song_item_object = getItem(position);
        System.out.println("---------"+position);

            //inflate only when there is no recycled view
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.sample_for_queue, parent, false);
            }

            // Looked up on every call; a recycled row's text is always overwritten.
            TextView Name = (TextView) convertView.findViewById(R.id.textView7);
            Name.setText(Song_item_object.Title);

        return convertView;
    }
}
