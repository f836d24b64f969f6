// Stand-in for the com.ohoussein.playpause library, which no registry here serves: shows a play
// triangle or two pause bars.
package com.ohoussein.playpause;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class PlayPauseView extends View {
    private boolean play = true;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PlayPauseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(2, 119, 189));
        setClickable(true);
    }

    /** True while it shows the play sign. */
    public boolean isPlay() {
        return play;
    }

    public void toggle() {
        change(!play);
    }

    /** Shows the play sign when true, the pause sign when false. */
    public void change(boolean play) {
        this.play = play;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        if (play) {
            Path triangle = new Path();
            triangle.moveTo(w / 4, h / 5);
            triangle.lineTo(w * 4 / 5, h / 2);
            triangle.lineTo(w / 4, h * 4 / 5);
            triangle.close();
            canvas.drawPath(triangle, paint);
        } else {
            canvas.drawRect(w / 4, h / 5, w * 5 / 12, h * 4 / 5, paint);
            canvas.drawRect(w * 7 / 12, h / 5, w * 3 / 4, h * 4 / 5, paint);
        }
    }
}
