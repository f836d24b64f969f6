/*
 * Builds the rows of the settings list from a String array, reusing row views through a ViewHolder
 * kept in each view's tag. Only row 0 shows an info icon and a switch. The icon opens
 * Show_info_proxy, and the switch mirrors the "sensor_stat" boolean in the private "MyPref"
 * preferences. Other rows show only their text.
 */
package com.selvitra.user.musix;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

class CustomAdaptern extends ArrayAdapter<String> {
    String[] name;
    TextView l1;
    ImageView imv,img1;
    /**
     * The Settings activity passed to the constructor, used both to inflate rows and to open the
     * preferences.
     */
    Activity context;
    Switch aSwitch;


    /**
     * Caches the three child views of a row, so a recycled row skips findViewById.
     */
    public class ViewHolder {
        TextView text;
        ImageView imv;

        Switch aSwitch;
    }

    /**
     * Row i shows items[i], which getView reads back through getItem.
     */
    public CustomAdaptern(Settings settings, String[] items) {
        super(settings, R.layout.newlist_setting, items);
        this.name = items;
        context = settings;
    }

    @Override
    public View getView(int position, View view, final ViewGroup parent) {
        //view holder design pattern so that textviews are not assigned id , every time view is scrolled up or down
        ViewHolder viewHolder;
        if (view == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            view = layoutInflater.inflate(R.layout.newlist_setting, null);
            viewHolder = new ViewHolder();
            viewHolder.text=view.findViewById(R.id.textView);
            viewHolder.imv=view.findViewById(R.id.info);
            viewHolder.aSwitch=view.findViewById(R.id.switch1);
            // The holder travels in the view's tag and is read back when the list hands this view
            // in again for another row.
            view.setTag(viewHolder);

        }
        else {
            viewHolder=(ViewHolder)view.getTag();
        }

        // Row 0 alone shows the info icon and the switch.
        if (position==0){
            viewHolder.imv.setVisibility(View.VISIBLE);
            viewHolder.aSwitch.setVisibility(View.VISIBLE);

        // "sensor_stat" in "MyPref" holds the switch state and reads false when it was never written.
        SharedPreferences prox_sensor=context.getSharedPreferences("MyPref",Context.MODE_PRIVATE);
        Boolean decide_prox=prox_sensor.getBoolean("sensor_stat",false);

            // Only true is applied; a false value leaves the switch in whatever state it already
            // has.
            if (decide_prox){
                viewHolder.aSwitch.setChecked(true);
            }


            viewHolder.imv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Show_info_proxy show_info_proxy=new Show_info_proxy(context);
                    show_info_proxy.show();
                }
            });



        } else {
            // A view recycled from row 0 hides them again.
            viewHolder.imv.setVisibility(View.GONE);
            viewHolder.aSwitch.setVisibility(View.GONE);
        }
        String temp=getItem(position);
        viewHolder.text.setText(temp);
        // Set again on every bind, replacing the listener from the view's earlier use; rows other
        // than 0 get it too, though their switch is hidden. Each change writes the new state with
        // commit, which saves synchronously before returning.
        viewHolder.aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    SharedPreferences prox_sensor=context.getSharedPreferences("MyPref",Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor=prox_sensor.edit();
                    editor.putBoolean("sensor_stat",true);
                    editor.commit();
                }
                else{
                    SharedPreferences prox_sensor=context.getSharedPreferences("MyPref",Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor=prox_sensor.edit();
                    editor.putBoolean("sensor_stat",false);
                    editor.commit();
                }
            }
        });
     return view;
    }



}
