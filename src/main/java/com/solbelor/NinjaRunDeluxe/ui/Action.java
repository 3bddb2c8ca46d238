package com.solbelor.NinjaRunDeluxe.ui;

/**
 * A button's handler; as a TouchAction it can also serve as a gesture handler.
 */
public abstract class Action implements TouchAction {
    public abstract void execute();

    @Override
    public final void perform() {
        execute();
    }
}
