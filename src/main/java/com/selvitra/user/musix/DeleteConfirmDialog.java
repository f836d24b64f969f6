/*
 * A Dialog subclass whose only behaviour is to drop the window's title bar in onCreate, so any
 * content set on it appears without a header.
 */
package com.selvitra.user.musix;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Window;

class DeleteConfirmDialog extends Dialog {

    Context ctx;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }


    public DeleteConfirmDialog(@NonNull Context context) {
        super(context);

    }
}
