package com.solbelor.NinjaRunDeluxe.ui;

/**
 * The default left swipe handler: does nothing until GameThread hands in its own.
 */
public final class LeftSwipeAction implements TouchAction {
    @Override
    public void perform() {
    }
}
