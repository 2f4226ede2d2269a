/*
 * Image view that clips whatever it draws to a rounded rectangle covering the whole view. The clip
 * is applied before the image is drawn.
 */
package com.solrero.edgelightrgb.edgeround.edgelightingcall.border.ultis;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundedImageView extends AppCompatImageView {

    // Constructors
    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Path path = new Path();
        // The radius is in pixels, not dp, so the corners cover fewer dp on denser screens.
        float radius = 18f;
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        // The path is rebuilt from the current width and height on every draw, so the clip follows
        // resizes. Only drawing done after clipPath is cut, so this must come before super.onDraw.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
