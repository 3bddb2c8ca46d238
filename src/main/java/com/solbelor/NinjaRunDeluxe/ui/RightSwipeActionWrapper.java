package com.solbelor.NinjaRunDeluxe.ui;

/**
 * Holds the right swipe handler given to ResultScreen and performs it.
 */
public final class RightSwipeActionWrapper implements TouchAction {
    private final TouchAction handler;

    public RightSwipeActionWrapper(TouchAction handler) {
        this.handler = handler;
    }

    @Override
    public void perform() {
        handler.perform();
    }
}
