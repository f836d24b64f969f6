// Stand-in for the com.like LikeButton library, which no registry here serves: a square that is
// amber when liked and grey when not; a tap flips it and tells the listener.
package com.like;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class LikeButton extends View {
    private boolean liked;
    private OnLikeListener listener;

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setLiked(false);
    }

    public void setOnLikeListener(OnLikeListener listener) {
        this.listener = listener;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
        setBackgroundColor(liked ? Color.rgb(255, 179, 0) : Color.rgb(189, 189, 189));
    }

    public boolean isLiked() {
        return liked;
    }

    @Override
    public boolean performClick() {
        setLiked(!liked);
        if (listener != null) {
            if (liked) {
                listener.liked(this);
            } else {
                listener.unLiked(this);
            }
        }
        return super.performClick();
    }
}
