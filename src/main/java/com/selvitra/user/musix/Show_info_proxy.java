/*
 * Shows a dialog without a title, using the info_layout_proxy layout, which closes when its
 * ok_text button is pressed.
 */
package com.selvitra.user.musix;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.Button;

class Show_info_proxy extends Dialog {
    public Show_info_proxy(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title feature must be removed before setContentView adds content, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.info_layout_proxy);

        Button ok = (Button) findViewById(R.id.ok_text);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        super.onCreate(savedInstanceState);
    }
}
