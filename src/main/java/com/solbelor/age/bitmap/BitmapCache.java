/*
 * Loads, slices, scales and crops Android bitmaps, and records each new bitmap in one static list
 * so that recycleAll can recycle them all at once. The loaders take the caller's current bitmap
 * and return it unchanged while it is usable; they decode only when it is null or recycled.
 * Scaling recycles the source unless the platform returns that same bitmap. The draw helpers skip
 * null or recycled bitmaps, so drawing after recycleAll draws nothing instead of failing.
 */
package com.solbelor.age.bitmap;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.Iterator;
import java.util.LinkedList;

public final class BitmapCache
{
    /**
     * Entries stay here until recycleAll empties the list, even after callers have dropped them.
     */
    private static LinkedList cache = new LinkedList();

    /**
     * Ignores null and already recycled bitmaps, so a second call on the same bitmap does nothing.
     */
    public static void recycleBitmap(final Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Cuts min(columnCount, frameCount) frames from the top of the sheet, starting at x = left.
     * For example, left 10, width 32, columnCount 4 and frameCount 3 give x = 10, 42 and 74. When
     * columnCount is below frameCount, the tail of the array stays null.
     */
    public static Bitmap[] createBitmapSlices(final Bitmap source, final int columnCount, final int left, final int width, final int height, final int frameCount) {
        final Bitmap[] frames = new Bitmap[frameCount];
        int frameIndex = 0;
        // Only the first row of the sheet is sliced.
        for (int columnIndex = 0; columnIndex < columnCount && frameIndex != frameCount; ++frameIndex, ++columnIndex) {
            frames[frameIndex] = Bitmap.createBitmap(source, left + columnIndex * width, 0, width, height);
            BitmapCache.cache.add(frames[frameIndex]);
        }
        return frames;
    }

    public static Bitmap loadBitmap(Bitmap bitmap, final int resId, final Resources resources) {
        if (bitmap != null && !bitmap.isRecycled()) {
            return bitmap;
        }
        final BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 uses 2 bytes per pixel instead of the 4 that ARGB_8888 needs, and it drops
        // alpha.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        bitmap = BitmapFactory.decodeResource(resources, resId, opt);
        BitmapCache.cache.add(bitmap);
        return bitmap;
    }

    /**
     * Bitmaps that callers still hold become recycled too; the draw helpers then skip them.
     */
    public static void recycleAll() {
        final Iterator iterator = BitmapCache.cache.iterator();
        while (iterator.hasNext()) {
            recycleBitmap((Bitmap)iterator.next());
        }
        BitmapCache.cache.clear();
        System.gc();
    }

    /**
     * Draws only a present, unrecycled bitmap; drawBitmapRect below applies the same check when it
     * stretches src into dst.
     */
    public static void drawBitmap(final Canvas canvas, final Bitmap bitmap, final float x, final float y, final Paint paint) {
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, x, y, paint);
        }
    }

    public static void drawBitmapRect(final Canvas canvas, final Bitmap bitmap, final Rect src, final Rect dst, final Paint paint) {
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, src, dst, paint);
        }
    }

    /**
     * Crops only when the given bitmap is missing or recycled. A usable bitmap is returned as is,
     * even when the coordinates differ.
     */
    public static Bitmap cropBitmap(Bitmap bitmap, final Bitmap source, final int x, final int width, final int height) {
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = Bitmap.createBitmap(source, x, 0, width, height);
            BitmapCache.cache.add(bitmap);
        }
        return bitmap;
    }

    /**
     * Each input is set to null after scaling and recycled unless it is its own scaled result, so
     * the source array is unusable afterwards; null or recycled inputs give null.
     */
    public static Bitmap[] scaleBitmaps(final Bitmap[] bitmaps, final int width, final int height, final float scaleX, final float scaleY) {
        final Bitmap[] scaled = new Bitmap[bitmaps.length];
        for (int i = 0; i < scaled.length; ++i) {
            scaled[i] = scaleBitmap(bitmaps[i], width, height, scaleX, scaleY);
        }
        for (int j = 0; j < bitmaps.length; ++j) {
            if (bitmaps[j] != scaled[j]) {
                recycleBitmap(bitmaps[j]);
            }
            // The caller's array is cleared even for kept entries, so the returned array holds the
            // only references.
            bitmaps[j] = null;
        }
        return scaled;
    }

    /**
     * The target size comes from the given width and height, not from the bitmap's own size, and
     * it is truncated: a width of 33 at 0.5 gives 16.
     */
    public static Bitmap scaleBitmap(final Bitmap bitmap, final int width, final int height, final float scaleX, final float scaleY) {
        final int scaledWidth = (int)(width * scaleX);
        final int scaledHeight = (int)(height * scaleY);
        if (bitmap != null && !bitmap.isRecycled()) {
            final Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
            // The source may still be in the list; recycleBitmap skips it later because it is
            // already recycled. An unchanged size may give back the source itself, which is kept.
            if (scaledBitmap != bitmap) {
                bitmap.recycle();
            }
            synchronized (BitmapCache.cache) {
                BitmapCache.cache.add(scaledBitmap);
                return scaledBitmap;
            }
        }
        // A null or recycled source gives null, and nothing is recorded.
        return null;
    }

    /**
     * The scale applies to the decoded size: a 200 x 80 image at 1.5 and 0.5 becomes 300 x 40.
     */
    public static Bitmap loadScaledBitmap(Bitmap bitmap, final int resId, final Resources resources, final float scaleX, final float scaleY) {
        if (bitmap == null || bitmap.isRecycled()) {
            final Bitmap decoded = BitmapFactory.decodeResource(resources, resId);
            // Decodes with the default config, not RGB_565 as loadBitmap does. A factor of 1 gives
            // back the decoded bitmap itself, which is then kept.
            bitmap = Bitmap.createScaledBitmap(decoded, (int)(decoded.getWidth() * scaleX), (int)(decoded.getHeight() * scaleY), true);
            if (bitmap != decoded) {
                decoded.recycle();
            }
            synchronized (BitmapCache.cache) {
                BitmapCache.cache.add(bitmap);
            }
        }
        return bitmap;
    }

    /**
     * Copies references without copying pixels. A range past the end gives null: with length 8,
     * start 6 and len 3, 9 is greater than 8.
     */
    public static Bitmap[] subBitmaps(final Bitmap[] bitmaps, final int start, final int len) {
        if (start + len > bitmaps.length) {
            return null;
        }
        final Bitmap[] result = new Bitmap[len];
        for (int i = 0; i < len; ++i) {
            result[i] = bitmaps[start + i];
        }
        return result;
    }

    /**
     * Scales only when a factor differs from 1 and recycles the unscaled decode; either way the
     * result is recorded.
     */
    private static Bitmap decodeScaledResource(final int resId, final Resources resources, final float scaleX, final float scaleY) {
        Bitmap scaledBitmap = BitmapFactory.decodeResource(resources, resId);
        final int scaledWidth = (int)(scaledBitmap.getWidth() * scaleX);
        final int scaledHeight = (int)(scaledBitmap.getHeight() * scaleY);
        if (scaleX != 1.0f || scaleY != 1.0f) {
            final Bitmap scaledBitmap2 = Bitmap.createScaledBitmap(scaledBitmap, scaledWidth, scaledHeight, true);
            scaledBitmap.recycle();
            scaledBitmap = scaledBitmap2;
        }
        synchronized (BitmapCache.cache) {
            BitmapCache.cache.add(scaledBitmap);
            return scaledBitmap;
        }
    }

    /**
     * Returns the given frames when every element is present and unrecycled. Otherwise it loads
     * numFrames frames named name_0, name_1 and so on.
     */
    public static Bitmap[] loadBitmapFrames(Bitmap[] bitmaps, final Context context, final String name, final int numFrames, final float scaleX, final float scaleY) {
        boolean needsReload = false;
        Bitmap[] result;
        if (bitmaps == null) {
            needsReload = true;
        }
        else if (bitmaps.length > 0) {
            for (int i = 0; i < bitmaps.length; ++i) {
                if (bitmaps[i] == null) {
                    needsReload = true;
                    break;
                }
                if (bitmaps[i].isRecycled()) {
                    needsReload = true;
                    break;
                }
            }
        }
        if (needsReload) {
            result = new Bitmap[numFrames];
            for (int j = 0; j < numFrames; ++j) {
                // The resource is resolved by name at run time: name "walk" with j 2 gives
                // drawable/walk_2 in this package.
                final int identifier = context.getResources().getIdentifier(context.getPackageName() + ":drawable/" + name + "_" + j, null, null);
                // 1.0 on both scale factors uses the RGB_565 path.
                if (scaleX == 1.0f && scaleY == 1.0f) {
                    result[j] = loadBitmap(null, identifier, context.getResources());
                }
                else {
                    result[j] = decodeScaledResource(identifier, context.getResources(), scaleX, scaleY);
                }
            }
        }
        else {
            result = bitmaps;
        }
        return result;
    }
}
