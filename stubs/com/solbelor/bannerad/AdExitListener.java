// Stand-in for the banner-ad service, which this project cannot have here: no ad is shown, and
// this listener is told at once that the exit ad has closed.
package com.solbelor.bannerad;

public interface AdExitListener {
    void onAdExit();
}
