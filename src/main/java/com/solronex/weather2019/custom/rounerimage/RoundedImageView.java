/*
 * Clips the canvas to a rounded rectangle the size of the view before the image draws, cutting
 * away the picture's corners.
 */
package com.solronex.weather2019.custom.rounerimage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

// An image drawn with rounded corners (the weather page's background picture)
public class RoundedImageView extends AppCompatImageView {
    private static final float CORNER_RADIUS_DP = 16f;
    private final Path clip = new Path();

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is recomputed on every draw from 16 dp. At density 3.0 that is 48 px.
        float radius = CORNER_RADIUS_DP * getResources().getDisplayMetrics().density;
        clip.reset();
        clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        // The clip must come before super.onDraw, or the image would draw with square corners.
        canvas.clipPath(clip);
        super.onDraw(canvas);
    }
}
