package com.selvitra.user.musix;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.CardView;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;

/**
 * Album card adapter. The cards show mFilteredList, the names that the filter kept (all of
 * mDataset at first), while names, art and years come from a fresh MediaStore query, which must
 * list albums in mDataset's order.
 */
public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.MyViewHolder> implements Filterable {
    private String[] mDataset;
    private String[] mFilteredList;
    private OnItemClicked onClick;
    public Context mContext;
    public String[] album_yr;
    String[] albumartpath,albumname;
    Filter filter;
    String holl;
    String[] res;
    //now creating card views to for backing up the images and titles
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        //have variable to access later
        public CardView mCardView;
        public TextView mTextView;
        public TextView release_year;
        public ImageView overflow;
        public TextView menutext;
        public MyViewHolder(View v){
            super(v);
            //reference to cards items for manipulation
            mCardView = v.findViewById(R.id.cardview);
            mTextView = v.findViewById(R.id.albumtext);
            overflow = v.findViewById(R.id.imageView5);
            menutext = v.findViewById(R.id.smallmenualbum);
            release_year = v.findViewById(R.id.albumsecondtext);
        }

    }

    public AlbumAdapter(String[] myDataset,Context ct)
    {
        mDataset = myDataset;//array of items on cards
        mContext=ct;
        Log.i("dataset length",String.valueOf(mDataset.length));
        mFilteredList=myDataset;
        filter = new AlbumFilter();
        // The filter writes matches into this one array, sized to the dataset and reused on every
        // filter run; only the matches of a run are copied out of it.
        res = new String[myDataset.length];
    }

    //take up this and create obkje for interface to take value
    public interface OnItemClicked {
        void onItemClick(int position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //create new view
        //creating object from class which extends viewHolders

        View v =LayoutInflater.from(parent.getContext()).inflate(R.layout.album_cards_item, parent, false);

        //implanting out cards view item
        MyViewHolder vh = new MyViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // getting elements of cards positionwise from our dataset..and linking each cards so as to
        //be connected with each other

        //creating artlt path artay here directly; row is the card's album in the full table
        setalbumartpath();
        final int row = Arrays.asList(albumname).indexOf(mFilteredList[position]);
        holder.mTextView.setText(albumname[row]);
        // A null LAST_YEAR is shown as "Unknown".
        if(album_yr[row]!=null){
            holder.release_year.setText(String.valueOf(album_yr[row]));
        }else {
            holder.release_year.setText("Unknown");
        }
        //sett image album art
        Log.i("albumname length",String.valueOf(albumname.length));
        // Albums without art show the placeholder.
        if(albumartpath[row]==null)
        {holder.overflow.setImageResource(R.drawable.unnamed);
        }
        else{
        holder.overflow.setImageURI(Uri.parse(albumartpath[row]));}
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnClick must have been called before any card is tapped. The album's
                // position in the full list is passed on.
                onClick.onItemClick(row);
            }

        });
         holder.menutext.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {

             //putting in Inner class which can access  holder and able to
             //display its popup menu
             String currentValue = String.valueOf(position);
             Log.d("CardView", "CardView Clicked" + currentValue);
             // The popup is anchored to the album image, not to the tapped text.
             showPopupMenu(holder.overflow);
         }

         });

    }
    public void setalbumartpath(){
        // Sorted by album name; positions here must line up with mDataset positions.
        Cursor cc = mContext.getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Audio.Albums.ALBUM);
        albumname = new String[cc.getCount()];
        albumartpath = new String[cc.getCount()];
        album_yr = new String[cc.getCount()];
        // On an empty cursor this returns false and the loop does not run, so all three arrays are
        // empty.
        cc.moveToFirst();
        cc.moveToFirst();
        for(int i=0;i<cc.getCount();i++){
            albumname[i]=cc.getString(cc.getColumnIndex(MediaStore.Audio.Albums.ALBUM));
            albumartpath[i]=cc.getString(cc.getColumnIndex(MediaStore.Audio.Albums.ALBUM_ART));
            album_yr[i]=cc.getString(cc.getColumnIndex(MediaStore.Audio.Albums.LAST_YEAR));
            cc.moveToNext();
        }
        cc.close();

    }


    private void showPopupMenu(View view) {
        // inflate menu
        PopupMenu popup = new PopupMenu(mContext, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.activity_main_drawer, popup.getMenu());
        popup.setOnMenuItemClickListener(new MyMenuItemClickListener());
        popup.show();
    }

    class MyMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

        public MyMenuItemClickListener() {
        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            // Returning false leaves the click unconsumed.
            menuItem.getItemId();
            return false;
        }
    }

    @Override
    public int getItemCount() {
        // Counts the names the filter kept.
        return mFilteredList.length;
    }

    public class AlbumFilter extends Filter{
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // A null constraint returns no values, so publishResults keeps the current list.
            FilterResults f = new FilterResults();
            int j=0;
            if(constraint!=null)
            {
                for(int x =0;x<albumname.length;x++){

                    // Case-insensitive substring match.
                    if(albumname[x].toUpperCase().contains(constraint.toString().toUpperCase())){
                        res[j]=albumname[x];
                        j++;
                    }
                }
                f.values=Arrays.copyOf(res, j);
                // The count is the number of matches; "zz" with no matches gives none to show.
                f.count =j;

            }

            return f;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            if(results.values != null){
                android.util.Log.println(android.util.Log.INFO,"Results", "FOUND");
                //setting result array as the album names shown
                mFilteredList =(String[])results.values;

                notifyDataSetChanged();
            }
            else {
                android.util.Log.println(android.util.Log.INFO,"Results","-");
            }
        }

    }


    public void setOnClick(OnItemClicked onClick) {
        this.onClick = onClick;
    }

    @Override
    public Filter getFilter(){
        return filter;
    }

}
