// Stand-in for the banner-ad service, which this project cannot have here: it shows no ads; the
// start ad "begins" and the exit ad "closes" at once, so the menu's flow goes on as with ads.
package com.solbelor.bannerad;

import android.app.Activity;

public final class BannerAd {
    private static AdStartListener startListener;

    public static void init(Activity activity, AdStartListener listener) {
        startListener = listener;
    }

    public static void show(Activity activity) {
        startListener.onAdStart();
    }

    public static void exit(AdExitListener listener) {
        listener.onAdExit();
    }

    public static void refresh() {
        // No banner is shown, so there is nothing to refresh.
    }
}
