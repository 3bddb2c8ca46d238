package com.solbelor.NinjaRunDeluxe.ui;

/**
 * Something a tap, a swipe or a button runs.
 */
public interface TouchAction {
    void perform();
}
