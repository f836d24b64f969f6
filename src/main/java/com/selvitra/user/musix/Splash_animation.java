package com.selvitra.user.musix;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import mobi.upod.timedurationpicker.TimeDurationPicker;

public class Splash_animation extends AppCompatActivity {

    Button selectTimeRangeButton;
    TextView timeRangeSelectedTextView;

    public static final String TIMERANGEPICKER_TAG = "timerangepicker";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View decorView = getWindow().getDecorView();
        // The fullscreen flag is set before setContentView, and the action bar is hidden as well.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        setContentView(R.layout.activity_splash_animation);
        getSupportActionBar().hide();
        TimeDurationPicker picker = (TimeDurationPicker) findViewById(R.id.timeDurationInput);

        final Animation myAni = AnimationUtils.loadAnimation(this, R.anim.my_ani);

        final ImageView image = (ImageView) findViewById(R.id.imageview);
        image.clearAnimation();
        image.startAnimation(myAni);

        myAni.reset();


            // Main2Activity starts within this same onCreate, right after the animation begins, so
            // nothing waits for the animation to end. This activity then finishes, so back from the
            // track list does not return to it.
            Intent toMainList = new Intent(Splash_animation.this,Main2Activity.class);
            startActivity(toMainList);
            finish();


    }
}
