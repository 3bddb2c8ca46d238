package com.solbelor.NinjaRunDeluxe.ui;

/**
 * Holds the left swipe handler given to ResultScreen and performs it.
 */
public final class LeftSwipeActionWrapper implements TouchAction {
    private final TouchAction handler;

    public LeftSwipeActionWrapper(TouchAction handler) {
        this.handler = handler;
    }

    @Override
    public void perform() {
        handler.perform();
    }
}
