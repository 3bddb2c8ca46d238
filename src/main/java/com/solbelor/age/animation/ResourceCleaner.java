package com.solbelor.age.animation;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.solbelor.age.bitmap.BitmapCache;

import java.util.ArrayList;

/**
 * Makes animation frames and keeps every frame array it handed out, so clear can free their
 * bitmaps together.
 */
public final class ResourceCleaner {
    private static final ArrayList<Frame[]> made = new ArrayList<Frame[]>();

    public static synchronized Frame[] createFrames(Bitmap[] bitmaps, int duration) {
        Frame[] frames = new Frame[bitmaps.length];
        for (int i = 0; i < bitmaps.length; i++) {
            frames[i] = new Frame(bitmaps[i], duration);
        }
        made.add(frames);
        return frames;
    }

    /**
     * The sheet holds count cells frameWidth wide and as high as the sheet, side by side from x = 0.
     */
    public static Frame[] loadFrames(Resources res, int resId, int frameWidth, int count, int duration) {
        return createFrames(cutSheet(res, resId, frameWidth, count), duration);
    }

    /**
     * The same cells as loadFrames, each scaled; every frame shows for 2 game frames.
     */
    public static Frame[] loadScaledFrames(Resources res, int resId, int frameWidth, int count, float scaleX, float scaleY) {
        Bitmap[] cells = cutSheet(res, resId, frameWidth, count);
        return createFrames(BitmapCache.scaleBitmaps(cells, frameWidth, cells[0].getHeight(), scaleX, scaleY), 2);
    }

    /**
     * Recycles the bitmaps of every frame made so far and drops them from their frames.
     */
    public static synchronized void clear() {
        for (Frame[] frames : made) {
            for (Frame frame : frames) {
                BitmapCache.recycleBitmap(frame.bitmap);
                frame.bitmap = null;
            }
        }
        made.clear();
    }

    // The sheet is recycled once its cells are cut.
    private static Bitmap[] cutSheet(Resources res, int resId, int frameWidth, int count) {
        Bitmap sheet = BitmapFactory.decodeResource(res, resId);
        Bitmap[] cells = BitmapCache.createBitmapSlices(sheet, count, 0, frameWidth, sheet.getHeight(), count);
        BitmapCache.recycleBitmap(sheet);
        return cells;
    }
}
