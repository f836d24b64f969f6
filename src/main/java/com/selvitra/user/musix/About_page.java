/*
 * Shows the about screen with a colored status bar and a spinning image; tapping the image opens
 * an email app to send feedback.
 */
package com.selvitra.user.musix;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

public class About_page extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        Window window = this.getWindow();

        // Clearing translucency and letting the window draw the system bar backgrounds is what
        // lets the status bar color set below take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // finally change the color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor exists only from API 21, so the call sits behind the version
            // check.
            window.setStatusBarColor(ContextCompat.getColor(About_page.this, R.color.about_status));
        }
        setContentView(R.layout.activity_about_page);
        TextView label = (TextView) findViewById(R.id.label);

                final ImageView xo = (ImageView) findViewById(R.id.xo);
                // Each run makes two full turns around the image's center. With 25 repeats there
                // are 26 runs of 5000 ms, about 130 seconds in all, at constant speed from the
                // linear interpolator.
                RotateAnimation ranim = new RotateAnimation(0,720f, RotateAnimation.RELATIVE_TO_SELF , 0.5f, RotateAnimation.RELATIVE_TO_SELF , 0.5f);
                ranim.setDuration(5000);
                ranim.setRepeatCount(25);
                ranim.setInterpolator(new LinearInterpolator());
                xo.startAnimation(ranim);

                xo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_SEND);
                i.putExtra(Intent.EXTRA_EMAIL, new String[] {"developer@mail.example"});
                i.setData(Uri.parse("feedback@mail.example"));
                i.putExtra(Intent.EXTRA_SUBJECT, "In Suject to your app 'Musix'");
                // The message/rfc822 type asks for apps that handle email messages.
                i.setType("message/rfc822");
                i.putExtra(Intent.EXTRA_TEXT, "This is about my views for your app Musix");
                startActivity(i);
            }
        });
    }
}
