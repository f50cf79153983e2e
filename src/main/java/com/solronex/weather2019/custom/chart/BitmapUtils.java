/*
 * Turns drawable resources into bitmaps and handles a few bitmap chores: recycling, copying pixels
 * through a memory-mapped cache file, and picking a power-of-two sample size. decodeDrawable is
 * the only helper that calls another. It sends bitmap resources to decodeDownsampled and
 * rasterizes vector drawables onto a square canvas. The helpers keep no shared state.
 */
package com.solronex.weather2019.custom.chart;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.os.Build;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.graphics.drawable.DrawableCompat;

import com.climate.forecast.weather.solronex.R;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public final class BitmapUtils {

    /**
     * A null drawable fails both instanceof checks, so it throws IllegalArgumentException like any
     * type other than BitmapDrawable or VectorDrawable.
     */
    private static Bitmap decodeDrawable(Context context, int resId) {
        Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), resId, null);
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable) {
            // Decodes the resource again through BitmapFactory instead of using the drawable's
            // bitmap, so the fixed 1/16 downsampling applies.
            bitmap = decodeDownsampled(context, resId);
        } else {
            if (!(drawable instanceof VectorDrawable)) {
                throw new IllegalArgumentException("unsupported drawable type");
            }

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                // mutate gives the wrapped drawable its own state, so changes made to it are not
                // shared with other users of the same resource.
                drawable = DrawableCompat.wrap(drawable).mutate();
            }

            // The dimension is truncated to whole pixels and used for both sides, so the output is
            // always square.
            int size = (int)context.getResources().getDimension(R.dimen._22sdp);
            bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Bounds cover the whole canvas, so the vector is scaled to fill the square.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }

        return bitmap;
    }

    /**
     * Always returns null, so callers can write the result back and drop their reference in one
     * step. Null input is passed through. Exceptions from recycle are printed and swallowed.
     */
    public static Bitmap recycleBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            try {
                bitmap.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }

            bitmap = null;
        }

        return bitmap;
    }

    @TargetApi(11)
    private static Bitmap decodeDownsampled(Context context, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A mutable result can be drawn on or changed after decoding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            options.inMutable = true;
        }

        // Each dimension is cut to about a sixteenth, so a 320x320 source decodes to roughly
        // 20x20.
        options.inSampleSize = 16;
        return BitmapFactory.decodeResource(context.getResources(), resId, options);
    }

    // Moves the pixels through a memory-mapped temp file so the source can be recycled before the copy is allocated.
    @TargetApi(14)
    private static Bitmap copyBitmapThroughFile(Context context, Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap.Config config = source.getConfig();
        File cacheDir = context.getCacheDir();
        Bitmap copy = null;
        File tempFile = null;

        try {
            File createdFile = File.createTempFile(Long.toString(System.currentTimeMillis()), null, cacheDir);
            tempFile = createdFile;
            createdFile.deleteOnExit();
            RandomAccessFile randomAccessFile = new RandomAccessFile(createdFile, "rw");
            FileChannel channel = randomAccessFile.getChannel();
            // Rows times bytes per row is exactly what copyPixelsToBuffer writes. For example, 100
            // rows of 400 bytes need 40000 bytes.
            MappedByteBuffer buffer = channel.map(FileChannel.MapMode.READ_WRITE, 0L, (long)(height * source.getRowBytes()));
            source.copyPixelsToBuffer(buffer);
            // Recycled before the copy is allocated, so the caller's source bitmap is unusable
            // once this line runs, even if a later step fails.
            source.recycle();
            copy = Bitmap.createBitmap(width, height, config);
            ((Buffer)buffer).position(0);
            // Reads from the first pixel because the buffer position was rewound just above.
            copy.copyPixelsFromBuffer(buffer);
            channel.close();
            randomAccessFile.close();
            createdFile.delete();
        } catch (Exception e) {
            // Any failure yields null, and the finally block still deletes the temp file.
            return null;
        } finally {
            if (tempFile != null) {
                tempFile.delete();
            }

        }

        return copy;
    }

    /**
     * Returns the largest power of two that keeps both decoded sides at or above the requested
     * size. For 1000x800 with a 100x100 request, the halves 500 and 400 pass at 1, 2 and 4, so the
     * result is 8 and the decode is 125x100. A source no larger than the request gets 1.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int sampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;

            for (sampleSize = 1; halfHeight / sampleSize >= reqHeight && halfWidth / sampleSize >= reqWidth; sampleSize *= 2) {
                ;
            }
        }

        return sampleSize;
    }
}
