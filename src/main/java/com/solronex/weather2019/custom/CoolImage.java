/*
 * Displays its drawable as a bitmap clipped to rounded corners or to an ellipse, with a stroked
 * GradientDrawable background behind it. The constructor reads radius, stroke, colour and circle
 * mode from styled attributes, converts the drawable once into sourceBitmap, and calls
 * updateImage, which rebuilds displayBitmap from sourceBitmap and replaces the background. Every
 * setter stores its value and calls updateImage again, so later changes reuse the bitmap captured
 * at construction. In circle mode the layout size is also squared when the view is attached.
 */
package com.solronex.weather2019.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.climate.forecast.weather.solronex.R;

public class CoolImage extends AppCompatImageView {
    /**
     * Drawable taken from the layout at construction; sourceBitmap is derived from it once, and
     * every rebuild starts from sourceBitmap.
     */
    Drawable sourceDrawable;
    Bitmap sourceBitmap;
    Bitmap displayBitmap;
    float borderRadius;
    int borderStroke;
    int borderColor;
    /**
     * Boxed, so it must not be null when updateImage or onAttachedToWindow unboxes it; it stays
     * false until the attributes are read.
     */
    Boolean circle = false;

    private CoolImage(Context context) {
        super(context, null);
    }

    public CoolImage(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);

        TypedArray array = context.obtainStyledAttributes(attributeSet,
                R.styleable.Options, 0, 0);
        // Attributes are read by position in the Options styleable array (1 colour, 2 radius, 3
        // stroke, 5 circle), so reordering that declaration changes which value lands where; an
        // unset colour reads as 0, which is fully transparent.
        borderRadius = array.getFloat(2, 0);
        borderStroke = array.getInt(3, 0);
        borderColor = array.getInt(1, 0);
        circle = array.getBoolean(5, false);

        sourceDrawable = getDrawable();
        // Recycling comes only after the last read, since a TypedArray must not be used once
        // recycled.
        array.recycle();

        sourceBitmap = drawableToBitmap(sourceDrawable);
        displayBitmap = drawableToBitmap(sourceDrawable);
        updateImage();
    }

    /**
     * Picks the clip shape from circle; both branches also set padding and background as side
     * effects, so calling this is what applies any changed border setting.
     */
    private void updateImage() {
        if (circle) {
            displayBitmap = makeCircleBitmap(sourceBitmap);
        } else {
            displayBitmap = makeRoundedBitmap(sourceBitmap);
        }

        // FIT_XY stretches the clipped bitmap over the area inside the padding, so the corners
        // scale with the view size rather than keeping the pixel radii used when clipping.
        setScaleType(ImageView.ScaleType.FIT_XY);
        setImageBitmap(displayBitmap);
    }

    /**
     * Image corners are clipped at borderRadius*5 pixels of the bitmap, while the background
     * corners use borderRadius*2; for example, borderRadius 4 gives 20-pixel image corners over an
     * 8-pixel background radius.
     */
    private Bitmap makeRoundedBitmap(Bitmap bitmap) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(borderRadius * 2);
        gradientDrawable.setStroke(borderStroke, borderColor);

        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The CLAMP shader maps source pixels one-to-one into the same-sized output, and
        // drawRoundRect leaves everything outside the rounded rectangle unpainted.
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        RectF rectF = new RectF(0.0f, 0.0f, (float) bitmap.getWidth(), (float) bitmap.getHeight());
        canvas.drawRoundRect(rectF, borderRadius * 5, borderRadius * 5, paint);

        // Padding equal to the stroke width insets the image so the background's stroke stays
        // visible around it.
        setPadding(borderStroke, borderStroke, borderStroke, borderStroke);
        // setBackground exists from API 16; older versions use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            setBackground(gradientDrawable);
        else
            setBackgroundDrawable(gradientDrawable);

        return output;
    }

    private Bitmap makeCircleBitmap(Bitmap bitmap) {

        GradientDrawable gradientDrawable = new GradientDrawable();
        // Integer division: a 101-pixel-wide bitmap gives a 50-pixel background corner radius.
        gradientDrawable.setCornerRadius(bitmap.getWidth() / 2);
        gradientDrawable.setStroke(borderStroke, borderColor);

        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), bitmap.getConfig());
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint();

        paint.setAntiAlias(true);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        RectF rectF = new RectF(0.0f, 0.0f, (float) bitmap.getWidth(), (float) bitmap.getHeight());

        // Radii of half the width and half the height clip a w-by-h bitmap to its inscribed
        // ellipse, which is a circle only when the bitmap is square; for example, 200x100 gives
        // radii of 100 and 50.
        canvas.drawRoundRect(rectF, bitmap.getWidth() / 2, bitmap.getHeight() / 2, paint);
        setPadding(borderStroke, borderStroke, borderStroke, borderStroke);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            setBackground(gradientDrawable);
        else
            setBackgroundDrawable(gradientDrawable);
        return output;
    }
    /**
     * Returns a 1x1 ARGB_8888 bitmap for a null drawable and the drawable's own bitmap for a
     * BitmapDrawable that holds one. Any other drawable is rendered onto a new bitmap.
     */
    private static Bitmap drawableToBitmap(Drawable d) {
        if (d == null) return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        if (d instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
            if (bitmap != null) {
                return ((BitmapDrawable) d).getBitmap();
            }
        }

        Bitmap bitmap;
        // Drawables without an intrinsic size report zero or negative dimensions, so they are
        // rendered into a single pixel instead.
        if (d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        // Bounds must be set before draw, or the drawable paints into whatever bounds it held
        // before.
        d.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        d.draw(canvas);
        return bitmap;
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Squares the layout size to the smaller requested dimension: width 300 and height 200
        // give 200x200. The raw layout values are compared, so a MATCH_PARENT (-1) or WRAP_CONTENT
        // (-2) side counts as the smaller one and is copied to both.
        if (circle) {
            int width = getLayoutParams().width;
            int height = getLayoutParams().height;
            if (width < height) {
                getLayoutParams().width = width;
                getLayoutParams().height = width;
            } else {
                getLayoutParams().width = height;
                getLayoutParams().height = height;
            }
        }
    }
    public float getBorderRadius() {
        return borderRadius;
    }

    /**
     * Each setter redraws at once from sourceBitmap, rebuilding both the clipped bitmap and the
     * background.
     */
    public void setBorderRadius(float borderRadius) {
        this.borderRadius = borderRadius;
        updateImage();
    }

    public int getBorderStroke() {
        return borderStroke;
    }

    public void setBorderStroke(int borderStroke) {
        this.borderStroke = borderStroke;
        updateImage();
    }

    public int getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(@ColorInt int borderColor) {
        this.borderColor = borderColor;
        updateImage();
    }

    /**
     * Color.parseColor throws IllegalArgumentException for an unrecognised string, and then
     * borderColor is left unchanged.
     */
    public void setBorderColor(String color) {
        this.borderColor = Color.parseColor(color);
        updateImage();
    }

    public Boolean getCircle() {
        return circle;
    }
    public void setCircle(Boolean circle) {
        this.circle = circle;
        updateImage();
    }



}
