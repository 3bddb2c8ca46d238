package com.solbelor.NinjaRunDeluxe.ui;

/**
 * Holds the tap handler given to ResultScreen and performs it.
 */
public final class TapActionWrapper implements TouchAction {
    private final TouchAction handler;

    public TapActionWrapper(TouchAction handler) {
        this.handler = handler;
    }

    @Override
    public void perform() {
        handler.perform();
    }
}
