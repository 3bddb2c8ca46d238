/*
 * Checks that BitmapCache's scaling helpers return a bitmap that has not been recycled when both
 * scale factors are 1. The check covers a single bitmap, an array of cells and a resource loaded
 * by id.
 */
package com.solbelor.age.bitmap;

import static org.junit.Assert.assertFalse;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.solbelor.NinjaRunDeluxe2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapCacheTest {
    /** At a factor of 1 a decoded bitmap comes back as its own scaled copy, and stays usable. */
    @Test
    public void scalingByOneKeepsTheResultLive() {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        Bitmap decoded = BitmapFactory.decodeResource(resources, R.drawable.skip1);
        assertFalse(BitmapCache.scaleBitmap(decoded, decoded.getWidth(), decoded.getHeight(), 1, 1).isRecycled());
        Bitmap[] cells = { BitmapFactory.decodeResource(resources, R.drawable.skip2) };
        // The one-element array applies the same check to the cells returned by scaleBitmaps.
        assertFalse(BitmapCache.scaleBitmaps(cells, cells[0].getWidth(), cells[0].getHeight(), 1, 1)[0].isRecycled());
        // Here loadScaledBitmap decodes skip1 itself from the resources rather than taking an
        // already decoded bitmap.
        assertFalse(BitmapCache.loadScaledBitmap(null, R.drawable.skip1, resources, 1, 1).isRecycled());
    }
}
