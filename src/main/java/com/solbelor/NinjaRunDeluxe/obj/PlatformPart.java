package com.solbelor.NinjaRunDeluxe.obj;

import android.graphics.Rect;

/**
 * One part of a platform: its top strip or the body under it.
 */
public final class PlatformPart {
    public final Rect rect = new Rect();
    /** Set when the player or a dart has touched this part. */
    public boolean touched;

    /** A dart that hits the bamboo stops there. */
    public void collide(Rect dart) {
        if (!dart.isEmpty() && Rect.intersects(rect, dart)) {
            touched = true;
            dart.setEmpty();
        }
    }
}
