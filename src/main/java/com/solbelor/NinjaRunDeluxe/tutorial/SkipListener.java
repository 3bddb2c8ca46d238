package com.solbelor.NinjaRunDeluxe.tutorial;

import com.solbelor.NinjaRunDeluxe.ui.Action;

/**
 * The tutorial's skip button: starts the exit animation at once.
 */
public final class SkipListener extends Action {
    @Override
    public void execute() {
        Tutorial.restart();
    }
}
