package com.selvitra.user.musix;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

/**
 * Settings list; row 0 holds the proximity switch that CustomAdaptern stores in MyPref/sensor_stat.
 */
public class Settings extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ListView listView = (ListView) findViewById(R.id.settings_list);
        listView.setAdapter(new CustomAdaptern(this, new String[]{"Pause by proximity sensor"}));
    }
}
