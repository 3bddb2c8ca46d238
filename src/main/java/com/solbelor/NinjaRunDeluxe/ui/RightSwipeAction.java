package com.solbelor.NinjaRunDeluxe.ui;

/**
 * The default right swipe handler: does nothing until GameThread hands in its own.
 */
public final class RightSwipeAction implements TouchAction {
    @Override
    public void perform() {
    }
}
