// Stand-in for the banner-ad service, which this project cannot have here: no ad is shown, and
// this listener is told at once that the start ad has begun.
package com.solbelor.bannerad;

public interface AdStartListener {
    void onAdStart();
}
