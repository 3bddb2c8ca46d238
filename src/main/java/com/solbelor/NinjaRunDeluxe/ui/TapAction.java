package com.solbelor.NinjaRunDeluxe.ui;

/**
 * The default tap handler: does nothing until GameThread hands in its own.
 */
public final class TapAction implements TouchAction {
    @Override
    public void perform() {
    }
}
