package com.solbelor.NinjaRunDeluxe.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.solbelor.age.bitmap.BitmapCache;

/**
 * An on-canvas button with a normal and a pressed image; a press released inside it runs its
 * handler.
 */
public final class SkipButton {
    /**
     * Whether the last DOWN landed inside the button. It keeps that value through the UP, so
     * ResultScreen can still tell the touch belonged to a button; only the next DOWN re-sets it.
     */
    public boolean pressed;
    /**
     * Added to each edge of the rect when drawn, so a pulse can move or grow the image.
     */
    public Rect offsetRect = new Rect();

    private Bitmap normalImage;
    private Bitmap pressedImage;
    private final Rect rect;
    private final Rect drawRect = new Rect();
    // true only while the finger is down on the button; picks the image
    private boolean held;
    private Action handler;

    public SkipButton(Bitmap normal, Bitmap pressed, Rect rect) {
        this.normalImage = normal;
        this.pressedImage = pressed;
        this.rect = rect;
    }

    public void draw(Canvas canvas) {
        drawRect.set(rect.left + offsetRect.left, rect.top + offsetRect.top,
                rect.right + offsetRect.right, rect.bottom + offsetRect.bottom);
        BitmapCache.drawBitmapRect(canvas, held ? pressedImage : normalImage, null, drawRect, null);
    }

    public void onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            pressed = rect.contains(x, y);
            held = pressed;
            break;
        case MotionEvent.ACTION_UP:
            // The handler runs only for a press that both started and ended inside the button.
            if (pressed && rect.contains(x, y)) {
                handler.execute();
            }
            held = false;
            break;
        }
    }

    public void setHandler(Action handler) {
        this.handler = handler;
    }

    public void setImages(Bitmap normal, Bitmap pressed) {
        this.normalImage = normal;
        this.pressedImage = pressed;
    }

    /**
     * Runs the handler as a press would, for code that works the button without a touch.
     */
    public void show() {
        handler.execute();
    }
}
